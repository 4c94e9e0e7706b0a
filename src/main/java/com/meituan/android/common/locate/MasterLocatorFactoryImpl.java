/*
 * Builds a MasterLocator from the given context, HTTP client and key, with no caching, so each
 * call returns a new instance.
 */
package com.meituan.android.common.locate;

import android.content.Context;

import org.apache.http.client.HttpClient;

/**
 * Makes the master locator.
 */
public class MasterLocatorFactoryImpl {
    public MasterLocator createMasterLocator(Context context, HttpClient httpClient, String authKey) {
        return new MasterLocator(context, httpClient, authKey);
    }
}
