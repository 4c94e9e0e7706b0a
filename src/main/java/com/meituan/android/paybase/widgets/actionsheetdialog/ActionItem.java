/*
 * Serializable holder for one action-sheet entry: a display name, a link and a special-action
 * string, each read and written through plain accessors. The no-argument constructor leaves all
 * three fields null for the setters to fill later. The three-argument constructor sets all three
 * at once. The @JsonBean annotation marks the class for the project's JSON handling.
 */
package com.meituan.android.paybase.widgets.actionsheetdialog;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class ActionItem implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed stream identifier; changing it makes earlier serialized ActionItem data fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -2071819420580563743L;

    private String link;

    private String name;

    private String specialAction;

    public ActionItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3aadb26a4dde18a6d1644c54fd8eef94", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3aadb26a4dde18a6d1644c54fd8eef94", new Class[0], Void.TYPE);
        }
    }

    /**
     * Argument order is name, link, specialAction, which differs from the field order above;
     * swapping the two leading strings still compiles without error.
     */
    public ActionItem(String name, String link, String specialAction) {
        if (PatchProxy.isSupport(new Object[]{name, link, specialAction}, this, changeQuickRedirect, false, "7a1dce00bfc60879cf43d7c77a342b3b", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, link, specialAction}, this, changeQuickRedirect, false, "7a1dce00bfc60879cf43d7c77a342b3b", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        this.name = name;
        this.link = link;
        this.specialAction = specialAction;
    }

    public String getLink() {
        return this.link;
    }

    public String getName() {
        return this.name;
    }

    public String getSpecialAction() {
        return this.specialAction;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpecialAction(String specialAction) {
        this.specialAction = specialAction;
    }
}
