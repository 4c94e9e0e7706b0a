package com.dianping.picasso;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * Stand-in for the Picasso layout input (the script engine is not rebuilt): a layout script with
 * its data and size. Computing it checks that the script is there and reads the data as JSON.
 */
public class PicassoInput {
    public String name;
    public String layoutString;
    public String jsonData;
    public int width;
    public int height;
    /** The data read by computing, or null. */
    public JSONObject data;

    /** Emits this input once computed; fails when there is no script. */
    public Observable<Object> computePicassoInput(Context context) {
        return Observable.fromCallable(() -> {
            compute();
            return PicassoInput.this;
        });
    }

    /** Emits the list of the inputs, each computed. */
    public static Observable<Object> computePicassoInputList(Context context, PicassoInput[] inputs) {
        return Observable.fromCallable(() -> {
            List<PicassoInput> list = new ArrayList<>(Arrays.asList(inputs));
            for (PicassoInput input : list) {
                if (input != null) {
                    input.compute();
                }
            }
            return list;
        });
    }

    private void compute() throws JSONException {
        if (layoutString == null || layoutString.isEmpty()) {
            throw new IllegalStateException("no layout script for " + name);
        }
        data = jsonData == null || !jsonData.trim().startsWith("{") ? new JSONObject() : new JSONObject(jsonData);
    }
}
