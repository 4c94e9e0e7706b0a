/*
 * Receives the computed PicassoInput and sets it on the owning callback's view. It then reports
 * the render time with code 200 and passes the view's user info back through handleMgeModelFor. A
 * failed render reports code -998 and logs the message when a throwable is present.
 */
package com.sankuai.conch.main.index;

import com.dianping.picasso.PicassoInput;
import com.dianping.picasso.rx.PicassoSubscriber;
import com.sankuai.conch.discount.dynamiclayout.PicassoData;
import com.sankuai.conch.discount.dynamiclayout.PicassoLogger;
import com.sankuai.conch.discount.dynamiclayout.PicassoReporter;

public class IndexPicassoRenderSubscriber implements PicassoSubscriber {
    public final IndexPicassoLayoutCallback outer;
    public final long startTime;
    /**
     * Supplies the script name for render error logs.
     */
    public final PicassoData data;

    public IndexPicassoRenderSubscriber(IndexPicassoLayoutCallback outer, long startTime, PicassoData data) {
        this.outer = outer;
        this.startTime = startTime;
        this.data = data;
    }

    public void handlePicassoInput(PicassoInput picassoInput) {
        this.outer.view.setPicassoInput(picassoInput);
        PicassoReporter.reportRender(startTime, (int) (System.currentTimeMillis() - startTime), 200);
        IndexPicassoLayoutCallback.handleMgeModelFor(outer, outer.view.getGaUserInfo());
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        PicassoReporter.reportRender(startTime, (int) (System.currentTimeMillis() - startTime), -998);
        if (throwable != null) {
            PicassoLogger.logRenderError(IndexFragment.class, data.jsName, throwable.getMessage(), "");
        }
    }

    @Override
    public void onNext(Object o) {
        // Each emission is cast to PicassoInput; any other type throws ClassCastException.
        handlePicassoInput((PicassoInput) o);
    }
}
