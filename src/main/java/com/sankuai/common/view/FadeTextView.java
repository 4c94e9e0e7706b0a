/*
 * A TextView that fades on each text change: setText stores the new text and starts a fade-out
 * followed by a fade-in, and the fade-out's end listener applies the stored text while the view is
 * transparent. pendingText and pendingBufferType carry the text from setText to that listener.
 * Calls made before the animator exists, or while it is running, set the text directly.
 */
package com.sankuai.common.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FadeTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null during the TextView constructor, which can call setText before setupAnimation runs;
     * setText treats null as "set directly".
     */
    private AnimatorSet animatorSet;
    /**
     * Holds the last text passed to setText; the fade-out end listener reads it, so the text from
     * the most recent call is the one shown.
     */
    private CharSequence pendingText;
    private TextView.BufferType pendingBufferType;

    public FadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5fe4d433dc666ff5b5f7cd3afa4a4eba", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5fe4d433dc666ff5b5f7cd3afa4a4eba", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            setupAnimation();
        }
    }

    private void setupAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6ef1a7b31e509a658205c43cc77d0cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6ef1a7b31e509a658205c43cc77d0cf", new Class[0], Void.TYPE);
            return;
        }
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        fadeOut.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "714a103b3b4d0837bd778da4b3cc406f", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "714a103b3b4d0837bd778da4b3cc406f", new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                // Swap in the pending text while the view is faded out
                FadeTextView.this.setText(FadeTextView.this.pendingText, FadeTextView.this.pendingBufferType);
                // Must come after setText, which can set GONE again while the old text is empty.
                FadeTextView.this.setVisibility(VISIBLE);
            }
        });
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
        this.animatorSet = new AnimatorSet();
        // The fade-in starts only after the fade-out finishes, so the text swap happens at alpha
        // 0.
        this.animatorSet.playSequentially(fadeOut, fadeIn);
        // AnimatorSet applies this duration to each child, so a full change takes 200 ms.
        this.animatorSet.setDuration(100L);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (PatchProxy.isSupport(new Object[]{text, type}, this, changeQuickRedirect, false, "a782ecd4cea683eb19f34a82446632c8", 4611686018427387904L, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, type}, this, changeQuickRedirect, false, "a782ecd4cea683eb19f34a82446632c8", new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE);
            return;
        }
        this.pendingText = text;
        this.pendingBufferType = type;
        // For example, an idle view showing "" that receives "Hi" is set GONE here, fades, and the
        // listener then sets "Hi" and VISIBLE.
        if (this.animatorSet != null && TextUtils.isEmpty(getText())) {
            // An empty view stays hidden until the fade-out ends and makes it visible
            // again.
            setVisibility(GONE);
        }
        // The set is still running when the fade-out end listener calls setText, so that call
        // lands here and applies the text directly instead of restarting the animation.
        if (this.animatorSet == null || this.animatorSet.isRunning()) {
            super.setText(text, type);
        } else {
            // The old text stays on screen while it fades out; the listener then applies
            // pendingText.
            this.animatorSet.start();
        }
    }
}
