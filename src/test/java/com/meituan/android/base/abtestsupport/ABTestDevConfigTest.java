/*
 * Checks that the A/B test dev screen lists only tests that have values, and that a value picked
 * on it becomes that test's value while the screen's switch is on. The tests arrive in the intent,
 * a value is picked and the activity is paused and stopped, and then the value is read back
 * through a fresh manager.
 */
package com.meituan.android.base.abtestsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.sankuai.android.abtest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/** J12: the A/B test dev screen sets a test's value for this device. */
@RunWith(RobolectricTestRunner.class)
public class ABTestDevConfigTest {

    @Test
    public void chosenValueIsTheTestsValueWhileSwitchedOn() {
        // The second test has no values and is there to show that it does not get a row.
        ArrayList<ABTestBean> tests = new ArrayList<>(Arrays.asList(
                new ABTestBean("pay_button", "Pay button", new String[]{"a", "b"}),
                new ABTestBean("empty", "No values", new String[0])));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ABTestDevConfigActivity.class)
                .putExtra("client_abtest_pref", tests);
        ActivityController<ABTestDevConfigActivity> controller = Robolectric.buildActivity(ABTestDevConfigActivity.class, intent).setup();
        ABTestDevConfigActivity activity = controller.get();

        ListView list = activity.findViewById(R.id.list);
        // One row means the test with an empty value array was left out.
        assertEquals(1, list.getAdapter().getCount());
        ((ToggleButton) activity.findViewById(R.id.toggle_button)).setChecked(true);
        // Each row holds its RadioGroup as child 1. Clicking the group's child 1 picks "b", the
        // second of the values {"a", "b"}.
        RadioGroup choices = (RadioGroup) ((android.view.ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1);
        ((RadioButton) choices.getChildAt(1)).performClick();
        // The value is read only after pause and stop, which is when the screen has saved the
        // choice.
        controller.pause().stop();

        assertEquals("b", ABTestManagerFactory.create(activity).getTestValue("pay_button"));
        ((ToggleButton) activity.findViewById(R.id.toggle_button)).setChecked(false);
        // With the switch off, the test's value is empty instead of "b".
        assertTrue(ABTestManagerFactory.create(activity).getTestValue("pay_button").isEmpty());
    }
}
