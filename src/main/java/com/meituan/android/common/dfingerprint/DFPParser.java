/*
 * Parses the server's reply to a fingerprint refresh and passes the outcome to a DFPIdCallBack.
 * The constructor keeps the context and callback only when both are non-null. onResponse checks
 * the HTTP status and reads the body as JSON. When the code is zero and both a dfp and a non-zero
 * exp are present, it saves them through EncStore and then calls onSuccess. A non-zero code, a 403
 * and transport errors given to onError go to onFailed, and only the full success path returns
 * true.
 */
package com.meituan.android.common.dfingerprint;

import android.content.Context;

import com.meituan.android.common.dfingerprint.store.EncStore;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.android.common.utils.mtguard.network.IResponseParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONObject;

public class DFPParser implements IResponseParser {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String DFP;
    private DFPIdCallBack mCallBack;
    private Context mContext;

    public DFPParser(Context ctx, DFPIdCallBack callback) {

        // When PatchProxy.isSupport returns true, the call goes to accessDispatch and the field
        // setup below is skipped; the other methods use the same guard.
        if(PatchProxy.isSupport(new Object[]{ctx, callback}, this, changeQuickRedirect, false,
                "cdc884de01e2e82fb2c98616ed873579", 4611686018427387904L, new Class[]{Context.class, DFPIdCallBack.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{ctx, callback}, this, changeQuickRedirect, false, "cdc884de01e2e82fb2c98616ed873579", new Class[]{Context.class, DFPIdCallBack.class}, Void.TYPE);
        } else {
            // The fields are reset first, so a null context or null callback leaves both mContext
            // and mCallBack null.
            DFP = "dfp";
            mCallBack = null;
            mContext = null;
            if (ctx == null) {
                MTGuardLog.error(new NullPointerException("can not init dfp processor, context = null"));
            } else if (callback == null) {
                MTGuardLog.error(new NullPointerException("can not init dfp processr, callback = null"));
            } else {
                mContext = ctx;
                mCallBack = callback;
            }
        }
    }

    @Override
    public boolean onResponse(Response response) {
        if(PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false,
                "7c407b71973e57f83bc41ce27193b129", 4611686018427387904L, new Class[]{Response.class}, Boolean.TYPE)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "7c407b71973e57f83bc41ce27193b129", new Class[]{Response.class}, Boolean.TYPE);
        } else if (null == response) {
            return false;
        }

        // isSucc stays false on every early return and is set true only after the value is stored
        // and onSuccess has run.
        boolean isSucc = false;
        // A 403 from response.code() is reported as a sign error before the body is read.
        if (response.code() == 403) {
            mCallBack.onFailed(403, "MTGuard sign error");
            MTGuardLog.error(new Throwable("MTGuard sign error during refresh dfp"));
            return isSucc;
        }

        try {
            String responseStr = "";
            ResponseBody body = response.body();
            // A missing or empty body returns false without calling the callback.
            if (body == null) {
                return isSucc;
            }
            responseStr = body.string();
            if (responseStr.isEmpty()) {
                return isSucc;
            }

            // A body that is not valid JSON throws here, ends in the catch below and returns false
            // with no callback.
            JSONObject jsonResp = new JSONObject(responseStr);

            // A reply without a "code" key is only logged; the callback is not told.
            if (!jsonResp.has("code")) {
                MTGuardLog.error(new RuntimeException("get dfp invalid response"));
                return isSucc;
            }

            // optInt falls back to 0 when the value cannot be read as a number, so such a code
            // takes the success path.
            int code = jsonResp.optInt("code");
            if (code != 0) {
                if (jsonResp.has("message")) {
                    String msg = jsonResp.optString("message");
                    mCallBack.onFailed(code, msg);
                } else {
                    // Without a "message" key, the failure text is built from the code, so code 5
                    // reports a message ending in "5".
                    mCallBack.onFailed(code, "erorr code = " + code);
                }
                return isSucc;
            }

            String dfp = "";
            long exp = 0;

            if (jsonResp.has("data")) {
                // "data" is read as a string and parsed again, so it may be a nested object, whose
                // JSON text optString returns, or a string holding JSON.
                String data = jsonResp.optString("data");
                JSONObject jsonData = new JSONObject(data);

                if (jsonData.has("dfp")) {
                    dfp = jsonData.optString("dfp");
                }

                if (jsonData.has("exp")) {
                    exp = jsonData.optLong("exp");
                }
            }

            // Both fields are required. For example, {"dfp":"abc"} with no "exp" leaves exp at 0
            // and returns false, and no callback is made.
            if(dfp.equals("") || exp == 0) {
                body.close();
                return isSucc;
            }

            // The value is saved before onSuccess, so the callback runs only after the store holds
            // the new fingerprint and expiry.
            new EncStore(mContext).saveDfp(dfp, exp);

            if (jsonResp.has("message")) {
                String msg = jsonResp.optString("message");
                mCallBack.onSuccess(dfp, exp, msg);
            } else {
                mCallBack.onSuccess(dfp, exp, "");
            }

            isSucc = true;

        } catch (Exception exp) {
            // Exceptions from reading the body, parsing JSON or saving are logged, and false is
            // returned without notifying the callback.
            MTGuardLog.error(exp);
        }

        return isSucc;
    }

    @Override
    public boolean onError(Call request, IOException e) {
        if(PatchProxy.isSupport(new Object[]{request, e}, this, changeQuickRedirect, false,
                "4e77ee16c61c839e699272a046ac698c", 4611686018427387904L, new Class[]{Call.class, IOException.class}, Boolean.TYPE)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{request, e}, this, changeQuickRedirect, false, "4e77ee16c61c839e699272a046ac698c", new Class[]{Call.class, IOException.class}, Boolean.TYPE);
        } else if (null == e) {
            return false;
        }
        String errMsg = e.getLocalizedMessage();
        // Transport failures are reported with code -2 and the exception's localized message, and
        // the method always returns false.
        mCallBack.onFailed(-2, errMsg);
        MTGuardLog.error(e);

        return false;
    }
}
