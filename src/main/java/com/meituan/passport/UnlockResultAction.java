package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Passes each received string, with the stored string, to the unlock fragment.
 */
public final class UnlockResultAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static factory. The fragment and title are fixed at creation, and a PatchProxy replacement,
     * when reported, is returned instead.
     */
    public static Action1 create(UserUnlockFragment fragment, String title) {
        if (PatchProxy.isSupport(new Object[]{fragment, title}, null, changeQuickRedirect, true, "53fb6aaa33b4cebca186d34a3c1ce9d7", 4611686018427387904L, new Class[]{UserUnlockFragment.class, String.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{fragment, title}, null, changeQuickRedirect, true, "53fb6aaa33b4cebca186d34a3c1ce9d7", new Class[]{UserUnlockFragment.class, String.class}, Action1.class);
        }
        return new UnlockResultAction(fragment, title);
    }

    private final UserUnlockFragment fragment;
    /**
     * Set once at construction and passed along with every received string.
     */
    private final String title;

    public UnlockResultAction(UserUnlockFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public void call(Object redirectUrl) {
        if (PatchProxy.isSupport(new Object[]{redirectUrl}, this, changeQuickRedirect, false, "46579929cd72104871a74769f2bcaafe", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{redirectUrl}, this, changeQuickRedirect, false, "46579929cd72104871a74769f2bcaafe", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The received item must be a String or null; other types throw ClassCastException.
            // The arguments go to handleUrl in this order: stored title, then the received string.
            fragment.handleUrl(title, (String) redirectUrl);
        }
    }
}
