/*
 * Handles the eh.show bridge call by telling the presenter the page is ready to be seen. The call
 * fails when no presenter is found.
 */
package com.sankuai.ehwebview.jshandler;


import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.ehwebview.EhPresenterProvider;
import com.sankuai.ehwebview.presenter.EhPresenterBase;

/**
 * eh.show: the page is ready to be seen.
 */
public class EnhanceShowJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        EhPresenterBase presenter = EhPresenterProvider.presenterFor(this);
        if (presenter == null) {
            jsCallbackErrorMsg("no enhanced page");
            return;
        }
        // notifyReady acts only on its first call, so repeated eh.show calls still answer success
        // but change nothing.
        presenter.notifyReady();
        jsCallback();
    }
}
