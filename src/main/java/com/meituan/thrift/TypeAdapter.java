package com.meituan.thrift;

import java.lang.reflect.Type;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/**
 * Reads and writes values of one Java type on a thrift protocol.
 */
public interface TypeAdapter {

    /** The thrift TType of the values, as written in container headers. */
    byte type();

    Object read(TProtocol protocol) throws TException;

    void write(Object obj, TProtocol protocol) throws TException;

    /** Makes an adapter for the types it handles, null for the others. */
    interface Factory {
        TypeAdapter create(Type type, AdapterRegistry registry);
    }
}
