/*
 * Pairs the card section (JSON key "cardInfos") with the POI section of an integrated search
 * response. Either part may be null, so readers check each one before use. It is Serializable so
 * the whole result can travel in fragment arguments.
 */
package com.sankuai.conch.discount.search.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * 聚合搜索搜索结果
 */
@JsonBean
public class SearchResult implements Serializable {
    /**
     * 卡片信息
     */
    @SerializedName("cardInfos")
    private SearchCardResult creditCardInfos;

    /**
     * POI 信息
     */
    private SearchPoiResult poiInfos;

    public SearchCardResult getCreditCardInfos() {
        return creditCardInfos;
    }

    public SearchPoiResult getPoiInfos() {
        return poiInfos;
    }

    public void setCreditCardInfos(SearchCardResult creditCardInfos) {
        this.creditCardInfos = creditCardInfos;
    }

    public void setPoiInfos(SearchPoiResult poiInfos) {
        this.poiInfos = poiInfos;
    }
}
