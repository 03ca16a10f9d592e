/*
 * Exercises WebActivity with its WVJB JavaScript bridge, WelcomeActivity's update dialog and
 * download, LaunchActivity's ad, TestActivity's ad slots and AndroidIDUtil's parameter string.
 * Each test runs against a StandInServer restarted for it. Jobs helpers open activities, read view
 * text, list RecyclerView rows, and poll with until for work that finishes later. Bridge calls are
 * played by calling the object registered as the JavaScript interface directly, and server answers
 * are changed by replacing a path's handler in server.api with one that wraps the original.
 */
package com.priratix.csda_as;

import static com.priratix.csda_as.Jobs.rows;
import static com.priratix.csda_as.Jobs.text;
import static com.priratix.csda_as.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.priratix.csda_as.activity.WebActivity;
import com.priratix.csda_as.activity.WelcomeActivity;
import com.priratix.csda_as.activity.course.CourseDetailActivity;
import com.priratix.csda_as.launch.LaunchActivity;
import com.priratix.csda_as.view.ADImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;

import basicinfo.utils.Constants;
import basicinfo.utils.UpdateDialog;
import basicinfo.utils.WVJBWebViewClient;
import stubs.server.StandInServer;
import testModel.AndroidIDUtil;
import testModel.TestADActivity;
import testModel.TestActivity;

/** The in-app browser with its JS bridge, the update download, the launch ad and the ad test screen. */
@RunWith(RobolectricTestRunner.class)
public class WebUpdateAdTest {
    private StandInServer server;

