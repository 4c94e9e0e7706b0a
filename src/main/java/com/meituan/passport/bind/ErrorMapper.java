/*
 * Acts as an Rx error mapper for a passport task. call casts its argument to Throwable and hands
 * it, with the captured task, to PassportTask.resumeOnError, then returns that result as the
 * mapped value. A failed stream is therefore handed to the task's own error handling.
 */
package com.meituan.passport.bind;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ErrorMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Task whose resumeOnError handling is applied to each error passed to call.
     */
    private final PassportTask task;

    public ErrorMapper(PassportTask passportTask) {
        this.task = passportTask;
    }

    public static Func1 create(PassportTask passportTask) {
        return PatchProxy.isSupport(new Object[]{passportTask}, null, changeQuickRedirect, true, "3ea6969c9839dc88c9cdcc1079280677", 4611686018427387904L, new Class[]{PassportTask.class}, Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[]{passportTask}, null, changeQuickRedirect, true, "3ea6969c9839dc88c9cdcc1079280677", new Class[]{PassportTask.class}, Func1.class) : new ErrorMapper(passportTask);
    }

    @Override
    public Object call(Object throwable) {
        // The argument must be a Throwable, or the cast throws ClassCastException. A PatchProxy
        // redirect, when present, replaces the whole mapping.
        return PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "bdf49192ae797515cce9ff332a21a514", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "bdf49192ae797515cce9ff332a21a514", new Class[]{Object.class}, Object.class) : (Object) PassportTask.resumeOnError(this.task, (Throwable) throwable);
    }
}
