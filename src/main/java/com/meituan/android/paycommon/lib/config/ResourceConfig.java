package com.meituan.android.paycommon.lib.config;

/**
 * The pay screens' resources that the host app may replace through PayAppConfig.getThemeStyles.
 */
public final class ResourceConfig {
    public enum ResourceKey {
        WALLET__HEAD_CONTAINER_BG, CASHIER__SUBBTN_BG, CASHIER__SUBBTN_TEXT_COLOR
    }

    private ResourceConfig() {
    }
}
