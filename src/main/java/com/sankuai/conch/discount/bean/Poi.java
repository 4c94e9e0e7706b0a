/*
 * Serializable model of one point of interest in a discount list: name, rating, tags, distance,
 * logo, detail address, price text, type name, display flags and a list of PoiBankDiscount
 * entries. Each of those entries carries its own PoiBankDiscountTag list. Apart from the
 * constructor and setId, every accessor reads or writes its field directly. The constructor sets
 * dpStar to -1 only on its unpatched path, so a rating that is never set reads as -1 rather than
 * 0.
 */
package com.sankuai.conch.discount.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class Poi implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 高亮
     */
    public static final int HIGH_LIGHT = 1;

    public Poi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87562966f49928047785bc7e9a0f2269", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87562966f49928047785bc7e9a0f2269", new Class[0], Void.TYPE);
            // When PatchProxy takes the call, this return also skips the dpStar default, leaving
            // it at the float default of 0.
            return;
        }
        // The value -1 lets an unset rating be told apart from a real rating of 0.
        dpStar = -1;
    }

    private long id;
    private String pointName;
    private float dpStar;
    private String poiTag;
    private String poiTagUrl;
    /**
     * distance and pricePerson are Strings kept exactly as received, so no number parsing or unit
     * conversion happens here.
     */
    private String distance;
    private String logo;
    private String detailUrl;
    /**
     * unfold and highlighted are plain int flags that read 0 when unset; the HIGH_LIGHT constant
     * gives the value 1 for highlighted.
     */
    private int unfold;
    private String pricePerson;
    private String typeName;
    private int highlighted;
    private List<PoiBankDiscount> banksDiscount;

    public List<PoiBankDiscount> getBanksDiscount() {
        return banksDiscount;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getDistance() {
        return distance;
    }

    public float getDpStar() {
        return dpStar;
    }

    public int getHighlighted() {
        return highlighted;
    }

    public long getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getPoiTag() {
        return poiTag;
    }

    public String getPoiTagUrl() {
        return poiTagUrl;
    }

    public String getPointName() {
        return pointName;
    }

    public String getPricePerson() {
        return pricePerson;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getUnfold() {
        return unfold;
    }

    public void setBanksDiscount(List<PoiBankDiscount> banksDiscount) {
        this.banksDiscount = banksDiscount;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDpStar(float dpStar) {
        this.dpStar = dpStar;
    }

    public void setHighlighted(int highlighted) {
        this.highlighted = highlighted;
    }

    public void setId(long id) {
        // Unlike the other setters, this one goes through PatchProxy. It boxes id as a Long into
        // the argument array and declares its type as Long.TYPE, so the dispatched method matches
        // the long parameter.
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "be9913c69f69739c612416bedeed3a4e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "be9913c69f69739c612416bedeed3a4e", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.id = id;
        }
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPoiTag(String poiTag) {
        this.poiTag = poiTag;
    }

    public void setPoiTagUrl(String poiTagUrl) {
        this.poiTagUrl = poiTagUrl;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setPricePerson(String pricePerson) {
        this.pricePerson = pricePerson;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUnfold(int unfold) {
        this.unfold = unfold;
    }
}
