/*
 * Walks the grading flows end to end: the public notice list switched between city tabs, a notice
 * page fetched over HTTP, and the summary screen that sends a logged-out user to LoginActivity. It
 * then fills the enrolment forms for public and coach grading, plus the examiner form. The public
 * and coach forms are submitted once per check shown: unpaid member fee first, then a bad ID or
 * phone number, then the confirm dialog whose positive button sends the form. fill and pickFirst
 * share the form filling, and notices holds the waits on the list.
 */
package com.priratix.csda_as.csdahome.gradingtext;

import static com.priratix.csda_as.Jobs.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.csdahome.gradingtext.model.ExamNotice;
import com.priratix.csda_as.custom.CustomSpinnerList;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.member.MyRegisterActivity;
import com.priratix.csda_as.member.WebActivity;
import com.priratix.csda_as.member.bean.RegisterModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Exam notices by city, then the enrolment form: the member fee, the ID number and the form are checked before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class GradingEnrollTest extends OldServerTest {

    /** Picks the first entry of the spinner once its list has come in. */
    private static void pickFirst(CustomSpinnerList spinner) throws Exception {
        // setSelectItem throws IndexOutOfBoundsException while the spinner list is still empty, so
        // the exception is read as not yet and waitFor is handed false to try again.
        waitFor(() -> {
            try {
                spinner.setSelectItem(0, 0);
                return true;
            } catch (IndexOutOfBoundsException notYet) {
                return false;
            }
        });
    }

    /**
     * Waits for an adapter and an exact row count, then returns the list view, so callers read
     * rows only after the filter they just clicked has taken effect.
     */
    private static ListView notices(android.app.Activity a, int count) throws Exception {
        ListView list = a.findViewById(R.id.grading_listview);
        waitFor(() -> list.getAdapter() != null && list.getCount() == count);
        return list;
    }

    /**
     * codeId names the field that receives code: enrollcode on the public form, idcode on the
     * coach form. Sex and dance type are set without waiting, which relies on their lists coming
     * in with the level list.
     */
    private void fill(android.app.Activity form, int codeId, String code) throws Exception {
        CustomSpinnerList level = form.findViewById(R.id.enrollLevel_spinner);
        pickFirst(level); // the three lists come in together
        ((EditText) form.findViewById(R.id.enrollname)).setText("王小明");
        ((EditText) form.findViewById(R.id.enrollphone)).setText("13800000001");
        ((EditText) form.findViewById(codeId)).setText(code);
        ((EditText) form.findViewById(R.id.enrollorga)).setText("北京街舞协会");
        ((CustomSpinnerList) form.findViewById(R.id.enrollsex_spinner)).setSelectItem(0, 0);
        ((CustomSpinnerList) form.findViewById(R.id.enrolldancetype_spinner)).setSelectItem(0, 0);
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp") // wide enough for the city tabs
    public void publicGradingListsNoticesByCityAndEnrolsOnlyAPaidMemberWithAValidIdNumber() throws Exception {
        Gradingtestactivity page = Robolectric.buildActivity(Gradingtestactivity.class).setup().get();
        // The default tab lists 2 notices; 上海 narrows it to 1, and 全部 brings back 2.
        ListView list = notices(page, 2);
        withText(page.findViewById(R.id.moremenu), "上海").performClick();
        list = notices(page, 1);
        assertEquals("考级须知", ((ExamNotice) list.getItemAtPosition(0)).getTitle());
        shadowOf(list).performItemClick(0);
        // A click on the notice in the 上海 list starts WebActivity with the page in its url extra,
        // and that page is then read over HTTP.
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String html = new java.util.Scanner(new java.net.URL(web.getStringExtra("url")).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("请携带身份证"));
        withText(page.findViewById(R.id.moremenu), "全部").performClick();
        list = notices(page, 2);
        shadowOf(list).performItemClick(0);
        // In the 全部 list, the same click carries noticeid n1, from which the summary screen is
        // then built.
        Intent abs = shadowOf(page).getNextStartedActivity();
        assertEquals("n1", abs.getStringExtra("noticeid"));

        GradeEnrollAbsActivity summary = Robolectric.buildActivity(GradeEnrollAbsActivity.class, abs).setup().get();
        assertEquals("2027 春季大众考级", ((TextView) summary.findViewById(R.id.register_title_txt)).getText().toString());
        summary.findViewById(R.id.sumbit).performClick();
        // Submitting while logged out starts LoginActivity; after login(), the same summary starts
        // the form.
        assertEquals(LoginActivity.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
        login();
        summary.findViewById(R.id.sumbit).performClick();
        Intent next = shadowOf(summary).getNextStartedActivity();
        assertEquals(GradeEnrollActivity.class.getName(), next.getComponent().getClassName());

        GradeEnrollActivity form = Robolectric.buildActivity(GradeEnrollActivity.class, next).setup().get();
        fill(form, R.id.enrollcode, "C001");
        ((EditText) form.findViewById(R.id.edit_idcard)).setText("110105200001011238");
        form.findViewById(R.id.sumbit).performClick();
        // With the fee unpaid, the form stops at its first check: a toast and no confirm dialog.
        assertEquals("请先完成建档", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // the member fee, paid here by the test alone: the stand-ins never take a payment
        ToolsUtil.logininfo.setMerberFeePayed(true);
        ((EditText) form.findViewById(R.id.edit_idcard)).setText("110105200001011239");
        // The two ID numbers differ only in the last digit; the one ending in 9 is rejected, and
        // the one ending in 8 passes.
        form.findViewById(R.id.sumbit).performClick();
        assertEquals("身份证号码有误", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) form.findViewById(R.id.edit_idcard)).setText("110105200001011238");
        form.findViewById(R.id.sumbit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The start of MainActivity comes after the click returns, so the test polls with peek,
        // which leaves the intent for the next line to take.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent main = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(7, main.getIntExtra("resultcode", 0));

        MyRegisterActivity mine = Robolectric.buildActivity(MyRegisterActivity.class).setup().get();
        ListView rows = mine.findViewById(R.id.myregist_list);
        // Three rows are expected once the new enrolment is stored, and row 0 carries the ID
        // number just sent.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        assertEquals("110105200001011238", ((RegisterModel) rows.getItemAtPosition(0)).getIdCard());
    }

    @Test
    public void coachGradingEnrolsWithAValidPhoneAsACoachApplication() throws Exception {
        // The user is logged in before the summary is opened, so its submit goes straight to the
        // form.
        login();
        CoachGradeActivity page = Robolectric.buildActivity(CoachGradeActivity.class).setup().get();
        ListView list = notices(page, 1);
        shadowOf(list).performItemClick(0);
        Intent abs = shadowOf(page).getNextStartedActivity();
        assertEquals("n2", abs.getStringExtra("noticeid"));
        CoachGradeEnrollAbsActivity summary = Robolectric.buildActivity(CoachGradeEnrollAbsActivity.class, abs).setup().get();
        summary.findViewById(R.id.sumbit).performClick();
        Intent next = shadowOf(summary).getNextStartedActivity();

        CoachGradeEnrollActivity form = Robolectric.buildActivity(CoachGradeEnrollActivity.class, next).setup().get();
        // On this form, the ID number goes into idcode.
        fill(form, R.id.idcode, "110105200001011238");
        form.findViewById(R.id.sumbit).performClick();
        assertEquals("请先完成建档", ShadowToast.getTextOfLatestToast());

        ToolsUtil.logininfo.setMerberFeePayed(true);
        ((EditText) form.findViewById(R.id.enrollphone)).setText("1380000");
        form.findViewById(R.id.sumbit).performClick();
        // With the fee paid, a 7-digit phone number fails, and no dialog opens.
        assertEquals("手机号码输入有误！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) form.findViewById(R.id.enrollphone)).setText("13800000001");
        form.findViewById(R.id.sumbit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExaminerApplicationShowsInMyRegistrations() throws Exception {
        login();
        ToolsUtil.logininfo.setMerberFeePayed(true); // paid by the test alone
        ExaminerGradeActivity form = Robolectric.buildActivity(ExaminerGradeActivity.class).setup().get();
        CustomSpinnerList dance = form.findViewById(R.id.coachdancetype_spinner);
        pickFirst(dance);
        ((EditText) form.findViewById(R.id.coach_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.coach_id_no)).setText("110105200001011238");
        ((EditText) form.findViewById(R.id.coach_phone)).setText("13800000001");
        form.findViewById(R.id.coach_man).performClick();
        // This form sends on commit with no confirm dialog, and the test then waits for it to
        // start the next screen.
        form.findViewById(R.id.commit).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        MyRegisterActivity mine = Robolectric.buildActivity(MyRegisterActivity.class).setup().get();
        ListView rows = mine.findViewById(R.id.myregist_list);
        waitFor(() -> rows.getAdapter().getCount() == 3);
        // Row 0 is the new examiner application, identified by its sign-up type.
        assertEquals("examiner", ((RegisterModel) rows.getItemAtPosition(0)).getSingupType());
        // Only renders row 0 through the adapter. Nothing is asserted, so the test fails here only
        // if building the row throws.
        rows.getAdapter().getView(0, null, rows); // its row as the list draws it
    }
}
