/*
 * A serializable bean with getters only for id, name and icon, so nothing in this class sets them.
 * selected is the one mutable field; BankGridAdapter draws checks from it and collects ids by it.
 */
package com.sankuai.conch.discount.bean;

import java.io.Serializable;

/**
 * A bank the user may follow on the discount tab.
 */
public class Bank implements Serializable {
    private String id;
    private String name;
    private String icon;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
