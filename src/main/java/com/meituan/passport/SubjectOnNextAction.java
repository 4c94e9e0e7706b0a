/*
 * Wraps a PublishSubject in an Action1 so each value a stream emits is pushed into the subject as
 * an Integer. A PublishSubject hands values only to subscribers present at the time, so anything
 * subscribing after a value is pushed does not see it.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class SubjectOnNextAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The subject every received value is pushed into; held by reference for the action's life.
     */
    private final rx.subjects.PublishSubject subject;

    public SubjectOnNextAction(rx.subjects.PublishSubject subject) {
        this.subject = subject;
    }

    public static Action1 of(rx.subjects.PublishSubject subject) {
        // A PatchProxy replacement, when supported, supplies the action and the constructor below
        // is skipped.
        if (PatchProxy.isSupport(new Object[]{subject}, null, changeQuickRedirect, true, "87fd9b647b1669e3da4ce98af9228ae4", 4611686018427387904L, new Class[]{rx.subjects.PublishSubject.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{subject}, null, changeQuickRedirect, true, "87fd9b647b1669e3da4ce98af9228ae4", new Class[]{rx.subjects.PublishSubject.class}, Action1.class);
        }
        return new SubjectOnNextAction(subject);
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "56282f62aa3dac0c3776bbbe1a8e112e", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "56282f62aa3dac0c3776bbbe1a8e112e", new Class[]{Object.class}, void.class);
            return;
        }
        // A non-null value that is not an Integer throws ClassCastException here and nothing
        // reaches the subject.
        subject.onNext((Integer) o);
    }
}
