/*
 * Shows adapter items one at a time in a FrameLayout and, every 5 seconds, slides the next item up
 * from below while the current one slides out the top. setAdapter builds two stacked children,
 * frontView and backView, and turns on auto-play only when the adapter has at least two items.
 * start posts the scroll runnable after 5000 ms; each run logs an exposure event, animates the
 * switch, swaps the two view references and posts itself again. pause removes the pending
 * runnable, and detaching from the window pauses while remembering whether to resume on reattach.
 * The idle flag keeps a new switch from starting while the previous 500 ms animation is still
 * running.
 */
package com.sankuai.conch.main.index.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.analytics.EventReporter;

public class VerticalScrollView extends FrameLayout {
    /**
     * Shared static hook read by the PatchProxy.isSupport checks in this class and its anonymous
     * classes; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of item views; assigned only in setAdapter. The runnable calls getCount and getView
     * only after checking autoPlayEnabled, which setAdapter sets only when the count is at least
     * two.
     */
    private BaseAdapter adapter;
    /**
     * Position of the item shown in frontView. It wraps modulo the adapter count and is advanced
     * as soon as a switch animation starts, not when it ends.
     */
    private int currentIndex;
    /**
     * Child that is currently shown. After each switch it holds the view that has just slid in.
     */
    private View frontView;
    /**
     * Most recent switch animation, kept so clear can cancel it.
     */
    private AnimatorSet animatorSet;
    /**
     * Child waiting off-screen. It is passed to getView as the convertView, so the adapter can
     * rebind the next item into it.
     */
    private View backView;
    /**
     * Set to false when a switch begins and back to true by the end or cancel listener. A tick
     * that finds it false skips the switch and only reschedules.
     */
    private boolean idle;
    /**
     * True only after setAdapter has received two or more items; clear resets it. start, pause and
     * the runnable's switching all do nothing while it is false.
     */
    private boolean autoPlayEnabled;
    /**
     * Created in the constructor with no Looper argument, so it posts to the thread that built the
     * view.
     */
    private Handler handler;
    /**
     * Switches to the next item, then posts itself again 5000 ms later while auto-play stays
     * enabled.
     */
    private Runnable scrollRunnable;
    /**
     * True between a start that posted the runnable and the pause that removes it. It stops start
     * from posting a second copy.
     */
    private boolean scheduled;
    /**
     * True when auto-play was scheduled at the moment the view left the window.
     */
    private boolean resumeOnAttach;


