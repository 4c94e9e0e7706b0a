/*
 * Holds a list of banners, each pairing an image string with a link string, with no behavior of
 * its own.
 */
package com.meituan.android.quickpass.qrcode.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class QRBannerInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<BannerList> bannerList;

    public static class BannerList {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String img;
        public String link;
    }
}
