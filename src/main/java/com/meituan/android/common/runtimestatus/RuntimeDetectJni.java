package com.meituan.android.common.runtimestatus;

/**
 * Entry of the native runtime detection; its library is not shipped with this build, so a call
 * fails with UnsatisfiedLinkError, which the caller catches.
 */
public final class RuntimeDetectJni {
    private RuntimeDetectJni() {
    }

    public static native void startRuntimeDetection();
}
