package com.sankuai.meituan.android.knb;

/**
 * The app's source of URL rules, kept by KnbManager for the container.
 */
public interface RuleProvider {
}
