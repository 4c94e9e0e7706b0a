/*
 * Turns a CheckSecurityFragment into a View.OnClickListener that sends each click to the
 * fragment's static handleClick, along with the fragment it holds and the clicked view. Callers
 * get instances from create. Both create and onClick first let a registered Robust patch take
 * over.
 */
package com.meituan.passport.mtui.retrievepassword;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckSecurityClickListener implements View.OnClickListener {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and passed on every click; the listener holds a strong
     * reference, so the fragment stays reachable for as long as a view keeps this listener.
     */
    private final CheckSecurityFragment fragment;

    public CheckSecurityClickListener(CheckSecurityFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CheckSecurityFragment fragment) {
        // A static method has no instance, so the target is null and the static flag is true; when
        // a patch is registered, its listener is returned instead of a new one.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true,
                "d46fad6a31cb27c766943edbf6b98682", 4611686018427387904L,
                new Class[]{CheckSecurityFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null,
                    changeQuickRedirect, true, "d46fad6a31cb27c766943edbf6b98682",
                    new Class[]{CheckSecurityFragment.class}, View.OnClickListener.class);
        }
        return new CheckSecurityClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "6ea4e29461c692515b835c437d727df1", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "6ea4e29461c692515b835c437d727df1", new Class[]{View.class}, void.class);
            return;
        }
        // The work is done by a static method on the fragment, which gets both the fragment and
        // the view, so this class holds no click logic of its own.
        CheckSecurityFragment.handleClick(fragment, view);
    }
}
