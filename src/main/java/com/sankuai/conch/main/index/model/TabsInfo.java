package com.sankuai.conch.main.index.model;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/************************************************************************
 * <p>
 * Description: 首页tab信息
 */
@JsonBean
public class TabsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Tab> tabs;

    /**
     * Instantiates a new Tabs info.
     */
    public TabsInfo() {
        // Starts empty so an absent "tabs" key still gives a non-null list. A JSON null or
        // setTabs(null) replaces it with null, and getTabs returns the held list itself.
        tabs = new ArrayList<Tab>();
    }

    /**
     * Gets tabs.
     *
     * @return the tabs
     */
    public List<Tab> getTabs() {
        return tabs;
    }

    /**
     * Sets tabs.
     *
     * @param tabs the tabs
     */
    public void setTabs(List<Tab> tabs) {
        this.tabs = tabs;
    }
}
