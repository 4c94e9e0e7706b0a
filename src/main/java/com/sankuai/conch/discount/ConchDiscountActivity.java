/*
 * Hosts a DiscountFragment on one screen. onCreate reads the highlighted_poiId, scene and bankId
 * query parameters from the launching intent's data URI, registers DiscountKnbBridge with the
 * EhWebViewManager singleton, creates the fragment, hands it those values as arguments and puts it
 * into R.id.content. On every onStart the activity then asks the fragment to load its page. The
 * static resolveText appends device parameters to a URL through UrlBuilder, and
 * DiscountKnbBridge.rewrite calls it.
 */
package com.sankuai.conch.discount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.base.ConchDiscountBaseActivity;
import com.sankuai.conch.discount.url.UrlBuilder;
import com.sankuai.ehwebview.EhWebViewManager;

public class ConchDiscountActivity extends ConchDiscountBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DiscountFragment fragment;

    public ConchDiscountActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d2a0ad5969b2f72617c549432726ce7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d2a0ad5969b2f72617c549432726ce7", new Class[0], Void.TYPE);
        }
    }

    /**
     * Public entry used by DiscountKnbBridge.rewrite; returns what UrlBuilder.appendDeviceParams
     * gives for the URL unless a patch takes over in the delegate.
     */
    public static String resolveText(String url) {
        return resolveTextDelegate(url);
    }

    private static String resolveTextDelegate(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "c6131a52daef94a99ee6a6890193f800", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "c6131a52daef94a99ee6a6890193f800", new Class[]{String.class}, String.class);
        }
        return UrlBuilder.appendDeviceParams(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch is registered in changeQuickRedirect, PatchProxy runs it instead and this
        // body, including super.onCreate, is skipped; most methods in these files open with the
        // same guard.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "820ef201606b080165c87bdfb1ff7543", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "820ef201606b080165c87bdfb1ff7543", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conch_discount_activity_layout);
        Intent intent = getIntent();
        Uri uri = null;
        String highlightPoiId = null;
        String scene = null;
        String bankId = null;
        // With no data on the intent all three values stay null, and getQueryParameter also
        // returns null for any parameter absent from the URI.
        if (intent.getData() != null && (uri = Uri.parse(intent.getData().toString())) != null) {
            highlightPoiId = uri.getQueryParameter("highlighted_poiId");
            scene = uri.getQueryParameter("scene");
            bankId = uri.getQueryParameter("bankId");
        }
        EhWebViewManager.getInstance().setBridge(DiscountKnbBridge.getInstance());
        this.fragment = DiscountFragment.newInstance();
        // Arguments are attached only when at least one value is non-empty, so with none of them
        // in the URI the fragment gets no arguments at all. For example, a URI carrying only
        // scene=x yields a bundle with scene "x" and null for the other two keys.
        if (!(TextUtils.isEmpty(highlightPoiId) && TextUtils.isEmpty(bankId) && TextUtils.isEmpty(scene))) {
            Bundle argsBundle = new Bundle();
            argsBundle.putString("highlighted_poiId", highlightPoiId);
            argsBundle.putString("scene", scene);
            argsBundle.putString("bankId", bankId);
            this.fragment.setArguments(argsBundle);
        }
        // replace removes any fragment already in R.id.content before adding this one, and commit
        // schedules the transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, this.fragment).commit();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "605fb0e284ab5a80029561cb58f0748a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "605fb0e284ab5a80029561cb58f0748a", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Only the unpatched onCreate body assigns fragment, so it can be null here when that body
        // was skipped.
        if (this.fragment != null) {
            this.fragment.loadPage();
        }
    }
}
