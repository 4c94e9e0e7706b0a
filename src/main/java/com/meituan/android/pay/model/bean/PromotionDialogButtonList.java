/*
 * Groups the dialog buttons of a promotion: a list of PromotionDialogButtonDetail read from the
 * JSON key detail, and a separate yes/no string flag. isHaveButton turns only the flag into a
 * boolean and does not look at the list, so the two can disagree. Code that walks the list must
 * still handle a null or empty list. Promotion holds one of these as its buttonList.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.ui.PayStringUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class PromotionDialogButtonList implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 3384764717392850852L;

    /**
     * This is mapped from the key detail. The setter stores the given list reference as it is, and
     * the getter returns that same reference, so changes made through either are shared.
     */
    @SerializedName("detail")
    private List<PromotionDialogButtonDetail> buttonList;

    /**
     * This is a string flag whose only boolean view is isHaveButton; there is no getter for the
     * raw value.
     */
    private String haveButton;

    public PromotionDialogButtonList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0cb8cad90dd298069098a0a5e1cfb60",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c0cb8cad90dd298069098a0a5e1cfb60", new Class[0], Void.TYPE);
        }
    }

    public List<PromotionDialogButtonDetail> getButtonList() {
        return this.buttonList;
    }

    public boolean isHaveButton() {
        // A registered patch result takes priority; otherwise the flag is compared with "yes", so
        // "no" or any other value gives false.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fdf71b67c4b825e9171d5e5afc3161d1",
                4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy
                .accessDispatch(new Object[0], this, changeQuickRedirect, false, "fdf71b67c4b825e9171d5e5afc3161d1",
                        new Class[0], Boolean.TYPE)).booleanValue() : PayStringUtils
                .isEqual(this.haveButton, "yes");
    }

    public void setButtonList(List<PromotionDialogButtonDetail> buttonList) {
        this.buttonList = buttonList;
    }

    public void setHaveButton(String haveButton) {
        this.haveButton = haveButton;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eebdfc0623fe932d535d317f98933763",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, "eebdfc0623fe932d535d317f98933763",
                            new Class[0], String.class);
        }
        // The list is printed through List.toString, which calls each element's toString, for
        // example PromotionDialogButtonList{haveButton=yes,
        // buttonList=[PromotionDialogButtonDetail{name='a', url='b'}]}; a null list prints as
        // null.
        StringBuilder sb = new StringBuilder();
        sb.append("PromotionDialogButtonList{");
        sb.append("haveButton=");
        sb.append(this.haveButton);
        sb.append(", buttonList=");
        sb.append(this.buttonList);
        sb.append("}");
        return sb.toString();
    }
}
