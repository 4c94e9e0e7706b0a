/*
 * Holds one bank card as read from JSON: a display name, a tail number, an icon, a selection flag
 * and a numeric card id. getDescription joins the name and tail number into one display string.
 * The class constants define 1 as selected and 0 as not selected. setCardId, getDescription and
 * the constructor each first ask PatchProxy whether a replacement is registered through
 * changeQuickRedirect, and if so they run that instead of their own body.
 */
package com.sankuai.facepay.open.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class FacePayBankcard implements Serializable {
    /**
     * Shared by all instances and passed to every PatchProxy call in this class, so one value
     * affects setCardId, getDescription and the constructor together.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization id; if it changes, objects serialized under the old id fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -8890522195921146072L;
    public static final int FACE_PAY_BANKCARD_SELECTED = 1;
    public static final int FACE_PAY_BANKCARD_NOT_SELECTED = 0;
    private String name;
    private String tailNo;
    private String icon;
    /**
     * An int rather than a boolean, and setSelected stores any value without checking, so values
     * other than 0 and 1 can appear.
     */
    private int selected;
    private long cardId;

    public long getCardId() {
        return this.cardId;
    }

    public void setCardId(long cardId) {
        // When a replacement is reported, the id goes to it boxed as a Long, and this method
        // leaves this.cardId unchanged.
        if (PatchProxy.isSupport(new Object[]{new Long(cardId)}, this, changeQuickRedirect, false, "49605ae9179cf1368901caedc102d5ff", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cardId)}, this, changeQuickRedirect, false, "49605ae9179cf1368901caedc102d5ff", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cardId = cardId;
        }
    }

    /**
     * Describes the card as "name(tailNo)".
     */
    public String getDescription() {
        // Without a replacement, a null name or tailNo is rendered as the text null: name "Debit"
        // with tailNo "8821" gives "Debit(8821)", and "Debit" with a null tailNo gives
        // "Debit(null)".
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6225316ab8126b159ce01ccf626b1cb", 4611686018427387904L, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6225316ab8126b159ce01ccf626b1cb", new Class[0], String.class) : this.name + "(" + this.tailNo + ")";
    }

    public FacePayBankcard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e0e9d3bc93ae2778dae8e9fc4228661", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e0e9d3bc93ae2778dae8e9fc4228661", new Class[0], Void.TYPE);
        }
    }

    public String getName() {
        return this.name;
    }

    public String getTailNo() {
        return this.tailNo;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getSelected() {
        return this.selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTailNo(String tailNo) {
        this.tailNo = tailNo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
