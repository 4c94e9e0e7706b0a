/*
 * Manages a text button on the support ActionBar that switches an address list between normal and
 * edit mode. setButtonVisible must be called before any click can happen. Its first call inflates
 * the custom view, attaches it at the right of the action bar and wires up
 * EditButtonClickListener. Each click flips the editing flag, notifies the AddressEditListener and
 * swaps the label between the edit and finish strings. exitEditMode lets callers leave edit mode
 * without a click and reports whether anything changed.
 */
package com.meituan.passport.addifun.information.address.actionbar;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.addifun.R;
import com.meituan.passport.addifun.information.address.listener.AddressEditListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * actionbar 上编辑按钮的控制逻辑
 */

public class EditButtonController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The inflated custom view holding the label. It stays null until initView runs, which is why
     * setButtonVisible initialises before touching it.
     */
    private View actionBarView;

    /**
     * context
     */
    private Context context;

    /**
     * actionbar
     */
    private ActionBar actionBar;

    /**
     * 监听事件
     */
    private AddressEditListener listener;

    /**
     * 文字编辑按钮
     */
    private TextView editTextView;

    /**
     * 当前状态
     */
    private boolean editing;

    /**
     * Only stores the references; no view exists until setButtonVisible. actionBar and listener
     * may be null, and both are checked before use.
     */
    public EditButtonController(Context context, ActionBar actionBar,
                                AddressEditListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, actionBar, listener}, this, changeQuickRedirect, false, "c9dff0df4b9174845c99ed3b9c8288fb", 4611686018427387904L, new Class[]{Context.class, ActionBar.class, AddressEditListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, actionBar, listener}, this, changeQuickRedirect, false, "c9dff0df4b9174845c99ed3b9c8288fb", new Class[]{Context.class, ActionBar.class, AddressEditListener.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.actionBar = actionBar;
        this.listener = listener;
    }

    /**
     * 切换编辑模式.
     */
    private void toggleEditMode(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e3d0b7935c3a686540728944438a1e2d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e3d0b7935c3a686540728944438a1e2d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The flag flips before the listener is notified, so the listener receives the new state.
        // For example, from false a click passes true and the label becomes the finish text.
        this.editing = !this.editing;
        if (listener != null) {
            listener.onStateChanged(this.editing);
        }
        updateEditText();
    }

    /**
     * 供编辑按钮的点击监听器调用.
     */
    public static void onEditButtonClick(EditButtonController controller, View view) {
        // Static entry point that lets EditButtonClickListener reach the private toggle. The view
        // is passed through, but the local body of toggleEditMode does not read it.
        controller.toggleEditMode(view);
    }

    /**
     * 初始化 actionbar 上的编辑按钮.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bfd0120d34aacf421df781f5a9ff859", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7bfd0120d34aacf421df781f5a9ff859", new Class[0], Void.TYPE);
            return;
        }
        actionBarView = LayoutInflater.from(context).inflate(R.layout.passport_address_actionbar_editbutton, null);
        editTextView = (TextView) actionBarView.findViewById(R.id.actionbar_edit_textview);
        // Starts each freshly built button in normal mode, so its first label is the edit text.
        editing = false;
        updateEditText();
        // Gravity.RIGHT places the custom view at the end of the action bar.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(Gravity.RIGHT);
        // Without an action bar, the view is inflated but never attached and no click listener is
        // set, so the button can never toggle.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(actionBarView, params);
            actionBar.show();
            editTextView.setOnClickListener(EditButtonClickListener.create(this));
        }
    }

    /**
     * 更新编辑状态下的文字内容.
     */
    private void updateEditText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97be1c7a84a1cf4f3c3358e7974c0bf2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97be1c7a84a1cf4f3c3358e7974c0bf2", new Class[0], Void.TYPE);
        } else if (editing) {
            // editTextView must exist here. editing becomes true only through a click on that
            // view, so this branch runs only after initView.
            editTextView.setText(context.getString(R.string.passport_address_finish));
        } else {
            editTextView.setText(context.getString(R.string.passport_address_edit));
        }
    }

    /**
     * 显示或隐藏编辑按钮，首次调用时初始化.
     */
    public void setButtonVisible(boolean showBtn) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "964db9c34b8f40905eaf33dc66ff49ee", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "964db9c34b8f40905eaf33dc66ff49ee", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // editTextView doubles as the initialised marker. The first call builds and attaches the
        // view, and later calls only change its visibility.
        if (editTextView == null) {
            initView();
        }
        if (showBtn) {
            actionBarView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the view's space in the action bar.
            actionBarView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 退出编辑状态，原本处于编辑状态时返回 true
     */
    public boolean exitEditMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3de2bd2f7fb47f740c6c5f3eb0518da1", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3de2bd2f7fb47f740c6c5f3eb0518da1", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (editing) {
            editing = false;
            updateEditText();
            if (listener != null) {
                listener.onStateChanged(false);
            }
            return true;
        } else {
            return false;
        }
    }

}
