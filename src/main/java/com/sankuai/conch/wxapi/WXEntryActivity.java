/*
 * Receives WeChat SDK callbacks. onCreate builds an IWXAPI with the app's weixin_key and hands it
 * the launching intent, and onNewIntent does the same for later intents; the SDK then calls onReq
 * or onResp. onResp sends a weixinshare broadcast within this app, carrying the error code and,
 * for SendAuth responses, the auth code, and then closes the activity. Every method first asks
 * PatchProxy.isSupport and, when it returns true, runs accessDispatch instead of its own body.
 */
package com.sankuai.conch.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.util.LogUtils;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends ConchBaseActivity implements IWXAPIEventHandler {

    /**
     * Set in onCreate and reused by onNewIntent, which expects it to be assigned already.
     */
    private IWXAPI wxApi;
    /**
     * Static hook passed to every PatchProxy.isSupport check below; the dispatch path is taken
     * only when isSupport returns true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public WXEntryActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab0bf20882d0993f1551ba65c53e197a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab0bf20882d0993f1551ba65c53e197a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "09faf3c77d6c922a6b55a29364d17cfe", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "09faf3c77d6c922a6b55a29364d17cfe", new Class[]{Bundle.class}, Void.TYPE);
            // The return makes the dispatched call replace the original body rather than run
            // before it.
            return;
        }
        super.onCreate(savedInstanceState);
        // getSupportActionBar can return null when the activity has no action bar, hence the
        // check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(false);
        }
        LogUtils.logError("WXEntryActivity___" + "onCreate");
        this.wxApi = WXAPIFactory.createWXAPI(this, this.getString(R.string.weixin_key), false);
        // When the SDK cannot handle the intent, there is no callback to wait for, so the activity
        // finishes.
        if (!this.wxApi.handleIntent(this.getIntent(), this)) {
            this.finish();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "73c9e9e2656a66ac310659a8d955d464", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "73c9e9e2656a66ac310659a8d955d464", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // launched the activity.
        this.setIntent(intent);
        if (!this.wxApi.handleIntent(intent, this)) {
            this.finish();
        }

    }

    @Override
    public void onReq(BaseReq req) {
        if (PatchProxy.isSupport(new Object[]{req}, this, changeQuickRedirect, false, "e50ecb864b662645bff1db912b0845a1", 4611686018427387904L, new Class[]{BaseReq.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{req}, this, changeQuickRedirect, false, "e50ecb864b662645bff1db912b0845a1", new Class[]{BaseReq.class}, Void.TYPE);
            return;
        }
        LogUtils.logError("WXEntryActivity__onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.isSupport(new Object[]{baseResp}, this, changeQuickRedirect, false, "c694f72ca716e786076b7dcf0e100de3", 4611686018427387904L, new Class[]{BaseResp.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseResp}, this, changeQuickRedirect, false, "c694f72ca716e786076b7dcf0e100de3", new Class[]{BaseResp.class}, Void.TYPE);
        } else {
            LogUtils.logError("WXEntryActivity__onResp");
            Intent intent = new Intent();
            intent.setAction("weixinshare");
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(this.getPackageName());
            if (baseResp instanceof SendAuth.Resp) {
                // Only SendAuth responses add the code extra; any other response type broadcasts
                // just result.
                intent.putExtra("code", ((SendAuth.Resp) baseResp).code);
            }

            intent.putExtra("result", baseResp.errCode);
            this.sendBroadcast(intent);
            // Each response ends the activity once the broadcast is sent.
            this.finish();
        }
    }
}
