/*
 * A fragment base that behaves exactly like BaseFragment unless a patch takes over: the
 * constructor, onCreate and onDestroy each first ask PatchProxy.isSupport whether to route the
 * call, and otherwise fall through to the parent.
 */
package com.meituan.android.quickpass.qrcode;

import android.os.Bundle;

import com.meituan.android.paybase.fragment.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QRBaseFragment extends BaseFragment {
    /**
     * Static hook shared by all instances; each method passes it to PatchProxy.isSupport, and on
     * true the call goes to accessDispatch instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public QRBaseFragment() {
        // No early return here, because the implicit super() has already run before this check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24db8e455a079c288119cc85d545bd00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24db8e455a079c288119cc85d545bd00", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "37490205e0d76e3b314e28cfb1daa4dc", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "37490205e0d76e3b314e28cfb1daa4dc", new Class[]{Bundle.class}, Void.TYPE);
            // Returning here means the parent's onCreate runs only when no patch takes the call.
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6121cd2086af4c89ca77544c501cf09", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6121cd2086af4c89ca77544c501cf09", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
    }
}
