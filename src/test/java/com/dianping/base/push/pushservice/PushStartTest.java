package com.dianping.base.push.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.push.PushInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J36: the app's push setup (PushInitializer) starts push, which hands the app its token through
 * the token broadcast; the same token stays across starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PushStartTest {
    @Test
    public void startGivesTheAppItsTokenAndKeepsIt() {
        Application app = RuntimeEnvironment.getApplication();

        PushInitializer.initPush(app);
        shadowOf(Looper.getMainLooper()).idle();
        String token = DeviceInfo.pushId;
        PushInitializer.initPush(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(token == null || token.isEmpty());
        assertEquals(token, Push.getToken(app));
        assertEquals(token, DeviceInfo.pushId);
    }
}
