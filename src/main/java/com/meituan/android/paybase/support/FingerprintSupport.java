/*
 * Declares a Context-based preparation step and support check for fingerprint use.
 */
package com.meituan.android.paybase.support;

import android.content.Context;

public interface FingerprintSupport {

  void prepare(Context context);
  boolean isSupported(Context context);
}
