package com.dianping.imagemanager.utils.lifecycle;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Relays the host's lifecycle callbacks to an ActivityFragmentLifecycle, so code that holds only
 * that lifecycle can follow start, stop and destroy without being a fragment itself.
 */
public class SupportRequestManagerFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private com.dianping.imagemanager.utils.lifecycle.ActivityFragmentLifecycle lifecycle;

    public SupportRequestManagerFragment() {
        // When PatchProxy reports a replacement, the call goes to accessDispatch and this
        // constructor does not assign lifecycle. Otherwise each instance gets its own lifecycle.
        if (PatchProxy.isSupportConstructor(new Object[0], this, changeQuickRedirect, false, "f5943aab49fb33a76f37a08b1ed00a7f", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5943aab49fb33a76f37a08b1ed00a7f", new Class[0], Void.TYPE);
        } else {
            this.lifecycle = new com.dianping.imagemanager.utils.lifecycle.ActivityFragmentLifecycle();
        }
    }

    /**
     * Returns the same instance for the fragment's whole life, so listeners registered on it
     * receive every later callback.
     */
    public com.dianping.imagemanager.utils.lifecycle.ActivityFragmentLifecycle getLifecycle() {
        return this.lifecycle;
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c08b0e572bd6949e00d3c702ac233a2", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c08b0e572bd6949e00d3c702ac233a2", new Class[0], Void.TYPE);
            return;
        }
        // In each callback super runs first, so the lifecycle is told only after the fragment
        // itself has reached the new state.
        super.onResume();
        this.lifecycle.onResume();
    }

    @Override // android.support.v4.app.Fragment
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abedf992f2b689a8fba29d7a9e8365eb", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abedf992f2b689a8fba29d7a9e8365eb", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        this.lifecycle.onStart();
    }

    @Override // android.support.v4.app.Fragment
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d30c670d70b85fcc6fad6082a5cf4e9", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d30c670d70b85fcc6fad6082a5cf4e9", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        this.lifecycle.onPause();
    }

    @Override // android.support.v4.app.Fragment
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68dca7ca98639581adc45f28024e26d2", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68dca7ca98639581adc45f28024e26d2", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        this.lifecycle.onStop();
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2658c496ed3dc1b6c245252c8dfaa68", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2658c496ed3dc1b6c245252c8dfaa68", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // onDestroy is the last event forwarded, and nothing here clears lifecycle afterwards.
        this.lifecycle.onDestroy();
    }
}
