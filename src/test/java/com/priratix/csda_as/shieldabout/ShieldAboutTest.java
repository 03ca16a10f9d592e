/*
 * Tests the address editor, the address manager and the prize-record tabs against a StandInServer,
 * using ShopActivityTest's static login, waitFor and texts helpers. Each test starts the server
 * and logs in before it runs. The saved address must be the one the manager later shows. The
 * records tab must list an exchange with its courier. When a load-more fires while the first page
 * is still pending, every record must still be listed once. The h2000dp screen is tall, so each
 * list lays out all of its rows.
 */
package com.priratix.csda_as.shieldabout;

import static com.priratix.csda_as.shop.ShopActivityTest.login;
import static com.priratix.csda_as.shop.ShopActivityTest.texts;
import static com.priratix.csda_as.shop.ShopActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.shieldabout.addressmanager.AddressManagerActiity;
import com.priratix.csda_as.shieldabout.addressmanager.EditAddressActivity;
import com.priratix.csda_as.shieldabout.goodsrecord.CashPrizeRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import stubs.server.StandInServer;

/** Receipt addresses and prize records, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShieldAboutTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        // login posts to the server, so it has to come after start.
        login();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aSavedAddressIsTheOneTheManagerShows() throws Exception {
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.dancer_name_tv)).setText("李四");
        ((EditText) edit.findViewById(R.id.contact_no_tv)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.detail_address_tv)).setText("上海市徐汇区舞蹈路8号");
        // The save handler is called directly; the null stands for the clicked view.
        edit.onSaveClick(null);
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(AddressManagerActiity.class.getName(), next.getComponent().getClassName());

        // The manager is built with the editor's own intent, so whatever extras the editor passed
        // along reach it.
        AddressManagerActiity manager = Robolectric.buildActivity(AddressManagerActiity.class, next).setup().get();
        TextView address = manager.findViewById(R.id.user_address_tv);
        // The address is filled in only when the server's answer arrives, so the test waits for
        // any text before comparing.
        waitFor(() -> address.getText().length() > 0);
        assertEquals("上海市徐汇区舞蹈路8号", address.getText().toString());
        assertEquals("13912345678", ((TextView) manager.findViewById(R.id.user_contact_tv)).getText().toString());
    }

    @Test
    public void prizeRecordsShowTheUsersExchanges() throws Exception {
        CashPrizeRecordActivity records = Robolectric.buildActivity(CashPrizeRecordActivity.class).setup().get();
        records.findViewById(R.id.cash_record_rb).performClick();
        // The text of the whole window is searched, because the record rows sit inside the tab
        // fragment.
        waitFor(() -> texts(records.getWindow().getDecorView()).contains("SF1234567890"));
        String shown = texts(records.getWindow().getDecorView());
        assertTrue(shown, shown.contains("街舞T恤") && shown.contains("顺丰速运"));
    }

    @Test
    public void aFlingAtTheBottomWhileTheFirstPageLoadsListsItOnce() throws Exception {
        String path = "/csda-web/shop/points/prize/queryMyPointsPrizeLogs.spv";
        StandInServer.Handler logs = server.old.get(path);
        // The server holds the records until both tabs have been flung at their still empty bottom.
        AtomicBoolean hold = new AtomicBoolean(true);
        server.old.put(path, f -> {
            for (int i = 0; i < 10000 && hold.get(); i++) LockSupport.parkNanos(1000000);
            return logs.handle(f);
        });
        CashPrizeRecordActivity records = Robolectric.buildActivity(CashPrizeRecordActivity.class).setup().get();
        // In each tab's list, scrolling by 100 px and stopping straight away is the fling at the
        // still empty bottom that can start a load-more while the first page is held.
        for (Fragment tab : records.getSupportFragmentManager().getFragments()) {
            RecyclerView list = tab.getView().findViewById(R.id.recycle_view);
            list.smoothScrollBy(0, 100);
            list.stopScroll();
        }
        hold.set(false);
        // There must be two fragments, one per tab, so the loop above covered both tabs.
        assertEquals(2, records.getSupportFragmentManager().getFragments().size());
        waitFor(() -> texts(records.getWindow().getDecorView()).contains("SF1234567890") && texts(records.getWindow().getDecorView()).contains("演出门票"));
        // The extra wait and idle give any second copy of a page time to arrive and be drawn
        // before counting.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = texts(records.getWindow().getDecorView());
        // The same first and last index means the text occurs no more than once; the waitFor above
        // was for it to appear at all.
        assertEquals(shown, shown.indexOf("SF1234567890"), shown.lastIndexOf("SF1234567890"));
        assertEquals(shown, shown.indexOf("演出门票"), shown.lastIndexOf("演出门票"));
    }
}
