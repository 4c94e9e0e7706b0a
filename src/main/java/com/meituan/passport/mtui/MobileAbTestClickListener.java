/*
 * Routes taps on a view to a MobileAbTestFragment by implementing View.OnClickListener and
 * forwarding to the static MobileAbTestFragment.trackViewOf. The create and onClick methods each
 * ask PatchProxy first and use its dispatched result when a redirect is registered. Otherwise
 * create wraps the fragment, and onClick passes that fragment along with the tapped view.
 */
package com.meituan.passport.mtui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MobileAbTestClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MobileAbTestFragment fragment;

    public MobileAbTestClickListener(MobileAbTestFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MobileAbTestFragment fragment) {
        return PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "e4902ff646838c43b4aabfcc6fd51779", 4611686018427387904L, new Class[]{MobileAbTestFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "e4902ff646838c43b4aabfcc6fd51779", new Class[]{MobileAbTestFragment.class}, View.OnClickListener.class) : new MobileAbTestClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "342d931bac6a1d7007b14fbde6b5ef98", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "342d931bac6a1d7007b14fbde6b5ef98", new Class[]{View.class}, Void.TYPE);
        } else {
            // The tapped view is passed along, so one instance can be shared by several views
            // without losing which one was clicked.
            MobileAbTestFragment.trackViewOf(this.fragment, view);
        }
    }
}
