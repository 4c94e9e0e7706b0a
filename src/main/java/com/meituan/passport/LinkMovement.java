package com.meituan.passport;

import android.text.method.LinkMovementMethod;

/**
 * Shared movement method that makes the links in the terms texts clickable.
 */
public class LinkMovement extends LinkMovementMethod {
    private static LinkMovement instance;

    public static LinkMovement getInstance() {
        if (instance == null) {
            instance = new LinkMovement();
        }
        return instance;
    }
}
