package com.priratix.csda_as.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.login.Bean.OthersLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Binding a QQ/WeChat account to a phone: a new number asks for a password, a member's number only for the code. */
@RunWith(RobolectricTestRunner.class)
public class BindThirdActivityTest extends OldServerTest {

    private BindThirdActivity check(String phone) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BindThirdActivity.class)
                .putExtra("REGISTER_USER_BASE_INFO", new OthersLoginInfo("qq-openid-1", "QQ舞者", "", "qq"));
        BindThirdActivity bind = Robolectric.buildActivity(BindThirdActivity.class, open).setup().get();
        ((EditText) bind.findViewById(R.id.bind_phonenum)).setText(phone);
        bind.findViewById(R.id.check_phone).performClick();
        waitFor(() -> bind.findViewById(R.id.sure).isEnabled());
        return bind;
    }

    @Test
    public void theNumberDecidesWhatTheBindAsksFor() throws Exception {
        BindThirdActivity fresh = check("13912345678");
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.condition1).getVisibility());
        assertEquals(View.GONE, fresh.findViewById(R.id.condition2).getVisibility());
        BindThirdActivity member = check("13800000002");
        assertEquals(View.VISIBLE, member.findViewById(R.id.condition2).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.condition1).getVisibility());
    }
}
