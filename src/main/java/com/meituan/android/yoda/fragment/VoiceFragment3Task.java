/*
 * Runnable that hands the captured VoiceFragment$3 instance to VoiceFragment$3.runPostedTask when
 * run, so that work can be queued now and executed later. create and run both defer to a supported
 * PatchProxy patch before taking the local path.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class VoiceFragment3Task implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Although it is named fragment, this holds a VoiceFragment$3 rather than a VoiceFragment, and
     * it is passed unchanged to the static runPostedTask.
     */
    private final VoiceFragment$3 fragment;

    public VoiceFragment3Task(VoiceFragment$3 owner) {
        this.fragment = owner;
    }

    public static Runnable create(VoiceFragment$3 owner) {
        return PatchProxy.isSupport(new Object[]{owner}, null, changeQuickRedirect, true, "72ec20e1e09dbf3461d70a57511a0400", 4611686018427387904L, new Class[]{VoiceFragment$3.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{owner}, null, changeQuickRedirect, true, "72ec20e1e09dbf3461d70a57511a0400", new Class[]{VoiceFragment$3.class}, Runnable.class) : new VoiceFragment3Task(owner);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1dbf78d66841b103a101f326e8cd9000", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1dbf78d66841b103a101f326e8cd9000", new Class[0], Void.TYPE);
        } else {
            VoiceFragment$3.runPostedTask(this.fragment);
        }
    }
}
