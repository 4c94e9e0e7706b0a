package com.dianping.picasso.network;

/**
 * The downloaded text, or what went wrong.
 */
public class JSResponse {
    public String result;
    public String error;
}
