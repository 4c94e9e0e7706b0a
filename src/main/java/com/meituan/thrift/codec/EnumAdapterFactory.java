/*
 * Carries Java enum values over a Thrift protocol as 32-bit integers. create reduces the requested
 * type to its raw class and returns null for any non-enum. For an enum it builds an EnumAdapter,
 * which looks up getValue and findByValue once by reflection. It keeps those Method objects for
 * every later write and read.
 */
package com.meituan.thrift.codec;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.thrift.AdapterRegistry;
import com.meituan.thrift.TypeAdapter;
import com.meituan.thrift.Types;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

public class EnumAdapterFactory implements TypeAdapter.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EnumAdapterFactory() {
        // When PatchProxy.isSupport reports a redirect, the call goes to accessDispatch; the
        // constructor body is empty, so nothing else is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5399016ca9e3ea419e0bccae50e382b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5399016ca9e3ea419e0bccae50e382b5", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.thrift.TypeAdapter.Factory
    public TypeAdapter create(Type type, AdapterRegistry registry) {
        // With a redirect present, create returns whatever accessDispatch returns, and the enum
        // check below does not run.
        if (PatchProxy.isSupport(new Object[]{type, registry}, this, changeQuickRedirect, false, "e5c16cdf4fb6d8719fd8050f68fcfcdf", 4611686018427387904L, new Class[]{Type.class, AdapterRegistry.class}, TypeAdapter.class)) {
            return (TypeAdapter) PatchProxy.accessDispatch(new Object[]{type, registry}, this, changeQuickRedirect, false, "e5c16cdf4fb6d8719fd8050f68fcfcdf", new Class[]{Type.class, AdapterRegistry.class}, TypeAdapter.class);
        }
        // Types.getRawType reduces the Type to a Class so that isEnum can be asked of it.
        Class<?> rawType = Types.getRawType(type);
        if (!rawType.isEnum()) {
            // Null means this factory does not handle the type; it is not an error.
            return null;
        }
        // A new adapter is built on each call, so the reflective lookups in its constructor run
        // once per create call.
        return new EnumAdapter(rawType);
    }

    // Enums travel as i32 values, mapped through the enum's getValue() and static findByValue(int).
    static class EnumAdapter implements TypeAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public static findByValue(int) of the enum class; it is invoked with a null receiver, so
         * it must be static.
         */
        private Method findByValueMethod;
        /**
         * Public no-argument getValue() of the enum; its int result is what goes on the wire.
         */
        private Method getValueMethod;

        /**
         * Both methods are resolved up front, so a missing method fails at creation rather than on
         * the first read or write. getMethod finds only public methods, inherited ones included.
         */
        public EnumAdapter(Class<?> cls) {
            if (PatchProxy.isSupport(new Object[]{cls}, this, changeQuickRedirect, false, "f8fbf0a2d01fb400c300184e7c7cac68", 4611686018427387904L, new Class[]{Class.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cls}, this, changeQuickRedirect, false, "f8fbf0a2d01fb400c300184e7c7cac68", new Class[]{Class.class}, Void.TYPE);
                return;
            }
            try {
                this.getValueMethod = cls.getMethod("getValue");
                this.findByValueMethod = cls.getMethod("findByValue", Integer.TYPE);
            } catch (NoSuchMethodException e) {
                // The checked NoSuchMethodException is wrapped in an unchecked exception because
                // create declares none.
                throw new IllegalArgumentException(e);
            }
        }

        @Override // com.meituan.thrift.TypeAdapter
        public byte type() {
            // 8 is the Thrift code TType.I32; collection headers carry it as the element type for
            // enum elements.
            return 8;
        }

        @Override // com.meituan.thrift.TypeAdapter
        public Object read(TProtocol protocol) throws TException {
            if (PatchProxy.isSupport(new Object[]{protocol}, this, changeQuickRedirect, false, "272fcaf6354971800570650e5662a199", 4611686018427387904L, new Class[]{TProtocol.class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{protocol}, this, changeQuickRedirect, false, "272fcaf6354971800570650e5662a199", new Class[]{TProtocol.class}, Object.class);
            }
            try {
                // One i32 is read and passed, boxed, to findByValue, and its result is returned
                // unchanged. For example, 3 on the wire yields exactly what findByValue(3)
                // returns.
                return this.findByValueMethod.invoke(null, Integer.valueOf(protocol.readI32()));
            } catch (IllegalAccessException | InvocationTargetException e) {
                // An exception thrown inside findByValue arrives as InvocationTargetException and
                // is rethrown as IllegalStateException, not TException.
                throw new IllegalStateException(e);
            }
        }

        @Override // com.meituan.thrift.TypeAdapter
        public void write(Object obj, TProtocol protocol) throws TException {
            if (PatchProxy.isSupport(new Object[]{obj, protocol}, this, changeQuickRedirect, false, "7c8f65ac2b9ded45aeceb64318325461", 4611686018427387904L, new Class[]{Object.class, TProtocol.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{obj, protocol}, this, changeQuickRedirect, false, "7c8f65ac2b9ded45aeceb64318325461", new Class[]{Object.class, TProtocol.class}, Void.TYPE);
                return;
            }
            try {
                // Reflection boxes getValue's int into an Integer, which is unboxed for writeI32.
                // obj must be an instance of the enum, or invoke throws.
                protocol.writeI32(((Integer) this.getValueMethod.invoke(obj, new Object[0])).intValue());
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
