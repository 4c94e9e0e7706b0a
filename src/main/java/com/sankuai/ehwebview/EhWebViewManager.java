/*
 * Holds process-wide setup for the enhanced web view as a lazily created singleton. init stores
 * the Context and registers the seven eh.* JS method names with their handler classes in
 * JsHandlerRegistry. The URL rewriter and web event listener are kept for other code to read back
 * through the getters. setReportingSuppressed switches StatisticsReporter on or off through a
 * shared EhSettings flag.
 */
package com.sankuai.ehwebview;

import android.content.Context;

import com.dianping.titans.js.JsHandlerRegistry;
import com.sankuai.ehwebview.jshandler.EnhanceActionSheetJsHandler;
import com.sankuai.ehwebview.jshandler.EnhanceConfigJsHandler;
import com.sankuai.ehwebview.jshandler.EnhanceEventJsHandler;
import com.sankuai.ehwebview.jshandler.EnhanceOpenJsHandler;
import com.sankuai.ehwebview.jshandler.EnhanceShowJsHandler;
import com.sankuai.ehwebview.jshandler.EnhanceTransCompleteJsHandler;
import com.sankuai.ehwebview.jshandler.EnhanceTransJsHandler;
import com.sankuai.meituan.android.knb.webclient.UrlRewriter;
import com.sankuai.meituan.android.knb.webclient.WebEventListener;

public class EhWebViewManager {

    private static EhWebViewManager instance;
    private Context context;
    private UrlRewriter bridge;
    private WebEventListener listener;

    public EhWebViewManager() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each creating an instance.
     */
    public static EhWebViewManager getInstance() {
        if (instance == null) {
            synchronized (EhWebViewManager.class) {
                if (instance == null) {
                    instance = new EhWebViewManager();
                }
            }
        }

        return instance;
    }

    /**
     * The eh.* names are registered only here, so JS calls to them depend on init having run; a
     * second call replaces the stored context.
     */
    public void init(Context context) {
        this.context = context;
        JsHandlerRegistry.register("eh.config", EnhanceConfigJsHandler.class);
        JsHandlerRegistry.register("eh.show", EnhanceShowJsHandler.class);
        JsHandlerRegistry.register("eh.actionsheet", EnhanceActionSheetJsHandler.class);
        JsHandlerRegistry.register("eh.open", EnhanceOpenJsHandler.class);
        JsHandlerRegistry.register("eh.event", EnhanceEventJsHandler.class);
        JsHandlerRegistry.register("eh.trans", EnhanceTransJsHandler.class);
        JsHandlerRegistry.register("eh.transComplete", EnhanceTransCompleteJsHandler.class);
    }

    public void setBridge(UrlRewriter bridge) {
        this.bridge = bridge;
    }

    public void setListener(WebEventListener listener) {
        this.listener = listener;
    }

    /**
     * Inverts the argument: passing true sets EhSettings.reportingEnabled to false, and
     * StatisticsReporter.report then returns without writing anything.
     */
    public void setReportingSuppressed(boolean reportingSuppressed) {
        EhSettings.reportingEnabled = !reportingSuppressed;
    }

    public UrlRewriter getBridge() {
        return bridge;
    }

    public WebEventListener getListener() {
        return listener;
    }

    public Context getContext() {
        return context;
    }

}
