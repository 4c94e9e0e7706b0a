/*
 * Wraps a list of DnsRecord entries together with an integer version, both held in plain fields
 * with getters and setters. Only the constructor consults PatchProxy.
 */
package com.meituan.android.httpdns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class DnsResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int version;

    private List<DnsRecord> dnsrecords;

    public DnsResult() {
        if (PatchProxy.isSupportConstructor(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    public int getVersion(){
        return version;
    }

    /**
     * The parameter named type is stored unchanged as the version.
     */
    public void setVersion(int type){
        this.version = type;
    }

    public List<DnsRecord> getDnsrecords() {
        return dnsrecords;
    }

    /**
     * The list reference is stored as given, and dnsrecords stays null until this is called.
     */
    public void setDnsrecords(List<DnsRecord> dnsrecords) {
        this.dnsrecords = dnsrecords;
    }

}
