/*
 * Drives an icon animation as a series of layouts, each a set of CanvasAnimation objects from one
 * FlashPayIconAnimator kept in the shared items list. A layout method clears items, adds its
 * animations with staggered start delays and starts them, and drawItems paints whatever list is
 * current, in insertion order. layoutIdle is the only layout that lists the spin animation.
 * advanceToPhaseTwo and advanceToPhaseThree switch at once when the spin is not listed. Otherwise
 * they, like scheduleLayout always, cut the spin to one repeat and give it a listener that lays
 * out the next phase when it ends.
 */
package com.meituan.android.cashier.base.anim;

import android.graphics.Canvas;
import android.view.View;

import com.meituan.android.paybase.common.view.animation.CanvasAnimation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class AnimationManager {
    /**
     * Source of every animation; the contains check in the advance methods only matches if
     * getSpinAnimation hands back the same instance that layoutIdle put in items.
     */
    private FlashPayIconAnimator animator;
    /**
     * The current layout, rebuilt by each layout method and walked by startAnimations and
     * drawItems, so only the latest layout's animations are drawn.
     */
    private List<CanvasAnimation> items;

    public static ChangeQuickRedirect changeQuickRedirect;

    public AnimationManager(View view) {
        // When PatchProxy.isSupport reports a redirect for this method, the call goes to
        // PatchProxy.accessDispatch and the body below is skipped; most methods in these files
        // open with this same guard.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1a420c381fcb4d5d6933519ceb2ef8f3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1a420c381fcb4d5d6933519ceb2ef8f3", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Nothing draws until a layout method fills this list.
        this.items = new ArrayList<>();
        this.animator = new FlashPayIconAnimator(view);
    }

    /**
     * Static entry point used by the listener in scheduleLayout; like runPhaseTwo and
     * runPhaseThree it replaces the current layout without checking which one is running.
     */
    public static void runPhaseOne(AnimationManager animationManager) {
        animationManager.layoutPhaseOne();
    }

    private void layoutPhaseOne() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce81a1adbf93c8a7ff386b2b667f1551", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce81a1adbf93c8a7ff386b2b667f1551", new Class[0], Void.TYPE);
            return;
        }
        // Clearing first drops the previous layout from drawing, whether or not its animations are
        // still running.
        this.items.clear();
        this.items.add(this.animator.getRingAnimation());
        // Only the color animation waits, by a delay of 200; the other three begin together.
        this.items.add(this.animator.getColorAnimation().setStartDelay(200));
        this.items.add(this.animator.getChevronAnimation());
        this.items.add(this.animator.getCheckAnimation());
        startAnimations();
    }

    /**
     * Lets PhaseTwoCallback reach the private layoutPhaseTwo.
     */
    public static void runPhaseTwo(AnimationManager animationManager) {
        animationManager.layoutPhaseTwo();
    }

    /**
     * Fade and arc start at once, then sweep, dots, pulse and expand follow at 40, 120, 200 and
     * 280, so after the first gap of 40 each starts 80 after the one before.
     */
    private void layoutPhaseTwo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27eb33bbb419ea2ef47664003b1c513e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27eb33bbb419ea2ef47664003b1c513e", new Class[0], Void.TYPE);
            return;
        }
        this.items.clear();
        this.items.add(this.animator.getFadeAnimation());
        this.items.add(this.animator.getArcAnimation());
        this.items.add(this.animator.getSweepAnimation().setStartDelay(40));
        this.items.add(this.animator.getDotsAnimation().setStartDelay(120));
        this.items.add(this.animator.getPulseAnimation().setStartDelay(200));
        this.items.add(this.animator.getExpandAnimation().setStartDelay(280));
        startAnimations();
    }

    public static void runPhaseThree(AnimationManager animationManager) {
        animationManager.layoutPhaseThree();
    }

    /**
     * Fade, spinner and frame start at once, tick and loop follow at 120 and 160, and the three
     * dot animations start in turn at 320, 560 and 800, 240 apart.
     */
    private void layoutPhaseThree() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9831ddaf9737a65b63f7084be3e75789", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9831ddaf9737a65b63f7084be3e75789", new Class[0], Void.TYPE);
            return;
        }
        this.items.clear();
        this.items.add(this.animator.getFadeAnimation());
        this.items.add(this.animator.getSpinnerAnimation());
        this.items.add(this.animator.getFrameAnimation());
        this.items.add(this.animator.getTickAnimation().setStartDelay(120));
        this.items.add(this.animator.getLoopAnimation().setStartDelay(160));
        this.items.add(this.animator.getDotAnimation().setStartDelay(320));
        this.items.add(this.animator.getMiddleDotAnimation().setStartDelay(560));
        this.items.add(this.animator.getEndDotAnimation().setStartDelay(800));
        startAnimations();
    }

    private void startAnimations() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de8988a8b37ddf7599f3f6e4461e19f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de8988a8b37ddf7599f3f6e4461e19f4", new Class[0], Void.TYPE);
            return;
        }
        // The start delays set on each animation, not this loop order, stagger when they begin.
        for (CanvasAnimation animation : this.items) {
            animation.start();
        }
    }

    /**
     * The spin is only listed after layoutIdle, so outside the idle layout phase two starts
     * immediately; otherwise PhaseTwoCallback starts it from the spin's onAnimationEnd.
     */
    public void advanceToPhaseTwo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c14e48d9339ebd7b6a6a65e925288222", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c14e48d9339ebd7b6a6a65e925288222", new Class[0], Void.TYPE);
        } else if (this.items == null || !this.items.contains(this.animator.getSpinAnimation())) {
            layoutPhaseTwo();
        } else {
            // let the running spin finish its current cycle before switching phases
            this.animator.getSpinAnimation().setListener(PhaseTwoCallback.createFor(this));
            // The listener is attached before the repeat count drops from the -1 set in
            // layoutIdle, so it is already in place when the shortened spin ends.
            this.animator.getSpinAnimation().setRepeatCount(1);
        }
    }

    /**
     * Same choice as advanceToPhaseTwo, but the deferred path ends in layoutPhaseThree through
     * PhaseThreeCallback.
     */
    public void advanceToPhaseThree() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a3616c334f81f77044ed892de79ed27", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a3616c334f81f77044ed892de79ed27", new Class[0], Void.TYPE);
        } else if (this.items == null || !this.items.contains(this.animator.getSpinAnimation())) {
            layoutPhaseThree();
        } else {
            this.animator.getSpinAnimation().setListener(PhaseThreeCallback.createFor(this));
            this.animator.getSpinAnimation().setRepeatCount(1);
        }
    }

    public void drawItems(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "91446dfa47661b7bd1c939c6240058a8", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "91446dfa47661b7bd1c939c6240058a8", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // List order is paint order, so animations added later are drawn over earlier ones; an
        // empty list draws nothing.
        for (CanvasAnimation animation : this.items) {
            animation.draw(canvas);
        }
    }

    public void layoutIdle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c1a529012cc30a3cc6754dbdf38c9c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c1a529012cc30a3cc6754dbdf38c9c1", new Class[0], Void.TYPE);
            return;
        }
        this.items.clear();
        this.items.add(this.animator.getRingAnimation());
        this.items.add(this.animator.getCircleAnimation());
        // The spin is delayed by the circle's duration so it begins as the circle ends, e.g. a
        // circle of 600 delays the spin by 600.
        this.items.add(this.animator.getSpinAnimation().setRepeatCount(-1).setStartDelay(this.animator.getCircleAnimation().getDuration()));
        startAnimations();
    }

    public void scheduleLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62a522517314a745873bcc29570d142c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62a522517314a745873bcc29570d142c", new Class[0], Void.TYPE);
            return;
        }
        // Unlike the advance methods, this never checks items; phase one starts only when the spin
        // ends and fires this listener.
        this.animator.getSpinAnimation().setListener(new CanvasAnimation.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4321d4e942a84b7e6170cec1b85732de", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4321d4e942a84b7e6170cec1b85732de", new Class[0], Void.TYPE);
                } else {
                    AnimationManager.runPhaseOne(AnimationManager.this);
                }
            }
        });
        // Cutting the spin to one repeat is what ends it and triggers the listener above.
        this.animator.getSpinAnimation().setRepeatCount(1);
    }
}
