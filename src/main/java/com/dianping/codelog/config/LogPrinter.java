/*
 * Writes messages to Android's log, but only when the app from CodeLog.getContext is debuggable.
 * Both methods share the same gate. If that context is null, DebugUtils returns false and the
 * message is silently dropped. An installed patch redirect replaces the whole body, debuggable
 * check included.
 */
package com.dianping.codelog.config;

import android.util.Log;

import com.dianping.codelog.CodeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogPrinter {
   public static ChangeQuickRedirect changeQuickRedirect;

   // Prints only when the host app is debuggable
   public static void printInfo(String tag, String msg) {
      if (PatchProxy.isSupport(new Object[]{tag, msg}, (Object)null, changeQuickRedirect, true, "d09c7abba856def102187d2086360f3b", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{tag, msg}, (Object)null, changeQuickRedirect, true, "d09c7abba856def102187d2086360f3b", new Class[]{String.class, String.class}, Void.TYPE);
      } else if (DebugUtils.isDebuggable(CodeLog.getContext())) {
         // Info priority, under the caller's tag.
         Log.i(tag, msg);
      }

   }

   /**
    * Same debuggable gate as printInfo, but logs at error priority.
    */
   public static void printError(String tag, String msg) {
      if (PatchProxy.isSupport(new Object[]{tag, msg}, (Object)null, changeQuickRedirect, true, "7db75dbb2c229f3033135ae312178566", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{tag, msg}, (Object)null, changeQuickRedirect, true, "7db75dbb2c229f3033135ae312178566", new Class[]{String.class, String.class}, Void.TYPE);
      } else if (DebugUtils.isDebuggable(CodeLog.getContext())) {
         Log.e(tag, msg);
      }

   }
}
