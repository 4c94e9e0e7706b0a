/*
 * Pair of two untyped objects that serves as an Envelope; getFirst satisfies the interface and
 * getSecond reads the other slot, and neither field has a setter.
 */
package com.dianping.dataservice.model;

import com.dianping.dataservice.Envelope;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ObjectPair implements Envelope {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Object first;
    private Object second;

    public ObjectPair(Object first, Object second) {
        // If a patch handles construction, it returns before either field is assigned, so both
        // getters then return null.
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "453faef5375c23d3a87cf3db37e47cd4", 4611686018427387904L, new Class[]{Object.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "453faef5375c23d3a87cf3db37e47cd4", new Class[]{Object.class, Object.class}, Void.TYPE);
            return;
        }
        this.first = first;
        this.second = second;
    }

    @Override // com.dianping.dataservice.Envelope
    public Object getFirst() {
        return this.first;
    }

    public Object getSecond() {
        return this.second;
    }
}
