/*
 * An AppCompatEditText that holds input-step details for event logging and logs a focus event
 * whenever it gains focus. Every InputStep setter and getter forwards to one
 * EventLogger.InputDelegate made in the constructor, so those values live in the delegate and not
 * in the view. On each attach to a window it reapplies the configured input style and installs a
 * wrapper around whatever focus listener the view already has. Each constructor and each method
 * except dispatchFocusChange first asks PatchProxy.isSupport whether a redirect is registered
 * through changeQuickRedirect; on a match, PatchProxy.accessDispatch runs instead and the body
 * below is skipped.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.yoda.config.AppConfig;
import com.meituan.android.yoda.monitor.EventLogger;
import com.meituan.android.yoda.monitor.EventLogger.InputStep;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseEditText extends AppCompatEditText implements EventLogger.InputStep {
    /**
     * Stores everything set through the InputStep methods, and every InputStep method reads it; it
     * is assigned only on the constructor path that is not redirected.
     */
    private EventLogger.InputDelegate delegate;
    /**
     * The wrapper most recently installed by onAttachedToWindow, kept so that a later attach can
     * tell whether the view's listener is still that wrapper.
     */
    private View.OnFocusChangeListener attachedFocusListener;
    /**
     * Static, so one value serves every instance; each guarded call passes it to
     * PatchProxy.isSupport to decide whether to redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseEditText(Context context) {
        super(context);
        // The argument array and the Class array describe this exact signature so a redirect can
        // be matched to it; Java requires super to run first, so the super constructor always
        // runs, even when the rest of the body is redirected.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d73cdde849a5da20b65f4b986835ed32", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d73cdde849a5da20b65f4b986835ed32", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.delegate = new EventLogger.InputDelegate();
        }
    }

    public BaseEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "9f5255f01a9a6ae9c7db452d6a369a68", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "9f5255f01a9a6ae9c7db452d6a369a68", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.delegate = new EventLogger.InputDelegate();
        }
    }

    public BaseEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "788a580af3ff4ecb1a369aab1271956f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "788a580af3ff4ecb1a369aab1271956f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.delegate = new EventLogger.InputDelegate();
        }
    }

    /**
     * Logs only when focus is gained; losing focus does nothing, and the view argument is not read
     * because the logger is looked up for this instance.
     */
    private void handleFocusChange(View view, boolean focus) {
        // The boolean travels as a Byte of 1 or 0 in the argument array, while the Class array
        // still names Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{view, new Byte(focus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7156d14300c2c3f8bca03474a4374eab", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(focus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7156d14300c2c3f8bca03474a4374eab", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else if (focus) {
            EventLogger.forView(this).logFocus();
        }
    }

    /**
     * Public static bridge that lets code outside the class reach the private handleFocusChange on
     * a given instance; it has no redirect check of its own, but the one inside handleFocusChange
     * still applies.
     */
    public static void dispatchFocusChange(BaseEditText _this, View view, boolean focus) {
        _this.handleFocusChange(view, focus);
    }

    /**
     * Setters return the delegate's own result rather than this view, so a chain such as
     * withAction(a).withBid(b) continues on whatever InputStep the delegate hands back.
     */
    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public InputStep withConfirmType(int confirmType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(confirmType)}, this, changeQuickRedirect, false, "21e348737a7ad184deaeedc8f5718891", 4611686018427387904L, new Class[]{Integer.TYPE}, InputStep.class)) {
            return (InputStep) PatchProxy.accessDispatch(new Object[]{new Integer(confirmType)}, this, changeQuickRedirect, false, "21e348737a7ad184deaeedc8f5718891", new Class[]{Integer.TYPE}, InputStep.class);
        }
        return this.delegate.withConfirmType(confirmType);
    }

    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public InputStep withAction(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, "61755a26c9ed01c6726ec4d98104f645", 4611686018427387904L, new Class[]{String.class}, InputStep.class)) {
            return (InputStep) PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, "61755a26c9ed01c6726ec4d98104f645", new Class[]{String.class}, InputStep.class);
        }
        return this.delegate.withAction(action);
    }

    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public InputStep withBid(String bid) {
        if (PatchProxy.isSupport(new Object[]{bid}, this, changeQuickRedirect, false, "243e2ea96cc41b65c7459f7037c2a0e0", 4611686018427387904L, new Class[]{String.class}, InputStep.class)) {
            return (InputStep) PatchProxy.accessDispatch(new Object[]{bid}, this, changeQuickRedirect, false, "243e2ea96cc41b65c7459f7037c2a0e0", new Class[]{String.class}, InputStep.class);
        }
        return this.delegate.withBid(bid);
    }

    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public InputStep withRequestCode(String requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "40725eb03b7168a11a2ea4a010811cc5", 4611686018427387904L, new Class[]{String.class}, InputStep.class)) {
            return (InputStep) PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "40725eb03b7168a11a2ea4a010811cc5", new Class[]{String.class}, InputStep.class);
        }
        return this.delegate.withRequestCode(requestCode);
    }

    /**
     * Getters read straight from the delegate, so they report whatever the with methods stored
     * there; nothing is cached on the view.
     */
    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public String getAction() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ff0ff5db8931c54d18e648e84b3ea7f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ff0ff5db8931c54d18e648e84b3ea7f", new Class[0], String.class);
     }
        return this.delegate.getAction();
    }

    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public String getBid() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3af2863df066a0f850193e817c5b985e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3af2863df066a0f850193e817c5b985e", new Class[0], String.class);
    }
        return this.delegate.getBid();
    }

    /**
     * The boxed Integer from accessDispatch is unwrapped with intValue, which matches the
     * Integer.TYPE given as the return class.
     */
    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public int getConfirmType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "949e98a3f5ed55eacd5f749e3e6a7fc4", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "949e98a3f5ed55eacd5f749e3e6a7fc4", new Class[0], Integer.TYPE)).intValue();
        }
        return this.delegate.getConfirmType();
    }

    /**
     * The duration comes wholly from the delegate; this view starts and stops no timer of its own.
     */
    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public long getPageDuration() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55fa7e72b9bd16a53e1f2781165c1490", 4611686018427387904L, new Class[0], Long.TYPE)) {
        return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55fa7e72b9bd16a53e1f2781165c1490", new Class[0], Long.TYPE)).longValue();
    }
        return this.delegate.getPageDuration();
    }

    @Override // com.meituan.android.yoda.statistics.EventLogger.InputStep
    public String getRequestCode() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b9fa7445d0c6b28112c41d3d338c713", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b9fa7445d0c6b28112c41d3d338c713", new Class[0], String.class);
    }
        return this.delegate.getRequestCode();
    }

    /**
     * Runs on every attach, so the input style is applied again each time the view enters a
     * window, after super has done its own attach work.
     */
    @Override // android.support.v7.widget.AppCompatEditText, android.view.View
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52c2ff96cb556ec88aecf67eb37ef1a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52c2ff96cb556ec88aecf67eb37ef1a1", new Class[0], Void.TYPE);
            // The explicit return is needed because the normal body is not in an else branch;
            // without it, the attach logic would also run after a redirect.
            return;
        }
        super.onAttachedToWindow();
        YodaUtils.applyInputStyle(this, AppConfig.getInstance().getInputStyle());
        // A View holds one focus listener, so a listener set before attach is kept and called
        // after the logging one; a listener set after this call replaces the logging one.
        View.OnFocusChangeListener current = getOnFocusChangeListener();
        // Wraps only when the view's listener is not the stored wrapper, so a re-attach with the
        // wrapper still in place adds no second layer of logging. For example, a first attach with
        // no listener wraps a null host, and a later attach after setOnFocusChangeListener(x)
        // wraps x.
        if (current == null || current != attachedFocusListener) {
            final View.OnFocusChangeListener host = current;
            // A new logging listener is created for each wrap, so every wrapper has its own.
            final View.OnFocusChangeListener logging = FocusListenerFactory.create(this);
            attachedFocusListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Logging runs before the host listener, so it has already been called even if
                    // the host throws.
                    logging.onFocusChange(v, hasFocus);
                    if (host != null) {
                        host.onFocusChange(v, hasFocus);
                    }
                }
            };
            // Installing the wrapper replaces the view's previous listener, which now survives
            // only as host inside the wrapper.
            setOnFocusChangeListener(attachedFocusListener);
        }
    }
}
