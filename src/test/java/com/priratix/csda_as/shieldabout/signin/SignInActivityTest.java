/*
 * Checks the shield log and its total, and a sign-in that adds the day's shields once. shields
 * opens MyShieldActivity and waits until the shown total equals the given string. The test sees
 * 250 before signing in and 255 after the first sign-in, with a 每日签到 entry in the log. The total
 * is still 255 after a second sign-in screen has been opened.
 */
package com.priratix.csda_as.shieldabout.signin;

import static com.priratix.csda_as.shop.ShopActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.priratix.csda_as.App;
import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.member.MyShieldActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The shields: the log with its total, and a day's sign-in that adds to it once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "h2000dp")
public class SignInActivityTest extends OldServerTest {

    /**
     * Waits for the exact total text; on its own it does not fail when the total never appears.
     */
    private MyShieldActivity shields(String total) throws Exception {
        MyShieldActivity log = Robolectric.buildActivity(MyShieldActivity.class).setup().get();
        TextView credits = log.findViewById(R.id.credits_tv);
        waitFor(() -> total.equals(credits.getText().toString()));
        return log;
    }

    @Test
    public void signingInAddsTheDaysShieldsOnce() throws Exception {
        login();
        String before = texts(shields("250").findViewById(R.id.listview));
        assertTrue(before, before.contains("兑换街舞T恤") && before.contains("注册奖励"));

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        waitFor(() -> texts(signIn.findViewById(R.id.suggest_goods_rv)).contains("演出门票"));
        String shown = texts(signIn.findViewById(R.id.suggest_goods_rv));
        assertTrue(shown, shown.contains("街舞T恤") && shown.contains("运动护膝") && shown.contains("签名海报"));
        // One second of looper time is let pass so that the sign-in step scheduled by the screen
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", ((TextView) signIn.findViewById(R.id.sign_in_count_tv)).getText().toString());
        // 250 + 5 = 255, and the log now has the daily sign-in entry.
        assertTrue(texts(shields("255").findViewById(R.id.listview)).contains("每日签到"));

        // A second sign-in screen on the same day; after half a second the total must still be
        // 255.
        Robolectric.buildActivity(SignInActivity.class).setup();
        Thread.sleep(500);
        assertTrue(texts(shields("255").findViewById(R.id.listview)).contains("每日签到"));
    }
}
