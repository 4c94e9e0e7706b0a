/*
 * Holds one shared RawCall.Factory for the whole process. getInstance builds a
 * URL-connection-based factory on first use. setCallFactory lets a caller install its own factory
 * instead. Both paths lock on the class object, so a factory injected before the first getInstance
 * call is the one returned, and one injected later replaces whatever was built.
 */
package com.meituan.android.common.locate.remote;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * 网络工具
 */
public class CallFactory {

    /**
     * PatchProxy checks this hook at the start of each method. When it reports support, the call
     * goes through accessDispatch, and methods that return skip their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declared volatile so the unlocked null check in getInstance sees a factory that another
     * thread has fully published.
     */
    private static volatile RawCall.Factory sCallFactory;

    public CallFactory() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "352691f7db98c55382dbd5735eaf3a8b",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "352691f7db98c55382dbd5735eaf3a8b", new Class[0], Void.TYPE);
        }
    }

    public static RawCall.Factory getInstance() {
        if (PatchProxy.isSupport(new Object[0], null,
                changeQuickRedirect, true, "97586cd6f94e07a60def89c4fe52eacb",
                4611686018427387904L, new Class[0], RawCall.Factory.class)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "97586cd6f94e07a60def89c4fe52eacb", new Class[0], RawCall.Factory.class);
        }

        // Double-checked locking: the outer check avoids the lock once the factory is set, and the
        // inner check stops two racing threads from each building a factory.
        if (sCallFactory == null) {
            synchronized (CallFactory.class) {
                if (sCallFactory == null) {
                    sCallFactory = UrlConnectionCallFactory.create();
                }
            }
        }
        return sCallFactory;
    }

    public static void setCallFactory(RawCall.Factory callFactory) {
        if (PatchProxy.isSupport(new Object[]{callFactory}, null,
                changeQuickRedirect, true, "4b65d82283f5f3446c3c64f70806afcb",
                4611686018427387904L, new Class[]{RawCall.Factory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callFactory}, null, changeQuickRedirect, true,
                    "4b65d82283f5f3446c3c64f70806afcb", new Class[]{RawCall.Factory.class}, Void.TYPE);
            return;
        }
        synchronized (CallFactory.class) {
            // A null argument is ignored, so the current factory stays in place, or stays unset so
            // that getInstance still builds the default.
            if (callFactory != null) {
                sCallFactory = callFactory;
            }
        }
    }
}
