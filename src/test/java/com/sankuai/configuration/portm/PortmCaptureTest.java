package com.sankuai.configuration.portm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J12: scanning a PortM link turns PortM mocking on with the link's key; other codes do not. */
@RunWith(RobolectricTestRunner.class)
public class PortmCaptureTest {

    /**
     * Only the text and format matter here, so the raw bytes and result points are left null.
     */
    private static Result code(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    @Test
    public void portmLinkEnablesMockingOtherCodesDoNot() {
        PortmCaptureActivity other = Robolectric.buildActivity(PortmCaptureActivity.class).setup().get();
        other.handleDecode(code("https://shop.example/item"));
        assertFalse(PortmMockConfig.keys.getInstance().isEnabled(other));
        assertFalse(other.isFinishing());

        PortmCaptureActivity scan = Robolectric.buildActivity(PortmCaptureActivity.class).setup().get();
        scan.handleDecode(code("portm://mock?key=k42"));
        assertTrue(PortmMockConfig.keys.getInstance().isEnabled(scan));
        assertEquals("k42", PortmMockConfig.keys.getInstance().getKey(scan));
        assertTrue(scan.isFinishing());
    }
}
