/*
 * A Picasso transformation that turns each loaded bitmap into a circle by handing it to
 * ImageUtils.circleCrop. That method recycles the input and returns a new bitmap.
 */
package com.sankuai.common.image;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CircleTransformation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58fe1e36128a584c6a7ad266c5dd8e9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58fe1e36128a584c6a7ad266c5dd8e9f", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // The crop keeps the centred square of the shorter side, so a 200x120 input yields a
        // 120x120 circle.
        return PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "57e0ccbd2aa25899e84616c17053d9c2", 4611686018427387904L, new Class[]{Bitmap.class}, Bitmap.class) ? (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "57e0ccbd2aa25899e84616c17053d9c2", new Class[]{Bitmap.class}, Bitmap.class) : ImageUtils.circleCrop(bitmap);
    }

    @Override
    public String key() {
        // Picasso uses this key in its cache keys. Because the key is constant, every instance
        // shares cached results, which fits because the crop takes no settings.
        return "circle";
    }
}
