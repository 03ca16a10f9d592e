/*
 * Tests the personal home page of user 10001 against a StandInServer, with a login during setup.
 * Each test edits the views and then saves by sending the broadcast the page reacts to, either the
 * info save or the picture save. It reads the result back from the server with a Get on
 * HTTP_GET_PERSONZONE, repeated up to 30 times because the save lands asynchronously. got is the
 * single reply queue for all Post and Get calls, and await takes the oldest reply. The gender test
 * logs in again to see the stored code, and another test rebuilds the activity and checks the
 * intro tab again.
 */
package com.priratix.csda_as.member.personhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/** The personal home page shows the user, and saving the intro tab stores the edited sign. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PersonalActivityTest {
    /**
     * Reply queue shared by every request in a test; each await removes one entry.
     */
    private final List<Object> got = new ArrayList<>();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        new Post(RuntimeEnvironment.getApplication(), HttpUtil.HTTP_POST_LOGIN,
                "{\"name\":\"13800000001\",\"password\":\"123456\"}", 1).setOnSucessLisener(got::add);
        // await returns the login reply body, which catchLoginUserInfo parses into
        // ToolsUtil.logininfo.
        ToolsUtil.catchLoginUserInfo(RuntimeEnvironment.getApplication(), (String) await());
    }

    @After
    public void stop() {
        // logininfo is static, so it is emptied to keep the login from reaching other test
        // classes.
        ToolsUtil.logininfo.clear();
        server.stop();
    }

    /**
     * Waits up to 2000 idle rounds. On a timeout got.remove(0) throws IndexOutOfBoundsException,
     * so a missing reply fails the test at once instead of returning null.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 2000 && got.isEmpty(); i++) idle();
        return got.remove(0);
    }

    private void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    @Test
    public void showsTheUserAndSavesTheSign() throws Exception {
        // talentId picks whose page is shown; the read-back URL uses the same id, 10001.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("talentId", "10001");
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class, open).setup().get();
        TextView title = (TextView) a.findViewById(R.id.personal_title);
        // The title fills once the page's data has arrived, so the test polls for up to 1500
        // rounds.
        for (int i = 0; i < 1500 && !"舞者小明".equals(title.getText().toString()); i++) idle();
        assertEquals("舞者小明", title.getText().toString());
        ((EditText) a.findViewById(R.id.decla_content)).setText("每天练舞");
        // Saving is started by this broadcast, not by tapping a button.
        a.sendBroadcast(new Intent("com.priratix.member.fragment.saveuserinforeceiver"));
        String sign = "";
        // Each round sends a fresh Get and waits for its reply, for up to 30 rounds, until
        // personalSign holds the new text.
        for (int i = 0; i < 30 && !"每天练舞".equals(sign); i++) {
            new Get(a, HttpUtil.HTTP_GET_PERSONZONE + "10001", false).setOnSuccessLisener(got::add);
            sign = new JSONObject((String) await()).getString("personalSign");
        }
        assertEquals("每天练舞", sign);
    }

    /** The intro tab shows the gender in words; a changed one is stored so that every path reads it alike. */
    @Test
    public void showsAndSavesTheGender() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("talentId", "10001");
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class, open).setup().get();
        // The gender row sits in the intro tab, which appears only after the page loads, so the
        // test waits for it before looking inside.
        for (int i = 0; i < 1500 && a.findViewById(R.id.gender_lay) == null; i++) idle();
        TextView gender = (TextView) a.findViewById(R.id.gender_lay).findViewById(R.id.right_text);
        for (int i = 0; i < 1500 && gender.getText().length() == 0; i++) idle();
        // The row shows the gender as a word, not as the stored code.
        assertEquals("男", gender.getText().toString());
        // Setting the row's text directly is how the test changes the gender.
        gender.setText("女");
        a.sendBroadcast(new Intent("com.priratix.member.fragment.saveuserinforeceiver"));
        String sex = "";
        for (int i = 0; i < 30 && !"女".equals(sex); i++) {
            new Get(a, HttpUtil.HTTP_GET_PERSONZONE + "10001", false).setOnSuccessLisener(got::add);
            // The zone reply gives sex in the same word form that the row shows.
            sex = new JSONObject((String) await()).getString("sex");
        }
        assertEquals("女", sex);
        // A fresh login reloads logininfo from the server after the save.
        new Post(a, HttpUtil.HTTP_POST_LOGIN, "{\"name\":\"13800000001\",\"password\":\"123456\"}", 1).setOnSucessLisener(got::add);
        ToolsUtil.catchLoginUserInfo(a, (String) await());
        // The login reply carries the gender as the letter code F, so the zone data and the login
        // data both show the saved change.
        assertEquals("F", ToolsUtil.logininfo.getSex());
    }

    /** Android re-creates the intro tab through its empty constructor; it shows the user again. */
    @Test
    public void theIntroTabIsRebuiltWhenRecreated() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("talentId", "10001");
        ActivityController<PersonalActivity> page = Robolectric.buildActivity(PersonalActivity.class, open).setup();
        for (int i = 0; i < 1500 && page.get().findViewById(R.id.gender_lay) == null; i++) idle();
        // recreate destroys the activity and builds a new one, and its fragments are restored
        // along with it.
        page.recreate();
        // The rebuilt tab loads again, so the test waits for the row to exist once more.
        for (int i = 0; i < 1500 && page.get().findViewById(R.id.gender_lay) == null; i++) idle();
        TextView gender = (TextView) page.get().findViewById(R.id.gender_lay).findViewById(R.id.right_text);
        for (int i = 0; i < 1500 && gender.getText().length() == 0; i++) idle();
        assertEquals("男", gender.getText().toString());
    }

    /** Two pictures chosen on the photos tab and saved: both uploaded under their own address, then listed. */
    @Test
    public void savesTwoPictures() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("talentId", "10001");
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class, open).setup().get();
        // The pager's adapter is set only after the page loads; item 1 is the photos tab.
        ViewPager pager = (ViewPager) a.findViewById(R.id.personal_viewpager);
        for (int i = 0; i < 1500 && pager.getAdapter() == null; i++) idle();
        pager.setCurrentItem(1);
        // One idle lets the tab switch settle before the selection broadcast.
        idle();
        ArrayList<String> chosen = new ArrayList<>();
        // Writes two 8x8 PNG files to temporary files to act as the chosen pictures.
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("pic", ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            chosen.add(f.getPath());
        }
        // Delivers the file paths in the "list" extra, the way a picture choice arrives.
        a.sendBroadcast(new Intent("lNc_imageSelectedAction").putStringArrayListExtra("list", chosen));
        idle();
        a.sendBroadcast(new Intent("com.priratix.member.fragment.saveuserpicturereceiver"));
        JSONArray pics = new JSONArray();
        // Polls until userAtths lists both pictures.
        for (int i = 0; i < 30 && pics.length() < 2; i++) {
            new Get(a, HttpUtil.HTTP_GET_PERSONZONE + "10001", false).setOnSuccessLisener(got::add);
            pics = new JSONObject((String) await()).getJSONArray("userAtths");
        }
        assertEquals(2, pics.length());
        String first = pics.getJSONObject(0).getString("attachAddress"), second = pics.getJSONObject(1).getString("attachAddress");
        // Different addresses show that each file was stored on its own.
        assertNotEquals(first, second);
        for (String url : new String[]{first, second}) {
            // Each stored address must answer with HTTP 200.
            assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        }
    }
}
