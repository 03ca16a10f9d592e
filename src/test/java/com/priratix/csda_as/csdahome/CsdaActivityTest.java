/*
 * Clicks each entry button of the CsdaActivity hub and checks which screen it starts. The examiner
 * entry leads to LoginActivity until login() has run; after that, a newly built hub sends it to
 * ExaminerGradeActivity.
 */
package com.priratix.csda_as.csdahome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.csdahome.gradingtext.CoachGradeActivity;
import com.priratix.csda_as.csdahome.gradingtext.ExaminerGradeActivity;
import com.priratix.csda_as.csdahome.gradingtext.Gradingtestactivity;
import com.priratix.csda_as.csdahome.query.CoachQueryActivity;
import com.priratix.csda_as.csdahome.query.OrganizationQueryActivity;
import com.priratix.csda_as.csdahome.teachinglib.TeachingLibActivity;
import com.priratix.csda_as.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CsdaActivityTest extends OldServerTest {

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
     * screen started by this click and not one left over from an earlier button.
     */
    private static String opened(CsdaActivity hub, int button) {
        hub.findViewById(button).performClick();
        return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachEntryOpensItsScreenAndTheExaminerOneAsksForALoginFirst() throws Exception {
        CsdaActivity hub = Robolectric.buildActivity(CsdaActivity.class).setup().get();
        assertEquals(CoachQueryActivity.class.getName(), opened(hub, R.id.coach_query_ib));
        assertEquals(OrganizationQueryActivity.class.getName(), opened(hub, R.id.org_query_ib));
        assertEquals(Gradingtestactivity.class.getName(), opened(hub, R.id.public_test_ib));
        assertEquals(CoachGradeActivity.class.getName(), opened(hub, R.id.caoch_test_ib));
        assertEquals(TeachingLibActivity.class.getName(), opened(hub, R.id.street_dance_tutorial_ib));
        // Without a login, the examiner entry opens the login screen instead of its form.
        assertEquals(LoginActivity.class.getName(), opened(hub, R.id.examiner_test_ib));

        login();
        // A new hub is built after login, so the examiner entry is checked on a screen created
        // with the login in place.
        hub = Robolectric.buildActivity(CsdaActivity.class).setup().get();
        assertEquals(ExaminerGradeActivity.class.getName(), opened(hub, R.id.examiner_test_ib));
    }
}
