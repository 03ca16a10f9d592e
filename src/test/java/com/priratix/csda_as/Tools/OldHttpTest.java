package com.priratix.csda_as.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.tools.HttpTask;
import com.priratix.csda_as.tools.NetworkCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer;

/** The older modules' transport (Post, Get, HttpTask) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OldHttpTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> got = new ArrayList<>();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        ToolsUtil.logininfo.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got.remove(0);
    }

    @Test
    public void postLogsInThenGetAndHttpTaskSendTheLogin() throws Exception {
        Post post = new Post(context, HttpUtil.HTTP_POST_LOGIN, "{\"name\":\"13800000001\",\"password\":\"654321\"}", 1);
        post.setOnFailLisener(got::add);
        assertEquals("用户名或密码错误", await());
        post = new Post(context, HttpUtil.HTTP_POST_LOGIN, "{\"name\":\"13800000001\",\"password\":\"123456\"}", 1);
        post.setOnSucessLisener(got::add);
        assertTrue(ToolsUtil.catchLoginUserInfo(context, (String) await()));

        String userUrl = HttpUtil.HTTP_GET_GETUSERINFO_PART + ToolsUtil.logininfo.getUserid();
        new Get(context, userUrl, true).setOnSuccessLisener(got::add);
        assertEquals("舞者小明", new JSONObject((String) await()).getString("nickName"));
        new HttpTask(context, userUrl, "", 3).addCallback(new NetworkCallback<Map<String, Object>>() {
            @Override
            public void onSucceed(Map<String, Object> user) {
                got.add(user.get("realName"));
            }
        });
        assertEquals("王小明", await());
    }

    @Test
    public void requestsNeedingLoginFailWithoutItAndAnExpiredLoginIsCleared() throws Exception {
        new HttpTask(context, HttpUtil.HTTP_POST_SAVEUSERINFO, "{}", 3).setOnFailListener(got::add);
        assertEquals("当前用户未登录", await());
        ToolsUtil.logininfo.setUserid("10001");
        ToolsUtil.logininfo.setLongToken("expired");
        ToolsUtil.logininfo.setLogin(true);
        new Get(context, HttpUtil.HTTP_GET_GETUSERINFO_PART + "10001", true).setOnFailLisener(got::add);
        assertEquals("登录已失效，请重新登录", await());
        assertFalse(ToolsUtil.logininfo.isLogin());
    }
}
