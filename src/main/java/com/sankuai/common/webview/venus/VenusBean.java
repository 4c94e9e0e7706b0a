/*
 * Carries one JPEG-encoded image as a multipart form part, with the width and height it was scaled
 * to, so an uploader can send the part and report that size in its result.
 */
package com.sankuai.common.webview.venus;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.MultipartBody;

import java.io.Serializable;

@JsonBean
public class VenusBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    public int height;
    public MultipartBody.Part part;
    public int width;

    public VenusBean(MultipartBody.Part part, int width, int height) {
        this.part = part;
        this.width = width;
        this.height = height;
    }
}
