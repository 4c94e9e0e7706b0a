package com.sankuai.conch.main.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.sankuai.common.view.powerfulrecyclerview.PowerfulRecyclerView;
import com.sankuai.conch.R;
import com.sankuai.configuration.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** J4: the message center lists the user's messages from the server (hosts set on the host screen's ConfigManager). */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ConfigManager.Companion.getInstance(app).getPayConfig()
                .saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Map<String, Object> message(long id, String content) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", id);
        message.put("content", content);
        message.put("link", "iconch://mine/accountSafe");
        return message;
    }

    @Test
    public void listsTheUsersMessages() throws Exception {
        List<Map<String, Object>> messages = new ArrayList<>();
        messages.add(message(1, "Card bound"));
        messages.add(message(2, "Coupon arrived"));
        server.state.put("conch.messages.guest", messages);

        MsgCenterActivity screen = Robolectric.buildActivity(MsgCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgCenterActivity.class)).setup().get();
        PowerfulRecyclerView list = screen.findViewById(R.id.ptr_container);
        for (int i = 0; i < 50 && list.getmRecyclerView().getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(server.last("/conch/userMessage/list"));
        assertEquals(2, list.getmRecyclerView().getAdapter().getItemCount());
    }
}
