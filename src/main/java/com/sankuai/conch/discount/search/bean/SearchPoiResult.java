/*
 * A serializable page of merchants, read-only through getters that return the fields as stored.
 * poiList may be null when absent, and offset and totalCount default to 0.
 */
package com.sankuai.conch.discount.search.bean;

import com.sankuai.conch.discount.bean.Poi;
import java.util.List;
import java.io.Serializable;

/**
 * The merchants found by the discount search, one page of them.
 */
public class SearchPoiResult implements Serializable {
    private List<Poi> poiList;
    private int offset;
    private String pageCusor;
    private int totalCount;

    public List<Poi> getPoiList() {
        return poiList;
    }

    public int getOffset() {
        return offset;
    }

    public String getPageCusor() {
        return pageCusor;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
