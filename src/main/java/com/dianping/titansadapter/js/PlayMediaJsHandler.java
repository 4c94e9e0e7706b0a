/*
 * Bridge handler whose behaviour comes from CommonJSBPerformerJsHandler and which only adds the
 * performer id it reports.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.CommonJSBPerformerJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayMediaJsHandler extends CommonJSBPerformerJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getPerformerId() {
        return 3;
    }

    public PlayMediaJsHandler() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "d1ea8ca7853d1b4b76236b883b6079ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1ea8ca7853d1b4b76236b883b6079ea", new Class[0], Void.TYPE);
        }
    }
}
