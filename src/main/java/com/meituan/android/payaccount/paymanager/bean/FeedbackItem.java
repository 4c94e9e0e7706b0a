package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * id is a primitive int, so a payload without it yields 0 rather than null. A missing id cannot be
 * told apart from a real id of 0.
 */
@JsonBean
public class FeedbackItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -1386404891772506224L;
    private int id;
    private String message;

    /**
     * Instantiates a new Feedback item.
     */
    public FeedbackItem() {
        // When isSupport matches this key, accessDispatch runs. The string must match in both
        // calls.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "095da41d4e872f8aaabc1eb7a4d1996d",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "095da41d4e872f8aaabc1eb7a4d1996d", new Class[0], void.class);
        }
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Gets message.
     *
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(final int id) {
        this.id = id;
    }

    /**
     * Sets message.
     *
     * @param message the message
     */
    public void setMessage(final String message) {
        this.message = message;
    }
}
