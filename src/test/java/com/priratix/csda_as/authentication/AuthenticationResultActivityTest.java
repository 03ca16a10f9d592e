/*
 * Checks that an approved member's login carries the authentication and that the result screen
 * lists the certificates on file. It signs in through OldServerTest's login and hosts
 * MemberFragment in a bare FragmentActivity. It waits for the identity label, clicks the
 * authentication entry, and builds AuthenticationResultActivity from the intent that click
 * started. The card list's text is read with ShopActivityTest.texts.
 */
package com.priratix.csda_as.authentication;

import static com.priratix.csda_as.shop.ShopActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.member.MemberFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An approved member's login carries the authentication and the certificates on file, which the result screen lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AuthenticationResultActivityTest extends OldServerTest {

    @Test
    public void listsTheCertificatesOfAnApprovedMember() throws Exception {
        // This account's login must mark it authenticated ("1") with the coach type.
        login("13800000002", "abc123");
        assertEquals("1", ToolsUtil.logininfo.getIfAuthen());
        assertEquals("教练员认证", ToolsUtil.logininfo.getUserAuthenType());
        // Opened from the member centre's authentication entry, as a member opens it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MemberFragment centre = new MemberFragment();
        // commitNow adds the fragment at once, so its view can be read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        TextView identity = centre.getView().findViewById(R.id.user_identity_tv);
        // The label is filled after the fragment loads, so the test polls for the authentication
        // type.
        waitFor(() -> "教练员认证".equals(identity.getText().toString()));
        centre.getView().findViewById(R.id.authen_action_fl).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        AuthenticationResultActivity result = Robolectric.buildActivity(AuthenticationResultActivity.class, open).setup().get();
        String cards = texts(result.findViewById(R.id.papers_card_rv));
        // The message shows the whole card text if any certificate number or title is missing.
        assertTrue(cards, cards.contains("C001") && cards.contains("Hip-Hop") && cards.contains("E007") && cards.contains("考官"));
        assertEquals("身份证", ((TextView) result.findViewById(R.id.papers_type_lay).findViewById(R.id.base_edit_right)).getText().toString());
        assertEquals("310101199001011234", ((TextView) result.findViewById(R.id.papers_num_lay).findViewById(R.id.base_edit_right)).getText().toString());
    }
}
