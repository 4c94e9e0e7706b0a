/*
 * Serializable, JSON-bound model that pairs a logo URL with a list of HeadArticle items.
 */
package com.sankuai.conch.main.index.model;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonBean
public class HeadLine implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<HeadArticle> articles;
    private String logoUrl;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When PatchProxy handles the construction, the return skips creating the list, so articles
     * stays null.
     */
    public HeadLine() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "694ec94b631b7d2eaaee3c49fe06f56f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "694ec94b631b7d2eaaee3c49fe06f56f", new Class[0], Void.TYPE);
            return;
        }
        // Starts as an empty list, so getArticles returns non-null unless setArticles later stores
        // null.
        articles = new ArrayList<>();
    }

    public List<HeadArticle> getArticles() {
        return articles;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Keeps the caller's list object itself, null included.
     */
    public void setArticles(List<HeadArticle> articles) {
        this.articles = articles;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
