package com.dianping.picasso;

import android.content.Context;

/**
 * What Picasso tells the server about itself: its version and the app id.
 */
public class PicassoEnvironment {
    private static PicassoEnvironment instance;
    public String picassoVersion = "1.0";
    public int appID;

    public static synchronized PicassoEnvironment getPicassoEnvironment(Context context) {
        if (instance == null) {
            instance = new PicassoEnvironment();
        }
        return instance;
    }
}
