/*
 * Holds verification parameters for YodaParamsProvider readers. setType and setCode return this,
 * so calls can be chained after create(). A new instance reports type -1 and null code and values
 * until they are set.
 */
package com.meituan.android.yoda;

import com.meituan.android.yoda.core.params.YodaParamsProvider;

public final class YodaVerifyParams implements YodaParamsProvider {
    private int type;
    private String code;
    private String primaryValue;
    private String secondaryValue;

    public YodaVerifyParams() {
        type = -1;
        code = null;
        primaryValue = null;
        secondaryValue = null;
    }

    public static YodaVerifyParams create() {
        return new YodaVerifyParams();
    }

    public YodaVerifyParams setType(final int type) {
        this.type = type;
        return this;
    }

    public YodaVerifyParams setCode(final String code) {
        this.code = code;
        return this;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getValue(final int index) {
        // Only index 0 selects the primary value; every other index, negative ones included,
        // returns the secondary value.
        return index == 0 ? primaryValue : secondaryValue;
    }

    @Override
    public String getCode() {
        return code;
    }
}
