/*
 * Reports whether the app owning a Context is marked debuggable by testing that bit of its
 * ApplicationInfo flags. A null context yields false rather than throwing. An installed patch
 * redirect can replace the answer.
 */
package com.dianping.codelog.config;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugUtils {
   public static ChangeQuickRedirect changeQuickRedirect;

   public static boolean isDebuggable(Context context) {
      // flag 2 is ApplicationInfo.FLAG_DEBUGGABLE
      boolean result = PatchProxy.isSupport(new Object[]{context}, (Object)null, changeQuickRedirect, true, "e8ec084ef1a7f3ae8e8510ae58496a53", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[]{context}, (Object)null, changeQuickRedirect, true, "e8ec084ef1a7f3ae8e8510ae58496a53", new Class[]{Context.class}, Boolean.TYPE) : (context != null ? (context.getApplicationInfo().flags & 2) != 0 : false);
      return result;
   }
}
