/*
 * Callback interface notified when a network request completes and as its progress advances.
 */
package com.dianping.nvnetwork;

public abstract interface ResponseListener extends BaseListener
{
  public abstract void onComplete(NetworkRequest request);
  
  public abstract void onProgress(NetworkRequest request, int current, int total);
}
