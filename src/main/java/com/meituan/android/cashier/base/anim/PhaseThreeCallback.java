/*
 * A CanvasAnimation.Listener that switches its AnimationManager to the phase-three layout when the
 * animation it is attached to ends. AnimationManager.advanceToPhaseThree attaches it to the spin
 * through createFor and then cuts the spin to one repeat, so the switch waits for the spin to
 * finish.
 */
package com.meituan.android.cashier.base.anim;

import com.meituan.android.paybase.common.view.animation.CanvasAnimation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PhaseThreeCallback implements CanvasAnimation.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction; every callback acts on this manager.
     */
    private final AnimationManager manager;

    public PhaseThreeCallback(AnimationManager animationManager) {
        this.manager = animationManager;
    }

    public static CanvasAnimation.Listener createFor(AnimationManager animationManager) {
        if (PatchProxy.isSupport(new Object[]{animationManager}, null, changeQuickRedirect, true, "73dfcb33c2b0fbb9a556e504125ed47c", 4611686018427387904L, new Class[]{AnimationManager.class}, CanvasAnimation.Listener.class)) {
            return (CanvasAnimation.Listener) PatchProxy.accessDispatch(new Object[]{animationManager}, null, changeQuickRedirect, true, "73dfcb33c2b0fbb9a556e504125ed47c", new Class[]{AnimationManager.class}, CanvasAnimation.Listener.class);
        }
        return new PhaseThreeCallback(animationManager);
    }

    @Override
    public void onAnimationEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "701f3a7f6b2a508dad923a44c824ce85", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "701f3a7f6b2a508dad923a44c824ce85", new Class[0], Void.TYPE);
        } else {
            // Goes through the static runPhaseThree because layoutPhaseThree is private.
            AnimationManager.runPhaseThree(this.manager);
        }
    }
}
