/*
 * Adapts a dialog button click to the cancel path of OAuthBindTask. onClick passes the task
 * captured at construction, with the dialog and button index, to OAuthBindTask.handleCancelClick,
 * which completes the task's result subject without emitting a value.
 */
package com.meituan.passport.bind;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelBindClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Task whose result subject is completed when the button is pressed; it is fixed for the
     * listener's lifetime.
     */
    private final OAuthBindTask task;

    public CancelBindClickListener(OAuthBindTask oAuthBindTask) {
        this.task = oAuthBindTask;
    }

    /**
     * Static factory. When PatchProxy reports a redirect, the redirect supplies the listener;
     * otherwise a new listener bound to the given task is built.
     */
    public static DialogInterface.OnClickListener create(OAuthBindTask oAuthBindTask) {
        return PatchProxy.isSupport(new Object[]{oAuthBindTask}, null, changeQuickRedirect, true, "65cabe80682441fd2fbf82486c21cc6c", 4611686018427387904L, new Class[]{OAuthBindTask.class}, DialogInterface.OnClickListener.class) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{oAuthBindTask}, null, changeQuickRedirect, true, "65cabe80682441fd2fbf82486c21cc6c", new Class[]{OAuthBindTask.class}, DialogInterface.OnClickListener.class) : new CancelBindClickListener(oAuthBindTask);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // When PatchProxy.isSupport reports a redirect, the click is dispatched there and the task
        // is never touched; only otherwise does it reach the task.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "949f3495dae0770edb73cde799a24550", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "949f3495dae0770edb73cde799a24550", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            OAuthBindTask.handleCancelClick(this.task, dialogInterface, i);
        }
    }
}
