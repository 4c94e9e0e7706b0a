/*
 * A serializable holder of the banner list; the list is null until set, which
 * DiscountContentView.setBanners handles like an empty list.
 */
package com.sankuai.conch.discount.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The discount tab's banners.
 */
public class BannerInfo implements Serializable {
    private List<BannerItem> banners;

    public List<BannerItem> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }
}
