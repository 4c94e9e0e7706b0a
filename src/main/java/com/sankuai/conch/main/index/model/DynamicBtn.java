/*
 * Serializable, JSON-bound model for one button: its label, tag, target URL, text colors for the
 * normal and pressed states, and int flags for login and authentication. isNeedLogin and
 * isNeedAuthen read those flags as true only when they equal 1.
 */
package com.sankuai.conch.main.index.model;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class DynamicBtn implements Serializable{

    private static final long serialVersionUID = 1L;

    private String buttonJumpUrl;
    private String buttonName;
    private String buttonTag;
    /**
     * Integer flag read by isNeedAuthen; only 1 counts as true.
     */
    private int needAuthen;
    /**
     * Integer flag read by isNeedLogin; only 1 counts as true.
     */
    private int needLogin;
    /**
     * Held as a raw string; this class does no color parsing or checking.
     */
    private String normalNameColor;
    private String pressedNameColor;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sets no fields, so the strings start null and both flags start at 0, which makes isNeedLogin
     * and isNeedAuthen false until a setter or loaded data changes them.
     */
    public DynamicBtn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccdb75c61453615dd1021f394680fb43", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccdb75c61453615dd1021f394680fb43", new Class[0], Void.TYPE);
        }
    }

    public String getButtonJumpUrl() {
        return buttonJumpUrl;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getButtonTag() {
        return buttonTag;
    }

    public int getNeedAuthen() {
        return needAuthen;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public String getNormalNameColor() {
        return normalNameColor;
    }

    public String getPressedNameColor() {
        return pressedNameColor;
    }

    /**
     * For example, needAuthen 1 gives true, while 0, 2 or -1 give false.
     */
    public boolean isNeedAuthen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2bbf23c269dcb3816d3df1eac952072", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2bbf23c269dcb3816d3df1eac952072", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return getNeedAuthen() == 1;
    }

    /**
     * For example, needLogin 1 gives true; the default 0 gives false.
     */
    public boolean isNeedLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a81abba6220308b0f4ebe80c11a454e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a81abba6220308b0f4ebe80c11a454e", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return getNeedLogin() == 1;
    }

    public void setButtonJumpUrl(String buttonJumpUrl) {
        this.buttonJumpUrl = buttonJumpUrl;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setButtonTag(String buttonTag) {
        this.buttonTag = buttonTag;
    }

    public void setNeedAuthen(int needAuthen) {
        this.needAuthen = needAuthen;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public void setNormalNameColor(String normalNameColor) {
        this.normalNameColor = normalNameColor;
    }

    public void setPressedNameColor(String pressedNameColor) {
        this.pressedNameColor = pressedNameColor;
    }

}
