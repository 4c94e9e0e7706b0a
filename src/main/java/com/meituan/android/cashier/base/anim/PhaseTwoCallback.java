/*
 * A CanvasAnimation.Listener that switches its AnimationManager to the phase-two layout when the
 * animation it is attached to ends. AnimationManager.advanceToPhaseTwo attaches it to the spin
 * through createFor and then cuts the spin to one repeat, so the switch waits for the spin to
 * finish.
 */
package com.meituan.android.cashier.base.anim;

import com.meituan.android.paybase.common.view.animation.CanvasAnimation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PhaseTwoCallback implements CanvasAnimation.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction; every callback acts on this manager.
     */
    private final AnimationManager manager;

    public PhaseTwoCallback(AnimationManager animationManager) {
        this.manager = animationManager;
    }

    public static CanvasAnimation.Listener createFor(AnimationManager animationManager) {
        if (PatchProxy.isSupport(new Object[]{animationManager}, null, changeQuickRedirect, true, "06410bfda886cfe29fbbdc61419de2f4", 4611686018427387904L, new Class[]{AnimationManager.class}, CanvasAnimation.Listener.class)) {
            return (CanvasAnimation.Listener) PatchProxy.accessDispatch(new Object[]{animationManager}, null, changeQuickRedirect, true, "06410bfda886cfe29fbbdc61419de2f4", new Class[]{AnimationManager.class}, CanvasAnimation.Listener.class);
        }
        return new PhaseTwoCallback(animationManager);
    }

    @Override
    public void onAnimationEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5cea4ab735b0edd4387a66b045e7fb5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5cea4ab735b0edd4387a66b045e7fb5a", new Class[0], Void.TYPE);
        } else {
            // Goes through the static runPhaseTwo because layoutPhaseTwo is private.
            AnimationManager.runPhaseTwo(this.manager);
        }
    }
}
