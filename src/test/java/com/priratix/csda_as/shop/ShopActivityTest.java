/*
 * Shop tests against a StandInServer, together with static helpers used by the other test classes.
 * login posts a fixed account and stores the reply as the logged-in user. waitFor pumps the main
 * looper and sleeps for up to 2000 rounds. texts flattens a view tree into newline-joined strings
 * that the assertions search. The tests cover the shop home, a trolley checkout to an unpaid order
 * and on to the pay screen, deleting ticked goods, an empty orders list, totals under a German
 * locale, and a ticked row surviving a paged reload. Every test except the first logs in after the
 * server has started.
 */
package com.priratix.csda_as.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The shop home shows the server's goods categories and its recommended goods on sale, with prices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShopActivityTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsCategoriesAndRecommendedGoods() throws Exception {
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        View home = activity.findViewById(R.id.textbook_home_rv);
        // The home list fills in asynchronously; a recommended good showing means the data has
        // arrived.
        waitFor(() -> texts(home).contains("街舞基础教程"));
        String shown = texts(home);
        assertTrue(shown, shown.contains("街舞教材") && shown.contains("舞蹈装备") && shown.contains("街舞基础教程"));
        // 旧款护膝 is a good the list must not show, so only goods on sale are listed.
        assertTrue(shown, !shown.contains("旧款护膝"));
    }

    @Test
    public void checkoutOfTheTrolleyMakesAnUnpaidOrderOfTheTickedGoods() throws Exception {
        login();
        ShoppingTrolleyActivity trolley = Robolectric.buildActivity(ShoppingTrolleyActivity.class).setup().get();
        View list = trolley.findViewById(R.id.shopping_trolley_rv);
        // the trolley's own rows (the recommended goods below also name 街舞运动鞋)
        waitFor(() -> texts(list).contains("￥ 299.0"));
        // Select-all ticks every trolley row before checkout.
        trolley.findViewById(R.id.select_all_ll).performClick();
        trolley.findViewById(R.id.close_bill_act_tv).performClick();
        waitFor(() -> shadowOf(trolley).peekNextStartedActivity() != null);
        Intent next = shadowOf(trolley).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());

        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        TextView total = order.findViewById(R.id.total_price_tv);
        waitFor(() -> total.getText().length() > 0);
        // 388.0 is the goods' 378.0 plus the 10.0 extra that the German-locale test also finds in
        // the order rows.
        assertEquals("388.0", total.getText().toString());
        String shown = texts(order.findViewById(R.id.order_detail_rv));
        // Three items fit one 299.0 good plus two at 39.5, which gives the 378.0 goods total.
        assertTrue(shown, shown.contains("共3件商品") && shown.contains("街舞运动鞋"));

        // paid on the pay screen: the order screen closes and tells the orders list
        order.findViewById(R.id.close_bill_tv).performClick();
        // Once the close-bill button has been clicked, the queue must hold an activity that was
        // started for the pay screen.
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(ShoppingPayActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        ShadowActivity.IntentForResult pay = shadowOf(order).getNextStartedActivityForResult();
        while (!pay.intent.getComponent().getClassName().equals(ShoppingPayActivity.class.getName())) pay = shadowOf(order).getNextStartedActivityForResult();
        // Android hands a result back only to a screen that asked for one, with a request code of 0 or more
        assertTrue(pay.requestCode >= 0);
        // A RESULT_OK is sent back as if from the pay screen; the order screen has to finish with
        // code 8.
        shadowOf(order).receiveResult(pay.intent, Activity.RESULT_OK, new Intent());
        assertTrue(order.isFinishing());
        assertEquals(8, shadowOf(order).getResultCode());
    }

    @Test
    public void editModeDeletesTheTickedGoods() throws Exception {
        login();
        ShoppingTrolleyActivity trolley = Robolectric.buildActivity(ShoppingTrolleyActivity.class).setup().get();
        View list = trolley.findViewById(R.id.shopping_trolley_rv);
        // the trolley's rows show "￥ 299.0" and "￥ 39.5" (the recommended goods below show "￥299")
        waitFor(() -> texts(list).contains("￥ 299.0") && texts(list).contains("￥ 39.5"));
        // clickText searches the title bar for a view reading 编辑, because the edit button has no
        // id used here.
        clickText(trolley.findViewById(R.id.title_bar), "编辑");
        TextView bottom = (TextView) trolley.findViewById(R.id.close_bill_act_tv);
        assertEquals("删除", bottom.getText().toString());
        assertTrue(bottom.isShown());
        // findViewById returns the first delete_img in the list, which ticks the first trolley
        // row, the 299.0 one.
        list.findViewById(R.id.delete_img).performClick();
        bottom.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !texts(list).contains("￥ 299.0"));
        assertTrue(texts(list).contains("￥ 39.5") && !texts(list).contains("￥ 299.0"));

        // A new trolley screen loads from the server again, so the deletion must have been saved
        // there, not just dropped from the list.
        View again = Robolectric.buildActivity(ShoppingTrolleyActivity.class).setup().get().findViewById(R.id.shopping_trolley_rv);
        waitFor(() -> texts(again).contains("￥ 39.5"));
        assertTrue(texts(again).contains("￥ 39.5") && !texts(again).contains("￥ 299.0"));
    }

    @Test
    public void ordersEmptyOnceTheLastOrderIsGone() throws Exception {
        login();
        // Checking out c1 makes an order; the first success reply is taken as its id and appended
        // to the remove URL below.
        String id = post(Const.HTTP_POST_CLOSE_BILL, "[{\"id\":\"c1\"}]");
        ActivityController<OrdersActivity> orders = Robolectric.buildActivity(OrdersActivity.class).setup();
        View list = orders.get().findViewById(R.id.goods_orders_rv);
        waitFor(() -> texts(list).contains("街舞基础教程"));
        post(Const.HTTP_POST_REMOVE_ORDER + id, "");
        // The list is reloaded by pausing and resuming, after the order was removed behind the
        // screen's back.
        orders.pause().resume();
        waitFor(() -> texts(list).isEmpty());
        assertEquals("", texts(list));
    }

    @Test
    @Config(qualifiers = "+de")
    public void aDecimalCommaLocaleStillTotalsTheTrolleyAndShowsTheOrder() throws Exception {
        login();
        ShoppingTrolleyActivity trolley = Robolectric.buildActivity(ShoppingTrolleyActivity.class).setup().get();
        waitFor(() -> texts(trolley.findViewById(R.id.shopping_trolley_rv)).contains("￥ 299.0"));
        trolley.findViewById(R.id.select_all_ll).performClick();
        TextView sum = trolley.findViewById(R.id.total_price_tv);
        // 378.0 is 299.0 + 2 × 39.5 with every row ticked.
        waitFor(() -> "378.0".equals(sum.getText().toString()));
        assertEquals("378.0", sum.getText().toString());
        trolley.findViewById(R.id.close_bill_act_tv).performClick();
        waitFor(() -> shadowOf(trolley).peekNextStartedActivity() != null);
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(trolley).getNextStartedActivity()).setup().get();
        View goods = order.findViewById(R.id.order_detail_rv);
        waitFor(() -> texts(goods).contains("378.0元"));
        assertTrue(texts(goods), texts(goods).contains("378.0元") && texts(goods).contains("10.0元"));
        assertEquals("388.0", ((TextView) order.findViewById(R.id.total_price_tv)).getText().toString());
    }

    /** The trolley comes a row a page: a ticked row is still counted once after the next page is shown. */
    @Test
    @Config(qualifiers = "h400dp")
    public void aTickedRowIsCountedOnceWhenTheNextPageArrives() throws Exception {
        login();
        // c1, the 39.5 good, is set to an amount of 10.
        post(Const.HTTP_POST_MODIFY_AMOUNT + "id=c1&amount=10", "");
        String path = "/csda-web/mall/app/ma/shoppingCartPage.spv";
        StandInServer.Handler page = server.old.get(path);
        // Every trolley page request is forced to a page size of 1 before it reaches the normal
        // handler.
        server.old.put(path, f -> {
            f.put("pageSize", "1");
            return page.handle(f);
        });
        ShoppingTrolleyActivity trolley = Robolectric.buildActivity(ShoppingTrolleyActivity.class).setup().get();
        RecyclerView list = trolley.findViewById(R.id.shopping_trolley_rv);
        waitFor(() -> texts(list).contains("￥ 39.5"));
        // Ticks the only row shown, giving 39.5 × 10 = 395.0.
        list.findViewById(R.id.delete_img).performClick();
        TextView sum = trolley.findViewById(R.id.total_price_tv);
        assertEquals("395.0", sum.getText().toString());
        // The scroll brings the 299.0 row in as a second page; the total must stay 395.0, so the
        // ticked row is not counted twice.
        list.scrollBy(0, 100);
        waitFor(() -> texts(list).contains("￥ 299.0"));
        assertTrue(texts(list).contains("￥ 299.0"));
        assertEquals("395.0", sum.getText().toString());
    }

    /**
     * Posts json to url and returns the first success reply. The reply arrives through the
     * listener, so the main looper is pumped by waitFor until it does.
     */
    private static String post(String url, String json) throws InterruptedException {
        List<String> got = new ArrayList<>();
        new Post(RuntimeEnvironment.getApplication(), url, json, 3).setOnSucessLisener(got::add);
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * Clicks every TextView in the tree whose text equals text, recursing through all ViewGroup
     * children.
     */
    private static void clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
    }

    /**
     * Logs in a fixed account and stores the reply with catchLoginUserInfo, so the screens that
     * are opened afterwards act for that user.
     */
    public static void login() throws Exception {
        List<String> got = new ArrayList<>();
        new Post(RuntimeEnvironment.getApplication(), HttpUtil.HTTP_POST_LOGIN,
                "{\"name\":\"13800000001\",\"password\":\"123456\"}", 1).setOnSucessLisener(got::add);
        waitFor(() -> !got.isEmpty());
        ToolsUtil.catchLoginUserInfo(RuntimeEnvironment.getApplication(), got.get(0));
    }

    /**
     * Each round advances the main looper by 10 ms and sleeps 10 ms of real time so that network
     * threads can answer. After 2000 rounds it gives up without failing, so callers assert on
     * their own.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * Depth first, each TextView adds its text and a newline. A TextView's children are not
     * visited, and a view that is neither a TextView nor a ViewGroup adds nothing.
     */
    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
