/*
 * Runnable that calls VoiceFragment.invokeFocusPhoneInput on the fragment captured by create, so
 * the focus step can be scheduled and run later. create and run both ask PatchProxy first and run
 * the local path only when no patch supports the call.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class VoiceFragmentTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VoiceFragment fragment;

    public VoiceFragmentTask(VoiceFragment voiceFragment) {
        this.fragment = voiceFragment;
    }

    public static Runnable create(VoiceFragment voiceFragment) {
        // The true flag and the null receiver mark this static factory; on the local path, each
        // call returns a new task instance.
        return PatchProxy.isSupport(new Object[]{voiceFragment}, null, changeQuickRedirect, true, "b678e171837e1c6132bb6e053f28f177", 4611686018427387904L, new Class[]{VoiceFragment.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{voiceFragment}, null, changeQuickRedirect, true, "b678e171837e1c6132bb6e053f28f177", new Class[]{VoiceFragment.class}, Runnable.class) : new VoiceFragmentTask(voiceFragment);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbe858a70a882c34672c12f5e5b38e8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbe858a70a882c34672c12f5e5b38e8f", new Class[0], Void.TYPE);
        } else {
            VoiceFragment.invokeFocusPhoneInput(this.fragment);
        }
    }
}