    /**
     * Sets up the idle, non-playing initial state and the scroll runnable. Nothing is shown until
     * setAdapter is called, and nothing moves until start is called.
     */
    public VerticalScrollView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "03e7f5457363412c54684e8e091816c1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "03e7f5457363412c54684e8e091816c1", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.currentIndex = 0;
            this.idle = true;
            this.autoPlayEnabled = false;
            this.scheduled = false;
            this.handler = new Handler();
            this.scrollRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fd408b048a2e72649a90df5bc41ca9bb", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "fd408b048a2e72649a90df5bc41ca9bb", new Class[]{}, Void.TYPE);
                    } else {
                        // Logs on every tick, before any switch, using the 1-based position of the
                        // item that was on screen (index 0 is logged as "1"). It also logs when
                        // auto-play is disabled or the view is still animating.
                        EventReporter.logEventWithIndex("b_h4suai13", "IndexFragment", "展示钱包头条", "view", null, String.valueOf(currentIndex + 1));
                        if (autoPlayEnabled) {
                            if (!idle) {
                                handler.postDelayed(this, 5000); // forbid switching views when VerticalScrollView is scrolling now
                            } else {
                                // Cleared before the animation is built, so a tick that arrives
                                // during the 500 ms slide takes the reschedule branch.
                                idle = false;
                                // Wraps to the first item after the last one: with 3 items and
                                // currentIndex 2, (2 + 1) % 3 gives 0.
                                int nextIndex = (currentIndex + 1) % adapter.getCount();
                                // The returned view is animated in as the incoming item. The
                                // adapter may return backView itself after rebinding it.
                                View v = adapter.getView(nextIndex, backView, VerticalScrollView.this);
                                // change coming view's y value
                                final View coming = v;
                                final View going = frontView;
                                // Both views must be visible while they move. The incoming one was
                                // left INVISIBLE by setAdapter or GONE by an earlier switch.
                                coming.setVisibility(View.VISIBLE);
                                going.setVisibility(View.VISIBLE);
                                animatorSet = new AnimatorSet();
                                // The incoming view starts one full own height below its slot and
                                // rises to 0. For a 120 px view that is translationY 120 to 0 over
                                // 500 ms.
                                final ObjectAnimator menuOutAnimator = ObjectAnimator.ofFloat(coming, "translationY",
                                        coming.getHeight(), 0).setDuration(500);

                                // The outgoing view moves from 0 to minus its own height, so both
                                // views move up in lockstep and the outgoing one leaves through
                                // the top.
                                final ObjectAnimator contentMoveAnimator = ObjectAnimator.ofFloat(going, "translationY",
                                        0, -going.getHeight()).setDuration(500);
                                // play(...).with(...) runs both animators at the same time, so the
                                // switch takes 500 ms in total.
                                animatorSet.play(menuOutAnimator).with(contentMoveAnimator);
                                animatorSet.start();
                                // The end and cancel handlers do the same thing. If cancel is
                                // followed by end, as Animator.cancel does, the final state is the
                                // same either way.
                                animatorSet.addListener(new Animator.AnimatorListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "4ceafc474b22945e3f06c9e94689df12", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "4ceafc474b22945e3f06c9e94689df12", new Class[]{Animator.class}, Void.TYPE);
                                        } else {
                                            idle = true;
                                            // The outgoing view is hidden but keeps its negative
                                            // translationY. That does not matter, because when it
                                            // comes in again its animator restarts from its full
                                            // height.
                                            going.setVisibility(View.GONE);
                                            coming.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "5c5ccc332fd20cd6ddbb00dee041d2ae", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "5c5ccc332fd20cd6ddbb00dee041d2ae", new Class[]{Animator.class}, Void.TYPE);
                                        } else {
                                            idle = true;
                                            going.setVisibility(View.GONE);
                                            coming.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                });

                                // change current shown view's index
                                currentIndex = nextIndex;
                                // swap frontView & backView
                                View temp = frontView;
                                // The view that slid in becomes the front, and the one that slid
                                // out becomes the convertView for the next getView call.
                                frontView = backView;
                                backView = temp;
                                // Re-arms the cycle 5000 ms after this tick, so the 500 ms slide
                                // runs at the start of each 5 s period.
                                handler.postDelayed(this, 5000);
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * Has the same initial state and scroll runnable as the single-argument constructor. This is
     * the signature used when the view is inflated from an XML layout.
     */
    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f5f9b931921ca8c88775713f6cf31a82", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f5f9b931921ca8c88775713f6cf31a82", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.currentIndex = 0;

            this.idle = true;
            this.autoPlayEnabled = false;

            this.scheduled = false;
            this.handler = new Handler();
            this.scrollRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fd408b048a2e72649a90df5bc41ca9bb", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "fd408b048a2e72649a90df5bc41ca9bb", new Class[]{}, Void.TYPE);
                    } else {
                        EventReporter.logEventWithIndex("b_h4suai13", "IndexFragment", "展示钱包头条", "view", null, String.valueOf(currentIndex + 1));
                        if (autoPlayEnabled) {
                            if (!idle) {
                                handler.postDelayed(this, 5000); // forbid switching views when VerticalScrollView is scrolling now
                            } else {
                                idle = false;
                                int nextIndex = (currentIndex + 1) % adapter.getCount();
                                View v = adapter.getView(nextIndex, backView, VerticalScrollView.this);
                                // change coming view's y value
                                final View coming = v;
                                final View going = frontView;
                                coming.setVisibility(View.VISIBLE);
                                going.setVisibility(View.VISIBLE);
                                animatorSet = new AnimatorSet();
                                final ObjectAnimator menuOutAnimator = ObjectAnimator.ofFloat(coming, "translationY",
                                        coming.getHeight(), 0).setDuration(500);

                                final ObjectAnimator contentMoveAnimator = ObjectAnimator.ofFloat(going, "translationY",
                                        0, -going.getHeight()).setDuration(500);
                                animatorSet.play(menuOutAnimator).with(contentMoveAnimator);
                                animatorSet.start();
                                animatorSet.addListener(new Animator.AnimatorListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "4ceafc474b22945e3f06c9e94689df12", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "4ceafc474b22945e3f06c9e94689df12", new Class[]{Animator.class}, Void.TYPE);
                                        } else {
                                            idle = true;
                                            going.setVisibility(View.GONE);
                                            coming.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "5c5ccc332fd20cd6ddbb00dee041d2ae", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "5c5ccc332fd20cd6ddbb00dee041d2ae", new Class[]{Animator.class}, Void.TYPE);
                                        } else {
                                            idle = true;
                                            going.setVisibility(View.GONE);
                                            coming.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                });

                                // change current shown view's index
                                currentIndex = nextIndex;
                                // swap frontView & backView
                                View temp = frontView;
                                frontView = backView;
                                backView = temp;
                                handler.postDelayed(this, 5000);
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * Has the same initial state and scroll runnable as the other constructors, and also passes a
     * default style attribute to FrameLayout.
     */
    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "a1a81fb7e801f6a2c5886d755101b3ef", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "a1a81fb7e801f6a2c5886d755101b3ef", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
        } else {
            this.currentIndex = 0;

            this.idle = true;
            this.autoPlayEnabled = false;

            this.scheduled = false;
            this.handler = new Handler();
            this.scrollRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fd408b048a2e72649a90df5bc41ca9bb", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "fd408b048a2e72649a90df5bc41ca9bb", new Class[]{}, Void.TYPE);
                    } else {
                        EventReporter.logEventWithIndex("b_h4suai13", "IndexFragment", "展示钱包头条", "view", null, String.valueOf(currentIndex + 1));
                        if (autoPlayEnabled) {
                            if (!idle) {
                                handler.postDelayed(this, 5000); // forbid switching views when VerticalScrollView is scrolling now
                            } else {
                                idle = false;
                                int nextIndex = (currentIndex + 1) % adapter.getCount();
                                View v = adapter.getView(nextIndex, backView, VerticalScrollView.this);
                                // change coming view's y value
                                final View coming = v;
                                final View going = frontView;
                                coming.setVisibility(View.VISIBLE);
                                going.setVisibility(View.VISIBLE);
                                animatorSet = new AnimatorSet();
                                final ObjectAnimator menuOutAnimator = ObjectAnimator.ofFloat(coming, "translationY",
                                        coming.getHeight(), 0).setDuration(500);

                                final ObjectAnimator contentMoveAnimator = ObjectAnimator.ofFloat(going, "translationY",
                                        0, -going.getHeight()).setDuration(500);
                                animatorSet.play(menuOutAnimator).with(contentMoveAnimator);
                                animatorSet.start();
                                animatorSet.addListener(new Animator.AnimatorListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "4ceafc474b22945e3f06c9e94689df12", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "4ceafc474b22945e3f06c9e94689df12", new Class[]{Animator.class}, Void.TYPE);
                                        } else {
                                            idle = true;
                                            going.setVisibility(View.GONE);
                                            coming.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "5c5ccc332fd20cd6ddbb00dee041d2ae", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "5c5ccc332fd20cd6ddbb00dee041d2ae", new Class[]{Animator.class}, Void.TYPE);
                                        } else {
                                            idle = true;
                                            going.setVisibility(View.GONE);
                                            coming.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                });

                                // change current shown view's index
                                currentIndex = nextIndex;
                                // swap frontView & backView
                                View temp = frontView;
                                frontView = backView;
                                backView = temp;
                                handler.postDelayed(this, 5000);
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * pause has to run while autoPlayEnabled is still true, because pause does nothing once it is
     * false; reversing these two lines would leave the runnable posted. Cancelling the animation
     * fires its cancel listener, which sets idle back to true before the children are removed.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a034aae5fcc31afc47f2e05d93cd30fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a034aae5fcc31afc47f2e05d93cd30fd", new Class[0], Void.TYPE);
        } else {
            pause();
            autoPlayEnabled = false;
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            removeAllViews();
        }
    }

    /**
     * Does nothing unless setAdapter has enabled auto-play and no run is pending. Calling it twice
     * posts the runnable once, and calling it with a single-item adapter posts nothing.
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c91e6c24df2b7d982f950b19125ddf2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c91e6c24df2b7d982f950b19125ddf2", new Class[0], Void.TYPE);
        } else if (autoPlayEnabled && !scheduled) {
            scheduled = true;
            handler.postDelayed(scrollRunnable, 5000); // run the scrollRunnable 5 seconds later
        }
    }

    /**
     * Removes the pending run and clears scheduled. When auto-play is disabled it does nothing.
     */
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c61b0bae0ea428d58b6e132f5af4ee63", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c61b0bae0ea428d58b6e132f5af4ee63", new Class[0], Void.TYPE);
        } else if (autoPlayEnabled && scheduled) {
            scheduled = false;
            handler.removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Returns the index of the item being switched to or already shown. It changes when a switch
     * animation starts.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * scheduled is read before pause clears it, so the remembered value reflects whether auto-play
     * was running at the moment of detaching.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38da527a0ed91c5baf095d3fa539cebb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38da527a0ed91c5baf095d3fa539cebb", new Class[0], Void.TYPE);
        } else {
            resumeOnAttach = scheduled;
            pause();
            super.onDetachedFromWindow();
        }
    }

    /**
     * Unlike the other methods here, this one has no PatchProxy check. start still requires
     * autoPlayEnabled, so a clear done while detached prevents the resume.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            start();
        }
    }

    /**
     * The adapter must be non-null, because getCount is called on it directly. clear first stops
     * any running cycle and removes the old children, and the position resets to 0. With 0 items
     * nothing is added and auto-play stays off; with 1 item only that view is added; with more,
     * the next item is added as a hidden back child. This method does not call start, so the
     * caller has to start the cycle.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "b1bc78319dac5654df742c31af139b56", 4611686018427387904L, new Class[]{BaseAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "b1bc78319dac5654df742c31af139b56", new Class[]{BaseAdapter.class}, Void.TYPE);
        } else {
            clear();
            this.adapter = adapter;
            currentIndex = 0;
            if (adapter.getCount() == 0) {
                return;
            }
            frontView = adapter.getView(currentIndex, null, VerticalScrollView.this);
            if (adapter.getCount() == 1) {
                addView(frontView);
            } else {
                backView = adapter.getView((currentIndex + 1) % adapter.getCount(), null, VerticalScrollView.this);
                // INVISIBLE rather than GONE keeps the view measured and laid out, so getHeight
                // gives the real height when the first switch animates it in.
                backView.setVisibility(View.INVISIBLE);
                // backView is added before frontView so that frontView is drawn on top of it at
                // first.
                addView(backView);
                addView(frontView);
                autoPlayEnabled = true;
            }
        }
    }
}
