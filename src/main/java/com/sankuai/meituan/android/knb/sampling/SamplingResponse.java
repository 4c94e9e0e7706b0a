package com.sankuai.meituan.android.knb.sampling;

/**
 * The sampling server's answer to SamplingService; nothing reads its fields.
 */
public class SamplingResponse {
}
