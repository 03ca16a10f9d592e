/*
 * Drives the older request classes (Post, Get, HttpTask, HttpThread_Get, PostToken) and
 * QiniuUploadUitls against a StandInServer started on a free port for each test. Every callback
 * appends to the shared list got, and await pumps the main looper until a value arrives, so each
 * request is checked by the first value it delivers. Login state lives in ToolsUtil.logininfo. It
 * is cleared before each test and filled by login() through catchLoginUserInfo, and later requests
 * in the same test depend on it.
 */
package com.priratix.csda_as.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.priratix.csda_as.Tools.HttpClient.HttpThread_Get;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.qiniu.QiniuUploadUitls;
import com.priratix.csda_as.tools.HttpTask;
import com.priratix.csda_as.tools.NetworkCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer;

/** The older modules' transport (Post, Get, HttpTask, HttpThread_Get, PostToken with the Qiniu upload) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OldHttpTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> got = new ArrayList<>();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and clearing logininfo keeps a login from an
        // earlier test from leaking in.
        server = StandInServer.start(0);
        ToolsUtil.logininfo.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls up to 2000 times with 10 ms sleeps, about 20 seconds, running main-looper tasks
     * because callbacks are delivered there. If nothing arrives, remove(0) throws
     * IndexOutOfBoundsException and the test fails.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 2000 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got.remove(0);
    }

    @Test
    public void postLogsInThenGetAndHttpTaskSendTheLogin() throws Exception {
        // The wrong password makes the failure listener receive the server's message text.
        Post post = new Post(context, HttpUtil.HTTP_POST_LOGIN, "{\"name\":\"13800000001\",\"password\":\"654321\"}", 1);
        post.setOnFailLisener(got::add);
        assertEquals("用户名或密码错误", await());
        login();

        // The user URL is built from the id that login() stored.
        String userUrl = HttpUtil.HTTP_GET_GETUSERINFO_PART + ToolsUtil.logininfo.getUserid();
        new Get(context, userUrl, true).setOnSuccessLisener(got::add);
        assertEquals("舞者小明", new JSONObject((String) await()).getString("nickName"));
        // HttpTask hands its callback the response already parsed into a map, so realName is read
        // directly.
        new HttpTask(context, userUrl, "", 3).addCallback(new NetworkCallback<Map<String, Object>>() {
            @Override
            public void onSucceed(Map<String, Object> user) {
                got.add(user.get("realName"));
            }
        });
        assertEquals("王小明", await());
    }

    private void login() throws Exception {
        new Post(context, HttpUtil.HTTP_POST_LOGIN, "{\"name\":\"13800000001\",\"password\":\"123456\"}", 1)
                .setOnSucessLisener(got::add);
        // catchLoginUserInfo must accept the success body and store the login, returning true.
        assertTrue(ToolsUtil.catchLoginUserInfo(context, (String) await()));
    }

    @Test
    public void pictureGoesToQiniuWithTheServersTokenAndIsServedAtItsKey() throws Exception {
        login();
        // The listener gets domain, bucket, key and token; only key and token are kept for the
        // upload.
        new PostToken(context, HttpUtil.HTTP_POST_UPLOADTOKEN, "", 3).setOnSucessLisener(
                (domain, bucket, key, token) -> got.add(new String[]{key, token}));
        String[] keyAndToken = (String[]) await();
        QiniuUploadUitls.QiniuUploadUitlsListener listener = new QiniuUploadUitls.QiniuUploadUitlsListener() {
            public void onSucess(String url) {
                got.add(url);
            }

            public void onSucess() {
            }

            public void onError(int errorCode, String msg) {
                got.add(errorCode + " " + msg);
            }

            public void onProgress(int progress) {
            }
        };
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // replaceFirst swaps the token's first colon-delimited middle part for "forged". The
        // upload must then fail, and onError reports it as "code message".
        QiniuUploadUitls.getInstance().uploadImage(picture, keyAndToken[0], keyAndToken[1].replaceFirst(":[^:]*:", ":forged:"), listener);
        assertEquals("401 bad token", await());
        QiniuUploadUitls.getInstance().uploadImage(picture, keyAndToken[0], keyAndToken[1], listener);
        // On success the one-argument onSucess delivers the key it was uploaded under.
        assertEquals(keyAndToken[0], await());
        // The uploaded picture must then be served at QiniuDName followed by the key.
        assertEquals(200, ((HttpURLConnection) new URL(HttpUtil.QiniuDName + keyAndToken[0]).openConnection()).getResponseCode());
    }

    @Test
    public void failuresReachTheCallerNoLoginExpiredLoginNoNetwork() throws Exception {
        // With logininfo cleared, HttpTask reports the not-logged-in message to its failure
        // listener.
        new HttpTask(context, HttpUtil.HTTP_POST_SAVEUSERINFO, "{}", 3).setOnFailListener(got::add);
        assertEquals("当前用户未登录", await());
        // Fakes a login whose long token the server treats as expired.
        ToolsUtil.logininfo.setUserid("10001");
        ToolsUtil.logininfo.setLongToken("expired");
        ToolsUtil.logininfo.setLogin(true);
        new Get(context, HttpUtil.HTTP_GET_GETUSERINFO_PART + "10001", true).setOnFailLisener(got::add);
        assertEquals("登录已失效，请重新登录", await());
        // The expired-login answer also clears the login flag.
        assertFalse(ToolsUtil.logininfo.isLogin());
        // /page/news serves a page, not JSON. Both listeners are set, and the first delivered
        // value must be the parse-error string.
        Get page = new Get(context, server.url() + "/page/news", false);
        page.setOnFailLisener(got::add);
        page.setOnSuccessLisener(got::add);
        assertEquals("error:json数据解析错误", await());
        // With the server stopped, requests can no longer connect, and Post reports "网络不通".
        server.stop();
        new Post(context, HttpUtil.HTTP_POST_LOGIN, "{}", 1).setOnFailLisener(got::add);
        assertEquals("网络不通", await());
        // Even when the connection fails, HttpTask still calls onFinish.
        new HttpTask(context, HttpUtil.HTTP_POST_LOGIN, "{}", 1).addCallback(new NetworkCallback<Object>() {
            @Override
            public void onFinish() {
                got.add("finished");
            }
        });
        assertEquals("finished", await());
    }

    @Test
    public void serverErrorsLeaveTheClientFreeForTheNextRequest() throws Exception {
        // The handler runs on the main looper and puts each message's obj into got.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> got.add(msg.obj));
        // Three rounds in a row must each report the 404, so one failed request leaves the next
        // able to run.
        for (int i = 0; i < 3; i++) {
            new HttpThread_Get(handler, server.url() + "/none", 1, 2, false).start();
            assertEquals("error:404", await());
        }
    }
}
