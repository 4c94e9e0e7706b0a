// Stand-in for the maker's analysis upload library (not served): turns a report into JSON text.
package com.meituan.android.common.analyse.mtanalyse.interfaces;

public interface JsonSerializer {
    String serialize(Object value);
}
