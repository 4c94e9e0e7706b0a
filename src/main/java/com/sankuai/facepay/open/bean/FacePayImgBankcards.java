/*
 * Pairs an image URL with the list of bank cards bound to it, as read from JSON. Each list entry
 * is a FacePayBankcard, so card descriptions and selection flags come from that class.
 */
package com.sankuai.facepay.open.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;

@JsonBean
public class FacePayImgBankcards implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -3023636736078545176L;
    private String imgUrl;
    /**
     * ArrayList is Serializable, so the list serializes together with its FacePayBankcard entries.
     * getCardBoundList returns this same list, so changes made through it alter this object, and
     * it is null until set.
     */
    private ArrayList<FacePayBankcard> cardBoundList;

    public FacePayImgBankcards() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e0821a1ed59c728b416df54aaee37d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e0821a1ed59c728b416df54aaee37d7", new Class[0], Void.TYPE);
        }
    }

    public ArrayList<FacePayBankcard> getCardBoundList() {
        return this.cardBoundList;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setCardBoundList(ArrayList<FacePayBankcard> cardBoundList) {
        this.cardBoundList = cardBoundList;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
