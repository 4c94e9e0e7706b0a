package com.meituan.passport;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Bound to two TextViews; each item is handed together with both views to clearPasswords.
 */
public final class FragmentViewUpdater implements rx.functions.Action1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TextView first;
    private final TextView second;

    /**
     * Argument order is kept: the first view is always passed first to clearPasswords, so
     * swapping them here swaps them there.
     */
    public FragmentViewUpdater(TextView textView, TextView textView2) {
        this.first = textView;
        this.second = textView2;
    }

    public static rx.functions.Action1 create(TextView textView, TextView textView2) {
        return PatchProxy.isSupport(new Object[]{textView, textView2}, null, changeQuickRedirect, true, "40a6816a3c0870b4d34bf4148211f1f7", 4611686018427387904L, new Class[]{TextView.class, TextView.class}, rx.functions.Action1.class) ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{textView, textView2}, null, changeQuickRedirect, true, "40a6816a3c0870b4d34bf4148211f1f7", new Class[]{TextView.class, TextView.class}, rx.functions.Action1.class) : new FragmentViewUpdater(textView, textView2);
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "d0a98069f9cff6c0b455439ca6a42e61", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "d0a98069f9cff6c0b455439ca6a42e61", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The item is passed uncast.
            ResetPasswordFragment.clearPasswords(this.first, this.second, obj);
        }
    }
}
