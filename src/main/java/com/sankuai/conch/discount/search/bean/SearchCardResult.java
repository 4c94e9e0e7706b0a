/*
 * Holds one page of credit-card search results as Gson fills it: the card list taken from the JSON
 * key "cardList", paging values and the total match count. It is Serializable, so the whole object
 * can be put in a Bundle.
 */
package com.sankuai.conch.discount.search.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 聚合搜索卡片搜索结果
 */
@JsonBean
public class SearchCardResult implements Serializable {
    @SerializedName("cardList")
    private List<CreditCard> creditCards;

    private int offset;
    private String pageCursor;
    /**
     * Total matches on the server side. The integrated result page compares it with the list size
     * to decide whether to offer a "check all" link.
     */
    private int totalCount;

    public List<CreditCard> getCreditCards() {
        return creditCards;
    }

    public int getOffset() {
        return offset;
    }

    public String getPageCursor() {
        return pageCursor;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCreditCards(List<CreditCard> creditCards) {
        this.creditCards = creditCards;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPageCursor(String pageCursor) {
        this.pageCursor = pageCursor;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
