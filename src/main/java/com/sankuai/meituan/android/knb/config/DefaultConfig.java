/*
 * Fixed KnbManager options: isEnabled always reports false and getTimeout returns 25 * 1000 =
 * 25000.
 */
package com.sankuai.meituan.android.knb.config;

import com.sankuai.meituan.android.knb.KnbManager;

public final class DefaultConfig implements KnbManager.Options {
    public DefaultConfig() {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int getTimeout() {
        return 25 * 1000;
    }
}
