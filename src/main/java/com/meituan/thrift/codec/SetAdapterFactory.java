/*
 * Writes and reads java.util.Set values as Thrift sets. create accepts any type whose raw class is
 * assignable to Set and takes its first type argument as the element type. It resolves that
 * element's adapter from the registry once and hands it to a SetAdapter. Writing emits a header of
 * element type code and size, then each element. Reading consumes the header and collects that
 * many elements into a HashSet.
 */
package com.meituan.thrift.codec;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.thrift.AdapterRegistry;
import com.meituan.thrift.TypeAdapter;
import com.meituan.thrift.Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TSet;

public class SetAdapterFactory implements TypeAdapter.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SetAdapterFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04270b0022385d9fa68259063244a151", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04270b0022385d9fa68259063244a151", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.thrift.TypeAdapter.Factory
    public TypeAdapter create(Type type, AdapterRegistry registry) {
        Type elementType;
        // A redirect found by PatchProxy.isSupport replaces the whole method with accessDispatch's
        // result.
        if (PatchProxy.isSupport(new Object[]{type, registry}, this, changeQuickRedirect, false, "d639bee16c7f7c4b314643b0292878fb", 4611686018427387904L, new Class[]{Type.class, AdapterRegistry.class}, TypeAdapter.class)) {
            return (TypeAdapter) PatchProxy.accessDispatch(new Object[]{type, registry}, this, changeQuickRedirect, false, "d639bee16c7f7c4b314643b0292878fb", new Class[]{Type.class, AdapterRegistry.class}, TypeAdapter.class);
        } else if (!Set.class.isAssignableFrom(Types.getRawType(type))) {
            return null;
        } else {
            // The element type is known only from a ParameterizedType. A raw Set throws, as does a
            // class that fixes its element type only through its superclass.
            if (type instanceof ParameterizedType) {
                elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            } else {
                throw new IllegalArgumentException("set field must be parameterized");
            }
            // For Set<String>, the registry supplies the String adapter used for every element the
            // SetAdapter handles.
            return new SetAdapter(registry.getAdapter(elementType));
        }
    }

    static class SetAdapter implements TypeAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Serves every element; its type() code goes into the set header.
         */
        private TypeAdapter elementAdapter;

        public SetAdapter(TypeAdapter adapter) {
            if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "44d1fc325f32125c5b3fc62a696c9aea", 4611686018427387904L, new Class[]{TypeAdapter.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "44d1fc325f32125c5b3fc62a696c9aea", new Class[]{TypeAdapter.class}, Void.TYPE);
                return;
            }
            this.elementAdapter = adapter;
        }

        @Override // com.meituan.thrift.TypeAdapter
        public byte type() {
            // 14 is TType.SET.
            return 14;
        }

        @Override // com.meituan.thrift.TypeAdapter
        public Object read(TProtocol protocol) throws TException {
            return readSet(protocol);
        }

        @Override // com.meituan.thrift.TypeAdapter
        public void write(Object obj, TProtocol protocol) throws TException {
            // The cast fails with ClassCastException for a non-Set before anything is written.
            writeSet((Set) obj, protocol);
        }

        public void writeSet(Set<?> set, TProtocol protocol) throws TException {
            if (PatchProxy.isSupport(new Object[]{set, protocol}, this, changeQuickRedirect, false, "d225c2675d8df7397f0b9bb7a4bcf8e2", 4611686018427387904L, new Class[]{Set.class, TProtocol.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{set, protocol}, this, changeQuickRedirect, false, "d225c2675d8df7397f0b9bb7a4bcf8e2", new Class[]{Set.class, TProtocol.class}, Void.TYPE);
                return;
            }
            // The size is taken before the loop, and a null set fails here before any bytes go
            // out. Four enum constants give the header (8, 4).
            protocol.writeSetBegin(new TSet(this.elementAdapter.type(), set.size()));
            // Elements go out in the set's iteration order, so a HashSet source has no fixed order
            // on the wire.
            for (Object obj : set) {
                this.elementAdapter.write(obj, protocol);
            }
            protocol.writeSetEnd();
        }

        public Set<?> readSet(TProtocol protocol) throws TException {
            if (PatchProxy.isSupport(new Object[]{protocol}, this, changeQuickRedirect, false, "7a4ee30edb1fcef2a8c8d8e49b092136", 4611686018427387904L, new Class[]{TProtocol.class}, Set.class)) {
                return (Set) PatchProxy.accessDispatch(new Object[]{protocol}, this, changeQuickRedirect, false, "7a4ee30edb1fcef2a8c8d8e49b092136", new Class[]{TProtocol.class}, Set.class);
            }
            // Only the header's size drives the loop; its element type code is not consulted.
            TSet setHeader = protocol.readSetBegin();
            // A negative header size makes the HashSet constructor throw IllegalArgumentException.
            HashSet hashSet = new HashSet(setHeader.size);
            for (int i = 0; i < setHeader.size; i++) {
                // A duplicate element is dropped by add, so the result can be smaller than the
                // header size: five reads with two equal values give a set of four.
                hashSet.add(this.elementAdapter.read(protocol));
            }
            // readSetEnd runs after the loop even when the size is zero, keeping begin and end
            // calls paired.
            protocol.readSetEnd();
            return hashSet;
        }
    }
}
