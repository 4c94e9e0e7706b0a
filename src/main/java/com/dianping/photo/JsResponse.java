package com.dianping.photo;

/**
 * The answer of a share or page call; channel is the share channel used.
 */
public class JsResponse extends BaseResult {
    public int channel;
}
