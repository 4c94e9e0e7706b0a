/*
 * Binds a VoiceFragment to the FinishCallback interface, so whatever finishes can reset that
 * fragment's send state without holding a VoiceFragment reference itself. create and onFinish both
 * give a supported PatchProxy patch the first chance to handle the call.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.callback.FinishCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


/**
 * FinishCallback that forwards onFinish to VoiceFragment.invokeResetSendState for the fragment
 * passed in.
 */
public final class VoiceFragmentCallback implements FinishCallback {
    /**
     * Assigned by the patch mechanism, not by this class; both PatchProxy checks read it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VoiceFragment fragment;

    public VoiceFragmentCallback(VoiceFragment voiceFragment) {
        this.fragment = voiceFragment;
    }

    public static FinishCallback create(VoiceFragment voiceFragment) {
        // If PatchProxy supports this factory, the patch's FinishCallback is returned instead of a
        // new VoiceFragmentCallback.
        return PatchProxy.isSupport(new Object[]{voiceFragment}, null, changeQuickRedirect, true, "e2668c03384851038240b2f0eb8f0a41", 4611686018427387904L, new Class[]{VoiceFragment.class}, FinishCallback.class) ? (FinishCallback) PatchProxy.accessDispatch(new Object[]{voiceFragment}, null, changeQuickRedirect, true, "e2668c03384851038240b2f0eb8f0a41", new Class[]{VoiceFragment.class}, FinishCallback.class) : new VoiceFragmentCallback(voiceFragment);
    }

    @Override
    public void onFinish() {
        // An empty Object array and an empty Class array describe a call with no arguments, and
        // Void.TYPE marks the void result.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58adc270e277c70776bdec21207cba74", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58adc270e277c70776bdec21207cba74", new Class[0], Void.TYPE);
        } else {
            VoiceFragment.invokeResetSendState(this.fragment);
        }
    }
}
