/*
 * Base activity that applies the passport theme on creation and offers lifecycleTransformer, a
 * compose-ready transformer that holds back values while the activity is outside its START-to-STOP
 * window. The transformer calls back through bindLifecycle into applyLifecycleBinding. That method
 * pairs every value with the latest lifecycle event, delays it through a selector
 * (ObservableLifecycleFunc to bindWithState to filterBetweenStartStop) that waits for a START when
 * needed, strips the event again, and ends the stream with bindToLifecycle.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class PassportBaseActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {
    /**
     * Read by every PatchProxy.isSupport check in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PassportBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "056be8cd117dd71a52f4d1067a08028f", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "056be8cd117dd71a52f4d1067a08028f", new Class[0], void.class);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dba1487bdbe3e5aaf74839439d6c8ba1", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dba1487bdbe3e5aaf74839439d6c8ba1", new Class[]{Bundle.class}, void.class);
        } else {
            // super.onCreate runs before setTheme, so the theme is in place for any layout a
            // subclass inflates after calling super.
            super.onCreate(savedInstanceState);

            setTheme(R.style.PassportTheme);
        }
    }

    /**
     * Each call builds a new LifecycleBindFunc. The raw result is returned as Transformer<T, T>,
     * so the element type is not checked; apply it with compose on any Observable.
     */
    public <T> rx.Observable.Transformer<T, T> lifecycleTransformer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "705357968f16ec573fb85f5bd87b368e", 4611686018427387904L, new Class[0], rx.Observable.Transformer.class)) {
            return (rx.Observable.Transformer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "705357968f16ec573fb85f5bd87b368e", new Class[0], rx.Observable.Transformer.class);
        }

        return LifecycleBindFunc.create(this);
    }

    // Entry points for the callback classes, which cannot reach the private methods below.
    public static Boolean checkStartEvent(final com.trello.rxlifecycle.ActivityEvent event) {
        return isStartEvent(event);
    }

    public static Object firstOf(final Pair pair) {
        return extractFirst(pair);
    }

    public static rx.Observable bindLifecycle(final PassportBaseActivity activity, final rx.Observable source) {
        return activity.applyLifecycleBinding(source);
    }

    public static rx.Observable bindWithState(final rx.Observable source, final Pair pair) {
        return filterBetweenStartStop(source, pair);
    }

    // Delivers on the main thread, paired with the lifecycle events and gated by them.
    private rx.Observable applyLifecycleBinding(final rx.Observable source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "feed13890e64745dfbf66dc43103a8a1", 4611686018427387904L, new Class[]{rx.Observable.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "feed13890e64745dfbf66dc43103a8a1", new Class[]{rx.Observable.class}, rx.Observable.class);
        }

        // share lets withLatestFrom and each per-item delay subscription use one upstream
        // subscription to lifecycle() instead of subscribing separately.
        final rx.Observable stopper = lifecycle().share();

        // observeOn comes first, so the pairing below sees each value on the main thread, and
        // withLatestFrom drops any value that arrives before stopper has emitted once. Example: a
        // value paired with RESUME passes the delay at once, while one paired with STOP waits for
        // the next START. map then restores the original value.
        return source.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .withLatestFrom(stopper, PairWithEventFunc.getInstance())
                .delay(ObservableLifecycleFunc.create(stopper))
                .map(pair -> firstOf((Pair) pair))
                .compose(bindToLifecycle());
    }

    /**
     * Compares by identity with the enum constant, so a null event yields FALSE rather than
     * throwing.
     */
    private static Boolean isStartEvent(final com.trello.rxlifecycle.ActivityEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, null, changeQuickRedirect, true, "48a9b80866c5098ab9bfcc54e920fa06", 4611686018427387904L, new Class[]{com.trello.rxlifecycle.ActivityEvent.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, null, changeQuickRedirect, true, "48a9b80866c5098ab9bfcc54e920fa06", new Class[]{com.trello.rxlifecycle.ActivityEvent.class}, Boolean.class);
        }

        return Boolean.valueOf(event == com.trello.rxlifecycle.ActivityEvent.START);
    }

    /**
     * A null pair throws NullPointerException here; a null first element is returned as is.
     */
    private static Object extractFirst(final Pair pair) {
        if (PatchProxy.isSupport(new Object[]{pair}, null, changeQuickRedirect, true, "ef81cb95e902c4170a31a441521a66fc", 4611686018427387904L, new Class[]{Pair.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{pair}, null, changeQuickRedirect, true, "ef81cb95e902c4170a31a441521a66fc", new Class[]{Pair.class}, Object.class);
        }

        return pair.first;
    }

    // From START up to STOP a START is emitted at once; otherwise the first event passing the filter is taken.
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static rx.Observable filterBetweenStartStop(final rx.Observable source, final Pair pair) {
        if (PatchProxy.isSupport(new Object[]{source, pair}, null, changeQuickRedirect, true, "e13e3a3a57acf67b0b3dc902d7d7eb38", 4611686018427387904L, new Class[]{rx.Observable.class, Pair.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{source, pair}, null, changeQuickRedirect, true, "e13e3a3a57acf67b0b3dc902d7d7eb38", new Class[]{rx.Observable.class, Pair.class}, rx.Observable.class);
        }

        // Relies on ActivityEvent declaration order: with CREATE, START, RESUME, PAUSE, STOP,
        // DESTROY, the events START, RESUME and PAUSE pass, while CREATE, STOP and DESTROY fall
        // through to waiting.
        if (((com.trello.rxlifecycle.ActivityEvent) pair.second).compareTo(com.trello.rxlifecycle.ActivityEvent.START) >= 0 &&
                ((com.trello.rxlifecycle.ActivityEvent) pair.second).compareTo(com.trello.rxlifecycle.ActivityEvent.STOP) < 0) {
            return rx.Observable.just(com.trello.rxlifecycle.ActivityEvent.START);
        }

        // take(1) makes the delay selector finish after the first START, so the held value is
        // released once; source here is the shared lifecycle stream passed in as stopper.
        return source.filter(event -> checkStartEvent((com.trello.rxlifecycle.ActivityEvent) event)).take(1);
    }
}
