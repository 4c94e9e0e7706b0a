/*
 * Click listener that passes each click and the clicked View to VoiceFragment.invokeHandleClick
 * for the fragment given to create. Both create and onClick defer to a PatchProxy patch when it
 * supports the call, and otherwise run the local forwarding.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class VoiceFragmentViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor, so every click handled by this listener reaches the same
     * VoiceFragment.
     */
    private final VoiceFragment fragment;

    public VoiceFragmentViewClickListener(VoiceFragment voiceFragment) {
        this.fragment = voiceFragment;
    }

    public static View.OnClickListener create(VoiceFragment voiceFragment) {
        return PatchProxy.isSupport(new Object[]{voiceFragment}, null, changeQuickRedirect, true, "22e5fda525c79f636e1c2d3c165a58f0", 4611686018427387904L, new Class[]{VoiceFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{voiceFragment}, null, changeQuickRedirect, true, "22e5fda525c79f636e1c2d3c165a58f0", new Class[]{VoiceFragment.class}, View.OnClickListener.class) : new VoiceFragmentViewClickListener(voiceFragment);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2a62fd92a81e02080b2c32e48c8c6171", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            // When a patch handles the click, invokeHandleClick is not called here; the patch
            // decides what the click does.
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2a62fd92a81e02080b2c32e48c8c6171", new Class[]{View.class}, Void.TYPE);
        } else {
            VoiceFragment.invokeHandleClick(this.fragment, view);
        }
    }
}
