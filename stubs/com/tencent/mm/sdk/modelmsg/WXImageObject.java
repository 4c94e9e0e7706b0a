// Stand-in for the WeChat SDK: an image message body.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public Bitmap image;

    public WXImageObject(Bitmap image) {
        this.image = image;
    }
}
