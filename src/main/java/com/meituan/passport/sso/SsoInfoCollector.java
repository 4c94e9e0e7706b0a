/*
 * Collects single-sign-on account info from other installed apps that expose a remote SSO service,
 * and publishes the gathered list through resultSubject. observeSsoInfos starts queryAndBind,
 * which on an io thread resolves matching services, binds each one and starts a 2000 ms timer per
 * binding. pendingIndexes holds the positions whose binding is still outstanding. Each connection
 * reads SSOInfo over the binder, unbinds, and sends the token into an account lookup whose merged
 * result is added to ssoInfos. A position leaves pendingIndexes when its merge finishes, its
 * service disconnects or its timer fires; emission happens once the set is empty and at least one
 * account was kept. cancel clears both collections and makes later connections unbind at once.
 */
package com.meituan.passport.sso;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.api.ApiService;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.util.RxOperators;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class SsoInfoCollector {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag;

    /**
     * Holds the application context of the argument rather than the argument itself. It is used
     * for bindService, unbindService and the package query.
     */
    private Context context;

    /**
     * Accounts gathered so far, each unique by id and each with a non-empty mobile (addInfo
     * enforces both). Vector synchronizes single calls, while compound updates still go through
     * the collector's lock. This same instance is what resultSubject emits.
     */
    private Vector<SSOInfo> ssoInfos;
    private AccountApi accountApi;


    /**
     * Positions in the intent list whose bind succeeded and that have not yet merged, timed out or
     * disconnected. The collector's monitor guards it, and an empty set is the condition for
     * emitting.
     */
    private HashSet<Integer> pendingIndexes;
    /**
     * Created fresh by each observeSsoInfos call. A PublishSubject delivers items only to
     * observers already subscribed, and nothing here ever sends onCompleted.
     */
    public rx.subjects.PublishSubject<List<SSOInfo>> resultSubject;
    /**
     * Set by cancel and never reset. Once it is true, new connections are unbound right away and
     * onBindFinished emits nothing.
     */
    private boolean cancelled;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "20c87e08daa486024bdbcabf8c8e9310", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "20c87e08daa486024bdbcabf8c8e9310", new Class[0], Void.TYPE);
            tag = null;
        } else {
            tag = SsoInfoCollector.class.getSimpleName();
        }
    }

    public SsoInfoCollector(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8250ba240c10ff6b52d59af940bfc983", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8250ba240c10ff6b52d59af940bfc983", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        ssoInfos = new Vector<>();
        pendingIndexes = new HashSet<>();
        // getApplicationContext is called on the argument, so a null context throws here.
        this.context = context.getApplicationContext();
        // AccountApi client from ApiService; only requestShareLogin uses it.
        accountApi = ApiService.getInstance().create(AccountApi.class);
        cancelled = false;
    }

    public rx.Observable<List<SSOInfo>> observeSsoInfos() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a19da08755176fcc34f72dd002602186", 4611686018427387904L, new Class[0], rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a19da08755176fcc34f72dd002602186", new Class[0], rx.Observable.class);
        }
        // queryAndBind only subscribes, so the lookup runs later on an io thread and resultSubject
        // is assigned right after. Items sent before a caller subscribes to the returned subject
        // are not replayed.
        queryAndBind();
        resultSubject = rx.subjects.PublishSubject.create();
        return resultSubject;
    }

    /**
     * Binds each intent with BIND_AUTO_CREATE and records its position in pendingIndexes when
     * bindService returns true. Example: for intents [A, B, C] where B's bind throws
     * SecurityException, pendingIndexes becomes {0, 2}; B's timer still runs, but onBindFinished
     * ignores index 1.
     */
    synchronized void bindServices(List<Intent> intentList) {
        if (PatchProxy.isSupport(new Object[]{intentList}, this, changeQuickRedirect, false, "748bc2a60fb20dbe3012f9a0f9f06cb0", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intentList}, this, changeQuickRedirect, false, "748bc2a60fb20dbe3012f9a0f9f06cb0", new Class[]{List.class}, Void.TYPE);
            return;
        }
        int index = 0;
        while (index < intentList.size()) {
            Intent intent = intentList.get(index);
            // The connection is built before binding, so its timer for this index starts even when
            // the bind then fails.
            ServiceConnection connection = createServiceConnection(index);
            boolean binded = false;
            try {
                binded = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } catch (SecurityException e) {
                // binding refused, this service is skipped
            }
            // Only positions with a successful bind wait for a connection; a refused or failed
            // bind leaves nothing pending for that index.
            if (intent != null && binded) {
                pendingIndexes.add(index);
            }
            index++;
        }

    }

    public synchronized void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9da38b20483ebe446b3f9da32712a153", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9da38b20483ebe446b3f9da32712a153", new Class[0], Void.TYPE);
        } else {
            // All three updates happen under the collector's lock, and onServiceConnected checks
            // cancelled under that same lock, so a connection sees either all of them or none.
            cancelled = true;
            pendingIndexes.clear();
            ssoInfos.clear();
        }
    }

    private void queryAndBind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f1fe2150a81c3227ac15c207c4d412b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f1fe2150a81c3227ac15c207c4d412b", new Class[0], Void.TYPE);
            return;
        }
        // ServiceIntentOnSubscribe runs on an io thread and emits one list of resolved intents.
        // NonEmptyListFunc drops an empty list, and BindServicesAction binds the rest on that same
        // thread. The action string selects which installed services answer.
        rx.Observable.create(ServiceIntentOnSubscribe.create(this, new Intent("com.meituan.android.intent.action.remotessoservice"))).subscribeOn(rx.schedulers.Schedulers.io()).filter(NonEmptyListFunc.getInstance()).subscribe(RxOperators.actionSubscriber(BindServicesAction.create(this)));
    }

    /**
     * Each connection captures its index, so the connection, its timer and the pendingIndexes
     * entry all refer to the same position.
     */
    private ServiceConnection createServiceConnection(final int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "089cf72a362e507fb693786b5f4e01a1", 4611686018427387904L, new Class[]{Integer.TYPE}, ServiceConnection.class)) {
            return (ServiceConnection) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "089cf72a362e507fb693786b5f4e01a1", new Class[]{Integer.TYPE}, ServiceConnection.class);
        }
        // gives up waiting for this binding after the timeout
        rx.Observable.timer(2000L, TimeUnit.MILLISECONDS).subscribe(RxOperators.actionSubscriber(RemoveBindingAction.create(this, index)));
        return new ServiceConnection() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (PatchProxy.isSupport(new Object[]{name, service}, this, changeQuickRedirect, false, "b550d90ddca8b6552a4cc7618b6b9e71", 4611686018427387904L, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{name, service}, this, changeQuickRedirect, false, "b550d90ddca8b6552a4cc7618b6b9e71", new Class[]{ComponentName.class, IBinder.class}, Void.TYPE);
                    return;
                }
                synchronized (SsoInfoCollector.this) {
                    // A timer that already fired, or a cancel, means the result is no longer
                    // wanted, so the service is unbound at once. remove does nothing when the
                    // index is already gone.
                    if(cancelled || !pendingIndexes.contains(index)) {
                        context.unbindService(this);
                        pendingIndexes.remove(index);
                        return;
                    }
                }
                // The binder call and loadAccountInfo run outside the lock, so a slow remote
                // service does not hold up timers or other connections waiting on the collector.
                IRemoteSSOService ssoService = IRemoteSSOService.Stub.asInterface(service);
                SSOInfo ssoInfo = null;
                try {
                    ssoInfo = ssoService.getSSOInfo();
                    if (ssoInfo != null) {
                        // The package name comes from the connected component, not from the remote
                        // data.
                        ssoInfo.packagename = name.getPackageName();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    // finally unbinds in every case and passes ssoInfo on, which stays null after
                    // a RemoteException. loadAccountInfo then returns without work, and the index
                    // stays pending until its timer fires.
                    context.unbindService(this);
                    loadAccountInfo(ssoInfo, index);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "e60305d97f046d4d6eab9cc0b6e439c2", 4611686018427387904L, new Class[]{ComponentName.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "e60305d97f046d4d6eab9cc0b6e439c2", new Class[]{ComponentName.class}, Void.TYPE);
                    return;
                }
                synchronized (SsoInfoCollector.this) {
                    // A disconnect ends the wait for this position, but unlike onBindFinished it
                    // never emits, even when it empties the set.
                    pendingIndexes.remove(index);
                }
            }
        };
    }

    /**
     * Resolves services for the intent through PackageManager and returns one explicit copy per
     * service outside this app. Example: if this app, Q and R answer, the result has two intents,
     * targeting Q and R. With no matches, it returns an immutable empty list.
     */
    public static List<Intent> queryServiceIntents(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, null, changeQuickRedirect, true, "a25e88980c1eab82ae2aa85c1770df66", 4611686018427387904L, new Class[]{Context.class, Intent.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{context, intent}, null, changeQuickRedirect, true, "a25e88980c1eab82ae2aa85c1770df66", new Class[]{Context.class, Intent.class}, List.class);
        }
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentServices(intent, 0);
        if (resolveInfoList == null || resolveInfoList.size() == 0) {
            return Collections.emptyList();
        } else {
            List<Intent> list = new ArrayList<>();
            for (ResolveInfo resolveInfo : resolveInfoList) {
                String pkgName = resolveInfo.serviceInfo.packageName;
                // skips the service of this app itself
                if (context.getPackageName().equals(pkgName)){
                    continue;
                }
                String name = resolveInfo.serviceInfo.name;
                ComponentName component = new ComponentName(pkgName, name);
                // Copying keeps the action and extras of the base intent, and setComponent makes
                // the copy explicit, as bindService requires.
                Intent ssoIntent = new Intent(intent);
                ssoIntent.setComponent(component);
                list.add(ssoIntent);
            }
            return list;
        }
    }

    rx.Observable fetchByToken(String token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect, false, "61b46bad0364cbce64c556ca1ee1abd0", 4611686018427387904L, new Class[]{String.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{token}, this, changeQuickRedirect, false, "61b46bad0364cbce64c556ca1ee1abd0", new Class[]{String.class}, rx.Observable.class);
        }
        // Wraps a ShareLoginFunc for this token in RxOperators.withSession and returns that
        // observable. The function calls requestShareLogin with whatever fingerprint and uuid it
        // is given.
        return RxOperators.withSession(ShareLoginFunc.create(this, token));
    }

    rx.Observable requestShareLogin(String accountToken, String fingerprint, String uuid) {
        if (PatchProxy.isSupport(new Object[]{accountToken, fingerprint, uuid}, this, changeQuickRedirect, false, "16c923a6270aa06ccd93c6ba5c5ad0db", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{accountToken, fingerprint, uuid}, this, changeQuickRedirect, false, "16c923a6270aa06ccd93c6ba5c5ad0db", new Class[]{String.class, String.class, String.class}, rx.Observable.class);
        }
        // Passes the token, fingerprint and uuid to shareLoginV2 in that order and returns its
        // observable unchanged.
        return accountApi.shareLoginV2(accountToken, fingerprint, uuid);
    }

    /**
     * Timer callback for one position. Example: pending is {0, 2} and ssoInfos holds one account.
     * The timer for 0 fires after 2000 ms and removes 0, leaving {2}, so nothing is sent. When the
     * timer for 2 fires, the set is empty and the list is emitted. A timer whose index a merge
     * already removed returns at once.
     */
    synchronized void onBindFinished(int index, Long id) {
        if (PatchProxy.isSupport(new Object[]{index, id}, this, changeQuickRedirect, false, "66370444f242f6639a48eefcb5929b66", 4611686018427387904L, new Class[]{Integer.TYPE, Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index, id}, this, changeQuickRedirect, false, "66370444f242f6639a48eefcb5929b66", new Class[]{Integer.TYPE, Long.class}, Void.TYPE);
            return;
        }
        if (!pendingIndexes.contains(index)) {
            return;
        }

        pendingIndexes.remove(index);
        // Nothing is sent while other positions still wait, when no account was gathered, or after
        // cancel.
        if (pendingIndexes.size() != 0 || PassportUtils.isEmpty(ssoInfos) || cancelled) {
            return;
        }
        resultSubject.onNext(ssoInfos);
    }

    void emitServiceIntents(Intent baseIntent, rx.Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{baseIntent, subscriber}, this, changeQuickRedirect, false, "bf5d35317f59d7f6813bb0cc4bf57cfc", 4611686018427387904L, new Class[]{Intent.class, rx.Subscriber.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseIntent, subscriber}, this, changeQuickRedirect, false, "bf5d35317f59d7f6813bb0cc4bf57cfc", new Class[]{Intent.class, rx.Subscriber.class}, Void.TYPE);
            return;
        }
        // Emits exactly one list, possibly empty, and sends neither onCompleted nor onError.
        subscriber.onNext(queryServiceIntents(context, baseIntent));
    }

    private void loadAccountInfo(SSOInfo ssoInfo, final int index) {
        if (PatchProxy.isSupport(new Object[]{ssoInfo, new Integer(index)}, this, changeQuickRedirect, false, "96da9c46a9ba4d6d5500dc717ebd535d", 4611686018427387904L, new Class[]{SSOInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ssoInfo, new Integer(index)}, this, changeQuickRedirect, false, "96da9c46a9ba4d6d5500dc717ebd535d", new Class[]{SSOInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Skips a missing result, an empty token and an account whose id is already collected. In
        // these cases the index is left for its timer to clear.
        if (ssoInfo == null || ssoInfo.isEmptyToken() || containsInfo(ssoInfo)) {
            return;
        }
        // The token goes through FetchByTokenFunc, then through three filters in this order:
        // InfoAvailableFunc, MergeInfoFunc bound to the remote info and index, and
        // NoPendingBindingsFunc. PublishResultAction receives whatever passes all three. No
        // scheduler is set, so the chain starts on the thread that delivered the connection.
        rx.Observable.just(ssoInfo.token).flatMap(FetchByTokenFunc.create(this)).filter(InfoAvailableFunc.getInstance()).filter(MergeInfoFunc.create(this, ssoInfo, index)).filter(NoPendingBindingsFunc.create(this)).subscribe(RxOperators.actionSubscriber(PublishResultAction.create(this)));
    }

    /**
     * Adds only an account with a non-empty mobile whose id is not yet present. It then reports
     * whether the list holds anything at all, so it returns true even when this account was
     * rejected but others were kept.
     */
    private synchronized boolean addInfo(SSOInfo ssoInfo) {
        if (PatchProxy.isSupport(new Object[]{ssoInfo}, this, changeQuickRedirect, false, "977ec29ab0940456dda0ea7861f2e299", 4611686018427387904L, new Class[]{SSOInfo.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ssoInfo}, this, changeQuickRedirect, false, "977ec29ab0940456dda0ea7861f2e299", new Class[]{SSOInfo.class}, Boolean.TYPE);
        }
        if (!TextUtils.isEmpty(ssoInfo.mobile) && !containsInfo(ssoInfo)) {
            ssoInfos.add(ssoInfo);
        }
        return ssoInfos.size() > 0;
    }

    /**
     * addInfo calls this while already holding the lock, which works because Java monitors are
     * reentrant.
     */
    private synchronized boolean containsInfo(SSOInfo ssoInfo) {
        if (PatchProxy.isSupport(new Object[]{ssoInfo}, this, changeQuickRedirect, false, "01aab0fdc8b937c443be7a651d5c2f6c", 4611686018427387904L, new Class[]{SSOInfo.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ssoInfo}, this, changeQuickRedirect, false, "01aab0fdc8b937c443be7a651d5c2f6c", new Class[]{SSOInfo.class}, Boolean.TYPE);
        }
        if (!PassportUtils.isEmpty(ssoInfos)) {
            for (SSOInfo ss : ssoInfos) {
                // Identity is the id field alone, compared with ==, so entries from different apps
                // with the same id count as one.
                if (ss.id == ssoInfo.id) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    void publishResult(SSOInfo ssoInfo) {
        if (PatchProxy.isSupport(new Object[]{ssoInfo}, this, changeQuickRedirect, false, "573b083252be0d21c35a7431b13eca5d", 4611686018427387904L, new Class[]{SSOInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ssoInfo}, this, changeQuickRedirect, false, "573b083252be0d21c35a7431b13eca5d", new Class[]{SSOInfo.class}, Void.TYPE);
        } else {
            // Emits the whole shared ssoInfos Vector, not the argument, so observers receive the
            // live collection that cancel may clear later.
            resultSubject.onNext(ssoInfos);
        }

    }

    /**
     * Copies nickname, username and mobile from li onto ri, marks the position done, then adds ri.
     * Example: with pending {0, 1}, the merge for 0 leaves {1} and returns false. The merge for 1
     * empties the set and returns true if ssoInfos is non-empty.
     */
    synchronized Boolean mergeAndAdd(SSOInfo ri, int index, SSOInfo li) {
        if (PatchProxy.isSupport(new Object[]{ri, new Integer(index), li}, this, changeQuickRedirect, false, "9be02c369cabf5d17a6f8535f3597600", 4611686018427387904L, new Class[]{SSOInfo.class, Integer.TYPE, SSOInfo.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ri, new Integer(index), li}, this, changeQuickRedirect, false, "9be02c369cabf5d17a6f8535f3597600", new Class[]{SSOInfo.class, Integer.TYPE, SSOInfo.class}, Boolean.class);
        } else {
            ri.nickname = li.nickname;
            ri.username = li.username;
            ri.mobile = li.mobile;
            pendingIndexes.remove(index);
            // Only the merge that empties the pending set passes, so the result is emitted once.
            return addInfo(ri) && pendingIndexes.isEmpty();
        }
    }

    synchronized Boolean hasNoPendingBindings(SSOInfo ri) {
        if (PatchProxy.isSupport(new Object[]{ri}, this, changeQuickRedirect, false, "236d60073dc1a869ce2a0e83d9daecbb", 4611686018427387904L, new Class[]{SSOInfo.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ri}, this, changeQuickRedirect, false, "236d60073dc1a869ce2a0e83d9daecbb", new Class[]{SSOInfo.class}, Boolean.class);
        }
        // ri is not read; the answer depends only on whether pendingIndexes is empty at the moment
        // of the call.
        return pendingIndexes.size() == 0;
    }


    public static Boolean isAvailable(SSOInfo ri) {
        // Public entry to isInfoAvailable; it has no PatchProxy check of its own.
        return isInfoAvailable(ri);
    }

    private static Boolean isInfoAvailable(SSOInfo ssoInfo) {
        if (PatchProxy.isSupport(new Object[]{ssoInfo}, null, changeQuickRedirect, true, "090361c836653e9b458f84e3de469b8b", 4611686018427387904L, new Class[]{SSOInfo.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ssoInfo}, null, changeQuickRedirect, true, "090361c836653e9b458f84e3de469b8b", new Class[]{SSOInfo.class}, Boolean.class);
        }
        // A null info counts as unavailable.
        return ssoInfo != null && ssoInfo.available;
    }

    static Boolean isNotEmpty(List<Intent> intentList) {
        if (PatchProxy.isSupport(new Object[]{intentList}, null, changeQuickRedirect, true, "eafae5453a5aa9a80286e39183c03e4e", 4611686018427387904L, new Class[]{List.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{intentList}, null, changeQuickRedirect, true, "eafae5453a5aa9a80286e39183c03e4e", new Class[]{List.class}, Boolean.class);
        }
        // PassportUtils.isEmpty decides. The Boolean is what NonEmptyListFunc hands back to
        // filter.
        return !PassportUtils.isEmpty(intentList);
    }

}
