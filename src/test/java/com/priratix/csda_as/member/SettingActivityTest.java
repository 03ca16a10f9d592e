/*
 * Runs the settings screen against the server inherited from OldServerTest. One test sees the
 * installed version 1.0.0, asks for an update, accepts the offered 2.0.0 and expects a download
 * service started with the package address. The other raises the installed version to the newest
 * and expects a toast instead of an offer. Both use the inherited waitFor to pump the looper while
 * the reply comes in.
 */
package com.priratix.csda_as.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The version shown in the settings, and checking for an update in the settings: the newest version on the server, downloaded on request. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends OldServerTest {

    @Test
    public void aNewerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        // Sends the app's file cache into the test application's cache directory, so the download
        // has a writable place.
        ToolsUtil.FileCachePath = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // Grants both permissions up front, so the permission checks on the update path pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The version text comes from the installed package info, which is 1.0.0 here.
        assertEquals("1.0.0", ((TextView) settings.findViewById(R.id.versioncode)).getText().toString());
        settings.findViewById(R.id.update_app).performClick();
        // The check for a newer version runs asynchronously, so the test waits for the dialog
        // instead of reading it right after the click.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 V2.0.0", shadowOf(offer).getTitle().toString());
        assertEquals("新增舞盾商城与签到", shadowOf(offer).getMessage().toString());
        // peekNextStartedService in the wait leaves the intent queued, so getNextStartedService
        // below can still take it.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The expected address is built from server.url(), so the assertion holds on whatever
        // address the server got.
        assertEquals(server.url() + "/apk/csda.apk", download.getStringExtra("downurl"));
    }

    @Test
    public void theNewestVersionNeedsNoUpdate() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The installed package info is edited before the activity is built, so the screen reads
        // 2.0.0, the same as the newest version on the server.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "2.0.0";
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.update_app).performClick();
        // On this path the outcome is a toast quoting the current version, so the test waits for
        // that exact text.
        waitFor(() -> "当前版本号：2.0.0,已经是最新版的了！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
