/*
 * A serializable bean of four strings with paired getters and setters: title, preContent, and the
 * agreement's name and link. No field is checked or given a default, so each stays null until set.
 */
package com.sankuai.conch.main.index.model;

import java.io.Serializable;

/**
 * The real-name guide's text and the agreement it links to.
 */
public class MoveGuide implements Serializable {
    private String title;
    private String preContent;
    private String agreementName;
    private String agreementLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreContent() {
        return preContent;
    }

    public void setPreContent(String preContent) {
        this.preContent = preContent;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public String getAgreementLink() {
        return agreementLink;
    }

    public void setAgreementLink(String agreementLink) {
        this.agreementLink = agreementLink;
    }
}
