/*
 * Concrete subclass of Handlers.YodaBaseHandler that adds no members of its own; create() is a
 * static factory returning a new instance.
 */
package com.meituan.android.yoda;

import com.meituan.android.yoda.core.handler.Handlers;

/**
 * An {@link Handlers.YodaBaseHandler} with default implementation.
 */
public final class YodaDefaultHandler extends Handlers.YodaBaseHandler {
    public YodaDefaultHandler() {
    }

    public static YodaDefaultHandler create() {
        return new YodaDefaultHandler();
    }
}
