/*
 * Keeps a size-bounded pool of reusable byte arrays, so callers can obtain a buffer of at least a
 * requested length and hand it back later. Each pooled array is held in two lists. bufferList
 * keeps recycle order so the oldest array is evicted first, and sortedBuffers keeps ascending
 * length so obtain can take the smallest array that fits. currentSize is the summed length of
 * pooled arrays, which recycle keeps at or below maxSize through trimToSize.
 */
package com.dianping.networklog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ByteArrayPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Orders arrays by ascending length, so binarySearch in recycle can find insertion points in
     * sortedBuffers; subtracting two non-negative lengths cannot overflow.
     */
    protected static Comparator<byte[]> sizeComparator;
    private List<byte[]> bufferList;
    private int currentSize;
    private int maxSize;
    private List<byte[]> sortedBuffers;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "36fe06926b1f3fd8ef976e4bdaecea35", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "36fe06926b1f3fd8ef976e4bdaecea35", new Class[0], Void.TYPE);
        } else {
            sizeComparator = new Comparator<byte[]>() {
                public int compareSize(byte[] object1, byte[] object2) {
                    return object1.length - object2.length;
                }

                public int compare(byte[] object1, byte[] object2) {
                    return compareSize((byte[]) object1, (byte[]) object2);
                }
            };
        }
    }

    public ByteArrayPool(int maxSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxSize)}, this, changeQuickRedirect, false, "4822bb69cbe8713abae5c2dffeb13d60", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxSize)}, this, changeQuickRedirect, false, "4822bb69cbe8713abae5c2dffeb13d60", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.bufferList = new LinkedList();
        this.sortedBuffers = new ArrayList(64);
        this.currentSize = 0;
        this.maxSize = maxSize;
    }

    /**
     * Scans sortedBuffers from the smallest array and takes the first one at least len long, so
     * the result can be longer than requested and still holds its old contents. Example: the pool
     * holds 512, 2048 and 4096, and len is 1000; the 2048 array leaves both lists and currentSize
     * drops by 2048. If nothing fits, a fresh array of exactly len is returned and it is not
     * counted in currentSize.
     */
    public synchronized byte[] obtain(int len) {
        byte[] buf;
        if (PatchProxy.isSupport(new Object[]{new Integer(len)}, this, changeQuickRedirect, false, "0f6bf278cc4614272eca3b2588f73447", 4611686018427387904L, new Class[]{Integer.TYPE}, byte[].class)) {
            buf = (byte[]) PatchProxy.accessDispatch(new Object[]{new Integer(len)}, this, changeQuickRedirect, false, "0f6bf278cc4614272eca3b2588f73447", new Class[]{Integer.TYPE}, byte[].class);
        } else {
            int i = 0;
            while (true) {
                if (i >= this.sortedBuffers.size()) {
                    buf = null;
                    break;
                }
                byte[] candidate = this.sortedBuffers.get(i);
                if (candidate.length >= len) {
                    this.currentSize -= candidate.length;
                    this.sortedBuffers.remove(i);
                    // List.remove(Object) uses equals, which is identity for arrays, so this exact
                    // instance is removed and not another of equal length.
                    this.bufferList.remove(candidate);
                    buf = candidate;
                    break;
                }
                i++;
            }
            if (buf == null) {
                buf = new byte[len];
            }
        }
        return buf;
    }

    /**
     * Null arrays and arrays longer than maxSize are ignored. When no equal length exists,
     * binarySearch encodes the insertion point as -(point)-1. Example: with lengths 512 and 4096,
     * a 2048 buffer gives -2, which decodes to index 1. Recycling the same array twice stores it
     * twice and counts its length twice.
     */
    public synchronized void recycle(byte[] buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, "934f06029450c080d3278a08481d9adb", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, "934f06029450c080d3278a08481d9adb", new Class[]{byte[].class}, Void.TYPE);
        } else if (buffer != null && buffer.length <= this.maxSize) {
            this.bufferList.add(buffer);
            int pos = Collections.binarySearch(this.sortedBuffers, buffer, sizeComparator);
            if (pos < 0) {
                pos = (-pos) - 1;
            }
            this.sortedBuffers.add(pos, buffer);
            this.currentSize += buffer.length;
            trimToSize();
        }
    }

    /**
     * Evicts from the head of bufferList, the earliest recycled array, until the total fits.
     * Example: maxSize 4096 with 3000 pooled, then 2000 recycled, gives 5000, so the 3000 array
     * goes and 2000 remains.
     */
    private synchronized void trimToSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0a16cd05bc719dce7b4450a98460a12", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0a16cd05bc719dce7b4450a98460a12", new Class[0], Void.TYPE);
        } else {
            while (this.currentSize > this.maxSize) {
                byte[] buf = this.bufferList.remove(0);
                this.sortedBuffers.remove(buf);
                this.currentSize -= buf.length;
            }
        }
    }
}
