/*
 * Reuses CommonJSBPerformerJsHandler unchanged except for its performer id, which it fixes at 6.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.CommonJSBPerformerJsHandler;

/**
 * 唤起小程序的分享功能
 */
public class ShareMiniProgramJsHandler extends CommonJSBPerformerJsHandler {

    @Override
    public int getPerformerId() {
        return 6;
    }
}
