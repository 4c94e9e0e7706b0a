package com.sankuai.meituan.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Turns a Call into the type that a service method returns (an Observable, ...).
 */
public interface CallAdapter<T> {
    /** The type of the response body that the calls convert to. */
    Type responseType();

    <R> T adapt(Call<R> call);

    /** Makes adapters for return types it knows; answers null for the others. */
    abstract class Factory {
        public abstract CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);

        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            Type argument = type.getActualTypeArguments()[index];
            if (argument instanceof WildcardType) {
                return ((WildcardType) argument).getUpperBounds()[0];
            }
            return argument;
        }

        protected static Class<?> getRawType(Type type) {
            if (type instanceof Class<?>) {
                return (Class<?>) type;
            }
            if (type instanceof ParameterizedType) {
                return (Class<?>) ((ParameterizedType) type).getRawType();
            }
            if (type instanceof GenericArrayType) {
                Type component = ((GenericArrayType) type).getGenericComponentType();
                return java.lang.reflect.Array.newInstance(getRawType(component), 0).getClass();
            }
            if (type instanceof TypeVariable || type instanceof WildcardType) {
                return Object.class;
            }
            throw new IllegalArgumentException("Unexpected type " + type);
        }
    }
}
