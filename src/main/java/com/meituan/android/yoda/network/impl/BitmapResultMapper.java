/*
 * Plugs NvYodaNetwork.decodeBitmap into the map step of postForBitmap's Rx chain. call casts each
 * emitted item to NetworkResponse and returns the decoded result, or null when decoding fails,
 * which the subscriber then reports as an error.
 */
package com.meituan.android.yoda.network.impl;

import com.dianping.nvnetwork.NetworkResponse;
import com.meituan.android.yoda.network.CaptchaApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless mapper that turns a NetworkResponse into a CaptchaApi.BitmapResult through
 * NvYodaNetwork.decodeBitmap. One shared instance serves every request.
 */
public final class BitmapResultMapper implements Func1 {
    public static transient /* synthetic */ ChangeQuickRedirect changeQuickRedirect; // ChangeQuickRedirect holder.

    private static final BitmapResultMapper INSTANCE = new BitmapResultMapper();

    public static Func1 getInstance() {
        // Returns the shared INSTANCE unless PatchProxy reports a redirect, in which case the
        // dispatched Func1 is used instead.
        return (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a5304b4df584b6975ccedf62c9e770a5", 4611686018427387904L, new Class[0], Func1.class)) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a5304b4df584b6975ccedf62c9e770a5", new Class[0], Func1.class) : INSTANCE;
    }

    @Override
    public Object call(Object targetObject) {
        // An argument that is not a NetworkResponse fails the cast, and the exception thrown
        // inside map reaches the subscriber's onError.
        return PatchProxy.isSupport(new Object[]{targetObject}, this, changeQuickRedirect, false, "457e08509bc982b0cad7190c1a257da7", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? (Object) PatchProxy.accessDispatch(new Object[]{targetObject}, this, changeQuickRedirect, false, "457e08509bc982b0cad7190c1a257da7", new Class[]{Object.class}, Object.class) : NvYodaNetwork.decodeBitmap((NetworkResponse) targetObject);
    }

}
