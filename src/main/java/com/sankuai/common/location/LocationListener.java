/*
 * Receives the result of an address lookup: either an address or a failure.
 */
package com.sankuai.common.location;

import com.meituan.android.common.locate.AddressResult;

public interface LocationListener {
    void onAddressLocated(AddressResult addressResult);

    void onLocationFailed();
}
