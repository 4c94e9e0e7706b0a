/*
 * Supplies the report endpoint addresses for crash logs, command batches, speed samples, hijack
 * reports and metrics. Each address is picked between a secure form and a plain-HTTP form by the
 * shared useHttps flag. Every method and the static initializer first ask PatchProxy, through the
 * shared changeQuickRedirect field, whether a patch applies. When one does, they return the
 * dispatched result instead of running their own body.
 */
package com.dianping.monitor.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BrokerUrls {

    /**
     * Read by every getter to choose the secure form. Within this class only the static
     * initializer assigns it, setting it false unless a patch takes over that step.
     */
    private static boolean useHttps;

    public static String crashLogUrl() {
        // When a patch applies, its dispatched value is returned and the flag-based choice below
        // is skipped entirely.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b9bfacad21bc920f5d2ba3384299a2ca", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b9bfacad21bc920f5d2ba3384299a2ca", new Class[0], String.class);
        }
        return useHttps ? "https://monitor-test.example/broker-service//crashlog" : "http://monitor.example/broker-service/crashlog";
    }

    public static String commandBatchUrl () {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "48a63b9b4df7ca74af073dfdb780dccb", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "48a63b9b4df7ca74af073dfdb780dccb", new Class[0], String.class);
        }
        // The trailing question mark lets a caller append query parameters directly without adding
        // its own separator; the speed and hijack addresses end the same way, while the crash log
        // and metric addresses do not.
        return useHttps ? "https://monitor-test.example/broker-service//commandbatch?" : "http://monitor.example/broker-service/commandbatch?";
    }

    public static String speedUrl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fcb4823443b29a4bf0d53aba88b456e8", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fcb4823443b29a4bf0d53aba88b456e8", new Class[0], String.class);
        }
        return useHttps ? "https://monitor-test.example/broker-service//api/speed?" : "http://monitor.example/broker-service/api/speed?";
    }

    public static String hijackUrl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8c429c44a61fd68d3e411b4f09c4c192", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8c429c44a61fd68d3e411b4f09c4c192", new Class[0], String.class);
        }
        return useHttps ? "https://monitor-test.example/broker-service//hijack?" : "http://monitor.example/broker-service/hijack?";
    }

    public static String metricUrl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1dd672f5f0a3796bbbb9df1da9af9a64", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1dd672f5f0a3796bbbb9df1da9af9a64", new Class[0], String.class);
        }
        return useHttps ? "https://monitor-test.example/broker-service//api/metric" : "http://monitor.example/broker-service/api/metric";
    }
    /**
     * Shared hook that PatchProxy checks at the start of every method and the static initializer
     * here before the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Even the default for useHttps passes through the patch check, so a patch can replace
        // this initialization rather than letting it set the flag to false.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d32b3f8e625bd055470ef31d1d4244cd", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d32b3f8e625bd055470ef31d1d4244cd", new Class[0], void.class);
        } else {
            useHttps = false;
        }
    }
}
