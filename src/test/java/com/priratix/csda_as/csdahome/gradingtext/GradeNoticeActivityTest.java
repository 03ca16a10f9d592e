/*
 * Logs in, opens the notice screen with only a noticeid in its extras, and checks the notice text
 * and title that it fetches.
 */
package com.priratix.csda_as.csdahome.gradingtext;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GradeNoticeActivityTest extends OldServerTest {

    @Test
    public void showsTheFetchedNotice() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GradeNoticeActivity.class).putExtra("noticeid", "n1");
        GradeNoticeActivity activity = Robolectric.buildActivity(GradeNoticeActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.notice_content);
        // The notice arrives after setup returns, so the test waits for any text before comparing
        // the exact string.
        waitFor(() -> content.getText().length() > 0);
        assertEquals("报名截止 3 月 1 日", content.getText().toString());
        // The intent holds no title, so this one can only have come from the fetched notice n1.
        assertEquals("2027 春季大众考级", ((TextView) activity.findViewById(R.id.register_title_txt)).getText().toString());
    }
}
