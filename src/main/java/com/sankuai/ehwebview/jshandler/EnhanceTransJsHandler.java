/*
 * Handles the eh.trans bridge call by passing the page's "step" to the presenter's
 * onWebProgressChanging. The call fails when no presenter is found for this handler.
 */
package com.sankuai.ehwebview.jshandler;


import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.ehwebview.EhPresenterProvider;
import com.sankuai.ehwebview.presenter.EhPresenterBase;

/**
 * eh.trans: a page transition starts ({"step"}: 1 forward, negative back).
 */
public class EnhanceTransJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        EhPresenterBase presenter = EhPresenterProvider.presenterFor(this);
        if (presenter == null) {
            jsCallbackErrorMsg("no enhanced page");
            return;
        }
        // A missing or non-numeric step reads as 0.
        presenter.onWebProgressChanging(jsBean().argsJson.optInt("step"));
        jsCallback();
    }
}
