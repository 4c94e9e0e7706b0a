/*
 * JSON-mapped, serializable payload of offline cards plus a PIN string, seed timing values and a
 * server timestamp. updateDeltaTime combines that timestamp with the request's local send and
 * receive times to fill daltaTime in seconds. It corrects for network delay by subtracting half
 * the round trip.
 */
package com.meituan.android.quickpass.qrcode.entity;

import android.text.TextUtils;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class QROfflineBankcardInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that serialized instances stay readable after fields are added or the class is
     * recompiled.
     */
    private static final long serialVersionUID = 4036086236649924227L;

    public List<QRBankInfo> bankcardList;

    public String verifyPin;

    public int seedUpdateFrequency;

    public long seedValidTime;

    public String unionpayTime; // 银联侧生成的时间戳

    public int daltaTime;//服务端时间与本地时间的差值

    public QROfflineBankcardInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d550f74c3497f41064612e6cad4e465a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d550f74c3497f41064612e6cad4e465a", new Class[0], Void.TYPE);
        }
    }

    /**
     * @param sendTime    local time when the request was sent
     * @param receiveTime local time when the response was received
     */
    public void updateDeltaTime(long sendTime, long receiveTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(sendTime), new Long(receiveTime)}, this, changeQuickRedirect, false, "35a1eb6b42858ccc6ca3345425fd1bee", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(sendTime), new Long(receiveTime)}, this, changeQuickRedirect, false, "35a1eb6b42858ccc6ca3345425fd1bee", new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // With no server timestamp the method returns early, and daltaTime keeps its previous
        // value.
        if (TextUtils.isEmpty(unionpayTime)) {
            return;
        }
        // Millisecond inputs are cut to whole seconds by integer division. The arithmetic below
        // treats unionpayTime as whole seconds too.
        long sendSeconds = sendTime / 1000;
        long receiveSeconds = receiveTime / 1000;
        // Example: a send time of 1000000 ms and a receive time of 1004000 ms become 1000 s and
        // 1004 s. With unionpayTime "1010" the result is 1010 - 2 - 1000 = 8. A non-numeric
        // timestamp makes parseLong throw, which is logged, and daltaTime is left unchanged. The
        // long result is narrowed to int by the cast.
        try {
            /*
             * Time difference = server time - half the round-trip time - local send time
             * 时间差 = 服务端时间 - 往返耗时的一半 - 本地发起时间
             */
            daltaTime = (int) (Long.parseLong(unionpayTime) - (receiveSeconds - sendSeconds) / 2 - sendSeconds);
        } catch (Throwable e) {
            QrLogger.logThrowable(e);
        }


    }
}
