/*
 * Connects the OtherLoginFragment picker to an IndexFragment. It implements
 * OtherLoginFragment.OAuthListener and passes the chosen login type to the static
 * IndexFragment.startLoginOf. The create and onOAuthSelected methods each consult PatchProxy first
 * and use its dispatched result when a redirect exists.
 */
package com.meituan.passport.mtui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IndexOAuthListener implements OtherLoginFragment.OAuthListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final IndexFragment fragment;

    public IndexOAuthListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    public static OtherLoginFragment.OAuthListener create(IndexFragment fragment) {
        return PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "01dfeb537b6d13c48a4950efc9757bb4", 4611686018427387904L, new Class[]{IndexFragment.class}, OtherLoginFragment.OAuthListener.class) ? (OtherLoginFragment.OAuthListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "01dfeb537b6d13c48a4950efc9757bb4", new Class[]{IndexFragment.class}, OtherLoginFragment.OAuthListener.class) : new IndexOAuthListener(fragment);
    }

    @Override
    public void onOAuthSelected(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "2b0bf414d14694c7d5aa733ddbe26eb1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "2b0bf414d14694c7d5aa733ddbe26eb1", new Class[]{String.class}, Void.TYPE);
        } else {
            // type is the tag string of the tapped picker button, such as "meituan" for the
            // account-password entry, and is passed on unchanged.
            IndexFragment.startLoginOf(this.fragment, type);
        }
    }
}
