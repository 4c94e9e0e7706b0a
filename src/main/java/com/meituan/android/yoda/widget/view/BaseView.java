/*
 * A plain View that carries input-step data for event logging and adds no drawing, layout or event
 * handling of its own. Every InputStep setter and getter forwards to a single
 * EventLogger.InputDelegate made in the constructor, so the values live in that delegate. Each
 * constructor and method first asks PatchProxy.isSupport whether a redirect is registered through
 * changeQuickRedirect; on a match it hands the call to PatchProxy.accessDispatch and skips its own
 * body.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.yoda.monitor.EventLogger;
import com.meituan.android.yoda.monitor.EventLogger.InputStep;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseView extends View implements EventLogger.InputStep {
    /**
     * Backs every InputStep method; it is set only when the constructor is not redirected, so a
     * redirected construction leaves it null for the methods that follow.
     */
    private EventLogger.InputDelegate delegate;
    /**
     * Shared by all instances and passed into every redirect check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseView(Context context) {
        super(context);
        // super always runs before the check, so the View itself is built even when the rest of
        // the constructor is redirected.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8541eea6f4086c1ae73f8d481ee671fc", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8541eea6f4086c1ae73f8d481ee671fc", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.delegate = new EventLogger.InputDelegate();
        }
    }

    public BaseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "44d0f7171d4db502623985b47dec4adb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "44d0f7171d4db502623985b47dec4adb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.delegate = new EventLogger.InputDelegate();
        }
    }

    public BaseView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "8ff5d1e0caf3fb25425becadee3e8492", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "8ff5d1e0caf3fb25425becadee3e8492", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.delegate = new EventLogger.InputDelegate();
        }
    }

    /**
     * The four-argument form passes a default style attribute and a style resource straight to
     * View, whose constructor of that shape exists from API 21 on; both ints also go into the
     * argument array as Integer objects.
     */
    public BaseView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "9622e3f4c8c4b89cfe5aa4b8814bb590", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "9622e3f4c8c4b89cfe5aa4b8814bb590", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            this.delegate = new EventLogger.InputDelegate();
        }
    }

    /**
     * The int is boxed for the argument array while the Class array names Integer.TYPE, so the
     * redirect matches the primitive signature.
     */
    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public InputStep withConfirmType(int confirmType) {
     if (PatchProxy.isSupport(new Object[]{new Integer(confirmType)}, this, changeQuickRedirect, false, "38e0503954fc5ec32faa4210d43d7162", 4611686018427387904L, new Class[]{Integer.TYPE}, InputStep.class)) {
            return (InputStep) PatchProxy.accessDispatch(new Object[]{new Integer(confirmType)}, this, changeQuickRedirect, false, "38e0503954fc5ec32faa4210d43d7162", new Class[]{Integer.TYPE}, InputStep.class);
     }
        // The result is the delegate's return value, not this view, so any chaining continues on
        // that object.
        return this.delegate.withConfirmType(confirmType);
    }

    /**
     * The action goes to the delegate exactly as passed, null included; this method neither checks
     * nor changes it.
     */
    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public InputStep withAction(String action) {
    if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, "e84a70fc22c92e65bb84793bf5aaed65", 4611686018427387904L, new Class[]{String.class}, InputStep.class)) {
            return (InputStep) PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, "e84a70fc22c92e65bb84793bf5aaed65", new Class[]{String.class}, InputStep.class);
        }
        // Like the other setters, this returns the delegate's result and not this.
        return this.delegate.withAction(action);
    }

    /**
     * The bid is stored only in the delegate, so getBid on this view reads back the same delegate
     * state.
     */
    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public InputStep withBid(String bid) {
if (PatchProxy.isSupport(new Object[]{bid}, this, changeQuickRedirect, false, "f660e27e0fc28a27d9e9352f89228124", 4611686018427387904L, new Class[]{String.class}, InputStep.class)) {
            return (InputStep) PatchProxy.accessDispatch(new Object[]{bid}, this, changeQuickRedirect, false, "f660e27e0fc28a27d9e9352f89228124", new Class[]{String.class}, InputStep.class);
}
        return this.delegate.withBid(bid);
    }

    /**
     * The request code is kept by the delegate and returned by getRequestCode on this view.
     */
    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public InputStep withRequestCode(String requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "e395d459dac992e68a3e311102041018", 4611686018427387904L, new Class[]{String.class}, InputStep.class)) {
            return (InputStep) PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "e395d459dac992e68a3e311102041018", new Class[]{String.class}, InputStep.class);
        }
        return this.delegate.withRequestCode(requestCode);
    }

    /**
     * Getters read live from the delegate, so a value set through a with method is visible at
     * once, with no copy kept on the view.
     */
    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public String getAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88703da1efaca104ca290065b9eec0fd", 4611686018427387904L, new Class[0], String.class)) {
         return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88703da1efaca104ca290065b9eec0fd", new Class[0], String.class);
        }
        return this.delegate.getAction();
    }

    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public String getBid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef6897753e46eaea653b09b48f210aae", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef6897753e46eaea653b09b48f210aae", new Class[0], String.class);
        }
        return this.delegate.getBid();
    }

    /**
     * accessDispatch returns an Object, so the redirected result is cast to Integer and unwrapped
     * with intValue to fit the int return type.
     */
    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public int getConfirmType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0bc03f8fd8590c6f75c8b920f72d601", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0bc03f8fd8590c6f75c8b920f72d601", new Class[0], Integer.TYPE)).intValue();
        }
        return this.delegate.getConfirmType();
    }

    /**
     * The boxed Long from a redirect is unwrapped with longValue; otherwise the duration comes
     * wholly from the delegate, since this view keeps no timer.
     */
    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public long getPageDuration() {
     if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c3302c9712b0bf0a97d7613261daf1c", 4611686018427387904L, new Class[0], Long.TYPE)) {
        return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c3302c9712b0bf0a97d7613261daf1c", new Class[0], Long.TYPE)).longValue();
     }
        return this.delegate.getPageDuration();
    }

    /**
     * Completes the set of getters, each of which only reads the delegate.
     */
    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public String getRequestCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b068c52d942644b1170c555b7f4f543", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b068c52d942644b1170c555b7f4f543", new Class[0], String.class);
        }
        return this.delegate.getRequestCode();
    }
}
