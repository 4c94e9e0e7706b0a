/*
 * Lets a button keep the width it gets in its first layout pass. The first onLayout sets
 * widthApplied and posts the Runnable made by WidthSyncTask.create, and matchWidth, reachable from
 * outside through matchWidthOf, copies the current width into the layout params. Each constructor
 * and method except matchWidthOf first checks for a redirect through PatchProxy.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConstantWidthButton extends BaseButton {
    /**
     * False until the first onLayout that is not redirected, then true for the life of the
     * instance, so the task is posted at most once per button.
     */
    private boolean widthApplied;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConstantWidthButton(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4cc7acda3a39c8e68669a39b6bc60fa9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4cc7acda3a39c8e68669a39b6bc60fa9", new Class[]{Context.class}, Void.TYPE);
        } else {
            // A Java boolean field already starts as false; this assignment only makes the
            // starting state explicit on the path that is not redirected.
            this.widthApplied = false;
        }
    }

    public ConstantWidthButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "b1cb928b4465134a4111fa702cad6a3f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "b1cb928b4465134a4111fa702cad6a3f", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.widthApplied = false;
        }
    }

    public ConstantWidthButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "cf90ef9f5d76134c900ab477541d0101", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "cf90ef9f5d76134c900ab477541d0101", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.widthApplied = false;
        }
    }

    private void matchWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed37a6021bb34728cd2514d2ac04afbb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed37a6021bb34728cd2514d2ac04afbb", new Class[0], Void.TYPE);
        } else {
            // Writing a pixel value replaces a mode such as wrap_content with a fixed size, so a
            // button laid out 240 px wide stays 240 px after its text grows. No requestLayout is
            // made here, so the change shows on the next layout, and layout params must already
            // exist, as they do once the view has a parent.
            getLayoutParams().width = getWidth();
        }
    }

    /**
     * Public static route to the private matchWidth for code outside the class.
     */
    public static void matchWidthOf(ConstantWidthButton constantWidthButton) {
        constantWidthButton.matchWidth();
    }

    @Override // android.view.View
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "1df454d734fd31db2df5aac817da1762", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "1df454d734fd31db2df5aac817da1762", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // super runs first so the normal button layout is complete before the one-time check.
        super.onLayout(changed, left, top, right, bottom);
        // Pin the width measured in the first layout pass.
        if (!this.widthApplied) {
            // The flag is set before posting so that another layout pass before the task runs does
            // not post a second one; posting also leaves the layout params alone until this pass
            // has finished.
            this.widthApplied = true;
            post(WidthSyncTask.create(this));
        }
    }
}
