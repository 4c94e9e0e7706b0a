package com.meituan.android.quickpass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meituan.android.paybase.widgets.CellView;
import com.meituan.android.quickpass.qrcode.R;
import com.meituan.android.quickpass.qrcode.dev.QRDevActivity;
import com.meituan.android.quickpass.qrcode.dev.QRDevReceiver;

import android.os.IBinder;
import com.meituan.android.quickpass.manage.lib.service.HCEBankService;
import com.unionpay.mobile.android.e.a.IHcePaymentCallback;
import com.unionpay.mobile.android.e.a.IHcePaymentService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J19: the quick pass host switch, from its developer page and from its broadcast; both move the
 * quick pass and pay hosts together. And the HCE card service that the UnionPay app binds to,
 * which refuses a caller whose signature it cannot check.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickPassTest {
    @Test
    public void hostSwitchFollowsPageAndBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        QRDevActivity page = Robolectric.buildActivity(QRDevActivity.class).setup().get();
        CellView quickpassHost = (CellView) page.findViewById(R.id.tv_quickpass_host);
        CellView payHost = (CellView) page.findViewById(R.id.tv_pay_host);
        page.findViewById(R.id.state_test).performClick();
        assertEquals("http://quickpass.test.example", quickpassHost.getTip());
        assertEquals("http://pay.test.example", payHost.getTip());

        new QRDevReceiver().onReceive(app, new Intent(app, QRDevReceiver.class).putExtra("hostType", "STAGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://quickpass.stage.example", quickpassHost.getTip());
        assertEquals("http://pay.stage.example", payHost.getTip());
    }

    @Test
    public void cardServiceRefusesUnsignedCaller() throws Exception {
        HCEBankService service = Robolectric.setupService(HCEBankService.class);
        IBinder binder = service.onBind(new Intent());
        String[] error = new String[1];
        String session = ((IHcePaymentService) binder).getCardInfo("{\"org\":\"20260101000000\",\"enc\":\"00\"}", "", new IHcePaymentCallback() {
            @Override
            public void onResult(String result, String extra) {
                error[0] = "result " + result;
            }

            @Override
            public void onError(String message) {
                error[0] = message;
            }
        });
        assertEquals("", session);
        assertEquals("invalidate signature", error[0]);
    }
}
