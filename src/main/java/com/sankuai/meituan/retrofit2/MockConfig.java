/*
 * Process-wide switch for request mocking: a flag and a host string kept in static volatile
 * fields, written by the setters and read by MockInterceptor on each request. All state is static,
 * so instances carry nothing and the constructor only runs the patch hook.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MockConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so a write on one thread is seen by request threads. The two fields are written
     * separately, so a reader may briefly see a new flag with the old host.
     */
    private static volatile boolean mockOn;
    private static volatile String host;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "36621bd05499e6e87bfce34808080f5a", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "36621bd05499e6e87bfce34808080f5a", new Class[0], Void.TYPE);
        } else {
            // Defaults are mocking off and an empty host. If a patch takes the branch above, the
            // fields keep Java defaults, false and null, and MockInterceptor treats a null host
            // like an empty one.
            mockOn = false;
            host = "";
        }
    }

    public static boolean isMockOn() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "78abbc73a2084ae3fb050006bee89feb", new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "78abbc73a2084ae3fb050006bee89feb", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return mockOn;
    }

    public static void setMockOn(boolean mockOn) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(mockOn ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "ea6652d3a5620ecc21c4fa68a473b70a", new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(mockOn ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "ea6652d3a5620ecc21c4fa68a473b70a", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        MockConfig.mockOn = mockOn;
    }

    public static String getHost() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a1df3bc07b430cdb2f747cba4587e8f6", new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a1df3bc07b430cdb2f747cba4587e8f6", new Class[0], String.class);
        }
        return host;
    }

    public static void setHost(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, true, "51be59932bd0482964a2083be07037b6", new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host}, null, changeQuickRedirect, true, "51be59932bd0482964a2083be07037b6", new Class[]{String.class}, Void.TYPE);
        } else {
            // The value is stored unchecked; a null or empty host keeps MockInterceptor from
            // rerouting even while the flag is on.
            MockConfig.host = host;
        }
    }

    public MockConfig() {
        if (PatchProxy.isSupportConstructor(new Object[0], this, changeQuickRedirect, false, "4de93e80728a845e30a2125e84f49506", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4de93e80728a845e30a2125e84f49506", new Class[0], Void.TYPE);
        }
    }
}
