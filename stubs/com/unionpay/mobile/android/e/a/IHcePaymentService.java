// Stand-in for the UnionPay SDK (outside code that can't be had): the HCE card service interface
// that the UnionPay app binds to.
package com.unionpay.mobile.android.e.a;

import android.os.Binder;
import android.os.RemoteException;

public interface IHcePaymentService {
    /** Returns the session key encrypted for the caller; the card list arrives on the callback. */
    String getCardInfo(String signature, String extra, IHcePaymentCallback callback) throws RemoteException;

    void getPayInfo(String bankCard, String request, String extra, IHcePaymentCallback callback) throws RemoteException;

    /** The service side of the binder. */
    abstract class Stub extends Binder implements IHcePaymentService {
    }
}
