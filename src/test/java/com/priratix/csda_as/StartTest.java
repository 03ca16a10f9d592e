/*
 * Drives the app from SplashActivity to MainActivity against one local server that the whole class
 * shares. It checks the tab labels, the paging of the headline list, the course list, the guide
 * overlay, the update dialog and the Mine header when signed out. run() plays the launcher's part:
 * it advances the app's clock and, when an activity is started, builds that activity and follows
 * it. Tests that change a server handler keep the old one and put it back in finally, because the
 * server outlives each test.
 */
package com.priratix.csda_as;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.activity.WelcomeActivity;
import com.priratix.csda_as.activity.login.LoginActivity;
import com.priratix.csda_as.fragment.CourseFragment;
import com.priratix.csda_as.fragment.HotFragment;
import com.priratix.csda_as.model.HotModel;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import basicinfo.utils.UpdateDialog;
import stubs.server.StandInServer;

/**
 * The start as a launcher runs it, against the stand-in server: splash, welcome, the main screen
 * and its headline and course tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class StartTest {
    // Static: one server answers for every test, from serve() until stop().
    private static StandInServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = StandInServer.start(0);
    }

    /** Lets the replies still on their way land in this test, not in the next one's start. */
    @After
    public void settle() throws Exception {
        // Replies still in flight get 300 ms of real time, and then the looper runs their
        // callbacks inside this test.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Runs the app's clock and the server's replies, following the activities the app starts. */
    private static ActivityController<? extends Activity> run(ActivityController<? extends Activity> screen, Class<?> until) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // At most 40 rounds of 100 ms real time plus 500 ms of app clock, about 4 s and 20 s; it
        // returns whatever screen it reached, even if that is not the target.
        for (int i = 0; i < 40 && !until.isInstance(screen.get()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // One started intent is taken each round; a second started in the same round stays
            // queued for the next round.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // The previous screen is paused and stopped but not destroyed.
                screen.pause().stop();
                // The next activity is built from the intent's class name, with the intent itself
                // passed so its extras reach it.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            }
        }
        return screen;
    }

    /** Idles until the fragment's list holds something, or a few seconds passed. */
    private static void settle(List<?> list, int size) throws Exception {
        // 30 rounds of 100 ms, about 3 s; on timeout it returns quietly and the caller's assert
        // reports the short list.
        for (int i = 0; i < 30 && list.size() < size; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static MainActivity start() throws Exception {
        // The start runs with these four permissions already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The cast succeeds only if run() reached MainActivity within its rounds; otherwise a
        // ClassCastException ends the test.
        return (MainActivity) run(Robolectric.buildActivity(SplashActivity.class).setup(), MainActivity.class).get();
    }

    private static List<String> titles(List<HotModel> list) {
        List<String> titles = new ArrayList<>();
        for (HotModel model : list) titles.add(model.getTitle());
        return titles;
    }

    @Test
    public void startReachesMainScreenWithFourTabs() throws Exception {
        MainActivity main = start();
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Labels are read from each indicator's tab_title view, which stays on the TabWidget
            // because of the RealTabHost shadows.
            labels.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_title)).getText().toString());
        }
        assertEquals(Arrays.asList("头条", "课程", "看看", "我的"), labels);
    }

    @Test
    public void headlineTabListsContentsAndLoadsNextPage() throws Exception {
        // The original handler is kept so the wrapper can delegate to it and the finally block can
        // restore it.
        StandInServer.Handler content = server.api.get("/content");
        // Pages of two, so that the five seeded contents take three pages.
        server.api.put("/content", f -> {
            // The request's limit is overwritten before the original handler answers, whatever
            // limit the app sent.
            f.put("limit", "2");
            return content.handle(f);
        });
        try {
            MainActivity main = start();
            // The headline fragment is looked up by the tag HOMEPAGE; settle waits for the first
            // page of two.
            HotFragment hot = (HotFragment) main.getSupportFragmentManager().findFragmentByTag("HOMEPAGE");
            settle(hot.getHotOnlyList(), 2);
            assertEquals(Arrays.asList("Breaking 地板动作合集", "编舞的五个技巧"), titles(hot.getHotOnlyList()));

            // The pull-up listener is a private field of PullToRefreshBase, so reflection fetches
            // it to load the next page without a drag gesture.
            Field field = PullToRefreshBase.class.getDeclaredField("onRefreshListener2");
            field.setAccessible(true);
            PullToRefreshBase.OnRefreshListener2<RecyclerView> listener =
                    (PullToRefreshBase.OnRefreshListener2<RecyclerView>) field.get(hot.getPulltorefreshView());
            listener.onPullUpToRefresh(hot.getPulltorefreshView());
            // The second page adds two contents, for four in all.
            settle(hot.getHotOnlyList(), 4);
            assertEquals(Arrays.asList("Breaking 地板动作合集", "编舞的五个技巧", "Popping 机械舞分解", "全国街舞大赛开幕"),
                    titles(hot.getHotOnlyList()));
            // The ads shown among them take no place in the next page's offset.
            listener.onPullUpToRefresh(hot.getPulltorefreshView());
            // Only one content is left, so the third page brings the list to five.
            settle(hot.getHotOnlyList(), 5);
            assertEquals(Arrays.asList("Breaking 地板动作合集", "编舞的五个技巧", "Popping 机械舞分解", "全国街舞大赛开幕", "街舞入门：基础律动"),
                    titles(hot.getHotOnlyList()));
        } finally {
            // The handler is restored even on failure, because later tests use the same server.
            server.api.put("/content", content);
        }
    }

    @Test
    public void courseTabListsCourses() throws Exception {
        MainActivity main = start();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Idling lets the tab switch create the course fragment before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        CourseFragment course = (CourseFragment) main.getSupportFragmentManager().findFragmentByTag("COURCE");
        RecyclerView list = course.getRecyclerView();
        for (int i = 0; i < 30 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getItemCount());
        // A RecyclerView makes child views only on layout, so it is measured and laid out at 720
        // by 4000 px to hold all three items as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_course_title)).getText().toString());
        }
        // Sorting makes the check about which titles are shown, not their order.
        titles.sort(null);
        assertEquals(Arrays.asList("Breaking 大师课", "Popping 进阶", "零基础街舞"), titles);
    }

    @Test
    public void guideOverlayOnceDismissedStaysDismissed() throws Exception {
        MainActivity main = start();
        View guide = main.findViewById(R.id.user_guide_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        main.findViewById(R.id.guide_know).performClick();
        assertEquals(View.GONE, guide.getVisibility());

        // A fresh MainActivity must also hide the guide, so the dismissal has to be stored beyond
        // the first activity instance.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.user_guide_layout).getVisibility());
    }

    @Test
    public void updateDialogShowsWhenInitAsksForUpdate() throws Exception {
        StandInServer.Handler init = server.api.get("/init");
        server.api.put("/init", f -> {
            // needupdate is set on a deep copy, so the object that the original handler returns is
            // left unchanged.
            JsonObject data = ((JsonObject) init.handle(f)).deepCopy();
            data.getAsJsonObject("version").addProperty("needupdate", 1);
            return data;
        });
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Starting at WelcomeActivity, run() stops early only on MainActivity; still being on
            // WelcomeActivity after its rounds shows that the update dialog held the start.
            ActivityController<? extends Activity> screen = run(Robolectric.buildActivity(WelcomeActivity.class).setup(), MainActivity.class);
            assertTrue(screen.get() instanceof WelcomeActivity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof UpdateDialog);
            assertTrue(dialog.isShowing());
            // The welcome screen must stay open behind the dialog.
            assertFalse(screen.get().isFinishing());
        } finally {
            server.api.put("/init", init);
        }
    }

    @Test
    public void mineTabHeaderOpensLoginWhenNobodyIsLoggedIn() throws Exception {
        // Built directly with the extra string=MY, without the splash or a sign-in, and idled once
        // before its header is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("string", "MY")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.mine_nick)).getText().toString());
        main.findViewById(R.id.mine_header).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
