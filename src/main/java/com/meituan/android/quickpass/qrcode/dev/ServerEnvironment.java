/*
 * Keeps one process-wide choice of server environment (test, dev, stage or production) and maps it
 * to a base URL and a pay URL from two parallel static arrays. getInstance lazily creates the
 * single instance, which starts on production. setEnvironment stores a new choice, calls
 * RetrofitHolder.reset, then calls back each listener still reachable. Listeners are held through
 * weak references, so registering one does not keep it alive. Each method except removeListener
 * runs its body only when PatchProxy reports no patch for it in changeQuickRedirect.
 */
package com.meituan.android.quickpass.qrcode.dev;

import com.meituan.android.quickpass.qrcode.net.RetrofitHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ServerEnvironment {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Indexed by environmentIndex(): test, dev, stage, production.
    private static String[] baseUrls;
    /**
     * Pay hosts in the same order as baseUrls. Both arrays must keep four entries in the index
     * order that environmentIndex returns.
     */
    private static String[] payUrls;
    /**
     * Assigned only by getInstance, on its first call, and never replaced afterwards.
     */
    private static ServerEnvironment instance;

    static {
        // Fills the URL tables once, when the class is loaded, unless a patch takes over the
        // static initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1556427849b5de3b732935ef0f485106", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1556427849b5de3b732935ef0f485106", new Class[0], Void.TYPE);
        } else {
            baseUrls = new String[]{"http://quickpass.test.example", "http://quickpass.dev.example", "http://quickpass.stage.example", "https://quickpass.example"};
            payUrls = new String[]{"http://pay.test.example", "http://pay.dev.example", "http://pay.stage.example", "https://pay.example"};
        }
    }

    /**
     * Current choice. getBaseUrl and getPayUrl read it on every call, so they reflect the latest
     * setEnvironment.
     */
    private HostType environment;
    private List<WeakReference<EnvironmentListener>> listeners;
    /**
     * Static but set only by the constructor, so isEnabled reports false until the first instance
     * exists and true from then on.
     */
    private static boolean enabled;

    public ServerEnvironment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23937b978d5fd5e4792f02851ab9c1c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23937b978d5fd5e4792f02851ab9c1c7", new Class[0], Void.TYPE);
            return;
        }
        listeners = new ArrayList<>();
        enabled = true;
        environment = HostType.PRO;
    }

    /**
     * Synchronized so that two threads racing on the first call cannot both construct an instance.
     * The null check and the assignment both happen under the class lock.
     */
    public synchronized static ServerEnvironment getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b07c8d309a2e12cb246080cc30ddb5dc", 4611686018427387904L, new Class[0], ServerEnvironment.class)) {
            return (ServerEnvironment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b07c8d309a2e12cb246080cc30ddb5dc", new Class[0], ServerEnvironment.class);
        } else {
            if (instance == null) {
                instance = new ServerEnvironment();
            }

            return instance;
        }
    }

    /**
     * Turns a HostType into a position in baseUrls and payUrls: TEST gives 0, DEV 1, STAGE 2 and
     * PRO 3. Any other constant hits the default label, which shares PRO's branch and yields 3. A
     * null argument makes the switch throw NullPointerException.
     */
    private int environmentIndex(HostType environment) {
        if (PatchProxy.isSupport(new Object[]{environment}, this, changeQuickRedirect, false, "ddc682cbb5d1fbc6d81dbfa16bc65efb", 4611686018427387904L, new Class[]{HostType.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{environment}, this, changeQuickRedirect, false, "ddc682cbb5d1fbc6d81dbfa16bc65efb", new Class[]{HostType.class}, Integer.TYPE);
        }
        switch (environment) {
            default:
            case PRO:
                return 3;
            case STAGE:
                return 2;
            case DEV:
                return 1;
            case TEST:
                return 0;
        }
    }

    public static boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "850bc03008c70d0eaadd1fb5de5b2824", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "850bc03008c70d0eaadd1fb5de5b2824", new Class[0], Boolean.TYPE);
        } else {
            return enabled;
        }
    }


    /**
     * Cleared references are skipped here; only removeListener takes entries out.
     */
    private void notifyListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "613a8c00552047366d00de909ec28359", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "613a8c00552047366d00de909ec28359", new Class[0], Void.TYPE);
            return;
        }
        // A listener that calls addListener or removeListener from inside onEnvironmentChanged
        // changes the ArrayList during this loop, and its iterator reports that with
        // ConcurrentModificationException.
        for (WeakReference<EnvironmentListener> listener : listeners) {
            EnvironmentListener l = listener.get();
            if (l != null) {
                l.onEnvironmentChanged(this);
            }
        }
    }

    /**
     * The field is written before the reset and the callbacks, so anything they do through
     * getBaseUrl or getPayUrl already sees the new environment. Setting the same value again still
     * resets and notifies.
     */
    public void setEnvironment(HostType environment) {
        if (PatchProxy.isSupport(new Object[]{environment}, this, changeQuickRedirect, false, "f76fecdf5e04f3b25a6f08643ce27564", 4611686018427387904L, new Class[]{HostType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{environment}, this, changeQuickRedirect, false, "f76fecdf5e04f3b25a6f08643ce27564", new Class[]{HostType.class}, Void.TYPE);
            return;
        }
        this.environment = environment;
        RetrofitHolder.reset();
        notifyListeners();
    }

    public void addListener(EnvironmentListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "302c6a5f431bbf2553e7e7f613d0af7e", 4611686018427387904L, new Class[]{EnvironmentListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "302c6a5f431bbf2553e7e7f613d0af7e", new Class[]{EnvironmentListener.class}, Void.TYPE);
        } else {
            // Only a weak reference is stored, so the caller must keep its own strong reference or
            // the listener may stop being called. Adding the same listener twice stores two
            // entries, and it is then notified twice per change.
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Matches by identity and removes every matching entry, so duplicates go in one call. Passing
     * null removes all references whose listeners have been collected.
     */
    public void removeListener(EnvironmentListener listener) {
        for (Iterator<WeakReference<EnvironmentListener>> it = listeners.iterator(); it.hasNext(); ) {
            if (it.next().get() == listener) {
                it.remove();
            }
        }
    }

    public String getBaseUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35db2891efb284a73063122eee5f8c08", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35db2891efb284a73063122eee5f8c08", new Class[0], String.class);
        } else {
            // Example: after setEnvironment(HostType.STAGE), environmentIndex returns 2 and the
            // third entry of baseUrls comes back. getPayUrl picks the same position in payUrls.
            return baseUrls[environmentIndex(environment)];
        }
    }

    public String getPayUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86b66db13cb970900998aab846db7970", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86b66db13cb970900998aab846db7970", new Class[0], String.class);
        } else {
            return payUrls[environmentIndex(environment)];
        }
    }

    /**
     * Called synchronously from setEnvironment with the shared instance, on the thread that called
     * setEnvironment.
     */
    interface EnvironmentListener {
        void onEnvironmentChanged(ServerEnvironment serverEnvironment);
    }
}
