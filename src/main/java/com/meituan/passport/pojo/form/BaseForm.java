package com.meituan.passport.pojo.form;

import com.meituan.passport.input.AccountInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one passport request. Subclasses add their own fields; extra named
 * parameters can be added to any form.
 */
public class BaseForm {
    private final Map<String, AccountInfo<?>> extraParams = new LinkedHashMap<>();

    public void addParam(String key, AccountInfo<?> value) {
        extraParams.put(key, value);
    }

    /** Writes the form's values into a request's field map. */
    public void putFields(Map<String, Object> map) {
        for (Map.Entry<String, AccountInfo<?>> entry : extraParams.entrySet()) {
            putField(map, entry.getKey(), entry.getValue() == null ? null : entry.getValue().getValue());
        }
    }

    /** An extra parameter added under the key, or null. */
    public AccountInfo<?> getField(String key) {
        return extraParams.get(key);
    }

    public boolean isValid() {
        return true;
    }

    /** Reads every provider once, so that the request and its retries send the same values. */
    public void prepare() {
        for (AccountInfo<?> value : extraParams.values()) {
            if (value != null) {
                value.prepare();
            }
        }
    }

    protected void putField(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public Map<String, Object> getParams() {
        Map<String, Object> map = new LinkedHashMap<>();
        putFields(map);
        return map;
    }
}
