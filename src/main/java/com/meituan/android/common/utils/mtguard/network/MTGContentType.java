package com.meituan.android.common.utils.mtguard.network;

/**
 * The content types of the security library's uploads.
 */
public enum MTGContentType {
    application_json, plain_text
}
