/*
 * Maps a failure to the throwable to report; IDENTITY returns its input unchanged.
 */
package com.meituan.passport.proxy;

public interface ErrorHandler {

    Throwable handleError(Throwable e);

    ErrorHandler IDENTITY = new ErrorHandler() {
        @Override
        public Throwable handleError(Throwable e) {
            return e;
        }
    };
}
