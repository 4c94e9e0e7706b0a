package com.meituan.passport.task.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * The fragment or activity that a screen module works on, held weakly.
 */
final class TaskHost {
    private final WeakReference<Object> ref;

    TaskHost(Object host) {
        this.ref = new WeakReference<>(host);
    }

    /** The host's activity, or null once it is gone or finishing. */
    FragmentActivity activity() {
        Object host = ref.get();
        FragmentActivity activity = host instanceof Fragment ? ((Fragment) host).getActivity() : (FragmentActivity) host;
        if (host instanceof Fragment && !((Fragment) host).isAdded()) {
            return null;
        }
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
