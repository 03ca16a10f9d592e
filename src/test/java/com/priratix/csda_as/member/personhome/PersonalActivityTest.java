package com.priratix.csda_as.member.personhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/** The personal home page shows the user, and saving the intro tab stores the edited sign. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PersonalActivityTest {
    private final List<Object> got = new ArrayList<>();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        new Post(RuntimeEnvironment.getApplication(), HttpUtil.HTTP_POST_LOGIN,
                "{\"name\":\"13800000001\",\"password\":\"123456\"}", 1).setOnSucessLisener(got::add);
        ToolsUtil.catchLoginUserInfo(RuntimeEnvironment.getApplication(), (String) await());
    }

    @After
    public void stop() {
        ToolsUtil.logininfo.clear();
        server.stop();
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 500 && got.isEmpty(); i++) idle();
        return got.remove(0);
    }

    private void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    @Test
    public void showsTheUserAndSavesTheSign() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("talentId", "10001");
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class, open).setup().get();
        TextView title = (TextView) a.findViewById(R.id.personal_title);
        for (int i = 0; i < 300 && !"舞者小明".equals(title.getText().toString()); i++) idle();
        assertEquals("舞者小明", title.getText().toString());
        ((EditText) a.findViewById(R.id.decla_content)).setText("每天练舞");
        a.sendBroadcast(new Intent("com.priratix.member.fragment.saveuserinforeceiver"));
        String sign = "";
        for (int i = 0; i < 30 && !"每天练舞".equals(sign); i++) {
            new Get(a, HttpUtil.HTTP_GET_PERSONZONE + "10001", false).setOnSuccessLisener(got::add);
            sign = new JSONObject((String) await()).getString("personalSign");
        }
        assertEquals("每天练舞", sign);
    }
}
