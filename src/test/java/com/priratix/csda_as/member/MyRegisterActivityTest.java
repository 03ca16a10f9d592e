package com.priratix.csda_as.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

/** My registrations: the stored enrolments, one's detail, and deleting an unpaid one. */
@RunWith(RobolectricTestRunner.class)
public class MyRegisterActivityTest extends OldServerTest {

    @Test
    public void listsTheRegistrationsShowsOneAndDeletesAnother() throws Exception {
        login();
        MyRegisterActivity list = Robolectric.buildActivity(MyRegisterActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.myregist_list);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("a2", ((RegisterModel) rows.getItemAtPosition(0)).getId());

        rows.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        RegistDetailActivity detail = Robolectric.buildActivity(RegistDetailActivity.class, open).setup().get();
        TextView name = detail.findViewById(R.id.regist_user_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("王小明", name.getText().toString());
        assertEquals("教练员", ((TextView) detail.findViewById(R.id.regist_type)).getText().toString());
        assertEquals("待确认", ((TextView) detail.findViewById(R.id.regist_user_state)).getText().toString());

        list.findViewById(R.id.jump).performClick();
        rows.performItemClick(null, 1, 1);
        list.findViewById(R.id.delete_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 1);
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
        waitFor(() -> "报名记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
