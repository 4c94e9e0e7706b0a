/*
 * Holds the url, code and optional message of one service answer, fixed at construction.
 */
package com.dianping.service;

/**
 * Which service answered a request, and how.
 */
public class ServiceConfig {
    public final String url;
    public final int code;
    public final String message;

    public ServiceConfig(String url, int code, String message) {
        this.url = url;
        this.code = code;
        this.message = message;
    }

    /**
     * Url "u", code 200 and no message give "u -> 200".
     */
    @Override
    public String toString() {
        return url + " -> " + code + (message == null ? "" : " " + message);
    }
}
