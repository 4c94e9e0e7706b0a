/*
 * Serializable model of one page of a discount POI list: the Poi entries, label strings, a title,
 * an offset string and several int flags. Two derived checks read the flags: isFirstSetupBanklist
 * tests hasSetupBankList against NOT_HAS_SETUP_BANKLIST, and isShouldHideFilterBtn tests
 * shouldHideFilterBtn against 1. Java ints default to 0, so a flag that is never set reads as no
 * more pages, no activity for the city and bank list not yet set up.
 */
package com.sankuai.conch.discount.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class PoiListInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 未拉取银行列表接口
     */
    private static final int NOT_HAS_SETUP_BANKLIST = 0;
    /**
     * 已拉取银行列表接口
     */
    private static final int HAS_SETUP_BANKLIST = 1;

    public PoiListInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "265d471c5966302a81814d54facf9de6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "265d471c5966302a81814d54facf9de6", new Class[0], Void.TYPE);
        }
    }

    public int getHasMore() {
        return hasMore;
    }

    public int getHasSetupBankList() {
        return hasSetupBankList;
    }

    /**
     * True only for 0, which is also the value of an unset field, so a missing hasSetupBankList
     * counts as first setup; 1 gives false, and so does any other number, such as 2.
     */
    public boolean isFirstSetupBanklist() {
        return hasSetupBankList == NOT_HAS_SETUP_BANKLIST;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public String getOffset() {
        return offset;
    }

    public List<Poi> getPoiInfos() {
        return poiInfos;
    }

    public boolean isShouldHideFilterBtn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4994129ae8b5f849a00b4185d6785cf", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4994129ae8b5f849a00b4185d6785cf", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only the exact value 1 hides the button; 0, 2 or -1 all return false.
        return getShouldHideFilterBtn() == 1;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public void setHasSetupBankList(int hasSetupBankList) {
        this.hasSetupBankList = hasSetupBankList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setPoiInfos(List<Poi> poiInfos) {
        this.poiInfos = poiInfos;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    private String offset;
    private String titleName;

    /**
     * The JSON key is hasActivityForCity while the field name differs, so the annotation has to
     * stay in step with the server's key.
     */
    @SerializedName(value = "hasActivityForCity")
    private int hasDiscountForCity; // 1:当前城市有活动； 0：当前城市无活动，默认无活动

    private int hasMore; // 1:有下页； 0:没有下页
    private int hasSetupBankList; //1、已拉取，0、未拉取
    private int shouldHideFilterBtn;
    private List<String> labelList;
    private List<Poi> poiInfos;

    public int getHasDiscountForCity() {
        return hasDiscountForCity;
    }

    public int getShouldHideFilterBtn() {
        return shouldHideFilterBtn;
    }

    public void setHasDiscountForCity(int hasDiscountForCity) {
        this.hasDiscountForCity = hasDiscountForCity;
    }

    public void setShouldHideFilterBtn(int shouldHideFilterBtn) {
        this.shouldHideFilterBtn = shouldHideFilterBtn;
    }
}
