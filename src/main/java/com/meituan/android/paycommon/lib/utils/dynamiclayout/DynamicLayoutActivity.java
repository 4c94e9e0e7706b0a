/*
 * Shows a screen filled by a DynamicLayoutFragment. onCreate reads the optional path and mpt query
 * parameters from the launching Intent's data URI and URL-decodes each one that is not empty. It
 * then passes both values to the fragment that it places in the R.id.content container. A value
 * reaches the fragment as null when the Intent has no data URI or lacks that parameter.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLDecoder;

public class DynamicLayoutActivity extends PayBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DynamicLayoutActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ad62e413431f64cf5e4031faaeaa66e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ad62e413431f64cf5e4031faaeaa66e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String path = null;
        // When PatchProxy takes over onCreate, it returns before super.onCreate, so none of the
        // layout or fragment set-up below runs.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3d17a48a5485fcdd92d542d0e060be5e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3d17a48a5485fcdd92d542d0e060be5e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paycommon__dynamic_layout_activity);
        // getSupportActionBar returns null when the theme has no action bar, so the check avoids
        // calling hide on null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Intent intent = getIntent();
        String mpt = null;
        if (intent.getData() != null) {
            Uri uri = Uri.parse(intent.getData().toString());
            if (uri != null) {
                path = uri.getQueryParameter("path");
                if (!TextUtils.isEmpty(path)) {
                    // The single-argument URLDecoder.decode uses the platform default charset. An
                    // empty value is kept as it is.
                    path = URLDecoder.decode(path);
                }
                mpt = uri.getQueryParameter("mpt");
                if (!TextUtils.isEmpty(mpt)) {
                    mpt = URLDecoder.decode(mpt);
                }
            }
        }
        // replace removes any fragment already in the container, so a recreated activity ends up
        // with one fragment built from the current Intent.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, DynamicLayoutFragment.newInstance(path, mpt)).commit();
    }
}
