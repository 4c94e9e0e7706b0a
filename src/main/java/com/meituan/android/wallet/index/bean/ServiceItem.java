/*
 * Serializable JSON bean marked @JsonBean for one service cell, read by ServiceListAdapter. Each
 * field is mapped to its JSON key through @SerializedName. The adapter uses the name, description,
 * icon URL with its GIF settings, superscript text or image, link and trace id to bind the cell
 * and to log clicks.
 */
package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class ServiceItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    @SerializedName("desc")
    private String desc;
    /**
     * Only the value 1 marks the icon as a GIF; see isGifIcon. Any other value, including the
     * default 0, means a static icon.
     */
    @SerializedName("gif")
    private int gif;
    /**
     * Play count for a GIF icon. The getter normalises it before getView stores it on the view.
     */
    @SerializedName("gifTimes")
    private int gifTimes;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("link")
    private String link;
    @SerializedName("name")
    private String name;
    /**
     * The adapter shows this text only when superscriptUrl is empty and the text is one to four
     * characters long.
     */
    @SerializedName("superStr")
    private String superscriptText;
    /**
     * When non-empty, this image takes precedence over superscriptText in the adapter.
     */
    @SerializedName("superScript")
    private String superscriptUrl;
    /**
     * Sent with the click event in ServiceListAdapter.handleItemClick.
     */
    @SerializedName("traceId")
    private String traceId;

    public ServiceItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    public String getDesc() {
        return this.desc;
    }

    public int getGif() {
        return this.gif;
    }

    /**
     * Collapses every negative count to -1 and passes other values through. For example, -5
     * becomes -1, while 0 and 3 stay as they are.
     */
    public int getGifTimes() {
        return this.gifTimes < 0 ? -1 : this.gifTimes;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getLink() {
        return this.link;
    }

    public String getName() {
        return this.name;
    }

    public String getSuperscriptText() {
        return this.superscriptText;
    }

    public String getSuperscriptUrl() {
        return this.superscriptUrl;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public boolean isGifIcon() {
        return this.gif == 1;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGif(int gif) {
        this.gif = gif;
    }

    public void setGifTimes(int gifTimes) {
        this.gifTimes = gifTimes;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuperscriptText(String superscriptText) {
        this.superscriptText = superscriptText;
    }

    public void setSuperscriptUrl(String superscriptUrl) {
        this.superscriptUrl = superscriptUrl;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
