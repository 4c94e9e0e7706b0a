// Stand-in for the Weibo SDK: ids of shared objects.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    private Utility() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
