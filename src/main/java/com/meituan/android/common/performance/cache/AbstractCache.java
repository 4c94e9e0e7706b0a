/*
 * Base ICache holding shared configuration: URL, local and JSON keys, a size limit, a log flag, a
 * local cache count and a callback for when the limit is exceeded. Its data operations are empty
 * defaults: addData returns false, getAllData adds nothing, size is 0 and the iterator yields
 * nothing. Subclasses that keep real storage, such as BlockingQueueCache, override them. The key
 * setters ignore null or blank input, setLocalCacheCount ignores negative values, and limitNotify
 * forwards to the ILimitNotify set in a constructor or via setLimitNotify.
 */
package com.meituan.android.common.performance.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractCache<E> implements ICache<E> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null, in which case limitNotify does nothing.
     */
    protected ILimitNotify mLimitNotify;

    protected String mUrlKey;

    protected String mLocalKey;

    protected String mJsonKey;

    /**
     * -1 unless a value is passed to the constructor or setLimit. BlockingQueueCache notifies only
     * while this value is positive, so -1 or 0 turns notification off there.
     */
    protected int mLimitSize;

    protected boolean mIsLogCache;

    /**
     * Starts at 0 and is not lowered below zero by setLocalCacheCount.
     */
    protected int mLocalCacheCount;

    public AbstractCache(ILimitNotify limitNotify) {
        if (PatchProxy.isSupport(new Object[]{limitNotify}, this, changeQuickRedirect, false, "9ee546880a0084507e52fd8969bed712", 4611686018427387904L, new Class[]{ILimitNotify.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{limitNotify}, this, changeQuickRedirect, false, "9ee546880a0084507e52fd8969bed712", new Class[]{ILimitNotify.class}, Void.TYPE);
            return;
        }
        // The same defaults are written in both constructors, so each instance starts from a limit
        // of -1 and a count of 0 before any override.
        this.mLimitSize = -1;
        this.mLocalCacheCount = 0;
        this.mLimitNotify = limitNotify;
    }

    public AbstractCache(ILimitNotify limitNotify, int limitSize) {
        if (PatchProxy.isSupport(new Object[]{limitNotify, new Integer(limitSize)}, this, changeQuickRedirect, false, "b7f5b2b7ce2ef5171f972568207b77f9", 4611686018427387904L, new Class[]{ILimitNotify.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{limitNotify, new Integer(limitSize)}, this, changeQuickRedirect, false, "b7f5b2b7ce2ef5171f972568207b77f9", new Class[]{ILimitNotify.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mLimitSize = -1;
        this.mLocalCacheCount = 0;
        this.mLimitNotify = limitNotify;
        // Replaces the -1 default with the caller's limit, which is not checked; 0 or less keeps
        // BlockingQueueCache from notifying.
        this.mLimitSize = limitSize;
    }

    @Override
    public boolean addData(E data) {
        // The default accepts nothing and reports false, so a subclass without storage drops every
        // item.
        return false;
    }

    @Override
    public void getAllData(Collection<? super E> result) {
    }

    @Override
    public String getJsonKey() {
        return this.mJsonKey;
    }

    @Override
    public int getLocalCacheCount() {
        return this.mLocalCacheCount;
    }

    @Override
    public String getLocalKey() {
        return this.mLocalKey;
    }

    @Override
    public String getUrlKey() {
        return this.mUrlKey;
    }

    @Override
    public boolean isLogCache() {
        return this.mIsLogCache;
    }

    @Override
    public Iterator<E> iterator() {
        // With no redirect, returns an iterator over nothing: hasNext is false, next returns null
        // rather than throwing, and remove does nothing.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70f9fbe4e4657c6f471819a17723781d", 4611686018427387904L, new Class[0], Iterator.class) ? (Iterator) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70f9fbe4e4657c6f471819a17723781d", new Class[0], Iterator.class) : new Iterator<E>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean hasNext() {
                return false;
            }

            @Override
            public E next() {
                return null;
            }

            @Override
            public void remove() {
            }
        };
    }

    @Override
    public void limitNotify() {
        // Delegates to the stored callback. Subclasses call this after an add, once their size
        // passes mLimitSize.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e49f4b446ce6b3c8e2c974e00766889", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e49f4b446ce6b3c8e2c974e00766889", new Class[0], Void.TYPE);
        } else if (this.mLimitNotify != null) {
            this.mLimitNotify.limitNotify();
        }
    }

    @Override
    public void removeData() {
    }

    @Override
    public void setJsonKey(String jsonKey) {
        if (PatchProxy.isSupport(new Object[]{jsonKey}, this, changeQuickRedirect, false, "60e7fcdcf4d7360685e850bb48d51587", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonKey}, this, changeQuickRedirect, false, "60e7fcdcf4d7360685e850bb48d51587", new Class[]{String.class}, Void.TYPE);
        } else if (jsonKey != null && jsonKey.trim().length() != 0) {
            this.mJsonKey = jsonKey;
        }
    }

    @Override
    public void setLimit(int limitSize) {
        // Stored unvalidated. Lowering it below the current size makes the next successful add in
        // BlockingQueueCache notify.
        this.mLimitSize = limitSize;
    }

    public void setLimitNotify(ILimitNotify limitNotify) {
        this.mLimitNotify = limitNotify;
    }

    @Override
    public void setLocalCacheCount(int localCacheCount) {
        // Negative values are ignored. Example: with the count at 4, setLocalCacheCount(-3) leaves
        // it at 4, while setLocalCacheCount(0) resets it.
        if (localCacheCount >= 0) {
            this.mLocalCacheCount = localCacheCount;
        }
    }

    @Override
    public void setLocalKey(String localKey) {
        if (PatchProxy.isSupport(new Object[]{localKey}, this, changeQuickRedirect, false, "2f4f74c4ba0a71aada96e202ef2be887", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{localKey}, this, changeQuickRedirect, false, "2f4f74c4ba0a71aada96e202ef2be887", new Class[]{String.class}, Void.TYPE);
        } else if (localKey != null && localKey.trim().length() != 0) {
            this.mLocalKey = localKey;
        }
    }

    @Override
    public void setLogCache(boolean isLogCache) {
        this.mIsLogCache = isLogCache;
    }

    @Override
    public void setUrlKey(String urlKey) {
        if (PatchProxy.isSupport(new Object[]{urlKey}, this, changeQuickRedirect, false, "1b2167070397e3c6b8739ba198b06165", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{urlKey}, this, changeQuickRedirect, false, "1b2167070397e3c6b8739ba198b06165", new Class[]{String.class}, Void.TYPE);
        } else if (urlKey != null && urlKey.trim().length() != 0) {
            this.mUrlKey = urlKey;
        }
    }

    @Override
    public int size() {
        // The default is 0 regardless of anything added, since this base class keeps no elements.
        return 0;
    }
}
