/*
 * Finds the presenter for a JS handler by taking the parent of the handler's host view, mapping it
 * through EhHostLookup and asking WebViewControllerFactory for the controller.
 */
package com.sankuai.ehwebview;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.ehwebview.presenter.EhPresenterBase;
import com.sankuai.ehwebview.util.EhHostLookup;

public final class EhPresenterProvider {

    public static EhPresenterBase presenterFor(BaseJsHandler jsHandler) {
        EhPresenterBase presenter = WebViewControllerFactory.findController(EhHostLookup.lookup(jsHandler.jsHost().getHostView().getParent()));
        return presenter;
    }

}
