/*
 * Replays previously buffered bytes and then streams the network response, appending each network
 * byte to a shared ByteArrayOutputStream so the full body can be kept afterwards. The constructor
 * snapshots the given buffer for the replay and keeps the buffer itself as the target for appends.
 * read serves one byte at a time, using the cacheDone and networkDone flags to switch sources.
 * close shuts both sources and hands the buffer to the listener, together with whether both
 * reached their end. The listener is held weakly, so it gets no call if it has already been
 * collected.
 */
package com.dianping.titans.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * <code>TeeInputStream</code> wraps another input stream,
 * and writes all bytes read to another stream.
 */
public final class TeeInputStream extends InputStream {

    public static ChangeQuickRedirect changeQuickRedirect;

    private BufferedInputStream cachedStream;

    private BufferedInputStream networkStream;

    private ByteArrayOutputStream cacheBuffer;

    /**
     * Both flags start true for an absent source, so a missing source counts as finished.
     */
    private boolean cacheDone;

    private boolean networkDone;

    interface CloseListener {
        void onClosed(boolean readDone, ByteArrayOutputStream buffer);
    }

    private WeakReference<CloseListener> callbackRef;

    /**
     * 先读取已有缓冲的内容, 再读取网络流, 并将网络数据写入缓冲.
     *
     * @param networkStream 网络响应流
     * @param cacheBuffer   已有的缓冲, 可为null
     * @param cb            关闭时的回调
     */
    public TeeInputStream(InputStream networkStream, ByteArrayOutputStream cacheBuffer,
                          CloseListener cb) {
        if (PatchProxy.isSupport(new Object[]{networkStream, cacheBuffer, cb}, this, changeQuickRedirect,
                false, "b1a7d3b4a46180b194491ad328963a76", 4611686018427387904L,
                new Class[]{InputStream.class, ByteArrayOutputStream.class, CloseListener.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{networkStream, cacheBuffer, cb}, this,
                    changeQuickRedirect, false, "b1a7d3b4a46180b194491ad328963a76",
                    new Class[]{InputStream.class, ByteArrayOutputStream.class, CloseListener.class},
                    Void.TYPE);
            return;
        }
        this.cacheDone = true;
        this.networkDone = true;

        if (networkStream != null) {
            this.networkStream = new BufferedInputStream(networkStream);
            networkDone = false;
        }

        if (cacheBuffer != null) {
            this.cacheBuffer = cacheBuffer;
            this.cacheDone = false;
            // The replay reads a copy taken now, so bytes appended to cacheBuffer later never
            // enter this replay.
            this.cachedStream = new BufferedInputStream(new ByteArrayInputStream(cacheBuffer.toByteArray()));

        } else {
            // With no buffer given, a new one with an initial capacity of 10 KiB collects the
            // network bytes; it grows as needed.
            this.cacheBuffer = new ByteArrayOutputStream(1024 * 10);
        }
        this.callbackRef = new WeakReference<CloseListener>(cb);
    }

    /**
     * 关闭两个流(网络与缓存), 并通知回调两者是否都已读取完毕.
     *
     * @throws IOException 关闭流时出错
     */
    @Override
    public void close() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "97e2b329fdb02d9d81fb0452d074447c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "97e2b329fdb02d9d81fb0452d074447c", new Class[0], Void.TYPE);
            return;
        }
        if (cachedStream != null) {
            cachedStream.close();
        }
        if (networkStream != null) {
            networkStream.close();
        }

        // Example: replaying "abc" and then reading network "de" to the end reports true, with the
        // buffer holding "abcde". Closing after reading only "ab" reports false, with the buffer
        // still holding "abc".
        CloseListener cb = callbackRef.get();
        if (cb != null) {
            cb.onClosed(cacheDone && networkDone, cacheBuffer);
        }
    }

    /**
     * 先从缓存来源读取数据, 读完后从网络来源读取, 并将网络数据写入缓冲.
     *
     * @return 读取的下一个字节, 若已达到流的终止, 返回-1
     * @throws IOException 读取出错
     */
    @Override
    public int read() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "36f82726a29aa0a630ab81ad01afe71c", 4611686018427387904L, new Class[0],
                Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "36f82726a29aa0a630ab81ad01afe71c", new Class[0], Integer.TYPE)).intValue();
        }
        int input = -1;
        // Only this single-byte read is overridden, so InputStream's bulk reads fall back to
        // calling it once per byte; the BufferedInputStream wrappers keep those calls from
        // reaching the underlying sources one byte at a time.
        if ((cachedStream != null) && !cacheDone) {
            input = cachedStream.read();
        }

        // When the replay runs out, the network is read within the same call, so the switch
        // between sources returns no extra -1 to the caller.
        if (-1 == input) {
            cacheDone = true;

            if ((networkStream != null) && !networkDone) {
                input = networkStream.read();

                if (-1 != input) {
                    // Only network bytes are appended, since the replayed bytes are already in the
                    // buffer.
                    if (cacheBuffer != null) {
                        cacheBuffer.write(input);
                    }

                } else {
                    networkDone = true;
                }
            }
        }
        return input;
    }

}
