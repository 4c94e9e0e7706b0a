/*
 * Writes and reads java.util.List values as Thrift lists. create accepts any type whose raw class
 * is assignable to List and takes its first type argument as the element type. It asks the
 * registry for that element's adapter, which the ListAdapter keeps for its lifetime. Writing emits
 * a header of element type code and size, then each element through the element adapter. Reading
 * consumes the header and rebuilds an ArrayList of that many elements in wire order.
 */
package com.meituan.thrift.codec;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.thrift.AdapterRegistry;
import com.meituan.thrift.TypeAdapter;
import com.meituan.thrift.Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;

public class ListAdapterFactory implements TypeAdapter.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ListAdapterFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d5dcf5e0e11cb170941a809d4eef79b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d5dcf5e0e11cb170941a809d4eef79b", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.thrift.TypeAdapter.Factory
    public TypeAdapter create(Type type, AdapterRegistry registry) {
        Type elementType;
        // A redirect found by PatchProxy.isSupport replaces the whole method with accessDispatch's
        // result.
        if (PatchProxy.isSupport(new Object[]{type, registry}, this, changeQuickRedirect, false, "2d8008dfacf6282e43763770dcdeadbc", 4611686018427387904L, new Class[]{Type.class, AdapterRegistry.class}, TypeAdapter.class)) {
            return (TypeAdapter) PatchProxy.accessDispatch(new Object[]{type, registry}, this, changeQuickRedirect, false, "2d8008dfacf6282e43763770dcdeadbc", new Class[]{Type.class, AdapterRegistry.class}, TypeAdapter.class);
        } else if (!List.class.isAssignableFrom(Types.getRawType(type))) {
            return null;
        } else {
            // The element type is known only from a ParameterizedType. A raw List throws, and so
            // does a class such as one extending ArrayList<String>, since it arrives as a plain
            // Class.
            if (type instanceof ParameterizedType) {
                // For List<Map<String, Integer>> this yields Map<String, Integer>, which
                // registry.getAdapter then resolves.
                elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            } else {
                throw new IllegalArgumentException("list field must be parameterized");
            }
            // The element adapter is looked up once here and reused for every element the
            // ListAdapter reads or writes.
            return new ListAdapter(registry.getAdapter(elementType));
        }
    }

    static class ListAdapter implements TypeAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Serves every element; its type() code goes into the list header, so all elements share
         * one wire type.
         */
        private TypeAdapter elementAdapter;

        public ListAdapter(TypeAdapter adapter) {
            if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "1ee4ff2fca7d2db412a65fb532cbbe1a", 4611686018427387904L, new Class[]{TypeAdapter.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "1ee4ff2fca7d2db412a65fb532cbbe1a", new Class[]{TypeAdapter.class}, Void.TYPE);
                return;
            }
            this.elementAdapter = adapter;
        }

        @Override // com.meituan.thrift.TypeAdapter
        public byte type() {
            // 15 is TType.LIST.
            return 15;
        }

        @Override // com.meituan.thrift.TypeAdapter
        public Object read(TProtocol protocol) throws TException {
            return readList(protocol);
        }

        @Override // com.meituan.thrift.TypeAdapter
        public void write(Object obj, TProtocol protocol) throws TException {
            // The cast fails with ClassCastException for a non-List before anything is written.
            writeList((List) obj, protocol);
        }

        public void writeList(List<?> list, TProtocol protocol) throws TException {
            if (PatchProxy.isSupport(new Object[]{list, protocol}, this, changeQuickRedirect, false, "d8510a6b326891e8e686bc8daf0ae857", 4611686018427387904L, new Class[]{List.class, TProtocol.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list, protocol}, this, changeQuickRedirect, false, "d8510a6b326891e8e686bc8daf0ae857", new Class[]{List.class, TProtocol.class}, Void.TYPE);
                return;
            }
            // The size is taken before the loop, and a null list fails here before any bytes go
            // out. A list of three enum constants gets the header (8, 3), then three i32 values.
            protocol.writeListBegin(new TList(this.elementAdapter.type(), list.size()));
            for (Object obj : list) {
                // Elements are written in the list's iteration order, which readList keeps by
                // appending to an ArrayList.
                this.elementAdapter.write(obj, protocol);
            }
            protocol.writeListEnd();
        }

        public List<?> readList(TProtocol protocol) throws TException {
            if (PatchProxy.isSupport(new Object[]{protocol}, this, changeQuickRedirect, false, "84de47fbdf1b6df3da4498871d2580ee", 4611686018427387904L, new Class[]{TProtocol.class}, List.class)) {
                return (List) PatchProxy.accessDispatch(new Object[]{protocol}, this, changeQuickRedirect, false, "84de47fbdf1b6df3da4498871d2580ee", new Class[]{TProtocol.class}, List.class);
            }
            // Only the header's size drives the loop; its element type code is not consulted.
            TList listHeader = protocol.readListBegin();
            // The list is presized with the header count; a negative count makes the ArrayList
            // constructor throw IllegalArgumentException.
            ArrayList arrayList = new ArrayList(listHeader.size);
            for (int i = 0; i < listHeader.size; i++) {
                arrayList.add(this.elementAdapter.read(protocol));
            }
            // readListEnd runs even for a size of zero, keeping begin and end calls paired.
            protocol.readListEnd();
            return arrayList;
        }
    }
}
