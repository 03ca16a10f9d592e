/*
 * Checks the points price table against the local server. After login(), the screen lays the
 * offers out in TableRows of three cells. A touch on a cell must start PayActivity with that
 * cell's price as the string extra amount. Waiting and sign-in come from OldServerTest.
 */
package com.priratix.csda_as.Pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.priratix.csda_as.App;
import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The points price table: three offers a row from the server, a tap opens the payment of that price. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RechargeIntegralActivityTest extends OldServerTest {

    @Test
    public void listsThePricesAndPaysTheChosenOne() throws Exception {
        // Signs in before the activity is built, so the screen starts with the seeded student's
        // session in ToolsUtil.
        login();
        RechargeIntegralActivity a = Robolectric.setupActivity(RechargeIntegralActivity.class);
        assertEquals("积分充值", ((TextView) a.findViewById(R.id.register_title_txt)).getText().toString());
        TableLayout table = (TableLayout) a.findViewById(R.id.table_layout);
        // Two rows means the reply has been laid out: three cells in row 0 and one in row 1 make
        // four offers.
        waitFor(() -> table.getChildCount() == 2);
        assertEquals(3, ((TableRow) table.getChildAt(0)).getChildCount());
        TableRow second = (TableRow) table.getChildAt(1);
        assertEquals(1, second.getChildCount());
        assertEquals("售价100元", ((TextView) second.getChildAt(0).findViewById(R.id.money)).getText().toString());
        assertEquals("1200积分", ((TextView) second.getChildAt(0).findViewById(R.id.integral)).getText().toString());

        // A finger's tap on the price cell, as a user gives it.
        View price = second.getChildAt(0);
        // Raw touch events instead of performClick, so the cell's own touch handling decides; DOWN
        // and UP land on the same point (1,1), 10 ms apart.
        price.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        price.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // View turns the UP into a click posted to the main looper, so the looper must be idled
        // before the started intent can be read.
        shadowOf(a.getMainLooper()).idle();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("100", pay.getStringExtra("amount"));
        a.findViewById(R.id.back).performClick();
        // Leaving with back must keep the result at RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
