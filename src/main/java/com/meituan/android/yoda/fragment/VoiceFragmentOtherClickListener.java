/*
 * Click listener bound to one VoiceFragment that forwards each click, with its View, to
 * VoiceFragment.invokeDismissDialog. Creation goes through create, and both create and onClick let
 * a supported PatchProxy patch replace the local behaviour.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class VoiceFragmentOtherClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final field set in the constructor; there is no null check, so a null fragment is passed on
     * to invokeDismissDialog as is.
     */
    private final VoiceFragment fragment;

    public VoiceFragmentOtherClickListener(VoiceFragment voiceFragment) {
        this.fragment = voiceFragment;
    }

    public static View.OnClickListener create(VoiceFragment voiceFragment) {
        return PatchProxy.isSupport(new Object[]{voiceFragment}, null, changeQuickRedirect, true, "3858b141427698b7d2610ad6de65a794", 4611686018427387904L, new Class[]{VoiceFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{voiceFragment}, null, changeQuickRedirect, true, "3858b141427698b7d2610ad6de65a794", new Class[]{VoiceFragment.class}, View.OnClickListener.class) : new VoiceFragmentOtherClickListener(voiceFragment);
    }

    @Override
    public void onClick(View view) {
        // The false flag and this as the receiver tell PatchProxy that this is the listener's own
        // onClick, not the static factory.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "67b091edd7b5fab0108435cbf71c9a1a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "67b091edd7b5fab0108435cbf71c9a1a", new Class[]{View.class}, Void.TYPE);
        } else {
            VoiceFragment.invokeDismissDialog(this.fragment, view);
        }
    }
}
