/*
 * Handles the result of fetching the index page's dynamic layout. On success it reports the
 * request time with code 200, copies the fetched layout string into the PicassoInput and computes
 * that input against the fragment's activity, feeding an IndexPicassoRenderSubscriber. On failure
 * it reports code -999 and logs the message.
 */
package com.sankuai.conch.main.index;

import com.dianping.picasso.PicassoInput;
import com.dianping.picasso.PicassoView;
import com.sankuai.conch.discount.common.util.JsonUtils;
import com.sankuai.conch.discount.dynamiclayout.LayoutCallback;
import com.sankuai.conch.discount.dynamiclayout.MgeReporter;
import com.sankuai.conch.discount.dynamiclayout.PicassoData;
import com.sankuai.conch.discount.dynamiclayout.PicassoLogger;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoMgeModel;
import com.sankuai.conch.discount.dynamiclayout.PicassoReporter;

import org.json.JSONObject;

public class IndexPicassoLayoutCallback implements LayoutCallback{
    public final IndexFragment fragment;
    public final long startTime;
    public final PicassoInput input;
    /**
     * Read by IndexPicassoRenderSubscriber, which sets the computed input on it and reads its user
     * info.
     */
    public final PicassoView view;
    /**
     * Used only for its jsName in onError; onSuccess works from the data passed to it.
     */
    public final PicassoData data;

    public IndexPicassoLayoutCallback(IndexFragment fragment, long startTime, PicassoInput input, PicassoView view, PicassoData data) {
        this.fragment = fragment;
        this.startTime = startTime;
        this.input = input;
        this.view = view;
        this.data = data;
    }

    @Override
    public void onSuccess(PicassoData data) {
        PicassoReporter.reportRequest(startTime, (int) (System.currentTimeMillis() - startTime), 200);

        this.input.layoutString = data.layoutString;
        // Render timing starts here, apart from the request start kept in startTime, and is passed
        // to the subscriber.
        long renderStartTime = System.currentTimeMillis();
        this.input.computePicassoInput(fragment.getActivity()).subscribe(new IndexPicassoRenderSubscriber(this, renderStartTime, data));
    }

    @Override
    public void onError(String msg) {
        PicassoReporter.reportRequest(startTime, (int) (System.currentTimeMillis() - startTime), -999);
        PicassoLogger.logNetworkError(IndexFragment.class, data.jsName, msg, "");
    }

    private void handleMgeModel(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // Converts the JSON to its string form and then into a PicassoMgeModel; nothing is
        // reported when fromJson gives null.
        PicassoMgeModel picassoMgeModel = (PicassoMgeModel) JsonUtils.fromJson(jsonObject.toString(), PicassoMgeModel.class);
        if (picassoMgeModel != null) {
            MgeReporter.report(picassoMgeModel);
        }
    }

    public static void handleMgeModelFor(IndexPicassoLayoutCallback callback, JSONObject jsonObject) {
        callback.handleMgeModel(jsonObject);
    }
}
