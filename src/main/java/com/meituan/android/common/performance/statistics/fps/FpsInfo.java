/*
 * Drives a per-frame callback from the Android Choreographer on API 16 and later. Building the
 * shared instance prepares an internal Choreographer callback, but only when this runs on the main
 * looper. set then installs one client FrameCallback and posts the first frame. From there the
 * internal callback forwards each frame time to the client and reposts itself. release ends that
 * loop by clearing the client callback and drops the shared instance.
 */
package com.meituan.android.common.performance.statistics.fps;

import android.annotation.TargetApi;
import android.os.Looper;
import android.view.Choreographer;

import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FpsInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Choreographer mChoreographer;
    /**
     * Client callback. While it is non-null the frame loop keeps running, because it is the only
     * thing the internal callback checks before reposting.
     */
    private FrameCallback mRealFrameCallback;
    private Choreographer.FrameCallback mFrameCallback;
    /**
     * True only after init ran on the main looper and both Choreographer fields were set. While it
     * is false, setApi does nothing.
     */
    private boolean mInit;
    private static volatile FpsInfo sFpsAnalyser;

    public static FpsInfo getInstance() {
        // When PatchProxy reports support for this method, the call is dispatched there and the
        // code below is skipped. The same guard opens the other methods.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "eae9cde21f71286e12306c0d2b6de119",
                4611686018427387904L, new Class[0], FpsInfo.class)) {
            return (FpsInfo) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "eae9cde21f71286e12306c0d2b6de119", new Class[0], FpsInfo.class);
        }
        // Double-checked locking on the volatile field gives concurrent first callers one
        // instance. After release the field is null again, so the next call builds a fresh
        // instance.
        if (sFpsAnalyser == null) {
            synchronized (FpsInfo.class) {
                if(sFpsAnalyser == null) {
                    sFpsAnalyser = new FpsInfo();
                }
            }
        }
        return sFpsAnalyser;
    }

    public FpsInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f088463af69bfd606e71f7a0d9a89ba5",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f088463af69bfd606e71f7a0d9a89ba5", new Class[0], void.class);
            return;
        }
        mInit = false;
        // Choreographer exists only from API 16. On older devices mInit stays false and set has no
        // effect.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            init();
        }
    }

    @TargetApi(16)
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8930b29bcc10150b66a1d9c8586e9ca",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a8930b29bcc10150b66a1d9c8586e9ca", new Class[0], void.class);
            return;
        }
        // Choreographer.getInstance returns the instance for the calling thread's looper, so setup
        // is limited to the main thread. If constructed on another thread, the object stays
        // uninitialized.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                mChoreographer = Choreographer.getInstance();
                mFrameCallback = new Choreographer.FrameCallback() {
                    @Override
                    public void doFrame(long frameTimeNanos) {
                        // The frame time is forwarded first, then the callback reposts itself to
                        // run again on the next frame. Once release nulls the client callback, the
                        // callback already posted runs one more time, finds null and stops
                        // reposting.
                        if (mRealFrameCallback != null) {
                            mRealFrameCallback.doFrame(frameTimeNanos);
                            mChoreographer.postFrameCallback(this);
                        }
                    }
                };
            } catch (Throwable e) {
                LogUtil.e(FpsInfo.class.getSimpleName(), e.toString());
            }
            if (mChoreographer != null && mFrameCallback != null) {
                mInit = true;
            }
        }
    }

    @TargetApi(16)
    private void setApi(FrameCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false,
                "010aa6ff798bf7ac94bf1abd2d741e40", 4611686018427387904L, new Class[]{FrameCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false,
                    "010aa6ff798bf7ac94bf1abd2d741e40", new Class[]{FrameCallback.class}, void.class);
            return;
        }
        // Only the first callback is accepted, and it starts the loop by posting the first frame.
        // Later calls are ignored until release clears the client callback.
        if(mInit && mRealFrameCallback == null) {
            mRealFrameCallback = callback;
            if(mFrameCallback != null) {
                mChoreographer.postFrameCallback(mFrameCallback);
            }
        }
    }

    public void release() {
        mRealFrameCallback = null;
        // After this, calling set on the same object stores the callback but posts nothing,
        // because mFrameCallback is null. Only a new instance from getInstance can start the loop
        // again.
        mFrameCallback = null;
        sFpsAnalyser = null;
    }

    public void set(FrameCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false,
                "9621c35fc7eee842f480d914cc78bc2c", 4611686018427387904L, new Class[]{FrameCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false,
                    "9621c35fc7eee842f480d914cc78bc2c", new Class[]{FrameCallback.class}, void.class);
            return;
        }
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            setApi(callback);
        }
    }

    /**
     * Mirrors Choreographer.FrameCallback without referencing that API 16 type. It receives the
     * frame time in nanoseconds exactly as the Choreographer passes it.
     */
    public interface FrameCallback {
        void doFrame(long frameTimeNanos);
    }
}
