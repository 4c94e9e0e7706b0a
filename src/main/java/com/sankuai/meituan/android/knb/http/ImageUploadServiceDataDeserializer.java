/*
 * Turns an upload response into an UploadResult by reading only its "data" member. Gson calls
 * deserialize for UploadResult once GsonProvider registers this class, and deserialize hands
 * straight to extractData. extractData picks out "data" and maps it with a plain Gson, so the
 * field annotations on UploadResult apply. The other fields of the response are ignored.
 */
package com.sankuai.meituan.android.knb.http;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.image.UploadResult;

import java.lang.reflect.Type;

public class ImageUploadServiceDataDeserializer implements JsonDeserializer<UploadResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageUploadServiceDataDeserializer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3da080d0aaf1cbecf0eceae485f78322", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3da080d0aaf1cbecf0eceae485f78322", new Class[0], Void.TYPE);
        }
    }

    /**
     * Example: {"code":0,"data":{"a":"img/1.jpg"}} yields an UploadResult whose url is
     * "img/1.jpg", while {"code":0} yields null.
     */
    public UploadResult extractData(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        if (PatchProxy.isSupport(new Object[]{jsonElement, type, jsonDeserializationContext}, this, changeQuickRedirect, false, "2ca6ba43948f568b6273b53c880d9c4d", 4611686018427387904L, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, UploadResult.class)) {
            return (UploadResult) PatchProxy.accessDispatch(new Object[]{jsonElement, type, jsonDeserializationContext}, this, changeQuickRedirect, false, "2ca6ba43948f568b6273b53c880d9c4d", new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, UploadResult.class);
        }
        // A response that is not a JSON object makes getAsJsonObject throw IllegalStateException
        // before "data" is checked.
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        if (asJsonObject.has("data")) {
            try {
                // A fresh Gson is used so this deserializer is not re-entered for the nested
                // object. Any parse error is rethrown as a JsonParseException.
                return (UploadResult) new Gson().fromJson(asJsonObject.get("data"), UploadResult.class);
            } catch (Exception e) {
                // The original failure is kept as the cause, so a call that reads its body through
                // this Gson fails instead of returning a partial result.
                throw new JsonParseException(e);
            }
        }
        // Null when "data" is absent.
        return null;
    }

    @Override // com.google.gson.JsonDeserializer
    public UploadResult deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // All of the deserialization logic sits in extractData.
        return extractData(jsonElement, type, jsonDeserializationContext);
    }
}
