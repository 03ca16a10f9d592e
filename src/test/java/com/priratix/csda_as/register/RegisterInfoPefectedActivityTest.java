/*
 * Drives the coach profile form through a failed check, a passing check, submission and a
 * read-back in the member's info. The first row is filled with an empty card number so that the
 * check rejects it, then a second row is added and both rows get numbers. The pay button submits
 * and must open MainActivity. MyInfoActivity's dance-type entry then has to list each row's type,
 * level and number. fill reports false rather than throwing, so waitFor can retry it until the
 * drop-downs have entries.
 */
package com.priratix.csda_as.register;

import static com.priratix.csda_as.shop.ShopActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.priratix.csda_as.App;
import com.priratix.csda_as.Jobs;
import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.custom.CustomSpinner;
import com.priratix.csda_as.member.DanceTypeCertificateInfoActivity;
import com.priratix.csda_as.member.MyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A coach's certificate rows are checked, submitted, and then listed under 舞种证书 in 我的资料. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RegisterInfoPefectedActivityTest extends OldServerTest {

    @Test
    public void checkedCertificatesShowInMyInfo() throws Exception {
        login();
        // The two extras pick the coach form; their keys are used exactly as the form reads them,
        // misspelling included.
        RegisterInfoPefectedActivity form = Jobs.open(RegisterInfoPefectedActivity.class, new Intent()
                .putExtra("REGISTER_SELECTED_TPYE_VALUE", "coach").putExtra("REGISTER_SELECTED_TPYE_TEXT", "教练员"));
        ViewGroup rows = form.findViewById(R.id.mainLinearLayout);
        // The drop-downs can be picked from once the dance types and levels have come in.
        waitFor(() -> fill(rows.getChildAt(0), 0, 0, ""));
        form.findViewById(R.id.btn_check_info).performClick();
        // The first row still has an empty card number, so the check must refuse it with this
        // toast.
        assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.add_new_dancetype).performClick();
        // Row 0 takes the first type and level and row 1 the second ones; the assertions below
        // expect Hip-Hop/初级教练员/C100 and Locking/中级教练员/C200.
        fill(rows.getChildAt(0), 0, 0, "C100");
        fill(rows.getChildAt(1), 1, 1, "C200");
        form.findViewById(R.id.btn_check_info).performClick();
        Button pay = form.findViewById(R.id.pay);
        // The pay button only gets this label once the check's answer has come back, so its text
        // is polled.
        waitFor(() -> "确认信息并提交".contentEquals(pay.getText()));
        pay.performClick();
        // peekNextStartedActivity leaves the intent queued, and getNextStartedActivity on the next
        // line takes it.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        Robolectric.setupActivity(MyInfoActivity.class).findViewById(R.id.dancetype_info).performClick();
        String shown = texts(Jobs.next(DanceTypeCertificateInfoActivity.class).findViewById(R.id.layout));
        // The whole shown text is the failure message, so a miss prints what the screen did list.
        assertTrue(shown, shown.contains("Hip-Hop") && shown.contains("初级教练员") && shown.contains("C100"));
        assertTrue(shown, shown.contains("Locking") && shown.contains("中级教练员") && shown.contains("C200"));
    }

    /** Picks a dance type and a level from the row's drop-downs, as a tap on their entries does, and types the card number. */
    private static boolean fill(View row, int type, int level, String cardNo) {
        // A CustomSpinner's onItemClick throws IndexOutOfBoundsException while its list has no
        // entry at that index, and that is read as the data not having arrived yet.
        try {
            ((CustomSpinner) row.findViewById(R.id.spinner_DanceType)).onItemClick(type);
            ((CustomSpinner) row.findViewById(R.id.spinner_level)).onItemClick(level);
        } catch (IndexOutOfBoundsException notLoaded) {
            return false;
        }
        ((EditText) row.findViewById(R.id.edit_CertificateNo)).setText(cardNo);
        // The card number is typed only after both picks succeeded, so a retried call never leaves
        // a half-filled row.
        return true;
    }
}
