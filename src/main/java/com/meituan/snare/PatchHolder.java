/*
 * An empty holder type whose constructor only gives PatchProxy a chance to redirect it;
 * CrashRecord keeps one as a field.
 */
package com.meituan.snare;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PatchHolder {
   public PatchHolder(){
       if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e83d901453829750486680a842106280", 4611686018427387904L, new Class[0], Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e83d901453829750486680a842106280", new Class[0], Void.TYPE);
       }
   }
    /**
     * Static redirect hook checked by the constructor; while it supplies nothing, the constructor
     * does nothing.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

}
