package com.sankuai.conch.main.index.model;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * Every field binds to the JSON key of the same name. None has a default, so a missing key leaves
 * its field null.
 */
@JsonBean
public class RealNameGuide implements Serializable {

    private static final long serialVersionUID = 1L;

    private String action;

    private String link;

    private MoveGuide moveGuide;

    /**
     * Instantiates a new Real name guide.
     */
    public RealNameGuide() {
    }

    /**
     * Gets action.
     *
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * Gets link.
     *
     * @return the link
     */
    public String getLink() {
        return link;
    }

    /**
     * Gets move guide.
     *
     * @return the move guide
     */
    public MoveGuide getMoveGuide() {
        return moveGuide;
    }

    /**
     * Sets action.
     *
     * @param action the action
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Sets link.
     *
     * @param link the link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Sets move guide.
     *
     * @param moveGuide the move guide
     */
    public void setMoveGuide(MoveGuide moveGuide) {
        this.moveGuide = moveGuide;
    }
}
