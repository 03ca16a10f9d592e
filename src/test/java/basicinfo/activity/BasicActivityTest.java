/*
 * Robolectric tests of BasicActivity's permission flow and of UpdateDialog. Probe counts how often
 * the base class calls back after a permission request. The update tests show the dialog on that
 * activity, tap its buttons and poll the main looper while real downloads from a local HttpServer
 * run on other threads.
 */
package basicinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import basicinfo.BaseApplication;
import basicinfo.R;
import basicinfo.model.VersionModel;
import basicinfo.utils.UpdateDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BasicActivityTest {
    /**
     * Overrides the callback only to count it, so a test can tell whether and how often
     * BasicActivity called it.
     */
    public static class Probe extends BasicActivity {
        int granted;

        @Override
        public void onRequestPermission() {
            granted++;
        }
    }

    private Probe activity;

    @Before
    public void setUp() {
        ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class);
        // The theme is set on the instance before setup() runs onCreate, so the layout inflates
        // with an AppCompat theme.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        activity = controller.setup().get();
    }

    @Test
    public void permissionRequestCallsBackOnlyAfterAGrant() {
        String[] camera = {Manifest.permission.CAMERA};
        // A permission not yet held makes checkPermission return true and record a request. The
        // request code is read back from the shadow below.
        assertTrue(activity.checkPermission(camera));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Results with empty arrays, as from a cancelled dialog, and with a denial must not call
        // back, so granted stays 0.
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        activity.onRequestPermissionsResult(request.requestCode, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, activity.granted);
        // The grant is made in the shadow application before the result arrives, so the later
        // check sees the permission as held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, activity.granted);
        // Once the permission is held, checkPermission returns false and asks for nothing.
        assertFalse(activity.checkPermission(camera));
    }

    @Test
    public void forcedUpdateDialogShowsTheNotesAndReportsForceOnClose() {
        VersionModel version = new Gson().fromJson("{\"needupdate\":1,\"force\":1,\"content\":\"fixes\",\"url\":\"http://127.0.0.1/a.apk\"}", VersionModel.class);
        UpdateDialog dialog = new UpdateDialog(activity, version);
        // Starts at -1 so the assertion can tell "listener never called" apart from a force value
        // of 0.
        final int[] cancelled = {-1};
        dialog.setUpdateListener(force -> cancelled[0] = force);
        dialog.show();
        assertEquals("fixes", ((TextView) dialog.findViewById(R.id.updateInfo)).getText().toString());
        dialog.findViewById(R.id.closeUpdate).performClick();
        assertEquals(1, cancelled[0]);
    }

    /** A server that sends the package without its length (chunked): the download still ends, and the dialog closes. */
    @Test
    public void anUpdateSentWithoutItsLengthFinishes() throws Exception {
        // Mounted external storage is needed so the download has somewhere to write the package.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.apk", exchange -> {
            // With the JDK HttpServer, a length of 0 selects chunked transfer, so the client gets
            // no Content-Length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[10000]);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.apk";
            UpdateDialog dialog = new UpdateDialog(activity, new Gson().fromJson("{\"needupdate\":1,\"force\":0,\"url\":\"" + url + "\"}", VersionModel.class));
            dialog.show();
            dialog.findViewById(R.id.updateNow).performClick();
            // Waits up to about five seconds (500 × 10 ms), idling the main looper each round so
            // work posted from the download thread runs and can dismiss the dialog.
            for (int i = 0; i < 500 && dialog.isShowing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(dialog.isShowing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFailedUpdateDownloadIsReported() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HttpServer none = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        none.start();
        try {
            // a server that has no such file, then no server at all
            for (String url : new String[]{"http://127.0.0.1:" + none.getAddress().getPort() + "/a.apk", "http://127.0.0.1:1/a.apk"}) {
                VersionModel version = new Gson().fromJson("{\"needupdate\":1,\"force\":0,\"url\":\"" + url + "\"}", VersionModel.class);
                UpdateDialog dialog = new UpdateDialog(activity, version);
                dialog.show();
                // Clears toasts from the previous URL so the wait below only ends on this
                // attempt's toast.
                ShadowToast.reset();
                dialog.findViewById(R.id.updateNow).performClick();
                for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // This string must match the failure toast text exactly.
                assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
                // Dismissed so that each URL starts with its own dialog.
                dialog.dismiss();
            }
        } finally {
            none.stop(0);
        }
    }
}
