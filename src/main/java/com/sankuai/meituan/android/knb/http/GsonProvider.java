/*
 * Supplies one shared Gson whose only custom rule is a deserializer for UploadResult, so JSON
 * mapped to UploadResult is read from the enclosing object's "data" member. getInstance creates
 * the instance on first use and returns it afterwards. RetrofitFactory wraps this Gson in the
 * converter used for upload responses.
 */
package com.sankuai.meituan.android.knb.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.image.UploadResult;

public class GsonProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static GsonProvider instance;
    private GsonBuilder gsonBuilder;
    private Gson gson;

    public GsonProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "505e615fc8a199ea7f162b2f73080f90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "505e615fc8a199ea7f162b2f73080f90", new Class[0], Void.TYPE);
            return;
        }
        this.gsonBuilder = new GsonBuilder();
        // Without this adapter the converter would look for "a" at the top level of the response
        // rather than inside "data".
        this.gsonBuilder.registerTypeAdapter(UploadResult.class, new ImageUploadServiceDataDeserializer());
        this.gson = this.gsonBuilder.create();
    }

    public static GsonProvider getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "772155a83db553a8d8d6916a746b738a", 4611686018427387904L, new Class[0], GsonProvider.class)) {
            return (GsonProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "772155a83db553a8d8d6916a746b738a", new Class[0], GsonProvider.class);
        }
        // The first call builds the instance and its Gson; later calls reuse it.
        if (instance == null) {
            instance = new GsonProvider();
        }
        return instance;
    }

    public Gson getGson() {
        return this.gson;
    }
}
