/*
 * Bridge handler whose behaviour comes from CommonJSBPerformerJsHandler and which only adds the
 * performer id it reports.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.CommonJSBPerformerJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogJsHandler extends CommonJSBPerformerJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getPerformerId() {
        return 5;
    }

    public LogJsHandler() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "53be5c1c9858e6804a26ff5d9e0bde8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53be5c1c9858e6804a26ff5d9e0bde8f", new Class[0], Void.TYPE);
        }
    }
}
