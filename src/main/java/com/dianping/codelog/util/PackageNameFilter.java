/*
 * Decides whether a package name belongs to one of four allowed prefixes, returning false for null
 * or empty input, unless a patch redirect supplies the answer.
 */
package com.dianping.codelog.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PackageNameFilter {
   public static ChangeQuickRedirect changeQuickRedirect;

   public static boolean isAllowedPackage(String packageName) {
      // Each prefix ends in a dot, so "com.dianping.app" passes while "com.dianpingx" and the bare
      // "com.dianping" fail.
      boolean result = PatchProxy.isSupport(new Object[]{packageName}, (Object)null, changeQuickRedirect, true, "66879bcc65a8cd78f74f0eee0083920f", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[]{packageName}, (Object)null, changeQuickRedirect, true, "66879bcc65a8cd78f74f0eee0083920f", new Class[]{String.class}, Boolean.TYPE) : (packageName != null && !packageName.isEmpty() ? packageName.startsWith("com.dianping.") || packageName.startsWith("com.meituan.") || packageName.startsWith("com.sankuai.") || packageName.startsWith("com.google.zxing.") : false);
      return result;
   }
}
