/*
 * Adapts an RxJava stream so its items reach the Android main thread only while the fragment
 * lifecycle sits between START and STOP, and are held back until the next START otherwise.
 * lifecycleTransformer hands out a transformer that sends each stream through applySchedulers.
 * That method pairs every item with the latest lifecycle event, delays it through resumeOrSkip,
 * unwraps it with extractFirst and binds the result to the fragment lifecycle. The static helpers
 * isStartEvent and extractFirst serve as the bodies of the lambdas used there.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class RxDialogFragment extends com.trello.rxlifecycle.components.support.RxDialogFragment {
    /**
     * Hook read by every PatchProxy.isSupport check in this class; when a check succeeds, the call
     * goes to PatchProxy.accessDispatch instead of the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static Boolean isStartEvent(com.trello.rxlifecycle.FragmentEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, null, changeQuickRedirect, true, "c68dfebc07a57e5bf9a801010c8b9afa", 4611686018427387904L, new Class[]{com.trello.rxlifecycle.FragmentEvent.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, null, changeQuickRedirect, true, "c68dfebc07a57e5bf9a801010c8b9afa", new Class[]{com.trello.rxlifecycle.FragmentEvent.class}, Boolean.class);
        }
        // Returned boxed because it serves as the predicate of Observable.filter in resumeOrSkip.
        return Boolean.valueOf(event == com.trello.rxlifecycle.FragmentEvent.START);
    }

    private static Object extractFirst(Pair pair) {
        if (PatchProxy.isSupport(new Object[]{pair}, null, changeQuickRedirect, true, "3910d4eea661d486736aeffb322bfaf7", 4611686018427387904L, new Class[]{Pair.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{pair}, null, changeQuickRedirect, true, "3910d4eea661d486736aeffb322bfaf7", new Class[]{Pair.class}, Object.class);
        }
        // first holds the original stream item; second is the lifecycle event it was paired with.
        return pair.first;
    }

    // Returns START at once while the paired event lies between START and STOP, otherwise the lifecycle's next START.
    private static rx.Observable resumeOrSkip(rx.Observable observable, Pair pair) {
        if (PatchProxy.isSupport(new Object[]{observable, pair}, null, changeQuickRedirect, true, "a90c11b1f6c0c3b989ab27987c9861d0", 4611686018427387904L, new Class[]{rx.Observable.class, Pair.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{observable, pair}, null, changeQuickRedirect, true, "a90c11b1f6c0c3b989ab27987c9861d0", new Class[]{rx.Observable.class, Pair.class}, rx.Observable.class);
        } else if (((com.trello.rxlifecycle.FragmentEvent) pair.second).compareTo(com.trello.rxlifecycle.FragmentEvent.START) < 0 || ((com.trello.rxlifecycle.FragmentEvent) pair.second).compareTo(com.trello.rxlifecycle.FragmentEvent.STOP) >= 0) {
            // take(1) ends the delay on the first START and then releases that subscription.
            return observable.filter(event -> isStartEvent((com.trello.rxlifecycle.FragmentEvent) event)).take(1);
        } else {
            return rx.Observable.just(com.trello.rxlifecycle.FragmentEvent.START);
        }
    }

    public RxDialogFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d91b6c346b88705d3a673c20b7c3c12", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d91b6c346b88705d3a673c20b7c3c12", new Class[0], Void.TYPE);
        }
    }

    public <T> rx.Observable.Transformer<T, T> lifecycleTransformer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a56147e7fee08d723669d8c1c38c924", 4611686018427387904L, new Class[0], rx.Observable.Transformer.class)) {
            return (rx.Observable.Transformer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a56147e7fee08d723669d8c1c38c924", new Class[0], rx.Observable.Transformer.class);
        }
        // Every stream composed with this transformer gets its own shared lifecycle observable
        // from applySchedulers.
        return observable -> applySchedulers(observable);
    }

    private rx.Observable applySchedulers(rx.Observable observable) {
        if (PatchProxy.isSupport(new Object[]{observable}, this, changeQuickRedirect, false, "2a918e2b981a91a2930e88f0e6669d55", 4611686018427387904L, new Class[]{rx.Observable.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{observable}, this, changeQuickRedirect, false, "2a918e2b981a91a2930e88f0e6669d55", new Class[]{rx.Observable.class}, rx.Observable.class);
        }
        // share lets withLatestFrom and each delay selector below listen through one lifecycle
        // subscription instead of each subscribing on its own.
        rx.Observable lifecycle = lifecycle().share();
        // withLatestFrom drops items that arrive before the lifecycle has emitted any event. Each
        // later item is paired with the most recent event, held by delay until resumeOrSkip emits,
        // and turned back into the bare item. bindToLifecycle ends the stream on the matching
        // lifecycle event.
        return observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).withLatestFrom(lifecycle, Pair::new).delay(pair -> resumeOrSkip(lifecycle, (Pair) pair)).map(pair -> extractFirst((Pair) pair)).compose(bindToLifecycle());
    }
}
