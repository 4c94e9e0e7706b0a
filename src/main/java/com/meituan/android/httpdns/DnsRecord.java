/*
 * Holds one DNS answer: a host name, its IP address, a time-to-live and an expiry time, each read
 * and written through plain accessors. The constructor and the ttl and expireTime setters first
 * ask PatchProxy whether changeQuickRedirect sends the call elsewhere. If it does, the call goes
 * to accessDispatch, and in the setters the field is left untouched.
 */
package com.meituan.android.httpdns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DnsRecord {

    /**
     * Static hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * name, server domain name
     */
    private String name;

    /**
     * IP address
     */
    private String address;

    /**
     * expire time
     */
    private long expireTime;

    /**
     * how long will it expire
     */
    private long ttl;

    public DnsRecord() {
        if (PatchProxy.isSupportConstructor(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        // When a redirect applies, the given ttl is boxed as a Long, handed to accessDispatch, and
        // the method returns without storing it.
        if (PatchProxy.isSupport(new Object[]{new Long(ttl)}, this, changeQuickRedirect, false, "", new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(ttl)}, this, changeQuickRedirect, false, "", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.ttl = ttl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        // Same redirect check as setTtl; on a redirect, expireTime keeps its previous value.
        if (PatchProxy.isSupport(new Object[]{new Long(expireTime)}, this, changeQuickRedirect, false, "", new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(expireTime)}, this, changeQuickRedirect, false, "", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.expireTime = expireTime;
    }

}
