package com.meituan.android.common.fingerprint.provider;

import com.meituan.android.common.dfingerprint.DFPInfoProvider;

/**
 * The host app's identifiers that go into the device fingerprint: the same members as the
 * app's DFPInfoProvider.
 */
public interface FingerprintInfoProvider extends DFPInfoProvider {
}
