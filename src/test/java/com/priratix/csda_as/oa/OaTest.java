package com.priratix.csda_as.oa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.Tools.tool.TimeUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The OA screens against the stand-in server: the seeded member 13800000001 and coach 13800000002. */
public abstract class OaTest extends OldServerTest {

    protected static void coach() throws Exception {
        login("13800000002", "abc123");
    }

    /** Waits as waitFor does, letting frames pass, so that lists nested in lists lay out. */
    protected static void waitLaid(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    /** Lets time pass the guard of MultiClickListener against a double tap (0.8 s of the wall clock). */
    protected static void pause() throws InterruptedException {
        Thread.sleep(850);
    }

    /** The day offset days from today, in the pattern (yyyy-MM-dd, dd ...). */
    protected static String date(int offset, String pattern) {
        return TimeUtil.mills2FormatTime(System.currentTimeMillis() + offset * 24 * 3600 * 1000L, pattern);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every view with the id under root (an activity's window, or a view). */
    protected static List<View> all(Object root, int id) {
        List<View> found = new ArrayList<>();
        collect(root instanceof View ? (View) root : ((Activity) root).getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View v, int id, List<View> found) {
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
    }
}
