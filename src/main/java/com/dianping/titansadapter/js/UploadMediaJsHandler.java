/*
 * Inherits all handling from CommonJSBPerformerJsHandler, changing only the performer id, fixed at
 * 2.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.CommonJSBPerformerJsHandler;

public class UploadMediaJsHandler extends CommonJSBPerformerJsHandler {
    @Override
    public int getPerformerId() {
        return 2;
    }
}
