package com.priratix.csda_as;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.activity.WelcomeActivity;
import com.priratix.csda_as.activity.login.LoginActivity;
import com.priratix.csda_as.utils.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Helpers for the tests of the app that starts: the app's clock with real time for the stand-in
 * server's replies, the screens that an action starts, and signing in through the login screen.
 */
public final class Jobs {
    private Jobs() {
    }

    /** Runs the app's clock, with real time for the server's replies, until ok holds (about 6 s at most). */
    public static boolean until(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (ok.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The screen that the app started last, which must be of the type, opened with its intent. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a screen as another screen would, with its intent. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Runs the welcome screen, its permissions allowed and external storage mounted as a phone has
     * it, until it opens the main screen, so INIT's settings are stored.
     */
    public static void init() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        forgetFileRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return;
            }
        }
        throw new AssertionError("the welcome screen did not open the main screen");
    }

    /**
     * FileProvider keeps the folders it serves in a static cache, which outlives the test whose own
     * folders they were (each test has its own): empty it.
     */
    public static void forgetFileRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Types the phone (as the login screen shows it, "138 0000 0001") and password and taps 登录. */
    public static LoginActivity typeLogin(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.dialog_login_phone)).setText(phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7));
        ((EditText) login.findViewById(R.id.dialog_login_pwd)).setText(password);
        login.findViewById(R.id.dialog_login_button).performClick();
        return login;
    }

    /** Signs in through the app's login screen. */
    public static void signIn(String phone, String password) throws InterruptedException {
        LoginActivity login = typeLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
        assertTrue(until(login::isFinishing));
        assertEquals(phone, CommonUtils.getUserModel().getMobile());
    }

    /** The rows of a list, laid out on a tall screen so that every row is there. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The first TextView under v that reads the text, or null. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = withText(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The texts of a view's TextViews, in tree order, joined by "|". */
    public static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = texts(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) all.append(all.length() == 0 ? "" : "|").append(t);
            }
        }
        return all.toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
