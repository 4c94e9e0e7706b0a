package com.meituan.android.quickpass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.android.paybase.widgets.CellView;
import com.meituan.android.quickpass.qrcode.R;
import com.meituan.android.quickpass.qrcode.dev.QRDevActivity;
import com.meituan.android.quickpass.qrcode.dev.QRDevReceiver;
import com.meituan.android.quickpass.qrcode.index.QRMainActivity;
import com.meituan.android.quickpass.qrcode.looppay.QRLoopPayActivity;

import android.os.IBinder;
import com.meituan.android.quickpass.manage.lib.service.HCEBankService;
import com.unionpay.mobile.android.e.a.IHcePaymentCallback;
import com.unionpay.mobile.android.e.a.IHcePaymentService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

import stubserver.PayEndpoints;
import stubserver.StubServer;

/**
 * J19: the quick pass host switch, from its developer page and from its broadcast; both move the
 * quick pass and pay hosts together. And the HCE card service that the UnionPay app binds to,
 * which refuses a caller whose signature it cannot check. The QR main page, on the module that the
 * app sets up at its start, shows the code the server issues for the bound card, and its menu leads to
 * the loop pay settings.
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

    @Test
    public void qrMainPageShowsServerCodeAndOpensLoopPay() throws Exception {
        StubServer server = StubServer.start();
        // The quick pass test host (the developer switch) reaches this machine through the JVM's HTTP proxy.
        URI base = URI.create(server.baseUrl());
        System.setProperty("http.proxyHost", base.getHost());
        System.setProperty("http.proxyPort", String.valueOf(base.getPort()));
        try {
            PayEndpoints.cards(server).add("6222020000001234");
            Application app = RuntimeEnvironment.getApplication();
            new QRDevReceiver().onReceive(app, new Intent(app, QRDevReceiver.class).putExtra("hostType", "TEST"));
            QRMainActivity page = Robolectric.buildActivity(QRMainActivity.class).setup().get();
            TextView number = page.findViewById(R.id.iv_quickpass_qrcode_num);
            for (int i = 0; i < 200 && server.state.get("qr.code.1") == null; i++) {
                Thread.sleep(50);
            }
            for (int i = 0; i < 100 && !number.getText().toString().startsWith("6 2 2 0"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String code = (String) server.state.get("qr.code.1");
            assertEquals(code, number.getText().toString().replace(" ", ""));
            assertEquals("Quick pass", ((TextView) page.findViewById(R.id.tv_quickpass_qrcode_title)).getText().toString());

            // The menu's loop pay entry opens its settings; switching it on is saved on leaving.
            page.findViewById(R.id.iv_quickpass_qrcode_more).performClick();
            ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.quickpass_qr_list_container)).getChildAt(0).performClick();
            QRLoopPayActivity loopPay = Robolectric.buildActivity(QRLoopPayActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            Thread.sleep(200); // the page keeps a copy of the settings, made on a background thread
            ((CompoundButton) loopPay.findViewById(R.id.cb_quickpass_qrcode_switch)).setChecked(true);
            loopPay.findViewById(R.id.iv_quickpass_qrcode_back).performClick();
            for (int i = 0; i < 200 && !loopPay.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("1|101", server.state.get("qr.loopPay"));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop();
        }
    }
}
