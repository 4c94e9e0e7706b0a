/*
 * Adapts the continue button of the bind tips dialog to the confirm path of OAuthBindTask. onClick
 * hands the captured task and activity, plus the dialog and button index, to
 * OAuthBindTask.handleConfirmClick, which calls bindAccount. bindAccount sends the bind request
 * and pipes its outcome into the task's result subject. The activity is kept so bindAccount can
 * check that it is still alive and can read the logged-in account from it.
 */
package com.meituan.passport.bind;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmBindClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This activity is passed to bindAccount at click time. If it is null or finishing by then, no
     * request is sent and the subject gets nothing from this click.
     */
    private final android.support.v4.app.FragmentActivity activity;
    private final OAuthBindTask task;

    public ConfirmBindClickListener(OAuthBindTask oAuthBindTask, android.support.v4.app.FragmentActivity fragmentActivity) {
        this.task = oAuthBindTask;
        this.activity = fragmentActivity;
    }

    /**
     * Factory used by OAuthBindTask.showBindTips. Unless a PatchProxy redirect supplies the
     * listener, it builds one holding this task and activity.
     */
    public static DialogInterface.OnClickListener create(OAuthBindTask oAuthBindTask, android.support.v4.app.FragmentActivity fragmentActivity) {
        return PatchProxy.isSupport(new Object[]{oAuthBindTask, fragmentActivity}, null, changeQuickRedirect, true, "2b7bea0fa4d73f3b6e01cd3fd25f2b38", 4611686018427387904L, new Class[]{OAuthBindTask.class, android.support.v4.app.FragmentActivity.class}, DialogInterface.OnClickListener.class) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{oAuthBindTask, fragmentActivity}, null, changeQuickRedirect, true, "2b7bea0fa4d73f3b6e01cd3fd25f2b38", new Class[]{OAuthBindTask.class, android.support.v4.app.FragmentActivity.class}, DialogInterface.OnClickListener.class) : new ConfirmBindClickListener(oAuthBindTask, fragmentActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A PatchProxy redirect takes over the click entirely; the bind is started only when there
        // is none.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "532d25703c3c0053bbf61dd1428cdfbd", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "532d25703c3c0053bbf61dd1428cdfbd", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            OAuthBindTask.handleConfirmClick(this.task, this.activity, dialogInterface, i);
        }
    }
}
