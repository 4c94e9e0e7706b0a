// Stand-in for the zoomable image view library (not served by Maven Central): a plain ImageView.
package com.github.chrisbanes.xdphotoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
