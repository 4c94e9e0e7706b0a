/*
 * Turns a Retrofit ResponseBody into a typed result chosen by the ConverterType given at
 * construction. convertBody rejects a null body, decodes CAPT_CHA responses straight into a
 * Bitmap, and otherwise reads the whole body as text for parseBody. parseBody handles only
 * OPEN_MEITUAN: it parses the text with the shared static JsonParser and maps the first key
 * present among user, exinfo and data onto typeToken's type with the shared Gson. If none of those
 * keys is present, it raises the error member as a PayRequestException. convert is the Converter
 * entry point and casts its argument to ResponseBody.
 */
package com.sankuai.conch.retrofitmt.converter;

import android.graphics.BitmapFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

public class ResponseBodyConverter<T> implements Converter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the static block and shared by all instances; it is left null when
     * PatchProxy takes over class initialization.
     */
    protected static final JsonParser parser;
    /**
     * Target type for Gson deserialization, fixed at construction.
     */
    private TypeToken<T> typeToken;
    /**
     * Selects the decoding path: CAPT_CHA in convertBody, OPEN_MEITUAN in parseBody.
     */
    private ResponseConverterFactory.ConverterType converterType;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "efc777f2941986d7a41f52066ee89e0d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "efc777f2941986d7a41f52066ee89e0d", new Class[0], Void.TYPE);
            parser = null;
        } else {
            parser = new JsonParser();
        }
    }

    public ResponseBodyConverter(TypeToken<T> tTypeToken, ResponseConverterFactory.ConverterType converterType) {
        if (PatchProxy.isSupport(new Object[]{tTypeToken, converterType}, this, changeQuickRedirect, false, "ba4f6a4ff92a4125faeb07e47975e518", 4611686018427387904L, new Class[]{com.google.gson.reflect.TypeToken.class, ResponseConverterFactory.ConverterType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tTypeToken, converterType}, this, changeQuickRedirect, false, "ba4f6a4ff92a4125faeb07e47975e518", new Class[]{com.google.gson.reflect.TypeToken.class, ResponseConverterFactory.ConverterType.class}, Void.TYPE);
        } else {
            this.typeToken = tTypeToken;
            this.converterType = converterType;
        }
    }

    /**
     * Any other ConverterType, null included, skips the JSON branch and reaches the final
     * IOException. Keys are tested in the order user, exinfo, data. For example,
     * {"user":{...},"data":{...}} deserializes only the user member.
     */
    private T parseBody(String bodyStr) throws IOException {
        if (PatchProxy.isSupport(new Object[]{bodyStr}, this, changeQuickRedirect, false, "11e0566f9463722291bb6f624c6b9276", 4611686018427387904L, new Class[]{String.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{bodyStr}, this, changeQuickRedirect, false, "11e0566f9463722291bb6f624c6b9276", new Class[]{String.class}, Object.class);
        }
        if (converterType == ResponseConverterFactory.ConverterType.OPEN_MEITUAN) {
            JsonElement root = parser.parse(bodyStr);
            if (root.isJsonObject()) {
                JsonObject rootObject = root.getAsJsonObject();
                // A key that is present with a JSON null value throws at once instead of falling
                // through to the next key. For example, {"user":null,"data":{...}} fails even
                // though data is present.
                if (rootObject.has("user")) {
                    JsonElement userData = rootObject.get("user");
                    if (!userData.isJsonNull()) {
                        return GsonProvider.getGson().fromJson(userData, typeToken.getType());
                    } else {
                        throw new IOException("user data is null");
                    }
                } else if (rootObject.has("exinfo")) {
                    JsonElement userData = rootObject.get("exinfo");
                    if (!userData.isJsonNull()) {
                        return GsonProvider.getGson().fromJson(userData, typeToken.getType());
                    } else {
                        throw new IOException("user data is null");
                    }
                } else if (rootObject.has("data")) {
                    JsonElement data = rootObject.get("data");
                    if (!data.isJsonNull()) {
                        return GsonProvider.getGson().fromJson(data, typeToken.getType());
                    } else {
                        throw new IOException("phone data is null");
                    }
                } else {
                    // The error member is checked only when none of the three data keys exists.
                    // Without an error member, or if throwIfError returns, the generic IOException
                    // follows.
                    if (rootObject.has("error")) {
                        throwIfError(rootObject.get("error"));
                    }
                    throw new IOException("Fail to get data or error");
                }
            } else {
                // Arrays and primitive roots end here. JsonParseException is unchecked, so it is
                // not declared by this method's throws IOException.
                throw new JsonParseException("Root is not JsonObject");
            }
        }
        throw new IOException("ConverterType is not exists!");
    }

    public T convertBody(ResponseBody body) throws IOException {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "44855c6c62176ca220ac8e080f4f4597", 4611686018427387904L, new Class[]{ResponseBody.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "44855c6c62176ca220ac8e080f4f4597", new Class[]{ResponseBody.class}, Object.class);
        }
        // A null body is reported with the same message as a missing stream or empty text below.
        if (body == null) {
            throw new IOException("Failed to get response's entity");
        }
        if (converterType == ResponseConverterFactory.ConverterType.CAPT_CHA) {
            // Captcha responses are images, decoded straight from the stream
            InputStream inputStream = body.source();
            if (inputStream == null) {
                throw new IOException("Failed to get response's entity");
            }
            // The cast is unchecked, so T must be Bitmap for CAPT_CHA converters.
            // BitmapFactory.decodeStream returns null for undecodable bytes, so this can return
            // null without throwing.
            return (T) BitmapFactory.decodeStream(inputStream);
        } else {
            // The entire body is read into memory. An empty string is rejected the same way as a
            // null one, so parseBody never sees empty input.
            String bodyStr = body.string();
            if (bodyStr == null || bodyStr.length() == 0) {
                throw new IOException("Failed to get response's entity");
            } else {
                return parseBody(bodyStr);
            }
        }
    }

    /**
     * Normally this never returns: it always throws a PayRequestException built from the error
     * element. It returns only when PatchProxy dispatches the call.
     */
    public void throwIfError(JsonElement error) throws IOException {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "260d21c941d6b6639eb16d7f55c10c86", 4611686018427387904L, new Class[]{JsonElement.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "260d21c941d6b6639eb16d7f55c10c86", new Class[]{JsonElement.class}, Void.TYPE);
        } else {
            throw new PayRequestException(error);
        }
    }

    @Override
    public Object convert(Object o) throws IOException {
        // Any argument that is not a ResponseBody fails here with ClassCastException before
        // conversion starts.
        return convertBody((ResponseBody) o);
    }

}
