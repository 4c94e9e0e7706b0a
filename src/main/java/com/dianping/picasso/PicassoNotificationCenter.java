package com.dianping.picasso;

/**
 * Events that Picasso views send to the app.
 */
public final class PicassoNotificationCenter {
    private PicassoNotificationCenter() {
    }

    /** Told of an event of a view: its id, the event, its type and value. */
    public interface NotificationListener {
        void notificationName(int viewId, String eventType, String type, String value);
    }
}
