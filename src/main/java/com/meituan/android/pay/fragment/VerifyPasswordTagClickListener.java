/*
 * Binds a fixed string to a VerifyPasswordFragment and, on click, calls the fragment's static
 * handleTagClick with that string and the clicked view. Instances come from create. As with the
 * other listeners, create and onClick hand the call to PatchProxy when changeQuickRedirect
 * supports it, and otherwise run the local body.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyPasswordTagClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPasswordFragment fragment;
    /**
     * A string captured at creation, separate from any tag stored on the View itself; the handler
     * gets this value, not View.getTag.
     */
    private final String tag;

    public VerifyPasswordTagClickListener(VerifyPasswordFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    public static View.OnClickListener create(VerifyPasswordFragment fragment, String tag) {
        if (PatchProxy.isSupport(new Object[]{fragment, tag}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{VerifyPasswordFragment.class, String.class}, View.OnClickListener.class)) {
            // A supported redirect supplies the returned listener in place of a new instance.
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, tag}, null, changeQuickRedirect, true, "", new Class[]{VerifyPasswordFragment.class, String.class}, View.OnClickListener.class);
        }
        return new VerifyPasswordTagClickListener(fragment, tag);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
        } else {
            // Argument order is fragment, bound string, then the clicked view.
            VerifyPasswordFragment.handleTagClick(this.fragment, this.tag, view);
        }
    }
}
