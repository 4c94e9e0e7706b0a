/*
 * Turns passport server answers into typed values through Gson, and sends request bodies through
 * the stock Gson converter factory. The response converter reads the whole body as text and parses
 * it into a JSON tree. It then picks what to convert: an "error" object ends the call with a
 * ConversionException that carries a PassportException, a "data" member is unwrapped, and anything
 * else is converted as it stands. The request side keeps no state of its own and delegates.
 */
package com.meituan.passport.proxy;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.passport.exception.PassportException;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.exception.ConversionException;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Reads passport answers: {"data": ...} gives the value, {"error": {"code", "message", "data"}}
 * fails with a PassportException (wrapped in a ConversionException), any other JSON is the value
 * itself. Request bodies go as JSON.
 */
public class PassportConverterFactory extends Converter.Factory {
    /**
     * Every converter this factory returns uses this one Gson instance; the type given to
     * responseBodyConverter decides the target class of each conversion.
     */
    private final Gson gson = new Gson();
    private final GsonConverterFactory gsonFactory = GsonConverterFactory.create();

    public static PassportConverterFactory create() {
        return new PassportConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            String text = body.string();
            JsonElement element = new JsonParser().parse(text);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                // An "error" member that is not an object, such as a plain string, does not count
                // as a failure; the answer then falls through to the data check.
                if (object.has("error") && object.get("error").isJsonObject()) {
                    JsonObject error = object.getAsJsonObject("error");
                    // Missing members fall back to a null message, code 0 and null data. A
                    // primitive data value is read as its string form, and an object or array is
                    // kept as its JSON text, so {"data":{"a":1}} becomes the string {"a":1}.
                    PassportException exception = new PassportException(
                            error.has("message") ? error.get("message").getAsString() : null,
                            error.has("code") ? error.get("code").getAsInt() : 0,
                            error.has("data") && !error.get("data").isJsonNull() ? (error.get("data").isJsonPrimitive() ? error.get("data").getAsString() : error.get("data").toString()) : null);
                    // The PassportException travels as the cause, with its message repeated on the
                    // wrapper.
                    throw new ConversionException(exception.getMessage(), exception);
                }
                // Only the data member is unwrapped: {"data":5} converts 5, while {"code":1} with
                // no data converts the whole object.
                if (object.has("data")) {
                    element = object.get("data");
                }
            }
            return gson.fromJson(element, type);
        };
    }

    @Override
    public Converter<?, com.sankuai.meituan.retrofit2.RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies do not use this class's gson field; they go through the stock factory's
        // own converter.
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
