/*
 * Wraps another DFPInfoProvider and forwards each of its eight string queries to it, answering
 * "unknown" to every query when no delegate was supplied. The constructor fixes the delegate once,
 * and nothing later replaces it. Each query first offers the call to PatchProxy through the static
 * changeQuickRedirect; only when that does not take over does it look at the delegate. The only
 * state is the delegate and the fallback text, so the queries can be called in any order.
 */
package com.meituan.android.common.dfingerprint.collection.workers;

import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProviderWorker implements DFPInfoProvider {
    /**
     * Static, so it is shared by every instance; each PatchProxy.isSupport and accessDispatch call
     * below receives it along with the receiver, the arguments and a per-method key.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The delegate. It stays null when the constructor receives null, and every query then returns
     * UNKNOWN instead of forwarding.
     */
    private DFPInfoProvider worker;

    /**
     * Assigned only on the constructor's unpatched path, not at the declaration, so the fallback
     * text exists only once that path has run.
     */
    private String UNKNOWN;

    public ProviderWorker(DFPInfoProvider driver) {
        // When PatchProxy reports support for the constructor, the dispatched code runs and the
        // return skips all of the setup below, including the UNKNOWN assignment.
        if (PatchProxy.isSupport(new Object[]{driver}, this, changeQuickRedirect, false, "dfe15d40c35b21a2749c795ea349df3c", 4611686018427387904L, new Class[]{DFPInfoProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{driver}, this, changeQuickRedirect, false, "dfe15d40c35b21a2749c795ea349df3c", new Class[]{DFPInfoProvider.class}, Void.TYPE);
            return;
        }
        this.worker = null;
        UNKNOWN = "unknown";
        // A null driver leaves worker null, and that null is what switches every query to the
        // UNKNOWN answer.
        if (null != driver) {
            this.worker = driver;
        }
    }

    @Override
    public String business() {
        // Every query here has the same three-way shape: a patched result first, then "unknown"
        // when there is no delegate, and otherwise the delegate's value returned unchanged. If the
        // delegate itself returns null, that null reaches the caller rather than "unknown".
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6623eacb73567869c924c59f3dd78026", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6623eacb73567869c924c59f3dd78026", new Class[0], String.class);
        } else if (null == this.worker) {
            return UNKNOWN;
        } else {
            return this.worker.business();
        }
    }

    @Override
    public String dpid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5135abeba9992cf041abca261eb4454", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5135abeba9992cf041abca261eb4454", new Class[0], String.class);
        } else if (null == this.worker) {
            return UNKNOWN;
        } else {
            return this.worker.dpid();
        }
    }

    @Override
    public String getChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89da101853bce9c871bce16575bbb7d9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89da101853bce9c871bce16575bbb7d9", new Class[0], String.class);
        } else if (null == this.worker) {
            return UNKNOWN;
        } else {
            return this.worker.getChannel();
        }
    }

    @Override
    public String getMagicNumber() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "165ca301d17312ec52c6fb566a5e8d24", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "165ca301d17312ec52c6fb566a5e8d24", new Class[0], String.class);
        } else if (null == this.worker) {
            return UNKNOWN;
        } else {
            return this.worker.getMagicNumber();
        }
    }

    @Override
    public String getPushToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd476ea13dc7b5c49f1af7442ca125b3", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd476ea13dc7b5c49f1af7442ca125b3", new Class[0], String.class);
        } else if (null == this.worker) {
            return UNKNOWN;
        } else {
            return this.worker.getPushToken();
        }
    }

    @Override
    public String getUUID() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b982ad3f20abb9699f2d72523ee7ca1", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b982ad3f20abb9699f2d72523ee7ca1", new Class[0], String.class);
        } else if (null == this.worker) {
            return UNKNOWN;
        } else {
            return this.worker.getUUID();
        }
    }

    @Override
    public String optional() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "228a015ef96be39d5491aecae0bb2015", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "228a015ef96be39d5491aecae0bb2015", new Class[0], String.class);
        } else if (null == this.worker) {
            return UNKNOWN;
        } else {
            return this.worker.optional();
        }
    }

    /**
     * Like the other seven forwarders, this one catches nothing. An exception thrown by the
     * delegate therefore reaches whoever called this wrapper.
     */
    @Override
    public String source() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da7ed027122df286d18df58f71e98362", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da7ed027122df286d18df58f71e98362", new Class[0], String.class);
        } else if (null == this.worker) {
            return UNKNOWN;
        } else {
            return this.worker.source();
        }
    }
}
