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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J19: the quick pass host switch, from its developer page and from its broadcast; both move the
 * quick pass and pay hosts together.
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
}
