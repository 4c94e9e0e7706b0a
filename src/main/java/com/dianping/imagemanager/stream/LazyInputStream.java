/*
 * Defers creating the real input stream until the first call that needs it, then forwards each
 * read, skip and available call to that cached stream. Subclasses supply the stream through
 * createStream. openStream creates it once, caches it, and remembers a creation failure so later
 * calls rethrow the same exception instead of retrying. reset closes and drops the cached stream,
 * so the next access calls createStream again; mark is a no-op and markSupported reports true, so
 * reset needs no prior mark. Most methods first let PatchProxy run a replacement body.
 */
package com.dianping.imagemanager.stream;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;

public abstract class LazyInputStream extends InputStream {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * First IOException from createStream. It is never cleared, not even by reset, so after one
     * failure every read, skip or available call throws it again.
     */
    private IOException openError;
    /**
     * Null until first opened, and null again after reset.
     */
    private InputStream stream;

    /**
     * Called from openStream under its lock; the stream it returns is kept and reused until reset
     * drops it.
     */
    public abstract InputStream createStream() throws IOException;

    /**
     * Synchronized so two threads opening at once get the same stream instead of each calling
     * createStream; reset takes the same lock.
     */
    private synchronized InputStream openStream() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9471cc5b72496264553ccd8aafe3e94b", 4611686018427387904L, new Class[0], InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9471cc5b72496264553ccd8aafe3e94b", new Class[0], InputStream.class);
        } else {
            // Checked before the null test so a failed open is never retried.
            if (openError != null) {
                throw openError;
            }
            if (stream == null) {
                try {
                    stream = createStream();
                } catch (IOException e) {
                    openError = e;
                    throw e;
                }
            }
            return stream;
        }
    }

    @Override
    public int available() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d906b317a52ced99c785530af917e27", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d906b317a52ced99c785530af917e27", new Class[0], Integer.TYPE);
        } else {
            return openStream().available();
        }
    }

    @Override
    public void close() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dacb88ebb43d395da15b98bc15d9953f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dacb88ebb43d395da15b98bc15d9953f", new Class[0], Void.TYPE);
        } else {
            // Avoids creating a stream just to close it. After close the stream stays cached, so
            // only reset lets a later access start from a fresh createStream.
            if (stream != null) {
                openStream().close();
            }
        }
    }

    /**
     * No-op: reset does not return to a marked position, it drops the stream so the next access
     * reopens through createStream.
     */
    @Override
    public void mark(int readLimit) {
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public int read() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2158bdcd500ff12d2e4c588b4fc52076", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2158bdcd500ff12d2e4c588b4fc52076", new Class[0], Integer.TYPE);
        } else {
            return openStream().read();
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, "a0568a2daf7e9e4d7739aa413b650330", 4611686018427387904L, new Class[]{byte[].class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, "a0568a2daf7e9e4d7739aa413b650330", new Class[]{byte[].class}, Integer.TYPE);
        } else {
            return openStream().read(buffer);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (PatchProxy.isSupport(new Object[]{buffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "5579b9b9e765c774805dee0c43444c34", 4611686018427387904L, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{buffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "5579b9b9e765c774805dee0c43444c34", new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        } else {
            return openStream().read(buffer, offset, length);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        // The field is cleared before closing, so under this lock no openStream call can hand out
        // the stream being closed; even if close throws, the next access creates a new one.
        InputStream old = stream;
        stream = null;
        if (old != null) {
            old.close();
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        if (PatchProxy.isSupport(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, "546ba72a7c9b44e7604e1848037d04c4", 4611686018427387904L, new Class[]{Long.TYPE}, Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, "546ba72a7c9b44e7604e1848037d04c4", new Class[]{Long.TYPE}, Long.TYPE);
        } else {
            return openStream().skip(byteCount);
        }
    }
}
