/*
 * Converts a request object into a JSON request body. The object is written through a Gson
 * TypeAdapter into an in-memory buffer as UTF-8 text. The bytes are then wrapped in a RequestBody
 * with content type application/json; charset=UTF-8. convert is the untyped entry point: it casts
 * its argument to T and delegates to toRequestBody. The adapter comes from the constructor, while
 * the JsonWriter is created by the shared Gson from GsonProvider, so that Gson's writer settings
 * apply.
 */
package com.meituan.android.paybase.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import okio.Buffer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * Converter for JSON based requests.
 *
 * @param <T> request type
 */
public final class JsonRequestBodyConverter<T> implements Converter {
public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * constant for the encoding charSet UTF-8
     */
    private static Charset charset;

    static {
if (PatchProxy.isSupport(new Object[0], null,changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{}, Void.TYPE)){PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "", new Class[]{}, Void.TYPE);} else {
        charset = Charset.forName("UTF-8");}
    }

    private TypeAdapter<T> adapter;

    public JsonRequestBodyConverter(TypeAdapter<T> adapter) {
if (PatchProxy.isSupport(new Object[]{adapter}, this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{TypeAdapter.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "", new Class[]{TypeAdapter.class}, Void.TYPE);} else {
        this.adapter = adapter;}
    }

    @Override
    public Object convert(Object value) throws IOException {
    // Generic erasure makes this cast unchecked. A value of the wrong type gets past this line and
    // fails only inside adapter.write.
    return toRequestBody((T) value);
    }

    public RequestBody toRequestBody(T value) throws IOException {
            if (PatchProxy.isSupport(new Object[]{value}, this,changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Object.class}, RequestBody.class)){return (RequestBody)PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "", new Class[]{Object.class}, RequestBody.class);} else {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), charset);
        JsonWriter jsonWriter = GsonProvider.getGson().newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter also closes the OutputStreamWriter beneath it, flushing any
        // characters it still holds into the buffer. Reading the buffer before this point could
        // miss bytes.
        jsonWriter.close();

        // readByteString drains the buffer, so the serialised bytes are taken out once and handed
        // to RequestBodyBuilder as an array.
        return RequestBodyBuilder.build(buffer.readByteString().toByteArray(), "application/json; charset=UTF-8");}
    }
}
