/*
 * Holds the details of one crash (signal number, thread name, message, a PatchHolder and stack
 * text), set once in the constructor; only the thread name and message can be read back.
 */
package com.meituan.snare;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CrashRecord {
    private int signal;
    private String threadName;
    private String message;
    private PatchHolder holder;
    private String stackTrace;

    public static ChangeQuickRedirect changeQuickRedirect;

    public CrashRecord(int signalNumber, String threadName, String message, PatchHolder holder, String stackTrace) {
        // When PatchProxy reports a redirect for this constructor, it runs that instead and
        // returns, leaving every field at its default of 0 or null.
        if (PatchProxy.isSupport(new Object[]{new Integer(signalNumber), threadName, message, holder, stackTrace}, this, changeQuickRedirect, false, "cc5076a6789643b5c5b17f9f4ce56565", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class, PatchHolder.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(signalNumber), threadName, message, holder, stackTrace}, this, changeQuickRedirect, false, "cc5076a6789643b5c5b17f9f4ce56565", new Class[]{Integer.TYPE, String.class, String.class, PatchHolder.class, String.class}, Void.TYPE);
            return;
        }
        // Arguments are stored as given, with no null checks.
        this.signal = signalNumber;
        this.threadName = threadName;
        this.message = message;
        this.holder = holder;
        this.stackTrace = stackTrace;
    }

    public String getThreadName() {
        return threadName;
    }

    public String getMessage() {
        return message;
    }
}
