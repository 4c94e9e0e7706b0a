package com.sankuai.ehwebview.presenter;

import android.os.Bundle;

/**
 * What the presenter tells the screen that hosts it.
 */
public interface EhPresenterListener {
    /** The page has been put away; the screen may close. */
    void onClose();

    /** A script for the page. */
    void onMessage(String message);

    /** An event of the page; true when the screen handled it. */
    boolean handleEvent(String event, Bundle param);
}
