/*
 * Serializable, JSON-bound model that holds a bank-card flag stored as an int and an optional
 * real-name guide. isHasBankCards turns the int into a boolean, treating only 1 as true.
 */
package com.sankuai.conch.main.index.model;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class BasePay implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Integer flag as received; 1 means true for isHasBankCards, and any other value, including
     * the default 0, means false.
     */
    private int hasBankCards;
    private RealNameGuide realNameGuide;

    public static ChangeQuickRedirect changeQuickRedirect;

    public BasePay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61eaacfcadfd96a826c836d3b4ac7a87", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61eaacfcadfd96a826c836d3b4ac7a87", new Class[0], Void.TYPE);
        }
    }

    public int getHasBankCards() {
        return hasBankCards;
    }

    public RealNameGuide getRealNameGuide() {
        return realNameGuide;
    }

    /**
     * For example, 1 gives true, while 0, 2 or -1 give false.
     */
    public boolean isHasBankCards() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "815bbc52a2037529365b2c1d357e50ba", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "815bbc52a2037529365b2c1d357e50ba", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return (getHasBankCards() == 1);
    }

    public void setHasBankCards(int hasBankCards) {
        this.hasBankCards = hasBankCards;
    }

    public void setRealNameGuide(RealNameGuide realNameGuide) {
        this.realNameGuide = realNameGuide;
    }
}
