/*
 * Drives a course's detail screen, its lesson list and its checkout against a StandInServer
 * restarted per test. course() opens CourseDetailActivity with the course id in the
 * Constants.STRING extra and waits for the title. Lesson taps depend on state: logged out opens
 * LoginActivity, a locked lesson after sign-in shows a toast, and a free lesson starts
 * HotDetailActivity with the string "1|2|c2v1". The checkout test wraps the /order handler to
 * record the form the app sends.
 */
package com.priratix.csda_as.activity.course;

import static com.priratix.csda_as.Jobs.next;
import static com.priratix.csda_as.Jobs.rows;
import static com.priratix.csda_as.Jobs.text;
import static com.priratix.csda_as.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.csda_as.Jobs;
import com.priratix.csda_as.R;
import com.priratix.csda_as.activity.hot.HotDetailActivity;
import com.priratix.csda_as.activity.login.LoginActivity;
import com.priratix.csda_as.utils.IntentUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import basicinfo.utils.Constants;
import stubs.server.StandInServer;

/** A course's detail and its lesson list (a locked lesson asks to buy), and its checkout. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    private StandInServer server;

    @Before
    public void serve() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * An empty title means the server's answer is not shown yet.
     */
    private CourseDetailActivity course(String id) throws Exception {
        CourseDetailActivity detail = Jobs.open(CourseDetailActivity.class, new Intent().putExtra(Constants.STRING, id));
        // Waits for a non-empty title, which shows the detail has loaded.
        assertTrue(until(() -> !text(detail, R.id.course_title).isEmpty()));
        return detail;
    }

    @Test
    public void lockedLessonsAskToBuyFreeOnesPlay() throws Exception {
        CourseDetailActivity detail = course("2");
        assertEquals("Popping 进阶", text(detail, R.id.course_title));
        assertEquals("¥99.00", text(detail, R.id.course_bottom_price));
        assertEquals("立即购买", text(detail, R.id.course_bottom_buy));
        List<View> lessons = rows(detail.findViewById(R.id.course_class_recycler));
        // Three lessons: index 1 is locked and index 0 is free.
        assertEquals(3, lessons.size());
        assertEquals("第二课 Wave", text(lessons.get(1), R.id.item_video_title));

        // Signed out, tapping a lesson opens the login screen, which next() expects as the next
        // started activity.
        lessons.get(1).performClick();
        next(LoginActivity.class);
        Jobs.signIn("13800000001", "123456");
        // After sign-in, the same locked lesson asks to buy instead.
        lessons.get(1).performClick();
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
        lessons.get(0).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(HotDetailActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1|2|c2v1", play.getStringExtra(Constants.STRING));

        // The lesson list of the course, as its link opens it.
        Intent link = IntentUtils.getIntent(RuntimeEnvironment.getApplication(), "orun://COURSE_LIST/Mg==");
        // The orun COURSE_LIST link, turned into an intent by IntentUtils, opens the lesson list
        // for course "2".
        VideoListActivity list = Jobs.open(VideoListActivity.class, link);
        RecyclerView view = ((PullToRefreshRecyclerView) list.findViewById(R.id.mine_class_list)).getRefreshableView();
        // The list loads asynchronously, so the test waits for all three items before reading
        // rows.
        assertTrue(until(() -> view.getAdapter().getItemCount() == 3));
        List<View> rows = rows(view);
        // Row 2 is locked here, and row 0 plays the same free lesson as on the detail screen.
        rows.get(2).performClick();
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
        rows.get(0).performClick();
        assertEquals("1|2|c2v1", shadowOf(list).getNextStartedActivity().getStringExtra(Constants.STRING));
    }

    @Test
    public void checkoutTakesAValidCouponAndTheUnpaidAnswerAsksToContinue() throws Exception {
        // Signed in first, so buying leads to the checkout screen.
        Jobs.signIn("13800000001", "123456");
        CourseDetailActivity detail = course("2");
        detail.findViewById(R.id.course_bottom_buy).performClick();
        CheckStandActivity stand = next(CheckStandActivity.class);
        assertEquals("收银台", text(stand.findViewById(R.id.check_stand_top), R.id.base_title_text));
        assertEquals("需支付：¥99.00", text(stand, R.id.check_stand_money));
        assertEquals("使用优惠码", text(stand, R.id.check_stand_state));

        // Tapping the coupon line opens a dialog fragment tagged "addexchange".
        stand.findViewById(R.id.check_stand_state).performClick();
        assertTrue(until(() -> stand.getSupportFragmentManager().findFragmentByTag("addexchange") != null));
        View coupon = ((DialogFragment) stand.getSupportFragmentManager().findFragmentByTag("addexchange")).getView();
        ((EditText) coupon.findViewById(R.id.dialog_add_exchange_edit)).setText("NOPE");
        coupon.findViewById(R.id.dialog_add_exchange_button).performClick();
        // An unknown code keeps the dialog open with the error shown inside it.
        assertTrue(until(() -> "优惠码无效".equals(text(coupon, R.id.dialog_add_exchange_error))));
        ((EditText) coupon.findViewById(R.id.dialog_add_exchange_edit)).setText("DANCE20");
        coupon.findViewById(R.id.dialog_add_exchange_button).performClick();
        // DANCE20 takes ¥20 off, so 99.00 − 20 = 79.0. The due amount is then shown with one
        // decimal, unlike the "¥99.00" before.
        assertTrue(until(() -> "-¥20.00".equals(text(stand, R.id.check_stand_state))));
        assertEquals("需支付：¥79.0", text(stand, R.id.check_stand_money));

        List<Map<String, String>> orders = new ArrayList<>();
        // Replaces /order with a handler that records each form and then answers as the original.
        StandInServer.Handler order = server.api.get("/order");
        server.api.put("/order", f -> {
            orders.add(f);
            return order.handle(f);
        });
        stand.findViewById(R.id.check_stand_pay).performClick();
        // The order request goes out before the result screen starts, so the captured form is
        // present once an activity is started.
        assertTrue(until(() -> shadowOf(stand).peekNextStartedActivity() != null));
        assertEquals("DANCE20", orders.get(0).get("coupon_code"));
        // The form carries the coupon code and pay type "1".
        assertEquals("1", orders.get(0).get("pay_type"));

        CheckStateActivity state = next(CheckStateActivity.class);
        assertEquals("支付结果", text(state.findViewById(R.id.check_state_title), R.id.base_title_text));
        // The server leaves the order unpaid, so the continue layout shows and the result layout
        // is gone.
        assertEquals(View.VISIBLE, state.findViewById(R.id.pay_continue_layout).getVisibility());
        assertEquals(View.GONE, state.findViewById(R.id.pay_result_layout).getVisibility());
        assertEquals("支付未完成", text(state, R.id.pay_error_msg));
        state.findViewById(R.id.pay_continue).performClick();
        assertTrue(state.isFinishing());
        // "Continue" closes the result screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(state).getResultCode());
    }
}
