/*
 * Adapts the QQ SDK's IUiListener callbacks into ShareListener.onShare calls tagged with the QQ
 * channel, and shows a toast on error or success. Cancel, error and complete map to the CANCEL,
 * FAILED and COMPLETE statuses. On error and complete the listener is notified first and the toast
 * comes second. Both collaborators are optional: a null listener or a null context just skips that
 * half of the work.
 */
package com.sankuai.android.share.qq;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.R;
import com.sankuai.android.share.util.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QqShareListener implements IUiListener {
    /**
     * Patch hook read by each method here: when PatchProxy reports a redirect for that method, the
     * call is dispatched there and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private ShareListener shareListener;

    public QqShareListener(ShareListener shareListener, Context context) {
        if (PatchProxy.isSupport(new Object[]{shareListener, context}, this, changeQuickRedirect, false, "aa9c545bbaa4e17e54d192d698380ed8", 4611686018427387904L, new Class[]{ShareListener.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareListener, context}, this, changeQuickRedirect, false, "aa9c545bbaa4e17e54d192d698380ed8", new Class[]{ShareListener.class, Context.class}, Void.TYPE);
            return;
        }
        this.shareListener = shareListener;
        this.context = context;
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09dc49f5d9c3f717232f73f39ba88402", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09dc49f5d9c3f717232f73f39ba88402", new Class[0], Void.TYPE);
        } else if (this.shareListener != null) {
            this.shareListener.onShare(ShareChannel.ChannelType.QQ, ShareListener.ShareStatus.CANCEL);
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (PatchProxy.isSupport(new Object[]{uiError}, this, changeQuickRedirect, false, "6e86b6c4b429aeadb5b5415c76745891", 4611686018427387904L, new Class[]{UiError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiError}, this, changeQuickRedirect, false, "6e86b6c4b429aeadb5b5415c76745891", new Class[]{UiError.class}, Void.TYPE);
            return;
        }
        // The listener hears FAILED before any toast, whether or not a UiError was supplied.
        if (this.shareListener != null) {
            this.shareListener.onShare(ShareChannel.ChannelType.QQ, ShareListener.ShareStatus.FAILED);
        }
        // The toast text is the SDK's errorMessage, so a null uiError means the failure is
        // reported to the listener but nothing is shown.
        if (uiError != null && this.context != null) {
            ToastUtils.showToast(this.context, uiError.errorMessage, true);
        }
    }

    @Override
    public void onComplete(Object response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "0b9a965efdeeb5411e1891bd390eb776", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "0b9a965efdeeb5411e1891bd390eb776", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The response object is never inspected: any completion counts as a successful share and
        // gets the fixed success text.
        if (this.shareListener != null) {
            this.shareListener.onShare(ShareChannel.ChannelType.QQ, ShareListener.ShareStatus.COMPLETE);
        }
        if (this.context != null) {
            ToastUtils.showToast(this.context, R.string.share_success, true);
        }
    }
}
