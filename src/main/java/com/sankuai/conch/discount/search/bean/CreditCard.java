/*
 * A serializable bean with getters and no setters, so nothing in this class sets its fields.
 * cardDescription is a list of strings and may be null when unset, like the other references;
 * callers should check before iterating.
 */
package com.sankuai.conch.discount.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A credit card found by the discount search.
 */
public class CreditCard implements Serializable {
    private String cardTitle;
    private List<String> cardDescription;
    private String cardLevelId;
    private String cardLevelName;
    private String cardPic;
    private String cardUrl;

    public String getCardTitle() {
        return cardTitle;
    }

    public List<String> getCardDescription() {
        return cardDescription;
    }

    public String getCardLevelId() {
        return cardLevelId;
    }

    public String getCardLevelName() {
        return cardLevelName;
    }

    public String getCardPic() {
        return cardPic;
    }

    public String getCardUrl() {
        return cardUrl;
    }
}
