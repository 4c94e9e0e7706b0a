/*
 * Writes and reads java.util.Map values as Thrift maps. create accepts any type whose raw class is
 * assignable to Map and fetches one registry adapter for each of its two type arguments. Writing
 * emits a header of key type code, value type code and entry count, then each entry as key
 * followed by value. Reading consumes that header, then reads the same alternating sequence into a
 * HashMap.
 */
package com.meituan.thrift.codec;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.thrift.AdapterRegistry;
import com.meituan.thrift.TypeAdapter;
import com.meituan.thrift.Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;

public class MapAdapterFactory implements TypeAdapter.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MapAdapterFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "252ecfda87b046841f6d89b7577e7b3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "252ecfda87b046841f6d89b7577e7b3a", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.thrift.TypeAdapter.Factory
    public TypeAdapter create(Type type, AdapterRegistry registry) {
        Type[] actualTypeArguments;
        // A redirect found by PatchProxy.isSupport replaces the whole method with accessDispatch's
        // result.
        if (PatchProxy.isSupport(new Object[]{type, registry}, this, changeQuickRedirect, false, "d29839a367a12565608e3a3d4e3ad5f3", 4611686018427387904L, new Class[]{Type.class, AdapterRegistry.class}, TypeAdapter.class)) {
            return (TypeAdapter) PatchProxy.accessDispatch(new Object[]{type, registry}, this, changeQuickRedirect, false, "d29839a367a12565608e3a3d4e3ad5f3", new Class[]{Type.class, AdapterRegistry.class}, TypeAdapter.class);
        } else if (!Map.class.isAssignableFrom(Types.getRawType(type))) {
            return null;
        } else {
            // Key and value types are known only from a ParameterizedType, so a raw Map throws.
            if (type instanceof ParameterizedType) {
                actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
            } else {
                throw new IllegalArgumentException("map field must be parameterized");
            }
            // Index 0 is taken as the key type and 1 as the value type. For Map<String,
            // List<Long>>, the key adapter serves String and the value adapter serves List<Long>.
            return new MapAdapter(registry.getAdapter(actualTypeArguments[0]), registry.getAdapter(actualTypeArguments[1]));
        }
    }

    static class MapAdapter implements TypeAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Writes and reads each key; its type() code is the header's key type.
         */
        private TypeAdapter keyAdapter;
        /**
         * Writes and reads each value; its type() code is the header's value type.
         */
        private TypeAdapter valueAdapter;

        public MapAdapter(TypeAdapter keyAdapter, TypeAdapter valueAdapter) {
            if (PatchProxy.isSupport(new Object[]{keyAdapter, valueAdapter}, this, changeQuickRedirect, false, "03f4551f36e8ba9876bcfe786c81b8dc", 4611686018427387904L, new Class[]{TypeAdapter.class, TypeAdapter.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{keyAdapter, valueAdapter}, this, changeQuickRedirect, false, "03f4551f36e8ba9876bcfe786c81b8dc", new Class[]{TypeAdapter.class, TypeAdapter.class}, Void.TYPE);
                return;
            }
            this.keyAdapter = keyAdapter;
            this.valueAdapter = valueAdapter;
        }

        @Override // com.meituan.thrift.TypeAdapter
        public byte type() {
            // 13 is TType.MAP.
            return 13;
        }

        @Override // com.meituan.thrift.TypeAdapter
        public Object read(TProtocol protocol) throws TException {
            return readMap(protocol);
        }

        @Override // com.meituan.thrift.TypeAdapter
        public void write(Object obj, TProtocol protocol) throws TException {
            // The cast fails with ClassCastException for a non-Map before anything is written.
            writeMap((Map) obj, protocol);
        }

        public void writeMap(Map<?, ?> map, TProtocol protocol) throws TException {
            if (PatchProxy.isSupport(new Object[]{map, protocol}, this, changeQuickRedirect, false, "536b3f8ef85c891270b5d42abb0e0fa2", 4611686018427387904L, new Class[]{Map.class, TProtocol.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{map, protocol}, this, changeQuickRedirect, false, "536b3f8ef85c891270b5d42abb0e0fa2", new Class[]{Map.class, TProtocol.class}, Void.TYPE);
                return;
            }
            // The entry count comes from map.size() before the loop, and a null map fails here.
            // Two entries from one enum to another give the header (8, 8, 2).
            protocol.writeMapBegin(new TMap(this.keyAdapter.type(), this.valueAdapter.type(), map.size()));
            // Entries go out in the map's iteration order, so a HashMap source has no fixed order
            // on the wire.
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // Key before value for each entry is the order that readMap consumes.
                this.keyAdapter.write(entry.getKey(), protocol);
                this.valueAdapter.write(entry.getValue(), protocol);
            }
            protocol.writeMapEnd();
        }

        public Map<?, ?> readMap(TProtocol protocol) throws TException {
            if (PatchProxy.isSupport(new Object[]{protocol}, this, changeQuickRedirect, false, "2d7afbd4f5f700af3c4895734376fc30", 4611686018427387904L, new Class[]{TProtocol.class}, Map.class)) {
                return (Map) PatchProxy.accessDispatch(new Object[]{protocol}, this, changeQuickRedirect, false, "2d7afbd4f5f700af3c4895734376fc30", new Class[]{TProtocol.class}, Map.class);
            }
            // Only the header's count drives the loop; its key and value type codes are not
            // consulted.
            TMap mapHeader = protocol.readMapBegin();
            // A negative header count makes the HashMap constructor throw
            // IllegalArgumentException.
            HashMap hashMap = new HashMap(mapHeader.size);
            for (int i = 0; i < mapHeader.size; i++) {
                // Java evaluates arguments left to right, so the key is read before the value,
                // matching writeMap. A repeated key overwrites the earlier entry: three entries
                // with one key repeated give a map of size 2.
                hashMap.put(this.keyAdapter.read(protocol), this.valueAdapter.read(protocol));
            }
            // readMapEnd runs after the loop even when the count is zero.
            protocol.readMapEnd();
            return hashMap;
        }
    }
}
