/*
 * Adapts a LoginController to the MessageCallback interface. create() wraps the controller, and
 * each showMessage call is forwarded to LoginController's static showMessage with that controller.
 * When PatchProxy.isSupport reports a redirect through changeQuickRedirect,
 * PatchProxy.accessDispatch handles the call instead.
 */
package com.meituan.passport.action;

import com.meituan.passport.task.impl.callback.MessageCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MessageCallbackAdapter implements MessageCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The controller that every message is forwarded to. It is fixed at construction.
     */
    private final LoginController host;

    public MessageCallbackAdapter(LoginController loginController) {
        this.host = loginController;
    }

    /**
     * Static factory that goes through the same PatchProxy check as the instance method. It passes
     * null as the target because no instance exists yet.
     */
    public static MessageCallback create(LoginController loginController) {
        return !PatchProxy.isSupport(new Object[]{loginController}, null, changeQuickRedirect, true, "f21559efff2ba55fd6322bc6a46b6c98", 4611686018427387904L, new Class[]{LoginController.class}, MessageCallback.class) ? new MessageCallbackAdapter(loginController) : (MessageCallback) PatchProxy.accessDispatch(new Object[]{loginController}, null, changeQuickRedirect, true, "f21559efff2ba55fd6322bc6a46b6c98", new Class[]{LoginController.class}, MessageCallback.class);
    }

    @Override
    public void showMessage(String message) {
        if (!PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "27927880d3cbbf576037eea481c10d53", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            LoginController.showMessage(this.host, message);
        } else {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "27927880d3cbbf576037eea481c10d53", new Class[]{String.class}, Void.TYPE);
        }
    }
}
