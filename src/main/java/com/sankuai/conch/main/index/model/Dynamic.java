/*
 * Serializable, JSON-bound model for one content block: titles, logos, a jump link, and lists of
 * banners, buttons, subtitles and child modules. The constructor seeds the subtitle, button and
 * banner lists with empty lists, while childDynamics starts null. The login and authentication
 * requirements arrive as ints, and isNeedLogin and isNeedAuthen turn them into booleans by testing
 * for 1.
 */
package com.sankuai.conch.main.index.model;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.bean.BannerItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonBean
public class Dynamic implements Serializable {
    private static final long serialVersionUID = 1L;

    private String areaJumpLink;
    private String areaLogo;
    private List<BannerItem> banners;
    private List<DynamicBtn> btns;
    /**
     * No default list is created for this field, so getChildDynamics can return null.
     */
    private List<DynamicModule> childDynamics;
    private String mainTitle;
    private String modelLogo;
    private String modelName;
    private int modelType;
    /**
     * Integer flag read by isNeedAuthen; only 1 counts as true.
     */
    private int needAuthen;
    /**
     * Integer flag read by isNeedLogin; only 1 counts as true.
     */
    private int needLogin;
    private String timestamp;
    private List<SubTitle> subTitles;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When PatchProxy handles the call, the return skips the list setup below, leaving subTitles,
     * btns and banners null.
     */
    public Dynamic() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65efe96b4a78cf09a7ad76e842ca3612", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65efe96b4a78cf09a7ad76e842ca3612", new Class[0], Void.TYPE);
            return;
        }
        // Empty defaults let callers iterate these three lists without a null check, unless a
        // setter later stores null.
        subTitles = new ArrayList<>();
        btns = new ArrayList<>();
        banners = new ArrayList<>();
    }

    public String getAreaJumpLink() {
        return areaJumpLink;
    }

    public String getAreaLogo() {
        return areaLogo;
    }

    /**
     * Returns the live list, so a caller's edits change this object directly.
     */
    public List<BannerItem> getBanners() {
        return banners;
    }

    public List<DynamicBtn> getBtns() {
        return btns;
    }

    public List<DynamicModule> getChildDynamics() {
        return childDynamics;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getModelLogo() {
        return modelLogo;

    }

    public String getModelName() {
        return modelName;
    }

    public int getModelType() {
        return modelType;
    }

    public int getNeedAuthen() {
        return needAuthen;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public List<SubTitle> getSubTitles() {
        return subTitles;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * For example, needAuthen 1 gives true, while 0 or 2 give false.
     */
    public boolean isNeedAuthen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91f9769ff07cc813ee8867b2add3a162", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91f9769ff07cc813ee8867b2add3a162", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return getNeedAuthen() == 1;
    }

    /**
     * For example, needLogin 1 gives true; the default 0 gives false.
     */
    public boolean isNeedLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f48bdf0d05d079fea1df488cece8c2bf", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f48bdf0d05d079fea1df488cece8c2bf", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return getNeedLogin() == 1;
    }

    public void setAreaJumpLink(String areaJumpLink) {
        this.areaJumpLink = areaJumpLink;
    }

    public void setAreaLogo(String areaLogo) {
        this.areaLogo = areaLogo;
    }

    /**
     * Stores the given list as is, null included, replacing the constructor's empty default; the
     * same holds for setBtns and setSubTitles.
     */
    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }

    public void setBtns(List<DynamicBtn> btns) {
        this.btns = btns;
    }

    public void setChildDynamics(List<DynamicModule> childDynamics) {
        this.childDynamics = childDynamics;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setModelLogo(String modelLogo) {
        this.modelLogo = modelLogo;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setNeedAuthen(int needAuthen) {
        this.needAuthen = needAuthen;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public void setSubTitles(List<SubTitle> subTitles) {
        this.subTitles = subTitles;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
