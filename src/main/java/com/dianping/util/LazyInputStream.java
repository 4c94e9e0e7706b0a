package com.dianping.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that lazily opens and caches an underlying stream. An error
 * raised while creating it is remembered and thrown again on later calls.
 */
public abstract class LazyInputStream extends InputStream {

    /**
     * The delegated stream or null if no stream has been created.
     */
    private InputStream delegate;

    /**
     * The error that occurred on a create attempt or null if no attempt
     * generated any error.
     */
    private IOException error;

    /**
     * Create a stream that lazily creates its delegate when needed.
     */
    public LazyInputStream() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
        }
    }

    /**
     * Open and return the delegate stream. The delegate creation is done only
     * once.
     *
     * @return The delegated stream.
     * @throws IOException If the stream can't be created.
     */
    private synchronized InputStream getDelegate() throws IOException {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], InputStream.class);
        } else {
            if (error != null)
                throw error;

            if (delegate == null) {
                try {
                    delegate = openStream();
                } catch (IOException ioe) {
                    error = ioe;
                    throw error;
                }
            }
            return delegate;
        }
    }

    /**
     * Open and return the delegate stream.
     *
     * @return The delegated stream.
     * @throws IOException If the stream can't be created.
     */
    public abstract InputStream openStream() throws IOException;

    @Override
    public int available() throws IOException {

        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], int.class) ? (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], int
                .class) : getDelegate().available();
    }

    @Override
    public void close() throws IOException {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class);
        } else {
            // No need to create the stream if being closed if it have not
            // been already created
            if (delegate != null)
                getDelegate().close();
        }
    }

    @Override
    public void mark(int readlimit) {

    }

    @Override
    public boolean markSupported() {

        return true;
    }

    @Override
    public int read() throws IOException {

        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], int.class) ? (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], int
                .class) : getDelegate().read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {

        return PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{byte[].class}, int.class) ? (Integer) PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect,
                false, "", new Class[]{byte[].class}, int.class) : getDelegate().read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int len) throws IOException {

        return PatchProxy.isSupport(new Object[]{buffer, new Integer(offset), new Integer(len)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{byte[].class,
                int.class, int.class}, int.class) ? ((Integer) PatchProxy.accessDispatch(new Object[]{buffer,
                new Integer(offset), new Integer(len)}, this, changeQuickRedirect, false, "",
                new Class[]{byte[].class, int.class, int.class}, int.class)).intValue() : getDelegate().read(buffer, offset, len);
    }

    @Override
    public synchronized void reset() throws IOException {

        delegate = null;
    }

    @Override
    public long skip(long cnt) throws IOException {

        return PatchProxy.isSupport(new Object[]{new Long(cnt)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{long.class}, long.class) ? ((Long) PatchProxy.accessDispatch(new Object[]{new Long(cnt)}, this,
                changeQuickRedirect, false, "", new Class[]{long.class}, long.class)).longValue() : getDelegate().skip(cnt);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
