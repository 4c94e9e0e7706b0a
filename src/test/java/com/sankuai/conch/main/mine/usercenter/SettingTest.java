package com.sankuai.conch.main.mine.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.sankuai.conch.R;
import com.sankuai.conch.main.mine.usercenter.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J9: the settings screen leads to account security through its link. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Test
    public void accountSafeItemOpensPassportSafety() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.settingAccountSafe).performClick();
        assertEquals("com.sankuai.conch.main.mine.usercenter.activity.PassportSafetyActivity",
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
