/*
 * Resolves a TypeAdapter for a type by asking the factories in the given order and caching the
 * first non-null answer; a type no factory handles throws IllegalArgumentException and is not
 * cached.
 */
package com.meituan.thrift;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the adapter of a type: the first factory, in order, that handles it. Adapters are kept per type.
 */
public class AdapterRegistry {
    private final List<TypeAdapter.Factory> factories;
    private final Map<Type, TypeAdapter> adapters = new ConcurrentHashMap<>();

    public AdapterRegistry(TypeAdapter.Factory... factories) {
        this.factories = Arrays.asList(factories);
    }

    public TypeAdapter getAdapter(Type type) {
        TypeAdapter adapter = adapters.get(type);
        if (adapter != null) {
            return adapter;
        }
        for (TypeAdapter.Factory factory : factories) {
            // Factories get the registry so they can look up adapters of element or field types
            // through getAdapter.
            adapter = factory.create(type, this);
            if (adapter != null) {
                adapters.put(type, adapter);
                return adapter;
            }
        }
        throw new IllegalArgumentException("no adapter for " + type);
    }
}
