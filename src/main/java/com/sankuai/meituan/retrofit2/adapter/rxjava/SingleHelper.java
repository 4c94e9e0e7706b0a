/*
 * Wraps a CallAdapter that produces rx Observables so that it produces rx Singles instead. The
 * wrapper delegates both adapt and responseType to the original adapter, and it converts the
 * Observable it gets back with toSingle. Before running its own body, each method asks PatchProxy
 * whether to dispatch elsewhere, and if so it returns that result.
 */
package com.sankuai.meituan.retrofit2.adapter.rxjava;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.CallAdapter;

import java.lang.reflect.Type;

import rx.Observable;
import rx.Single;

/**
 * 将返回 {@link rx.Observable} 的 CallAdapter 包装为返回 {@link rx.Single} 的 CallAdapter。
 */
public final class SingleHelper {
    /**
     * This is the hook passed to the PatchProxy checks in SingleHelper's own methods; the
     * anonymous adapter declares a separate field of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SingleHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cba5b46cce7838f9a4b182a517614e3", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cba5b46cce7838f9a4b182a517614e3", new Class[0], void.class);
        }
    }

    /**
     * 将原 CallAdapter 产生的 Observable 结果变换为 Single。
     */
    public static CallAdapter<Single<?>> makeSingle(CallAdapter<Observable<?>> originCallAdapter) {
        if (PatchProxy.isSupport(new Object[]{originCallAdapter}, null, changeQuickRedirect, true, "454e37ee77000623efddb99aa5118327", 4611686018427387904L, new Class[]{CallAdapter.class}, CallAdapter.class)) {
            return (CallAdapter) PatchProxy.accessDispatch(new Object[]{originCallAdapter}, null, changeQuickRedirect, true, "454e37ee77000623efddb99aa5118327", new Class[]{CallAdapter.class}, CallAdapter.class);
        }
        // Each call builds a fresh wrapper around the given adapter; it keeps no state beyond that
        // captured reference.
        return new CallAdapter<Single<?>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <R> Single<?> adapt(Call<R> call) {
                if (PatchProxy.isSupport(new Object[]{call}, this, changeQuickRedirect, false, "7f9e67cba6ecaf959199f0e77674ae4e", 4611686018427387904L, new Class[]{Call.class}, Single.class)) {
                    return (Single) PatchProxy.accessDispatch(new Object[]{call}, this, changeQuickRedirect, false, "7f9e67cba6ecaf959199f0e77674ae4e", new Class[]{Call.class}, Single.class);
                }
                // RxJava's toSingle signals an error if the Observable completes empty or emits
                // more than one item, so each adapted call must yield exactly one item.
                return ((Observable) originCallAdapter.adapt(call)).toSingle();
            }

            @Override
            public Type responseType() {
                // The response type passes through unchanged, so the body is still converted to
                // the type the original adapter declares.
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acc9ab154554abe7d192cc3854d1ca77", 4611686018427387904L, new Class[0], Type.class) ? (Type) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "acc9ab154554abe7d192cc3854d1ca77", new Class[0], Type.class) : originCallAdapter.responseType();
            }
        };
    }
}
