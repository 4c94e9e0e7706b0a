/*
 * Wraps an input stream, counts the bytes read through it, and reports those counts in batches to
 * an optional ByteCountListener. Reads add to a running counter. When the counter passes the
 * threshold, or the stream ends, the counter is reported and cleared; in bulk reads, a short read
 * with nothing more available also counts as the end. read(byte[]) goes through the three-argument
 * read, so both bulk paths share one counting rule. Mark, reset and skip are refused, so bytes can
 * only move past the stream through a read. Each method first asks PatchProxy whether a
 * replacement body should run instead.
 */
package com.dianping.imagemanager.stream;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends InputStream {
    /**
     * Static hook each method hands to PatchProxy; when PatchProxy.isSupport accepts it,
     * accessDispatch runs in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives batched byte counts; a count of zero is possible when the stream ends right after a
     * report.
     */
    public interface ByteCountListener {

        void onBytesRead(int bytes);
    }

    private InputStream source;
    /**
     * Report size. A bulk read reports whole multiples of it and keeps the remainder, so it must
     * be nonzero before a bulk read counts any bytes, or the modulo throws ArithmeticException.
     */
    private int threshold;
    /**
     * Bytes counted since the last report; every report clears it or cuts it down to the
     * remainder.
     */
    private int bytesRead;
    /**
     * Optional; when null, the counter is still cleared at each report point, so those counts are
     * dropped.
     */
    private ByteCountListener listener;

    public CountingInputStream(InputStream input, int byteCount) {
        if (PatchProxy.isSupport(new Object[]{input, new Integer(byteCount)}, this, changeQuickRedirect, false, "2c72e34d8802a1d2f23ddc0b39f72ff7", 4611686018427387904L, new Class[]{InputStream.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{input, new Integer(byteCount)}, this, changeQuickRedirect, false, "2c72e34d8802a1d2f23ddc0b39f72ff7", new Class[]{InputStream.class, Integer.TYPE}, Void.TYPE);
        } else {
            // When a patched body handles construction, these assignments do not run.
            this.source = input;
            this.threshold = byteCount;
        }
    }

    /**
     * Can be set at any time; counts cleared before it is set are not reported.
     */
    public void setListener(ByteCountListener l) {
        listener = l;
    }

    @Override
    public int available() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0df7247ea687bf772eaa9e2d2dbb2ad", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0df7247ea687bf772eaa9e2d2dbb2ad", new Class[0], Integer.TYPE);
        } else {
            return source.available();
        }
    }

    @Override
    public void close() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3dae642cb2353f280ab0fe74dcecb01", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3dae642cb2353f280ab0fe74dcecb01", new Class[0], Void.TYPE);
        } else {
            source.close();
        }
    }

    @Override
    public synchronized void mark(int readLimit) {
        if (PatchProxy.isSupport(new Object[]{new Integer(readLimit)}, this, changeQuickRedirect, false, "c65628804426781c26ab60b36e969935", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(readLimit)}, this, changeQuickRedirect, false, "c65628804426781c26ab60b36e969935", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4da4aaff669a4e94a4753645114f31ca", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4da4aaff669a4e94a4753645114f31ca", new Class[0], Integer.TYPE);
        } else {
            int ret;
            ret = source.read();
            if (ret >= 0) {
                bytesRead++;
            }
            // End of stream or passing the threshold flushes the whole counter, not a multiple of
            // the threshold. With threshold 100, the 101st byte triggers a report of 101 and the
            // counter returns to 0; a -1 read reports whatever is pending, possibly 0.
            if (ret < 0 || bytesRead > threshold) {
                int recent = bytesRead;
                bytesRead = 0;
                if (listener != null) {
                    listener.onBytesRead(recent);
                }
            }
            return ret;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, "51c90675cef94e4c9b42aa2c2baa6da9", 4611686018427387904L, new Class[]{byte[].class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, "51c90675cef94e4c9b42aa2c2baa6da9", new Class[]{byte[].class}, Integer.TYPE);
        } else {
            // Routed to the three-argument read so the bulk counting rule applies here too.
            return read(buffer, 0, buffer.length);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (PatchProxy.isSupport(new Object[]{buffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "0248d45156a747f9020581e91dd10e55", 4611686018427387904L, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{buffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "0248d45156a747f9020581e91dd10e55", new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        } else {
            int ret;
            ret = source.read(buffer, offset, length);
            // A -1 result reports whatever is pending and clears the counter.
            if (ret < 0) {
                int recent = bytesRead;
                bytesRead = 0;
                if (listener != null) {
                    listener.onBytesRead(recent);
                }
            } else {
                bytesRead += ret;
                // A read shorter than 2048 bytes with nothing more available is taken as the end
                // of data. With threshold 4096, a 1500-byte read followed by available() of 0
                // reports 1500 at once, and a later -1 then reports 0.
                if (ret < 2048 && available() == 0) {
                    // end of the stream, clear and fire
                    int recent = bytesRead;
                    bytesRead = 0;
                    if (listener != null) {
                        listener.onBytesRead(recent);
                    }
                }
                // Because the end branch clears the counter, this only fires when no end was
                // detected. With threshold 1000 and counter 300, a 2200-byte read makes 2500; the
                // listener gets 2000 and 500 carries into the next report.
                if (bytesRead > threshold) {
                    int old = bytesRead;
                    bytesRead = bytesRead % threshold;
                    if (listener != null) {
                        listener.onBytesRead(old - bytesRead);
                    }
                }
            }
            return ret;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7027775859e46a655874d005fdca37c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7027775859e46a655874d005fdca37c7", new Class[0], Void.TYPE);
        } else {
            // Refused like mark and skip, matching markSupported returning false.
            throw new IOException("not supported operation: reset");
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        if (PatchProxy.isSupport(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, "9b665fe3a2b3b3b15015e4bdb2ff9c66", 4611686018427387904L, new Class[]{Long.TYPE}, Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, "9b665fe3a2b3b3b15015e4bdb2ff9c66", new Class[]{Long.TYPE}, Long.TYPE);
        } else {
            throw new IOException("not supported operation: skip");
        }
    }
}
