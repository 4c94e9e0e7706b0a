/*
 * Holds one cashier banner read from JSON: its id, the image address and the link address.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.widgets.banner.BannerView;

import java.io.Serializable;

/** A banner on the cashier page. */
@JsonBean
public class BannerItem implements Serializable, BannerView.BannerImageItem {

    private static final long serialVersionUID = 7961013626836L;

    @SerializedName("banner_id")
    private String bannerId;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("link_url")
    private String linkUrl;

    public String getBannerId() {
        return bannerId;
    }

    /**
     * Fulfils BannerView.BannerImageItem, so this item can be handed to the banner widget as an
     * image source; the id and link are extra to that interface.
     */
    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
