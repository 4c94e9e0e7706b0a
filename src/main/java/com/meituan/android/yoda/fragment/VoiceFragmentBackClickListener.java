/*
 * Click listener that forwards each click and its View to VoiceFragment.invokeDismissAndSendCode
 * for the fragment given to create. Both the factory and onClick check PatchProxy first, running
 * the local code only if no patch supports the call.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class VoiceFragmentBackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured once and reused for each click, so the listener stays tied to one VoiceFragment
     * instance.
     */
    private final VoiceFragment fragment;

    public VoiceFragmentBackClickListener(VoiceFragment voiceFragment) {
        this.fragment = voiceFragment;
    }

    public static View.OnClickListener create(VoiceFragment voiceFragment) {
        // The returned listener is typed only as View.OnClickListener, because a supported patch
        // may supply its own object instead of this class.
        return PatchProxy.isSupport(new Object[]{voiceFragment}, null, changeQuickRedirect, true, "263a1b8bb5120fef38a7145e45a062c4", 4611686018427387904L, new Class[]{VoiceFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{voiceFragment}, null, changeQuickRedirect, true, "263a1b8bb5120fef38a7145e45a062c4", new Class[]{VoiceFragment.class}, View.OnClickListener.class) : new VoiceFragmentBackClickListener(voiceFragment);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "943c9f0ce8480a3c5c3b755196cebed5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "943c9f0ce8480a3c5c3b755196cebed5", new Class[]{View.class}, Void.TYPE);
        } else {
            VoiceFragment.invokeDismissAndSendCode(this.fragment, view);
        }
    }
}