    @Before
    public void serve() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void webPageSetsTheTitleAndOpensLinksThroughTheBridge() throws Exception {
        Jobs.init();
        String page = server.url() + "/page/news";
        // The page URL goes in the Constants.STRING extra, and the WebView shadow records what was
        // loaded.
        WebActivity web = Jobs.open(WebActivity.class, new Intent().putExtra(Constants.STRING, page));
        WebView view = web.findViewById(R.id.progress_webview);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        // The bridge domains get the signature cookie.
        assertTrue(CookieManager.getInstance().getCookie("127.0.0.1").startsWith("_secdata="));

        // Plays the page: it finishes loading, then calls the bridge's handlers.
        shadowOf(view).getWebViewClient().onPageFinished(view, page);
        // The object registered under "_WVJBNative" is the bridge, and send invokes a named
        // handler with a JSON payload.
        WVJBWebViewClient bridge = (WVJBWebViewClient) shadowOf(view).getJavascriptInterface("_WVJBNative");
        // "webview_set" carries the title and share:1. The title is checked next, and the share
        // entry visibility is checked in the popup.
        bridge.send("webview_set", "{\"data\":{\"title\":\"街舞新闻\",\"share\":1}}", "");
        View title = web.findViewById(R.id.web_top);
        // until waits because the title need not change on the same call.
        assertTrue(until(() -> "街舞新闻".equals(text(title, R.id.base_title_text))));

        // The right image opens the "more" popup. Its share entry is visible because the page sent
        // share:1.
        title.findViewById(R.id.base_title_right_image).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, more.getContentView().findViewById(R.id.more_share).getVisibility());
        // "more_browser" hands the current page to an external viewer as an ACTION_VIEW intent.
        more.getContentView().findViewById(R.id.more_browser).performClick();
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page, browser.getDataString());

        // "app_call" with an orun COURSE_INFO link opens the course screen. The detail screen
        // receives the course id as "2".
        bridge.send("app_call", "{\"data\":\"orun://COURSE_INFO/Mg==\"}", "");
        assertTrue(until(() -> shadowOf(web).peekNextStartedActivity() != null));
        Intent course = shadowOf(web).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("2", course.getStringExtra(Constants.STRING));
    }

    @Test
    public void updateDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        // Mounted external storage lets the download go to the external cache directory checked
        // below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Jobs.forgetFileRoots();
        // Keeps the original /init handler and serves a deep copy of its answer with
        // version.needupdate set to 1 and new content. Copying leaves the original handler's
        // result untouched.
        StandInServer.Handler init = server.api.get("/init");
        server.api.put("/init", f -> {
            JsonObject data = ((JsonObject) init.handle(f)).deepCopy();
            data.getAsJsonObject("version").addProperty("needupdate", 1);
            data.getAsJsonObject("version").addProperty("content", "1. 新增课程目录");
            return data;
        });
        // Permissions are granted up front so the welcome screen can go on to the version check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The update dialog appears only after the /init answer arrives, so the test polls for it.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("1. 新增课程目录", text(dialog.findViewById(android.R.id.content), basicinfo.R.id.updateInfo));
        dialog.findViewById(basicinfo.R.id.updateNow).performClick();
        // The installer intent is started from the application context, so the application's
        // shadow is checked.
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package lands at externalCacheDir/download/update.apk and must be complete, 128 ×
        // 1024 = 131072 bytes.
        File apk = new File(welcome.getExternalCacheDir(), "download/update.apk");
        assertEquals(128 * 1024, apk.length());
        ProgressBar progress = dialog.findViewById(basicinfo.R.id.progressBar);
        // After the download, the bar sits at its maximum and the dialog is closed.
        assertEquals(progress.getMax(), progress.getProgress());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void launchAdShowsTheServersImageUntilItsCountdownIsTapped() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // content, then the root, then the ad container, whose first child is the image slot.
        ViewGroup ad = (ViewGroup) ((ViewGroup) ((ViewGroup) launch.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ViewGroup slot = (ViewGroup) ad.getChildAt(0);
        // The slot gets one ImageView once the server's image URL is known.
        assertTrue(until(() -> slot.getChildCount() == 1));
        assertTrue(slot.getChildAt(0) instanceof ImageView);
        // The image URL is cached in Preferences under the HTTP_GET_APP_LAUNCH key.
        assertEquals(server.url() + "/img/launch.png", com.priratix.csda_as.music.utils.Preferences.getString(
                com.priratix.csda_as.Tools.HttpUtil.HTTP_GET_APP_LAUNCH, ""));
        // A tap on the countdown closes it at once.
        ((ViewGroup) ((ViewGroup) ((ViewGroup) launch.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        assertTrue(launch.isFinishing());
    }

    @Test
    public void adTestScreenShowsTheAdOfEachSlot() throws Exception {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        RecyclerView slots = test.findViewById(R.id.test_recycler);
        // Twelve slots are listed. Row 3 is the launch ad landing-page test.
        assertEquals(12, rows(slots).size());
        assertEquals("开屏广告_落地页广告测试", text(rows(slots).get(3), R.id.item_report_title));
        rows(slots).get(3).performClick();
        assertTrue(until(() -> shadowOf(test).peekNextStartedActivity() != null));
        Intent shown = shadowOf(test).getNextStartedActivity();
        // The started intent carries the slot id T1000869 in its Constants.STRING extra.
        assertTrue(shown.getStringExtra(Constants.STRING).contains("T1000869"));
        // The ad screen is built from that same intent, as the system would start it.
        Activity ad = Robolectric.buildActivity(TestADActivity.class, shown).setup().get();
        ADImageView image = ad.findViewById(R.id.dialog_test_image);
        image.performClick();
        Intent target = shadowOf(ad).getNextStartedActivity();
        assertNotNull(target);
        // Tapping the ad opens the /page/match page in the next screen.
        assertEquals(server.url() + "/page/match", target.getStringExtra(Constants.STRING));
    }

    /** Android 10 and later refuse an ordinary app the subscriber id. */
    @Implements(TelephonyManager.class)
    public static class NoSubscriberId extends ShadowTelephonyManager {
        /**
         * Throws instead of returning, as the platform does when the id is refused.
         */
        @Implementation
        protected String getSubscriberId() {
            throw new SecurityException();
        }
    }

    @Test
    @Config(shadows = NoSubscriberId.class)
    public void adParametersAreBuiltWithoutTheSubscriberId() {
        // The query must still be built, with si=46000 and carrier=0 where the subscriber id would
        // have supplied values.
        assertTrue(AndroidIDUtil.getMapString("T1000869").contains("&si=46000&carrier=0"));
    }
}
