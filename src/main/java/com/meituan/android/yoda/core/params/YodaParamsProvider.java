package com.meituan.android.yoda.core.params;

/**
 * Parameters of a verification given by its caller: the verify type, the code and up to two values.
 */
public interface YodaParamsProvider {
    int getType();

    String getValue(int index);

    String getCode();
}
