/*
 * Provides one UrlRewriter, built in the static initializer, that passes each URL to
 * ConchDiscountActivity.resolveText, so rewritten URLs carry the device parameters added by
 * UrlBuilder. ConchDiscountActivity installs it on EhWebViewManager in onCreate.
 */
package com.sankuai.conch.discount;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.webclient.UrlRewriter;

public final class DiscountKnbBridge implements UrlRewriter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when the class is initialised and returned by getInstance; the class keeps no other
     * state, so one instance serves every caller.
     */
    private static DiscountKnbBridge instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "756c1174b064e6c00ee7e88114e17270", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "756c1174b064e6c00ee7e88114e17270", new Class[0], Void.TYPE);
        } else {
            instance = new DiscountKnbBridge();
        }
    }

    public static UrlRewriter getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "09c7ce2883ea94878b39ab6b6610cc74", 4611686018427387904L, new Class[0], UrlRewriter.class) ? (UrlRewriter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "09c7ce2883ea94878b39ab6b6610cc74", new Class[0], UrlRewriter.class) : instance;
    }

    @Override
    public String rewrite(String url) {
        // Keeps no per-call state: the result depends only on url and on what resolveText returns
        // for it.
        return PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "579970d11e734531f1347eca3854a7b7", 4611686018427387904L, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "579970d11e734531f1347eca3854a7b7", new Class[]{String.class}, String.class) : ConchDiscountActivity.resolveText(url);
    }
}
