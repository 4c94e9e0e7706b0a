package com.meituan.android.paycommon.lib.utils.dynamiclayout.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * A server-driven view: the Picasso script (its name and path) and the data it renders.
 */
@JsonBean
public class DynamicLayout implements Serializable {
    private static final long serialVersionUID = 1L;

    private String jsName;
    private String jsPath;
    private String jsData;

    public String getJsName() {
        return jsName;
    }

    public String getJsPath() {
        return jsPath;
    }

    public String getJsData() {
        return jsData;
    }
}
