/*
 * Supplies a request body as gzip-compressed UTF-8 bytes of the public body string; openStream
 * compresses the whole string in memory on each call and returns a stream over the result, so
 * whatever body holds at that moment is what gets sent.
 */
package com.dianping.dataservice.mapi;

import com.dianping.util.LazyInputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

public class GzipRequestBody extends LazyInputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String body;

    @Override // com.dianping.util.LazyInputStream
    public InputStream openStream() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2119da644df66347f90a01835a5b2b8f", 4611686018427387904L, new Class[0], InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2119da644df66347f90a01835a5b2b8f", new Class[0], InputStream.class);
        }
        // A null body throws NullPointerException here.
        byte[] plain = this.body.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzipOut = new GZIPOutputStream(out);
        gzipOut.write(plain);
        // finish writes the remaining deflated data and the gzip trailer into out; reading out
        // before this would give a truncated stream.
        gzipOut.finish();
        gzipOut.close();
        byte[] gzippedPlain = out.toByteArray();
        out.close();
        return new ByteArrayInputStream(gzippedPlain);
    }
}
