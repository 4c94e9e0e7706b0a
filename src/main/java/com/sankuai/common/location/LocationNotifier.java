/*
 * Process-wide broadcaster that fans out address and failure results to registered
 * LocationListener objects. LocationFetcher's task calls dispatchAddress or notifyLocationFailed
 * on the instance from getInstance, so listeners must be added to that same instance to hear
 * anything. Listeners are kept and called in registration order.
 */
package com.sankuai.common.location;

import com.meituan.android.common.locate.AddressResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class LocationNotifier {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created by the first addListener call. Until then it is null, which both dispatch methods
     * treat as having no listeners.
     */
    private List<LocationListener> listeners;

    /**
     * Set once by getInstance. The public constructor can still make separate notifiers that share
     * no listeners with it.
     */
    private static LocationNotifier instance;

    public LocationNotifier() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5511969ad65f1640a9337899a06df855", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5511969ad65f1640a9337899a06df855", new Class[0], Void.TYPE);
        }
    }

    public static LocationNotifier getInstance() {
        // 实例懒加载
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e75b7810ff9d542137047e1cc63fd16b", 4611686018427387904L, new Class[0], LocationNotifier.class)) {
            return (LocationNotifier) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e75b7810ff9d542137047e1cc63fd16b", new Class[0], LocationNotifier.class);
        } else {
            // Double-checked: the outer test skips locking once the instance exists, and the inner
            // test stops two threads that both saw null from creating two instances.
            if (instance == null) {
                synchronized (LocationNotifier.class) {
                    if (instance == null) {
                        instance = new LocationNotifier();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 地址解析成功后通知所有Listener
     */
    public void dispatchAddress(AddressResult addressResult) {
        if (PatchProxy.isSupport(new Object[]{addressResult}, this, changeQuickRedirect, false, "2c11cb5e6a1ba8c630d94c06f1ff4234", 4611686018427387904L, new Class[]{AddressResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{addressResult}, this, changeQuickRedirect, false, "2c11cb5e6a1ba8c630d94c06f1ff4234", new Class[]{AddressResult.class}, Void.TYPE);
        } else if (this.listeners != null) {
            // Iterates the live list, so a listener must not add or remove listeners from inside
            // this callback.
            for (LocationListener listener : this.listeners) {
                listener.onAddressLocated(addressResult);
            }
        }
    }

    /**
     * 定位失败后通知所有Listener
     */
    public void notifyLocationFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "caf89d87b8d037c670362732ad3fe91e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "caf89d87b8d037c670362732ad3fe91e", new Class[0], Void.TYPE);
        } else if (this.listeners != null) {
            // Same order and same rule as dispatchAddress; each listener gets onLocationFailed
            // with no details of the cause.
            for (LocationListener listener : this.listeners) {
                listener.onLocationFailed();
            }
        }
    }

    public void addListener(LocationListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "ea618a1931083091346dea9e3e7b2583", 4611686018427387904L, new Class[]{LocationListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "ea618a1931083091346dea9e3e7b2583", new Class[]{LocationListener.class}, Void.TYPE);
        } else {
            if (this.listeners == null) {
                this.listeners = new ArrayList<LocationListener>();
            }
            // No duplicate check, so a listener added twice is called twice per event.
            this.listeners.add(listener);
        }
    }

    public void removeListener(LocationListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "9d458a3dbb08efa51cc081a42be44bd7", 4611686018427387904L, new Class[]{LocationListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "9d458a3dbb08efa51cc081a42be44bd7", new Class[]{LocationListener.class}, Void.TYPE);
        } else if (this.listeners != null && this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }
}
