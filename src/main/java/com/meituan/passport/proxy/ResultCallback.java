/*
 * Declares a single-method callback that receives one result of type T.
 */
package com.meituan.passport.proxy;

public interface ResultCallback<T> {
     void onResult(T result);
}
