package basicinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import basicinfo.BaseApplication;
import basicinfo.R;
import basicinfo.model.VersionModel;
import basicinfo.utils.UpdateDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BasicActivityTest {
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
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        activity = controller.setup().get();
    }

    @Test
    public void permissionRequestCallsBackOnlyAfterAGrant() {
        String[] camera = {Manifest.permission.CAMERA};
        assertTrue(activity.checkPermission(camera));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        activity.onRequestPermissionsResult(request.requestCode, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, activity.granted);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, activity.granted);
        assertFalse(activity.checkPermission(camera));
    }

    @Test
    public void forcedUpdateDialogShowsTheNotesAndReportsForceOnClose() {
        VersionModel version = new Gson().fromJson("{\"needupdate\":1,\"force\":1,\"content\":\"fixes\",\"url\":\"http://127.0.0.1/a.apk\"}", VersionModel.class);
        UpdateDialog dialog = new UpdateDialog(activity, version);
        final int[] cancelled = {-1};
        dialog.setUpdateListener(force -> cancelled[0] = force);
        dialog.show();
        assertEquals("fixes", ((TextView) dialog.findViewById(R.id.updateInfo)).getText().toString());
        dialog.findViewById(R.id.closeUpdate).performClick();
        assertEquals(1, cancelled[0]);
    }
}
