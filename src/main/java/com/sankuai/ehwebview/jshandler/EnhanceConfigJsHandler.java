/*
 * Handles the eh.config bridge call by passing the page's "pageName" argument to the presenter for
 * this handler. It fails when no presenter is found; a missing name arrives as an empty string.
 */
package com.sankuai.ehwebview.jshandler;


import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.ehwebview.EhPresenterProvider;
import com.sankuai.ehwebview.presenter.EhPresenterBase;

/**
 * eh.config: the page names itself for the reports ({"pageName"}).
 */
public class EnhanceConfigJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        EhPresenterBase presenter = EhPresenterProvider.presenterFor(this);
        if (presenter == null) {
            jsCallbackErrorMsg("no enhanced page");
            return;
        }
        presenter.setPageName(jsBean().argsJson.optString("pageName"));
        jsCallback();
    }
}
