package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.c.b_2;

/**
 * Keeps a strong reference to the BindPhoneActivity, so the activity stays reachable while this
 * action is. Each create call returns a new instance.
 */
public final class ActivityPairAction implements b_2 {
    public static ChangeQuickRedirect patchRedirect;
    private final BindPhoneActivity activity;

    public ActivityPairAction(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    public static b_2 create(BindPhoneActivity bindPhoneActivity) {
        return PatchProxy.isSupport(new Object[]{bindPhoneActivity}, null, patchRedirect, true, "0b9cb0d07569128b3b47c7b0b83f1822", 4611686018427387904L, new Class[]{BindPhoneActivity.class}, b_2.class) ? (b_2) PatchProxy.accessDispatch(new Object[]{bindPhoneActivity}, null, patchRedirect, true, "0b9cb0d07569128b3b47c7b0b83f1822", new Class[]{BindPhoneActivity.class}, b_2.class) : new ActivityPairAction(bindPhoneActivity);
    }

    @Override // rx.c.b_2
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, "f625a5a306326696e821d21b798b557c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, "f625a5a306326696e821d21b798b557c", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Forwards each emitted Pair together with the held activity to acceptPair. The Pair
            // is raw, so its element types are not checked here.
            BindPhoneActivity.acceptPair(this.activity, (Pair) obj);
        }
    }
}
