/*
 * A fixed name and value pair, used to turn the network's header map into Header objects; toString
 * prints "name: value".
 */
package com.dianping.http.core.message;

import com.dianping.http.core.Header;

/**
 * A header of a name and a value.
 */
public class BasicHeader implements Header {
    private final String name;
    private final String value;

    public BasicHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
