package com.dianping.codelog;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoErrorLogger;
import com.sankuai.conch.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * J32: the app's start hands the code log the app, so a debuggable build prints the lines its
 * classes write.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeLogTest {
    @Test
    public void debuggableAppPrintsItsCodeLogLines() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;

        PicassoErrorLogger.logNetworkError(MainActivity.class, "index-module", "timeout");

        assertTrue(ShadowLog.getLogsForTag("CodeLog").stream().anyMatch(log -> log.msg.contains("index-module")));
    }
}
