package com.sankuai.conch.main.index.model;

import java.io.Serializable;

/**
 * The index page's dynamic layout: the script to render and the data it gets.
 */
public class DynamicLayout implements Serializable {
    private String jsName;
    private Object jsData;

    public String getJsName() {
        return jsName;
    }

    public void setJsName(String jsName) {
        this.jsName = jsName;
    }

    public Object getJsData() {
        return jsData;
    }

    public void setJsData(Object jsData) {
        this.jsData = jsData;
    }
}
