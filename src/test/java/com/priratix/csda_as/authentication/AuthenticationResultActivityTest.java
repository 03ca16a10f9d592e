package com.priratix.csda_as.authentication;

import static com.priratix.csda_as.shop.ShopActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An approved member's login carries the authentication and the certificates on file, which the result screen lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AuthenticationResultActivityTest extends OldServerTest {

    @Test
    public void listsTheCertificatesOfAnApprovedMember() throws Exception {
        login("13800000002", "abc123");
        assertEquals("1", ToolsUtil.logininfo.getIfAuthen());
        assertEquals("教练员认证", ToolsUtil.logininfo.getUserAuthenType());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AuthenticationResultActivity.class)
                .putExtra("realName", ToolsUtil.logininfo.getRealName()).putExtra("cardtype", ToolsUtil.logininfo.getUserAuthenCardType());
        AuthenticationResultActivity result = Robolectric.buildActivity(AuthenticationResultActivity.class, open).setup().get();
        String cards = texts(result.findViewById(R.id.papers_card_rv));
        assertTrue(cards, cards.contains("C001") && cards.contains("Hip-Hop") && cards.contains("E007") && cards.contains("考官"));
    }
}
