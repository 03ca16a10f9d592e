/*
 * Signs in as 13800000002 and opens DanceTypeCertificateInfoActivity. Every TextView under the
 * layout container is flattened into one string, which must contain a dance type, a certificate
 * number and a date. The back button must finish the activity. Checking the joined text keeps the
 * test independent of how blocks and rows are nested.
 */
package com.priratix.csda_as.member;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratix.csda_as.App;
import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The signed-in coach's certificates: one block per dance type, a row per certificate; back closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DanceTypeCertificateInfoActivityTest extends OldServerTest {

    @Test
    public void showsTheCertificatesOfEachDanceType() throws Exception {
        login("13800000002", "abc123");
        DanceTypeCertificateInfoActivity a = Robolectric.setupActivity(DanceTypeCertificateInfoActivity.class);
        String shown = texts(a.findViewById(R.id.layout));
        // The joined text is also the failure message, so a failed check prints everything that
        // was shown.
        assertTrue(shown, shown.contains("Hip-Hop") && shown.contains("C001") && shown.contains("2028-01-01"));
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Walks the view tree depth first. A TextView, including any subclass such as a Button, adds
     * its text plus a newline; a ViewGroup adds its children's texts in order; any other view adds
     * "". For example, a group holding "Hip-Hop" and "C001" gives "Hip-Hop\nC001\n".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
