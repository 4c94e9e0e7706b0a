/*
 * Bridges a click on a signup form's ClickableListener to SignupFragment.Step3.submitFrom, handing
 * it the step plus two PassportEditText fields captured when the listener was made. The listener
 * reads no field values itself; it only forwards the step, both inputs and the clicked View, in
 * that order, so submitFrom decides what to do with them.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.passport.input.ClickableListener;
import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SignupFormClickListener implements ClickableListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SignupFragment.Step3 step;
    private final PassportEditText firstInput;
    /**
     * Kept as references, not text, so submitFrom sees the inputs' contents at click time rather
     * than at construction.
     */
    private final PassportEditText secondInput;

    public SignupFormClickListener(SignupFragment.Step3 step, PassportEditText firstInput, PassportEditText secondInput) {
        this.step = step;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    /**
     * Argument order matters: firstInput and secondInput are stored and forwarded in the positions
     * they are given, so swapping them swaps what submitFrom receives.
     */
    public static ClickableListener create(SignupFragment.Step3 step, PassportEditText firstInput, PassportEditText secondInput) {
        return PatchProxy.isSupport(new Object[]{step, firstInput, secondInput}, null, changeQuickRedirect, true, "90c37cdae39329b939a77b0dab327c69", 4611686018427387904L, new Class[]{SignupFragment.Step3.class, PassportEditText.class, PassportEditText.class}, ClickableListener.class) ? (ClickableListener) PatchProxy.accessDispatch(new Object[]{step, firstInput, secondInput}, null, changeQuickRedirect, true, "90c37cdae39329b939a77b0dab327c69", new Class[]{SignupFragment.Step3.class, PassportEditText.class, PassportEditText.class}, ClickableListener.class) : new SignupFormClickListener(step, firstInput, secondInput);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "805f5b08d684e66a131f9a1b734c2540", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "805f5b08d684e66a131f9a1b734c2540", new Class[]{View.class}, Void.TYPE);
            return;
        }
        SignupFragment.Step3.submitFrom(this.step, this.firstInput, this.secondInput, view);
    }
}
