package com.meituan.android.paycommon.lib.utils.dynamiclayout.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * Module data of the native banner module ("pay_banner_native"): its banner entries.
 */
@JsonBean
public class BannerInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<BannerItem> banners;

    public List<BannerItem> getBanners() {
        return banners;
    }
}
