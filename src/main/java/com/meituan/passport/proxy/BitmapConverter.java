/*
 * Turns a retrofit response body into an Android Bitmap: convert casts its input to ResponseBody
 * and passes it to decodeBitmap, which decodes the body's stream and then closes it.
 */
package com.meituan.passport.proxy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

public class BitmapConverter implements Converter {
    /**
     * Both methods check this first; when PatchProxy reports support, the call goes through
     * PatchProxy instead of the local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BitmapConverter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "363b269f982275dd6685e89b1cec721e",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "363b269f982275dd6685e89b1cec721e", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public Object convert(Object value) throws IOException {
        // A non-null input that is not a ResponseBody throws ClassCastException here.
        return decodeBitmap((ResponseBody) value);
    }

    public Bitmap decodeBitmap(ResponseBody responseBody) throws IOException {
        if (PatchProxy.isSupport(new Object[]{responseBody}, this, changeQuickRedirect, false,
                "2b66330b13ce6e0642ee8902728265f3", 4611686018427387904L,
                new Class[]{ResponseBody.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{responseBody}, this, changeQuickRedirect, false,
                    "2b66330b13ce6e0642ee8902728265f3", new Class[]{ResponseBody.class},
                    Bitmap.class);
        }
        InputStream is = null;
        try {
            is = responseBody.source();
            // BitmapFactory.decodeStream returns null instead of throwing when the bytes are not a
            // decodable image.
            return BitmapFactory.decodeStream(is);
        } finally {
            if (is != null) {
                try {
                    // Close failures are swallowed so they cannot replace the returned bitmap or
                    // an exception already thrown.
                    is.close();
                } catch (IOException e) {
                }
            }
        }

    }

}
