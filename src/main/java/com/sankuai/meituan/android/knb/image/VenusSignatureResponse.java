package com.sankuai.meituan.android.knb.image;

/**
 * The image service's upload grant: a signature for a bucket, valid until expireTime.
 */
public class VenusSignatureResponse {
    public String signature;
    public String bucket;
    public long expireTime;
}
