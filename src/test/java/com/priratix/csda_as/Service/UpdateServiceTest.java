/*
 * Runs UpdateService with a download URL on the local server. It checks that the package is
 * written under ToolsUtil.FileCachePath and that an ACTION_VIEW intent for the package installer
 * then opens that file. ToolsUtil.appBean is filled in before the service starts. The test polls
 * the application for the started activity until it appears.
 */
package com.priratix.csda_as.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.priratix.csda_as.App;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.model.AppBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import stubs.server.StandInServer;

/**
 * An update downloads the package from the server into the cache folder, then opens the
 * installer on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class UpdateServiceTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Started on port 0, so the address is read back through server.url() when building the
        // download URL.
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsThePackageAndOpensTheInstaller() throws Exception {
        ToolsUtil.appBean = new Gson().fromJson("{\"id\":\"7\",\"appVersion\":\"2.0\"}", AppBean.class);
        Intent start = new Intent().putExtra("downurl", server.url() + "/apk/csda.apk");
        // create() and then startCommand(0, 1) hand the intent to the service as start id 1.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        Intent install = null;
        // Up to 100 rounds of 50 ms, about 5 s, with the main looper idled each round so work
        // posted there runs.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The expected cache file name is a literal; the intent's data must point at it and the
        // file must hold 65536 bytes.
        File apk = new File(ToolsUtil.FileCachePath, "7XJW.apk");
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals(64 * 1024, apk.length());
    }
}
