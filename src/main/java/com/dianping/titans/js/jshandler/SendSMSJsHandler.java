/*
 * Handles a bridge call that opens the device's SMS composer with the recipients and message body
 * taken from the page's arguments. It only launches an activity: no path calls jsCallback, and a
 * failed launch shows a message through PromptUtils instead.
 */
package com.dianping.titans.js.jshandler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.JsHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.PromptUtils;

public class SendSMSJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SendSMSJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3edf9b165136de8158a567f7063d0768", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3edf9b165136de8158a567f7063d0768", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53a8549fc93f3295b62d262e1a257383", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53a8549fc93f3295b62d262e1a257383", new Class[0], Void.TYPE);
            return;
        }
        String recipient = this.jsBean().argsJson.optString("recipients");
        String content = this.jsBean().argsJson.optString("content");
        JsHost jsHost = this.jsHost();
        // Without a host or with an empty body the call ends quietly: no SMS screen opens and the
        // page gets no reply.
        if (jsHost == null || TextUtils.isEmpty(content)) {
            return;
        }
        StringBuilder sb = new StringBuilder().append("smsto:");
        // An empty recipients argument gives the URI "smsto:", while "123" gives "smsto:123".
        if (TextUtils.isEmpty(recipient)) {
            recipient = "";
        }
        Intent i = new Intent("android.intent.action.SENDTO", Uri.parse(sb.append(recipient).toString()));
        i.putExtra("sms_body", content);
        try {
            jsHost.startActivity(i);
        } catch (Exception e) {
            PromptUtils.show(jsHost.getActivity(), "您尚未安装短信客户端");
        }
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }
}
