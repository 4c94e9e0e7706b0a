/*
 * Builds direct-pay fields through CashierParamsBuilder with anti_tag fixed at 0, and adds
 * device_state when one is given.
 */
package com.meituan.android.cashier.retrofit;

import com.meituan.android.cashier.model.params.PayParams;

import java.util.HashMap;

/** Direct pay fields with the device state the pay server checks. */
public final class CashierRequestUtils {

    private CashierRequestUtils() {
    }

    public static HashMap<String, String> buildParams(PayParams payParams, String deviceState) {
        HashMap<String, String> params = CashierParamsBuilder.buildDirectPayParams(payParams, false);
        // A null state leaves the key out, while any non-null state is sent.
        if (deviceState != null) {
            params.put("device_state", deviceState);
        }
        return params;
    }
}
