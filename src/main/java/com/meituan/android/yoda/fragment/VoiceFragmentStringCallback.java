/*
 * Adapts VoiceFragment's send button text update to the ProgressCallback interface, so a progress
 * source that reports only Objects can drive the button label. create and onProgress each let a
 * supported PatchProxy patch handle the call ahead of the local code.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.callback.ProgressCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


/**
 * ProgressCallback that forwards each value to VoiceFragment.invokeSetSendButtonText for the captured
 * fragment.
 */
public final class VoiceFragmentStringCallback implements ProgressCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured once by the constructor and reused for every progress value.
     */
    private final VoiceFragment fragment;

    public VoiceFragmentStringCallback(VoiceFragment voiceFragment) {
        this.fragment = voiceFragment;
    }

    public static ProgressCallback create(VoiceFragment voiceFragment) {
        return PatchProxy.isSupport(new Object[]{voiceFragment}, null, changeQuickRedirect, true, "02cd54391a63b8659ee239905a46b303", 4611686018427387904L, new Class[]{VoiceFragment.class}, ProgressCallback.class) ? (ProgressCallback) PatchProxy.accessDispatch(new Object[]{voiceFragment}, null, changeQuickRedirect, true, "02cd54391a63b8659ee239905a46b303", new Class[]{VoiceFragment.class}, ProgressCallback.class) : new VoiceFragmentStringCallback(voiceFragment);
    }

    @Override
    public void onProgress(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "093adc4241f9e80ee7333bfcbe249c39", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "093adc4241f9e80ee7333bfcbe249c39", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A null value is forwarded as null, and any value that is not a String throws
            // ClassCastException at this cast before the fragment is reached.
            VoiceFragment.invokeSetSendButtonText(this.fragment, (String) obj);
        }
    }
}
