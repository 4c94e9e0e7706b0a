package com.meituan.android.common.dfingerprint;

/**
 * The app's identifiers that go into the device fingerprint.
 */
public interface DFPInfoProvider {
    String getMagicNumber();

    String getChannel();

    String getUUID();

    String dpid();

    String source();

    String business();

    String optional();

    String getPushToken();
}
