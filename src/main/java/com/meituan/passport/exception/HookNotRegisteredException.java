/*
 * An IOException subclass whose no-argument constructor always sets one fixed message.
 */
package com.meituan.passport.exception;

import java.io.IOException;

public class HookNotRegisteredException extends IOException {
    public HookNotRegisteredException() {
        super("RestApapterHook not Registed");
    }
}
