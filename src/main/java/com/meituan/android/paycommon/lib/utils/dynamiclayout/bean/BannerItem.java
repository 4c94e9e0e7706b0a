/*
 * Holds one banner entry as a serializable bean: an image URL, a link, a source tag and a trace
 * id. BannerView can display it through the BannerImageItem interface, and it has plain getters
 * and setters with no validation.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.widgets.banner.BannerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class BannerItem implements BannerView.BannerImageItem, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that instances written by Java serialization still read back after compatible field
     * changes.
     */
    private static final long serialVersionUID = -4692720760964018595L;
    private String imgUrl;
    private String link;
    /**
     * This field is filled from the JSON key fromABTest, not from a key named from.
     */
    @SerializedName("fromABTest")
    private String from;
    private String traceId;

    /**
     * If PatchProxy reports a replacement for this constructor, that replacement runs through
     * accessDispatch. The body is empty either way, so all four fields start null.
     */
    public BannerItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c082a8a0d522c0c56fe64fcae3a9984", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c082a8a0d522c0c56fe64fcae3a9984", new Class[0], Void.TYPE);
        }
    }

    public String getFrom() {
        return this.from;
    }

    @Override
    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getLink() {
        return this.link;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
