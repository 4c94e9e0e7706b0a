/*
 * Action run by the per-binding timer in createServiceConnection. When the timer fires, it reports
 * its binding index to SsoInfoCollector.onBindFinished, which stops waiting for that index if it
 * is still pending and may emit the collected list.
 */
package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RemoveBindingAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SsoInfoCollector manager;
    /**
     * Position of the service intent in the list that bindServices walks; it is the key used in
     * pendingIndexes.
     */
    private final int index;

    public RemoveBindingAction(SsoInfoCollector manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    public static rx.functions.Action1 create(SsoInfoCollector Manager, int i) {
        if(PatchProxy.isSupport(new Object[]{Manager,new Integer(i)},null,changeQuickRedirect,true,"7a97ba38754e0b1f269d08c58ef6c8d7",4611686018427387904L,new Class[]{SsoInfoCollector.class,Integer.TYPE},rx.functions.Action1.class)){
            return (rx.functions.Action1)PatchProxy.accessDispatch(new Object[]{Manager,new Integer(i)},null,changeQuickRedirect,true,"7a97ba38754e0b1f269d08c58ef6c8d7",new Class[]{SsoInfoCollector.class,Integer.TYPE},rx.functions.Action1.class);
        }
        return new RemoveBindingAction(Manager, i);
    }

    @Override
    public void call(Object i) {
        if (PatchProxy.isSupport(new Object[]{i},this,changeQuickRedirect,false,"1fbe0fe6841fbf6e98a0fafc4dc5af10",4611686018427387904L,new Class[]{Object.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{i},this,changeQuickRedirect,false,"1fbe0fe6841fbf6e98a0fafc4dc5af10",new Class[]{Object.class},Void.TYPE);
        } else {
            // Observable.timer emits a single Long (0), which is passed through as id.
            // onBindFinished does not read it.
            manager.onBindFinished(index, (Long)i);
        }

    }
}
