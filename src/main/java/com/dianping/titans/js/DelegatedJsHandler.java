/*
 * Serves a page call through a delegate. args() turns the call's argument JSON into the type the
 * subclass gives as its first type argument. The delegate answers through successCallback or
 * failCallback, which add a status and send the JSON back through jsCallback. The context and host
 * come from the handler's JsHost, and an activity result goes to whatever listener the delegate
 * set.
 */
package com.dianping.titans.js;

import android.content.Context;
import android.content.Intent;

import com.dianping.photo.params.JsonParsable;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;

/**
 * A bridge call that the app's delegate serves: the handler reads its arguments as A and is the
 * callback through which the delegate answers with an R.
 */
public abstract class DelegatedJsHandler<A, R> extends BaseJsHandler implements JsHandlerCallback<R> {
    /**
     * Set by the delegate; while it is null, activity results are dropped.
     */
    private OnActivityResultListener activityResultListener;

    /**
     * The call's arguments as the type this handler declares.
     */
    @SuppressWarnings("unchecked")
    public A args() {
        JSONObject json = jsBean() == null ? new JSONObject() : jsBean().argsJson;
        Type type = argsType();
        // The raw JSONObject is returned when the type is JSONObject or Object, or is not a plain
        // class, such as a type variable or another parameterized type.
        if (!(type instanceof Class) || type == JSONObject.class || type == Object.class) {
            return (A) json;
        }
        Class<?> cls = (Class<?>) type;
        if (JsonParsable.class.isAssignableFrom(cls)) {
            // JsonParsable types need a public no-argument constructor; if making one fails,
            // args() returns null.
            try {
                JsonParsable parsable = (JsonParsable) cls.newInstance();
                parsable.parseFromJSON(json);
                return (A) parsable;
            } catch (Exception e) {
                return null;
            }
        }
        return (A) new Gson().fromJson(json.toString(), cls);
    }

    private Type argsType() {
        // Walks up plain superclasses to the first parameterized one; a subclass of
        // CommonJSBPerformerJsHandler reaches DelegatedJsHandler<JSONObject, JsBridgeResult> and
        // so gets JSONObject.
        Type type = getClass().getGenericSuperclass();
        while (type instanceof Class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }

    @Override
    public Context getContext() {
        return jsHost() == null ? null : jsHost().getContext();
    }

    @Override
    public JsHost getJsHost() {
        return jsHost();
    }

    @Override
    public void successCallback(R result) {
        jsCallback(toJson(result, "success"));
    }

    @Override
    public void failCallback(R result) {
        jsCallback(toJson(result, "fail"));
    }

    private static JSONObject toJson(Object result, String status) {
        JSONObject json;
        try {
            if (result instanceof JSONObject) {
                json = (JSONObject) result;
            } else if (result instanceof JsBridgeResult) {
                json = ((JsBridgeResult) result).toJson();
            } else {
                json = result == null ? new JSONObject() : new JSONObject(new Gson().toJson(result));
            }
            if (json == null) {
                json = new JSONObject();
            }
            // This replaces any status field the result carried, so a BaseResult with status "x"
            // is sent with status "success".
            json.put("status", status);
        } catch (JSONException e) {
            // Reached when the Gson text is not an object, for example with a String result, so
            // only the status is sent.
            json = new JSONObject(Collections.singletonMap("status", status));
        }
        return json;
    }

    @Override
    public void setOnActivityResultListener(OnActivityResultListener listener) {
        this.activityResultListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
