/*
 * Saves the basic info form while the user info fetch fails, then lets the fetch succeed and
 * checks that next moves on. The handler for the getUserInfo path is wrapped: while down is true
 * it throws a 500 failure, and otherwise it calls the saved handler. The form's spinners are
 * picked once their lists have loaded, name and ID number are typed, and each tap on next is
 * confirmed in its alert.
 */
package com.priratix.csda_as.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.priratix.csda_as.App;
import com.priratix.csda_as.Jobs;
import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.custom.CustomSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import stubs.server.StandInServer;

/** The basic info form is saved; when the fresh user info can't be fetched after it, next tried again goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RegisterInfoActivityTest extends OldServerTest {

    @Test
    public void nextGoesOnOnceTheUserInfoComesAfterAFailedFetch() throws Exception {
        login();
        String path = "/csda-web/member/user/ma/getUserInfo.spv";
        // Keeps the registered handler so the wrapper can fall back to it.
        StandInServer.Handler info = server.old.get(path);
        AtomicBoolean down = new AtomicBoolean(true);
        server.old.put(path, f -> {
            // While down is set, every call to the path fails with status 500.
            if (down.get()) throw new StandInServer.Fail(500, "服务器忙");
            return info.handle(f);
        });
        RegisterInfoActivity form = Jobs.open(RegisterInfoActivity.class, new Intent());
        // pick returns false until all three spinners have entries, so this keeps retrying it.
        waitFor(() -> pick(form));
        ((EditText) form.findViewById(R.id.edit_realname)).setText("王小明");
        ((EditText) form.findViewById(R.id.edit_idcard)).setText("11010519491231002X");
        form.findViewById(R.id.next).performClick();
        // Next asks for confirmation in an alert before going on.
        confirm();
        // The expected toast text starts with a space, exactly as compared here.
        waitFor(() -> " 最新信息获取失败,请重试".equals(ShadowToast.getTextOfLatestToast()));

        // From now on the wrapper passes calls through to the saved handler.
        down.set(false);
        form.findViewById(R.id.next).performClick();
        confirm();
        // peek leaves the Intent in place, so the following get still returns it.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(RegisterSelectTypeActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks the first sex, province and organisation, as taps on their entries do, once the lists are in. */
    private static boolean pick(RegisterInfoActivity form) {
        // A list not yet loaded is taken to throw IndexOutOfBoundsException, which reports false
        // so the caller retries.
        try {
            ((CustomSpinner) form.findViewById(R.id.spinner_sex)).onItemClick(0);
            ((CustomSpinner) form.findViewById(R.id.spinner_province)).onItemClick(0);
            ((CustomSpinner) form.findViewById(R.id.spinner_origanzation)).onItemClick(0);
        } catch (IndexOutOfBoundsException notLoaded) {
            return false;
        }
        return true;
    }

    private static void confirm() throws Exception {
        // Waits until an alert dialog is showing, then taps its positive button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
