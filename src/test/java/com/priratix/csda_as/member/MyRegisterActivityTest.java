/*
 * Tests MyRegisterActivity and RegistDetailActivity for a signed-in user. The list test waits for
 * two rows and checks their order, the title bar and the unpaid state, then opens row 0's detail.
 * It then enters edit mode with the jump button, deletes row 1 with confirmation, and reopens the
 * screen to find only a2 left. The second test opens a detail for an id the server lacks and
 * expects a refusal toast.
 */
package com.priratix.csda_as.member;

import static com.priratix.csda_as.Jobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.member.bean.RegisterModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** My registrations: the stored enrolments on screen with their state, one's detail, and deleting an unpaid one in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class MyRegisterActivityTest extends OldServerTest {

    @Test
    public void listsTheRegistrationsShowsOneAndDeletesAnother() throws Exception {
        login();
        MyRegisterActivity list = Robolectric.buildActivity(MyRegisterActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.myregist_list);
        // Each poll advances the fake clock 20 ms rather than only idling, so tasks posted with a
        // delay also run. getChildCount counts row views that are laid out, not adapter entries.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows.getChildCount() == 2;
        });
        // Row 0 is a2; row 1 is the entry deleted later, so a2 is the one left.
        assertEquals("a2", ((RegisterModel) rows.getItemAtPosition(0)).getId());
        assertEquals("返回|我的报名|编辑", texts(list.findViewById(R.id.myregist_titlebar)));
        for (int i = 0; i < 2; i++) {
            // Both entries are unpaid: each row shows waitpay_tv and hides registsuccess_tv.
            assertTrue(rows.getChildAt(i).findViewById(R.id.waitpay_tv).isShown());
            assertFalse(rows.getChildAt(i).findViewById(R.id.registsuccess_tv).isShown());
        }
        assertEquals("待支付", ((TextView) rows.getChildAt(0).findViewById(R.id.waitpay_tv)).getText().toString());
        View delete = list.findViewById(R.id.delete_btn);
        // Outside edit mode, the delete button is hidden.
        assertFalse(delete.isShown());

        rows.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        RegistDetailActivity detail = Robolectric.buildActivity(RegistDetailActivity.class, open).setup().get();
        TextView name = detail.findViewById(R.id.regist_user_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("王小明", name.getText().toString());
        assertEquals("教练员", ((TextView) detail.findViewById(R.id.regist_type)).getText().toString());
        assertEquals("待确认", ((TextView) detail.findViewById(R.id.regist_user_state)).getText().toString());

        // jump toggles edit mode: this click shows the delete button, and the later click leaves
        // edit mode.
        list.findViewById(R.id.jump).performClick();
        assertTrue(delete.isShown());
        assertEquals("删除", ((TextView) delete).getText().toString());
        // In edit mode, clicking row 1 marks it for the delete that follows.
        rows.performItemClick(null, 1, 1);
        delete.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Leaving edit mode before the server answers still removes the confirmed entry.
        list.findViewById(R.id.jump).performClick();
        // The adapter count, not the laid-out rows, shows the entry has gone from the open screen.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // A freshly built screen loads the list again, showing the deletion was kept beyond the
        // first screen's adapter.
        MyRegisterActivity again = Robolectric.buildActivity(MyRegisterActivity.class).setup().get();
        ListView left = again.findViewById(R.id.myregist_list);
        waitFor(() -> left.getAdapter().getCount() == 1);
        assertEquals("a2", ((RegisterModel) left.getItemAtPosition(0)).getId());
    }

    @Test
    public void anUnknownRegistrationIsRefused() throws Exception {
        login();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RegistDetailActivity.class).putExtra("registID", "a9");
        Robolectric.buildActivity(RegistDetailActivity.class, open).setup();
        // No registration has id "a9", so the detail screen shows the 报名记录不存在 toast.
        waitFor(() -> "报名记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
