package com.sankuai.meituan.android.knb.provider;

/**
 * The "localId" provider registered with TitansSetup.
 */
public class LocalIdProvider {
}
