package com.sankuai.conch;

import static org.junit.Assert.assertSame;

import com.sankuai.conch.application.ConchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationKeepsItsContexts() {
        assertSame(RuntimeEnvironment.getApplication(), ConchApplication.context);
    }
}
