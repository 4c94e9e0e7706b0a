/*
 * A View.OnClickListener that forwards each click, with the clicked View, to
 * SignupFragment.Step3.trackClickFrom for the Step3 it was created with. create is the factory;
 * the constructor is public too, and both give the same result when no patch is installed.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class Step3ClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one Step3 this listener serves; never replaced after construction.
     */
    private final SignupFragment.Step3 step;

    public Step3ClickListener(SignupFragment.Step3 step) {
        this.step = step;
    }

    public static View.OnClickListener create(SignupFragment.Step3 step) {
        return PatchProxy.isSupport(new Object[]{step}, null, changeQuickRedirect, true, "39381cc5f9244a99f08f08d0a394273c", 4611686018427387904L, new Class[]{SignupFragment.Step3.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{step}, null, changeQuickRedirect, true, "39381cc5f9244a99f08f08d0a394273c", new Class[]{SignupFragment.Step3.class}, View.OnClickListener.class) : new Step3ClickListener(step);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0b4c500adb6e30d069a14cc9b7e6cc08", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0b4c500adb6e30d069a14cc9b7e6cc08", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // view is passed straight through, so trackClickFrom receives null if a caller invokes
        // onClick(null) directly.
        SignupFragment.Step3.trackClickFrom(this.step, view);
    }
}
