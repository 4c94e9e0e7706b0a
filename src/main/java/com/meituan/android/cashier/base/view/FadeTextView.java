/*
 * Cross-fades a text view whenever its text changes. setText records the new text as pending and
 * starts a two-step animation: alpha fades from 1 to 0, then from 0 to 1. When the fade-out ends,
 * its listener applies the pending text and makes the view visible, so the change happens while
 * the view is invisible. Text set before the animators exist is applied at once, and text set
 * while the animation is running is also applied at once.
 */
package com.meituan.android.cashier.base.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FadeTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AnimatorSet animatorSet;
    /**
     * Holds the latest text and buffer type passed to setText; the fade-out listener reads them
     * back through the static accessors.
     */
    private CharSequence pendingText;
    private TextView.BufferType pendingBufferType;

    /**
     * The anonymous listener uses these static accessors to read the private pending fields.
     */
    public static CharSequence getPendingText(FadeTextView fadeTextView) {
        return fadeTextView.pendingText;
    }

    private void initAnimators() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b1adcb6f0b6e2bd57492a36c7c818c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b1adcb6f0b6e2bd57492a36c7c818c3", new Class[0], Void.TYPE);
        } else {
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0F, 0.0F});
            fadeOut.addListener(new Animator.AnimatorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAnimationStart(Animator animation) {
                }

                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "4c421f939f14822a1285b07b2dfeccf3", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "4c421f939f14822a1285b07b2dfeccf3", new Class[]{Animator.class}, Void.TYPE);
                    } else {
                        // Runs when alpha reaches 0. It applies the stored text and restores
                        // visibility in case setText hid the view because its old text was empty.
                        // This call goes back through the overridden setText.
                        FadeTextView.this.setText(FadeTextView.getPendingText(FadeTextView.this), FadeTextView.getPendingBufferType(FadeTextView.this));
                        FadeTextView.this.setVisibility(View.VISIBLE);
                    }
                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.0F, 1.0F});
            this.animatorSet = new AnimatorSet();
            this.animatorSet.playSequentially(new Animator[]{fadeOut, fadeIn});
            // AnimatorSet.setDuration applies to each child animation, so the fade-out and the
            // fade-in last 200 ms each.
            this.animatorSet.setDuration(200L);
        }
    }

    public static TextView.BufferType getPendingBufferType(FadeTextView fadeTextView) {
        return fadeTextView.pendingBufferType;
    }

    /**
     * TextView construction can call setText before initAnimators runs. animatorSet is still null
     * at that point, so that text is set directly with no fade.
     */
    public FadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "cdf28a84973da77109255808750a7db4", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            this.initAnimators();
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "cdf28a84973da77109255808750a7db4", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public void setText(CharSequence text, TextView.BufferType type) {
        if (PatchProxy.isSupport(new Object[]{text, type}, this, changeQuickRedirect, false, "863319c669cef61dedc5cee6b3a21a1f", 4611686018427387904L, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, type}, this, changeQuickRedirect, false, "863319c669cef61dedc5cee6b3a21a1f", new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE);
        } else {
            this.pendingText = text;
            this.pendingBufferType = type;
            // A view whose current text is empty is set to GONE during the fade-out, so it takes
            // no layout space until the listener applies the new text and shows it.
            if (this.animatorSet != null && TextUtils.isEmpty(this.getText())) {
                this.setVisibility(View.GONE);
            }

            if (this.animatorSet != null && !this.animatorSet.isRunning()) {
                this.animatorSet.start();
            } else {
                // This branch runs when animatorSet is null or already running. A change made
                // mid-animation shows at once, and because it is also stored as pending, the
                // listener later applies this latest value.
                super.setText(text, type);
            }

        }
    }
}
