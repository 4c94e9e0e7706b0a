/*
 * Builds Gson-backed converters; the type adapter is looked up once when a converter is made and
 * reused for every body it handles. Response bodies are decoded as UTF-8 whatever charset they
 * declare, and request bodies are encoded in memory to UTF-8 JSON bytes with a fixed JSON content
 * type.
 */
package com.sankuai.meituan.retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Converts JSON bodies with Gson.
 */
public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return value -> {
            // The reader, and with it the body's stream, is closed once the value is read, even
            // when reading fails.
            try (Reader reader = new InputStreamReader(value.source(), StandardCharsets.UTF_8)) {
                return adapter.read(gson.newJsonReader(reader));
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return (Converter<Object, RequestBody>) value -> {
            // The whole JSON body is held in memory before the request body is built.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            JsonWriter writer = gson.newJsonWriter(new OutputStreamWriter(buffer, StandardCharsets.UTF_8));
            adapter.write(writer, value);
            // Closing flushes the OutputStreamWriter's buffered characters into buffer; without it
            // toByteArray could return an empty or partial body.
            writer.close();
            return RequestBodyBuilder.build(buffer.toByteArray(), "application/json; charset=UTF-8");
        };
    }
}
