package com.meituan.android.common.utils.mtguard.network;

/**
 * Sends the security library's data to its server; the parser reads the answer.
 */
public interface IMTGReport {
    boolean post(String host, int port, String scheme, String post, MTGContentType type, String data, IResponseParser parser);
}
