/*
 * Click listener for the edit button that EditButtonController places on the action bar. Each
 * click is forwarded to the controller's static onEditButtonClick, which toggles edit mode. Both
 * the create factory and onClick let PatchProxy take over the call when a patch is installed on
 * changeQuickRedirect.
 */
package com.meituan.passport.addifun.information.address.actionbar;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 工具栏中的edit按钮的点击事件监听器.
 */
public final class EditButtonClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final EditButtonController controller;

    public EditButtonClickListener(EditButtonController controller) {
        this.controller = controller;
    }

    public static View.OnClickListener create(EditButtonController controller) {
        // EditButtonController.initView calls this when it attaches the custom view. Each call
        // builds a new listener bound to that controller.
        return PatchProxy.isSupport(new Object[]{controller}, null, changeQuickRedirect, true, "4405c97cd98a5f1b82b8bb7dc8ca01c4", 4611686018427387904L, new Class[]{EditButtonController.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{controller}, null, changeQuickRedirect, true, "4405c97cd98a5f1b82b8bb7dc8ca01c4", new Class[]{EditButtonController.class}, View.OnClickListener.class) : new EditButtonClickListener(controller);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d55be4c7cbd16c2cd3a22d893a94bea0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d55be4c7cbd16c2cd3a22d893a94bea0", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Goes through the static helper because toggleEditMode is private to the controller.
        EditButtonController.onEditButtonClick(controller, v);
    }
}
