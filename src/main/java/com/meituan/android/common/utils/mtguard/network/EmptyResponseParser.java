/*
 * A default parser that only logs: errors go to MTGuardLog.error, and any status other than 200 is
 * logged at info level.
 */
package com.meituan.android.common.utils.mtguard.network;

import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;

import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;

public class EmptyResponseParser implements IResponseParser {
    private String TAG = "MTGuard";
    @Override
    public boolean onError(Call call, IOException e) {
        MTGuardLog.error(e);
        return false;
    }

    @Override
    public boolean onResponse(Response response) {
        boolean ret = false;
        if (response != null) {
            int resp = response.code();
            if (resp != 200) {
                MTGuardLog.info(TAG, "response code = " + resp);
            }
            // True for any non-null response whatever its status, false only for null.
            ret = true;
        }
        return ret;
    }

}
