// Stand-in for the UnionPay SDK (outside code that can't be had): the result callback of the HCE card service.
package com.unionpay.mobile.android.e.a;

import android.os.RemoteException;

public interface IHcePaymentCallback {
    void onResult(String result, String extra) throws RemoteException;

    void onError(String message) throws RemoteException;
}
