/*
 * Groups everything one cached wallet entry holds: lists of banners, functions, services and
 * settings, plus notice, layout, guide, track and user objects, each read and replaced whole
 * through a getter and setter. Gson's @SerializedName ties each annotated field to a fixed JSON
 * key, and Serializable lets the whole object graph be written to a file, which works only if
 * every referenced type is serializable too. The userId field is what WalletInfoStorage matches
 * entries on, so an entry saved without it cannot be found for a signed-in user later.
 */
package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.BannerItem;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.DynamicLayout;
import com.meituan.android.wallet.base.model.bean.ServiceGuideInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class WalletInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    /**
     * The annotation fixes the JSON key, so renaming a field leaves parsing unchanged, but editing
     * the string in the annotation changes which key is read.
     */
    @SerializedName("bannersInfo")
    private List<BannerItem> bannersInfo;
    @SerializedName("dynamicLayout")
    private DynamicLayout dynamicLayout;
    @SerializedName("funcsInfo")
    private List<BaseFunction> funcsInfo;
    /**
     * The JSON key here is tips, not the field name, so JSON that uses a noticeInfo key leaves
     * this field null.
     */
    @SerializedName("tips")
    private NoticeInfo noticeInfo;
    @SerializedName("serviceGuideInfo")
    private ServiceGuideInfo serviceGuideInfo;
    @SerializedName("servicesInfo")
    private List<ServiceItem> servicesInfo;
    @SerializedName("settingsInfo")
    private List<SettingInfo> settingsInfo;
    @SerializedName("track")
    private Track track;
    private String userId;
    @SerializedName("userInfo")
    private UserInfo userInfo;

    public WalletInfo() {
        // When isSupport returns true, construction is dispatched through accessDispatch;
        // otherwise fields keep their defaults.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97a916b14d70c60cfe384636b28175d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97a916b14d70c60cfe384636b28175d7", new Class[0], Void.TYPE);
        }
    }

    /**
     * Getters return the stored reference itself, so changes a caller makes to a returned list
     * show up in this object and in any later save of the cache holding it.
     */
    public List<BannerItem> getBannersInfo() {
        return this.bannersInfo;
    }

    public DynamicLayout getDynamicLayout() {
        return this.dynamicLayout;
    }

    public List<BaseFunction> getFuncsInfo() {
        return this.funcsInfo;
    }

    public NoticeInfo getNoticeInfo() {
        return this.noticeInfo;
    }

    public ServiceGuideInfo getServiceGuideInfo() {
        return this.serviceGuideInfo;
    }

    public List<ServiceItem> getServicesInfo() {
        return this.servicesInfo;
    }

    public List<SettingInfo> getSettingsInfo() {
        return this.settingsInfo;
    }

    public Track getTrack() {
        return this.track;
    }

    public String getUserId() {
        return this.userId;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    /**
     * Setters keep the given list reference as is; null is accepted and later returned as null.
     */
    public void setBannersInfo(List<BannerItem> list) {
        this.bannersInfo = list;
    }

    public void setDynamicLayout(DynamicLayout dynamicLayout) {
        this.dynamicLayout = dynamicLayout;
    }

    public void setFuncsInfo(List<BaseFunction> list) {
        this.funcsInfo = list;
    }

    public void setNoticeInfo(NoticeInfo noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public void setServiceGuideInfo(ServiceGuideInfo serviceGuideInfo) {
        this.serviceGuideInfo = serviceGuideInfo;
    }

    public void setServicesInfo(List<ServiceItem> list) {
        this.servicesInfo = list;
    }

    public void setSettingsInfo(List<SettingInfo> list) {
        this.settingsInfo = list;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
