/*
 * Lets a form write its own fields in fillParams, which putFields calls after the extra
 * parameters, so a field that fillParams writes under the same key as an extra replaces it.
 */
package com.meituan.passport.pojo.form;

import java.util.Map;

/**
 * A form whose own fields are written by fillParams.
 */
public abstract class BaseParams extends BaseForm {

    public abstract void fillParams(Map<String, Object> requestParams);

    @Override
    public void putFields(Map<String, Object> map) {
        super.putFields(map);
        fillParams(map);
    }

    protected void putParam(Map<String, Object> map, String key, Object value) {
        putField(map, key, value);
    }
}
