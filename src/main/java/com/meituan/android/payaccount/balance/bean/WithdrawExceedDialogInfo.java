/*
 * Describes the withdraw over-limit dialog parsed from JSON: a title, a message, a list of buttons
 * under "button", an optional highlighted link text under "message_link", and a "from" string. The
 * buttons and the highlighted text are parsed into WithdrawExceedDialogButton and
 * WithdrawExceedDialogHighlightedMsg. getButtons returns the held list itself, so edits to it
 * change this bean.
 */
package com.meituan.android.payaccount.balance.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonBean
public class WithdrawExceedDialogInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -6650879925033163093L;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    /**
     * The key is the singular "button" even though it holds an array; a missing key keeps the list
     * set by the constructor.
     */
    @SerializedName("button")
    private List<WithdrawExceedDialogButton> buttons;
    /**
     * Stays null when the response has no "message_link" key.
     */
    @SerializedName("message_link")
    private WithdrawExceedDialogHighlightedMsg highlightedMsg;
    @SerializedName("from")
    private String from;

    public WithdrawExceedDialogInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac1301f28f2a75c36ea147236bad88ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac1301f28f2a75c36ea147236bad88ee", new Class[0], Void.TYPE);
        } else {
            // Starts buttons as an empty ArrayList, so a response without "button" yields an empty
            // list instead of null. This runs only when no patch takes the constructor, and
            // setButtons can still store null.
            this.buttons = new ArrayList();
        }
    }

    public List<WithdrawExceedDialogButton> getButtons() {
        return this.buttons;
    }

    public String getFrom() {
        return this.from;
    }

    public WithdrawExceedDialogHighlightedMsg getHighlightedMsg() {
        return this.highlightedMsg;
    }

    public String getMessage() {
        return this.message;
    }

    public String getTitle() {
        return this.title;
    }

    public void setButtons(List<WithdrawExceedDialogButton> list) {
        this.buttons = list;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHighlightedMsg(WithdrawExceedDialogHighlightedMsg withdrawExceedDialogHighlightedMsg) {
        this.highlightedMsg = withdrawExceedDialogHighlightedMsg;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
