package com.priratix.csda_as.member;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.priratix.csda_as.App;
import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings screen shows the app's version, the manifest's versionName. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingActivityTest extends OldServerTest {

    @Test
    public void showsTheVersion() {
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("1.0", ((TextView) a.findViewById(R.id.versioncode)).getText().toString());
    }
}
