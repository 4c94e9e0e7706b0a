package com.meituan.android.paybase.retrofit;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paybase.json.JsonRequestBodyConverter;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.android.paycommon.lib.config.CommonParams;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Reads the pay servers' JSON answers with Gson. With wrapped answers, {"data": ...} gives the
 * result and {"error": {...}} fails the call with a PayRequestException; otherwise the whole body
 * is the result. @Body values are sent as JSON.
 */
public class PayConverterFactory extends Converter.Factory {
    private final boolean wrapped;

    public PayConverterFactory(Context context, boolean wrapped) {
        this.wrapped = wrapped;
    }

    public PayConverterFactory(CommonParams params, boolean wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<ResponseBody, Object>) value -> convert(value.string(), type);
    }

    Object convert(String body, Type type) throws IOException {
        JsonElement root = new JsonParser().parse(body);
        if (wrapped && root != null && root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            if (object.has("error") && !object.get("error").isJsonNull()) {
                throw new PayRequestException(object.get("error"));
            }
            if (object.has("data")) {
                root = object.get("data");
            }
        }
        return GsonProvider.getGson().fromJson(root, type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        return new JsonRequestBodyConverter<>(GsonProvider.getGson().getAdapter(TypeToken.get(type)));
    }
}
