package com.priratix.csda_as.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/** The shop home shows the server's goods categories and its recommended goods on sale, with prices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShopActivityTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsCategoriesAndRecommendedGoods() throws Exception {
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        View home = activity.findViewById(com.priratix.csda_as.R.id.textbook_home_rv);
        for (int i = 0; i < 500 && !texts(home).contains("￥59.0"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String shown = texts(home);
        assertTrue(shown, shown.contains("街舞教材") && shown.contains("舞蹈装备") && shown.contains("街舞基础教程"));
        assertTrue(shown, !shown.contains("旧款护膝"));
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
