/*
 * Pull-to-refresh wrapper around a web view: the base class asks it for the scrolling child and
 * the header. It answers with an InternalWebView bound to this wrapper, and an image-style header
 * built from two drawables and a fallback image id. createRefreshableView delegates to
 * createWebView, which also stores the view in the inherited webView field, so that field and the
 * refreshable child are the same object. The drawable getters and getDefaultResId are public, so a
 * subclass can change the header art without rebuilding the header.
 */
package com.sankuai.meituan.android.knb.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.dianping.titans.pulltorefresh.HeaderLayout;
import com.dianping.titans.pulltorefresh.InternalWebView;
import com.dianping.titans.pulltorefresh.PullToRefreshBase;
import com.dianping.titans.pulltorefresh.PullToRefreshWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.R;

public class KNBPullToRefreshView extends PullToRefreshWebView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KNBPullToRefreshView(Context context) {
        super(context);
        if (PatchProxy.isSupportConstructor(new Object[]{context}, this, changeQuickRedirect, false, "2290b181530e2a72feb709893c769a22", new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2290b181530e2a72feb709893c769a22", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public KNBPullToRefreshView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupportConstructor(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "52a6f98cd62078dd978127b6a6d26082", new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "52a6f98cd62078dd978127b6a6d26082", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public WebView createWebView(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "e0fe8dd0a81bcd55209ff1ab6b5514d7", new Class[]{Context.class, AttributeSet.class}, WebView.class)) {
            return (WebView) PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "e0fe8dd0a81bcd55209ff1ab6b5514d7", new Class[]{Context.class, AttributeSet.class}, WebView.class);
        }
        // Assigned to the inherited field as well as returned, so the field holds the most
        // recently created web view, and a second call replaces it.
        this.webView = new InternalWebView(this, context, attributeSet);
        return this.webView;
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attributeSet) {
        // Has no patch check of its own; patch dispatch happens inside createWebView.
        return createWebView(context, attributeSet);
    }

    @Override
    public HeaderLayout createHeaderLayout(Context context, PullToRefreshBase.Mode mode) {
        if (PatchProxy.isSupport(new Object[]{context, mode}, this, changeQuickRedirect, false, "e1fdf7048ec694af7643b78bc86d2691", new Class[]{Context.class, PullToRefreshBase.Mode.class}, HeaderLayout.class)) {
            return (HeaderLayout) PatchProxy.accessDispatch(new Object[]{context, mode}, this, changeQuickRedirect, false, "e1fdf7048ec694af7643b78bc86d2691", new Class[]{Context.class, PullToRefreshBase.Mode.class}, HeaderLayout.class);
        }
        // Both drawables and the fallback id come from the public getters below, so a subclass
        // that overrides them changes this header; one header is built for each Mode passed in.
        return new HeaderLayout(context, mode, HeaderLayout.Style.IMAGE, getLoadingDrawable(), getPullEndDrawable(), getDefaultResId());
    }

    @SuppressLint({"ResourceType"})
    public Drawable getLoadingDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a0f26f6e4bceedb7ac7007d2d569040", new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a0f26f6e4bceedb7ac7007d2d569040", new Class[0], Drawable.class);
        }
        // Fetched from resources on every call; the view caches no drawable.
        return getResources().getDrawable(R.drawable.knb_refreshing_center_animation);
    }

    @SuppressLint({"ResourceType"})
    public Drawable getPullEndDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "863dd426e28b0245b57d4d6322967aea", new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "863dd426e28b0245b57d4d6322967aea", new Class[0], Drawable.class);
        }
        return getResources().getDrawable(R.drawable.knb_pull_end_animation);
    }

    /**
     * Returns a resource id rather than a drawable, which HeaderLayout receives as an int, and
     * skips the patch check the other getters make.
     */
    public int getDefaultResId() {
        return R.drawable.pull_image;
    }
}
