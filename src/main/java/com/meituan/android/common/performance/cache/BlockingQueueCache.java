/*
 * Keeps cache entries in a LinkedBlockingQueue on top of AbstractCache's configuration. addData
 * appends and, while the queue holds more than a positive mLimitSize, calls limitNotify on each
 * successful add. getAllData moves every queued element into the caller's collection and empties
 * the queue, and removeData discards all entries. The queue is the library's thread-safe blocking
 * queue, so adds and drains need no extra locking here.
 */
package com.meituan.android.common.performance.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BlockingQueueCache<E> extends AbstractCache<E> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BlockingQueue<E> mDataQueue;

    public BlockingQueueCache(ILimitNotify limitNotify) {
        super(limitNotify);
        if (PatchProxy.isSupport(new Object[]{limitNotify}, this, changeQuickRedirect, false, "ac32aad6b7477eb8b57e0c3200fa6acf", 4611686018427387904L, new Class[]{ILimitNotify.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{limitNotify}, this, changeQuickRedirect, false, "ac32aad6b7477eb8b57e0c3200fa6acf", new Class[]{ILimitNotify.class}, Void.TYPE);
        } else {
            // Created with its default capacity of Integer.MAX_VALUE, so offer fails only at that
            // size. A null element makes offer throw NullPointerException.
            this.mDataQueue = new LinkedBlockingQueue<>();
        }
    }

    @Override
    public boolean addData(E data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "9944fd574b85245f50a3435095dab522", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "9944fd574b85245f50a3435095dab522", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean offer = this.mDataQueue.offer(data);
        // Example: with limit 100, the 101st add notifies, and so does every add after it until
        // the queue is drained. With limit -1, the positive-limit check keeps it silent.
        if (offer && this.mDataQueue.size() > this.mLimitSize && this.mLimitSize > 0) {
            limitNotify();
        }
        return offer;
    }

    @Override
    public void getAllData(Collection<? super E> result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "c6430b5e2241d018a8bea5fc59b3b182", 4611686018427387904L, new Class[]{Collection.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "c6430b5e2241d018a8bea5fc59b3b182", new Class[]{Collection.class}, Void.TYPE);
            return;
        }
        // Drained elements leave the queue, so a second call straight after adds only items that
        // arrived in between.
        this.mDataQueue.drainTo(result);
    }

    @Override
    public void removeData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acec2a12ee90368aca0d5453e929ae9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "acec2a12ee90368aca0d5453e929ae9a", new Class[0], Void.TYPE);
        } else {
            this.mDataQueue.clear();
        }
    }

    @Override
    public int size() {
        // Live element count, which falls to 0 after getAllData or removeData.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "325025a934db63156ef52237972b2591", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "325025a934db63156ef52237972b2591", new Class[0], Integer.TYPE)).intValue() : this.mDataQueue.size();
    }
}
