/*
 * Collects small Rx building blocks for the passport flows. withSession combines the token and
 * user-info streams into requests built by a caller's callback. zipRetry pairs each item of one
 * stream with the latest accumulated value derived from another and filters the pairs by key.
 * actionSubscriber builds subscribers whose errors all go to one shared handler, set by the static
 * initializer. The pair, counter and constant helpers are public wrappers over private methods
 * that hold the PatchProxy checks.
 */
package com.meituan.passport.util;

import com.meituan.passport.oauth.OAuthManager;
import com.meituan.passport.oauth.TokenSource;
import com.meituan.passport.oauth.UserInfoSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Static helpers for the passport Rx chains. Every method first asks PatchProxy whether
 * changeQuickRedirect covers it; when it does, the dispatched value is returned and the body is skipped.
 */
public final class RxOperators {
    /**
     * Read by every PatchProxy check in this class, including the static initializer. Nothing here
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared onError action for every subscriber from actionSubscriber. It is set only in the
     * static initializer's else branch, so if that block is dispatched it keeps its default null.
     */
    private static rx.functions.Action1<Throwable> errorHandler;

    private static android.support.v4.util.Pair newPair(Object obj, Integer num) {
        // Builds a new Pair holding obj and num as given. Neither value is checked for null.
        return PatchProxy.isSupport(new Object[]{obj, num}, null, changeQuickRedirect, true, "f5e8b99045dd2e7ccfccc072a26f1a53", 4611686018427387904L, new Class[]{Object.class, Integer.class}, android.support.v4.util.Pair.class) ? (android.support.v4.util.Pair) PatchProxy.accessDispatch(new Object[]{obj, num}, null, changeQuickRedirect, true, "f5e8b99045dd2e7ccfccc072a26f1a53", new Class[]{Object.class, Integer.class}, android.support.v4.util.Pair.class) : new android.support.v4.util.Pair(obj, num);
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "263ed845c4bb5f058fdf8a20a6db0fa7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "263ed845c4bb5f058fdf8a20a6db0fa7", new Class[0], Void.TYPE);
        } else {
            errorHandler = ErrorHandlerAction.getInstance();
        }
    }

    public static android.support.v4.util.Pair pairOf(Object obj, Integer num) {
        // This public wrapper has no PatchProxy check of its own; newPair runs it. The other
        // public one-line wrappers below follow the same pattern with their private helpers.
        return newPair(obj, num);
    }

    public static Integer secondOf(android.support.v4.util.Pair pair) {
        return readSecond(pair);
    }

    public static Integer incrementOf(Integer num, Integer num2) {
        return increment(num, num2);
    }

    public static Integer constantOneOf(Object obj) {
        return constantOne(obj);
    }

    public static <R> rx.Observable<R> withSession(rx.functions.Func2<String, String, rx.Observable<R>> func) {
        rx.Observable result;
        if (PatchProxy.isSupport(new Object[]{func}, null, changeQuickRedirect, true, "527c32a3ee53884bf5fd9e3c633aa8c8", 4611686018427387904L, new Class[]{rx.functions.Func2.class}, rx.Observable.class)) {
            result = (rx.Observable) PatchProxy.accessDispatch(new Object[]{func}, null, changeQuickRedirect, true, "527c32a3ee53884bf5fd9e3c633aa8c8", new Class[]{rx.functions.Func2.class}, rx.Observable.class);
        } else {
            // token 与用户信息两路数据交给 func 生成请求
            TokenSource tokenSource = OAuthManager.getInstance().getTokenSource();
            UserInfoSource userInfoSource = OAuthManager.getInstance().getUserInfoSource();
            // combineLatest emits nothing until both the token stream and the user-info stream
            // have emitted once. After that, each new value from either stream calls func again,
            // with the latest token as the first argument and the latest user info as the second.
            // flatMap then merges the observables that ResultMapFunction returns for each combined
            // value into one stream, so results from earlier and later calls can interleave.
            result = rx.Observable.combineLatest(tokenSource.observeToken(), userInfoSource.observeUserInfo(), func).flatMap(ResultMapFunction.getInstance());
        }
        return result;
    }

    public static rx.Observable passThrough(rx.Observable observable) {
        return identity(observable);
    }

    public static <T, R> rx.Observable<T> zipRetry(rx.Observable<T> observable, rx.Observable<R> observable2) {
        // withLatestFrom drops items of observable that arrive before the side stream has emitted,
        // so startWith(0) gives the side stream a value at once: an item emitted first is combined
        // with 0 instead of being lost. scan emits each running accumulation of the mapped
        // observable2 values. distinct then drops any combined item whose SupportPairFunction key
        // was already seen in this subscription, and the remaining items are mapped by
        // SupportPairSecondaryFunction.
        return PatchProxy.isSupport(new Object[]{observable, observable2}, null, changeQuickRedirect, true, "42b18e37218c49f6db8b9ad571004d4b", 4611686018427387904L, new Class[]{rx.Observable.class, rx.Observable.class}, rx.Observable.class) ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{observable, observable2}, null, changeQuickRedirect, true, "42b18e37218c49f6db8b9ad571004d4b", new Class[]{rx.Observable.class, rx.Observable.class}, rx.Observable.class) : observable.withLatestFrom(observable2.map(ObjectCallFunction.getInstance()).scan(IntegerCompareFunction.getInstance()).startWith(0), ObjectIntegerFunction.getInstance()).distinct(SupportPairFunction.getInstance()).map(SupportPairSecondaryFunction.getInstance());
    }

    public static <T> rx.internal.util.ActionSubscriber<T> actionSubscriber(rx.functions.Action1<T> onNext) {
        // onNext is the caller's action, onError is the shared errorHandler, and onCompleted is an
        // empty action. Completion therefore has no effect, and every subscriber built here
        // reports errors the same way.
        return PatchProxy.isSupport(new Object[]{onNext}, null, changeQuickRedirect, true, "fb22cf6ed947d16f130c40e8b8aabc94", 4611686018427387904L, new Class[]{rx.functions.Action1.class}, rx.internal.util.ActionSubscriber.class) ? (rx.internal.util.ActionSubscriber) PatchProxy.accessDispatch(new Object[]{onNext}, null, changeQuickRedirect, true, "fb22cf6ed947d16f130c40e8b8aabc94", new Class[]{rx.functions.Action1.class}, rx.internal.util.ActionSubscriber.class) : new rx.internal.util.ActionSubscriber<>(onNext, errorHandler, rx.functions.Actions.empty());
    }

    public static void handleError(Throwable throwable) {
        reportError(throwable);
    }

    public static Object firstOf(android.support.v4.util.Pair pair) {
        return readFirst(pair);
    }

    private static rx.Observable identity(rx.Observable observable) {
        return PatchProxy.isSupport(new Object[]{observable}, null, changeQuickRedirect, true, "002fc8ae180f12ccbfd54c260287759a", 4611686018427387904L, new Class[]{rx.Observable.class}, rx.Observable.class) ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{observable}, null, changeQuickRedirect, true, "002fc8ae180f12ccbfd54c260287759a", new Class[]{rx.Observable.class}, rx.Observable.class) : observable;
    }

    private static Integer increment(Integer num, Integer num2) {
        // Returns num plus one and ignores num2, so increment(3, 7) gives 4. A null num throws
        // NullPointerException on unboxing, and Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        return PatchProxy.isSupport(new Object[]{num, num2}, null, changeQuickRedirect, true, "b6fcb430ac90e1c191808cfa3e730698", 4611686018427387904L, new Class[]{Integer.class, Integer.class}, Integer.class) ? (Integer) PatchProxy.accessDispatch(new Object[]{num, num2}, null, changeQuickRedirect, true, "b6fcb430ac90e1c191808cfa3e730698", new Class[]{Integer.class, Integer.class}, Integer.class) : Integer.valueOf(num.intValue() + 1);
    }

    private static void reportError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "d12c85159484452af7a837533cd4b264", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            // The throwable goes only to the PatchProxy dispatch. When no redirect is supported,
            // the method returns without using it.
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "d12c85159484452af7a837533cd4b264", new Class[]{Throwable.class}, Void.TYPE);
        }
    }

    private static Object readFirst(android.support.v4.util.Pair pair) {
        // Returns pair.first without a cast; a null pair throws NullPointerException.
        return PatchProxy.isSupport(new Object[]{pair}, null, changeQuickRedirect, true, "ab3e36068d71e84621070e475a13be66", 4611686018427387904L, new Class[]{android.support.v4.util.Pair.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{pair}, null, changeQuickRedirect, true, "ab3e36068d71e84621070e475a13be66", new Class[]{android.support.v4.util.Pair.class}, Object.class) : pair.first;
    }

    /**
     * A null pair also throws NullPointerException, while a null second value passes the cast and
     * comes back as null.
     */
    private static Integer readSecond(android.support.v4.util.Pair pair) {
        // pair.second is cast to Integer, so a pair whose second value has another type throws
        // ClassCastException here.
        return PatchProxy.isSupport(new Object[]{pair}, null, changeQuickRedirect, true, "d5c729719abec0bcd861cd946d2e48b1", 4611686018427387904L, new Class[]{android.support.v4.util.Pair.class}, Integer.class) ? (Integer) PatchProxy.accessDispatch(new Object[]{pair}, null, changeQuickRedirect, true, "d5c729719abec0bcd861cd946d2e48b1", new Class[]{android.support.v4.util.Pair.class}, Integer.class) : (Integer) pair.second;
    }

    private static Integer constantOne(Object obj) {
        // Returns 1 for any input, null included, and never reads obj.
        return PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, "bef350e78c078e07c0354d7754a433e7", 4611686018427387904L, new Class[]{Object.class}, Integer.class) ? (Integer) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, true, "bef350e78c078e07c0354d7754a433e7", new Class[]{Object.class}, Integer.class) : Integer.valueOf(1);
    }
}
