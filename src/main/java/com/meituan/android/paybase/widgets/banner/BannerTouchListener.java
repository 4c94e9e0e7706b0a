/*
 * Touch listener that BannerView sets on its ViewPager. Each event is forwarded to the static
 * BannerView.dispatchTouch, which pauses auto-scrolling while the finger moves and restarts it on
 * release or cancel. The boolean returned from there decides whether the event counts as consumed.
 * create is the factory BannerView uses, and both it and onTouch first let PatchProxy redirect the
 * call.
 */
package com.meituan.android.paybase.widgets.banner;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BannerTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The banner whose auto-scroll timer these touches control.
     */
    private final BannerView owner;

    public BannerTouchListener(BannerView owner) {
        this.owner = owner;
    }

    public static View.OnTouchListener create(BannerView owner) {
        return PatchProxy.isSupport(new Object[]{owner}, null, changeQuickRedirect, true, "e1e424c9395447e630b264a61480c62e", 4611686018427387904L, new Class[]{BannerView.class}, View.OnTouchListener.class) ? (View.OnTouchListener) PatchProxy.accessDispatch(new Object[]{owner}, null, changeQuickRedirect, true, "e1e424c9395447e630b264a61480c62e", new Class[]{BannerView.class}, View.OnTouchListener.class) : new BannerTouchListener(owner);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "05ed160386662c6674cb92a6cf55b0bc", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "05ed160386662c6674cb92a6cf55b0bc", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue() : BannerView.dispatchTouch(owner, v, event);
    }
}
