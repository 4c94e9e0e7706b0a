/*
 * Handles the eh.transComplete bridge call by passing "step" and "animated" to the presenter's
 * onWebContentChanged. The call fails when no presenter is found.
 */
package com.sankuai.ehwebview.jshandler;


import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.ehwebview.EhPresenterProvider;
import com.sankuai.ehwebview.presenter.EhPresenterBase;

/**
 * eh.transComplete: the page transition is done ({"step", "animated"}).
 */
public class EnhanceTransCompleteJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        EhPresenterBase presenter = EhPresenterProvider.presenterFor(this);
        if (presenter == null) {
            jsCallbackErrorMsg("no enhanced page");
            return;
        }
        // A missing step reads as 0 and a missing animated flag as true.
        presenter.onWebContentChanged(jsBean().argsJson.optInt("step"), jsBean().argsJson.optBoolean("animated", true));
        jsCallback();
    }
}
