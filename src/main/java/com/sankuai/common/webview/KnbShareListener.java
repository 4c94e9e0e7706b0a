/*
 * Turns share outcomes into JavaScript bridge callbacks. onShare sends a completed share to
 * successCallback as a JsResponse carrying a numeric channel code. Any other status goes to
 * failCallback with error code -300 and message "unshare". notifyFailure forwards a failure
 * response built elsewhere. Both methods do nothing when the callback is null.
 */
package com.sankuai.common.webview;

import com.dianping.photo.JsResponse;
import com.dianping.titans.js.JsHandlerCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.qq.ShareChannel.ChannelType;
import com.sankuai.android.share.qq.ShareListener;
import com.sankuai.common.util.LogUtils;

public class KnbShareListener implements ShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; each method checks it before use.
     */
    private JsHandlerCallback<JsResponse> callback;

    public KnbShareListener(JsHandlerCallback<JsResponse> jsHandlerCallback) {
        if (PatchProxy.isSupport(new Object[]{jsHandlerCallback}, this, changeQuickRedirect, false, "46417d707408761aee75fec2275685ba", 4611686018427387904L, new Class[]{JsHandlerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsHandlerCallback}, this, changeQuickRedirect, false, "46417d707408761aee75fec2275685ba", new Class[]{JsHandlerCallback.class}, Void.TYPE);
        } else {
            this.callback = jsHandlerCallback;
        }
    }

    public void notifyFailure(JsResponse jsResponse) {
        if (PatchProxy.isSupport(new Object[]{jsResponse}, this, changeQuickRedirect, false, "ef714c5be5893b00ca8764589944f146", 4611686018427387904L, new Class[]{JsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsResponse}, this, changeQuickRedirect, false, "ef714c5be5893b00ca8764589944f146", new Class[]{JsResponse.class}, Void.TYPE);
        } else if (this.callback != null) {
            this.callback.failCallback(jsResponse);
        }
    }

    @Override
    public void onShare(ChannelType channelType, ShareStatus shareStatus) {
        if (PatchProxy.isSupport(new Object[]{channelType, shareStatus}, this, changeQuickRedirect, false, "e796f78d346e21b732c3cde70fc7318c", 4611686018427387904L, new Class[]{ChannelType.class, ShareStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{channelType, shareStatus}, this, changeQuickRedirect, false, "e796f78d346e21b732c3cde70fc7318c", new Class[]{ChannelType.class, ShareStatus.class}, Void.TYPE);
        } else if (this.callback != null) {
            int i;
            // Logged at error level on every call that reaches here, whether the share succeeded
            // or not.
            LogUtils.logError("KNBOnShareListener");
            // Channel codes: WEIXIN_FRIEDN 0, WEIXIN_CIRCLE 1, QQ 2, SMS 3, SINA_WEIBO 4, QZONE 5,
            // EMAIL 6, and -1 for any other constant. Changing these numbers changes the channel
            // value the callback receives.
            switch (channelType) {
                case WEIXIN_FRIEDN:
                    i = 0;
                    break;
                case WEIXIN_CIRCLE:
                    i = 1;
                    break;
                case QQ:
                    i = 2;
                    break;
                case SMS:
                    i = 3;
                    break;
                case SINA_WEIBO:
                    i = 4;
                    break;
                case QZONE:
                    i = 5;
                    break;
                case EMAIL:
                    i = 6;
                    break;
                default:
                    i = -1;
                    break;
            }
            JsResponse jsResponse;
            // Only COMPLETE counts as success. Every other ShareStatus takes the fail path, and
            // the channel computed above is not sent.
            if (shareStatus == ShareStatus.COMPLETE) {
                jsResponse = new JsResponse();
                jsResponse.channel = i;
                LogUtils.logError("KNBOnShareListener___" + jsResponse.channel);
                this.callback.successCallback(jsResponse);
                return;
            }
            jsResponse = new JsResponse();
            jsResponse.errorCode = -300;
            jsResponse.errorMsg = "unshare";
            this.callback.failCallback(jsResponse);
        }
    }
}
