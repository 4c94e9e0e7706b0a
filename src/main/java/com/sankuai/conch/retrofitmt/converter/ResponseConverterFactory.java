package com.sankuai.conch.retrofitmt.converter;

import com.google.gson.reflect.TypeToken;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Makes a ResponseBodyConverter of one kind for every response type: open platform JSON or a
 * captcha image.
 */
public final class ResponseConverterFactory extends Converter.Factory {
    /** The kinds of response body the app's own services answer with. */
    public enum ConverterType {
        OPEN_MEITUAN, CAPT_CHA
    }

    private final ConverterType converterType;

    private ResponseConverterFactory(ConverterType converterType) {
        this.converterType = converterType;
    }

    public static ResponseConverterFactory create(ConverterType converterType) {
        return new ResponseConverterFactory(converterType);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseBodyConverter<>(TypeToken.get(type), converterType);
    }
}
