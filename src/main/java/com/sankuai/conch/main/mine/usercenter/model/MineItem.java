/*
 * Describes one menu entry on a user-centre floor: its display text, icon and link, and several
 * integer flags. Integer flags are turned into booleans, where only the value 1 means true. The
 * nested Companion exposes the two login flag values, and isNeedLogin compares needLogin against
 * the companion's need-login value. The static initializer creates the companion before any
 * instance method can run.
 */
package com.sankuai.conch.main.mine.usercenter.model;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public final class MineItem implements Serializable {
    /**
     * Assigned exactly once, in the static initializer, and read by isNeedLogin to get the
     * need-login value.
     */
    public static final Companion Companion;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds 1; the static initializer assigns 1 again on its normal path, so the value isNeedLogin
     * compares against stays 1.
     */
    private static int NEED_LOGIN = 1;
    /**
     * Equals the default of an unset int field, so an entry whose needLogin was never filled reads
     * as not needing login.
     */
    private static final int NO_NEED_LOGIN = 0;

    /**
     * Gives callers access to the private login flag values without reading the fields directly.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Companion() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "581017a87943b45bdbdf22a6d5db351f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "581017a87943b45bdbdf22a6d5db351f", new Class[0], Void.TYPE);
            }
        }

        public final int getNeedLoginValue() {
            return MineItem.NEED_LOGIN;
        }

        public final int getNoNeedLoginValue() {
            return MineItem.NO_NEED_LOGIN;
        }
    }

    static {
        // When the patch proxy takes over class initialization, the dispatched call runs instead
        // and companion stays null. Otherwise a fresh Companion is built.
        Companion companion = null;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e44223186090e1963218a904066a1f8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e44223186090e1963218a904066a1f8f", new Class[0], Void.TYPE);
        } else {
            companion = new Companion();
            NEED_LOGIN = 1;
        }
        Companion = companion;
    }

    public MineItem() {
        // When a patch redirect reports support, the dispatched call runs; otherwise construction
        // leaves every field at its default: null strings and 0 flags.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8969c1139289251f11d04897894d6ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8969c1139289251f11d04897894d6ad", new Class[0], Void.TYPE);
        }
    }

    private String desc;
    private String icon;
    private String link;
    private String name;
    /**
     * Compared against the companion's need-login value; 0 (the default) and any value other than
     * 1 mean no login is needed.
     */
    private int needLogin;
    /**
     * Flag read by isBankCardFloor, where only 1 counts as true.
     */
    private int bankCardFloor;
    private int hasHotTag;
    private int hasBankCards;

    /**
     * Returns the patched result when a redirect applies. Otherwise it is true only when needLogin
     * equals 1. For example, needLogin 1 gives true, while 0 or 2 gives false.
     */
    public final boolean isNeedLogin() {
        boolean needLoginMatches = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1c70d7724e2412071263613d9d71b18", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1c70d7724e2412071263613d9d71b18", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.needLogin != Companion.getNeedLoginValue()) {
            needLoginMatches = false;
        }
        return needLoginMatches;
    }

    public final String getLink() {
        return this.link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final int getNeedLogin() {
        return this.needLogin;
    }

    public final void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public final int getBankCardFloor() {
        return this.bankCardFloor;
    }

    public final void setBankCardFloor(int bankCardFloor) {
        this.bankCardFloor = bankCardFloor;
    }

    /**
     * Gives true only for exactly 1; 0, 2 or -1 all give false.
     */
    public final boolean isBankCardFloor() {
        return this.bankCardFloor == 1;
    }

    public final int getHasHotTag() {
        return this.hasHotTag;
    }

    public final void setHasHotTag(int hasHotTag) {
        this.hasHotTag = hasHotTag;
    }

    /**
     * Same rule as the other flags: hasHotTag 1 shows the tag, any other value hides it.
     */
    public final boolean isShowHotTag() {
        return this.hasHotTag == 1;
    }

    public final int getHasBankCards() {
        return this.hasBankCards;
    }

    public final void setHasBankCards(int hasBankCards) {
        this.hasBankCards = hasBankCards;
    }

    /**
     * True only when hasBankCards is exactly 1.
     */
    public final boolean isHasBankCards() {
        return this.hasBankCards == 1;
    }
}
