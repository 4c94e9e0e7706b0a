/*
 * Supplies the device and app values that the fingerprint library's DFPInfoProvider interface asks
 * for, through one shared instance. Most getters return fixed literals, but channel, UUID and push
 * token are read from DeviceInfo on each call, so they reflect whatever DeviceInfo holds at that
 * moment. Each method that calls PatchProxy first asks it whether a patch replaces the method; if
 * so, it returns the patched result instead of running its own body.
 */
package com.sankuai.common.fingerprint;

import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;

public class FingerprintInfoProvider implements DFPInfoProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static FingerprintInfoProvider instance;
    /**
     * Creates the shared instance lazily. The second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static FingerprintInfoProvider getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fadcc579835c5eb7d82db2780c49be5d", 4611686018427387904L, new Class[0], FingerprintInfoProvider.class)) {
            return (FingerprintInfoProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fadcc579835c5eb7d82db2780c49be5d", new Class[0], FingerprintInfoProvider.class);
        } else {
            if (instance == null) {
                synchronized (FingerprintInfoProvider.class) {
                    if (instance == null) {
                        instance = new FingerprintInfoProvider();
                    }
                }
            }
            return instance;
        }
    }

    public FingerprintInfoProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80d8f4f2e79069e27391b083792a05a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80d8f4f2e79069e27391b083792a05a6", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String getMagicNumber() {
        return "YOUR_MAGIC_NUMBER";
    }

    @Override
    public String getChannel() {
        return DeviceInfo.channel;
    }

    @Override
    public String getUUID() {
        // Unless a patch supplies another value, the device key from DeviceInfo serves as the
        // UUID.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "464b1de7e3996e4e28894b3309d29809", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "464b1de7e3996e4e28894b3309d29809", new Class[0], String.class) : DeviceInfo.getDeviceKey();
    }

    @Override
    public String dpid() {
        return "DP";
    }

    @Override
    public String source() {
        return "DP";
    }

    @Override
    public String business() {
        return "DP";
    }

    @Override
    public String optional() {
        // Null here means no optional data is supplied.
        return null;
    }

    @Override
    public String getPushToken() {
        return DeviceInfo.pushId;
    }
}
