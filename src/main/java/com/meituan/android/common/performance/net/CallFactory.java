/*
 * Lazily builds one shared URL-connection call factory with 30-second (30 * 1000 ms) timeouts.
 * Double-checked locking on a volatile field ensures that concurrent first calls create only one
 * factory.
 */
package com.meituan.android.common.performance.net;

import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class CallFactory {
    
    private static volatile RawCall.Factory sCallFactory;
    
    public CallFactory() {
    }
    
    public static RawCall.Factory getInstance() {
        if (sCallFactory == null) {
            synchronized (CallFactory.class) {
                if (sCallFactory == null) {
                    sCallFactory = UrlConnectionCallFactory.create(30 * 1000, 30 * 1000);
                }
            }
        }
        return sCallFactory;
    }
}
