/*
 * Declares start and stop notifications for implementers to receive.
 */
package com.dianping.codelog.config;

public interface LogCallback {
   void onStart();

   void onStop();
}
