/*
 * Serializable model of a confirmation prompt that holds a tip text and an ordered list of
 * ConfirmButton entries. Neither field has a SerializedName, so JSON keys must match the field
 * names "buttons" and "tip". Values arrive through the setters or through JSON mapping and leave
 * through the getters unchanged.
 */
package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class ConfirmDialog implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 5804719054171992200L;
    /**
     * Null when the input has no buttons; getButtons passes null or an empty list through as is.
     */
    private List<ConfirmButton> buttons;
    private String tip;

    public ConfirmDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e47505acc88d0b36b30133ed77ee6dc9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e47505acc88d0b36b30133ed77ee6dc9", new Class[0], Void.TYPE);
        }
    }

    /**
     * When a patch is registered, its result replaces the normal one; otherwise the stored list
     * reference itself is returned, so changes the caller makes to it alter this dialog's buttons.
     */
    public List<ConfirmButton> getButtons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "846be0c35e2036a7d958e35339266c8e", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "846be0c35e2036a7d958e35339266c8e", new Class[0], List.class);
        }
        CollectionUtils.isEmpty(this.buttons);
        return this.buttons;
    }

    public String getTip() {
        return this.tip;
    }

    public void setButtons(List<ConfirmButton> buttons) {
        this.buttons = buttons;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
