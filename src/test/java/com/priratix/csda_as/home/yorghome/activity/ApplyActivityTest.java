/*
 * Fills ApplyActivity's exam registration form step by step as a logged-in user, submitting after
 * each step to check the toast for the first missing or wrong field. It then adds the three
 * pictures through the gallery and crop path and submits. The user's registrations are counted
 * from the server before and after, so a successful submit must add exactly one.
 */
package com.priratix.csda_as.home.yorghome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.custom.CustomSpinnerList;
import com.soundcloud.android.crop.Crop;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** 考级报名: checked as the form checks (name, ID number, pictures), then stored and listed under my registrations. */
@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest extends OldServerTest {

    @Test
    public void enrolmentIsCheckedThenListedUnderMyRegistrations() throws Exception {
        login();
        // The starting count is read first, so registrations that already exist do not affect the
        // final comparison.
        int before = myRegistrations();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyActivity.class).putExtra("noticeid", "n1");
        ApplyActivity a = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        // Levels and dance types both come from the server, three of each, and must be loaded
        // before row 1 of each is picked.
        waitFor(() -> a.levels.size() == 3 && a.danceTypes.size() == 3);
        submitSays(a, "姓名不能为空");
        type(a, R.id.et_name, "王小明");
        pick(a, R.id.certType, 2);
        type(a, R.id.et_idCard, "110105200801011235");
        // The two ID numbers differ only in their last character; the form rejects the first with
        // the check-digit toast and accepts the second.
        submitSays(a, "身份证号校验位有误");
        type(a, R.id.et_idCard, "110105200801011236");
        type(a, R.id.et_phone, "13800000001");
        type(a, R.id.et_classnumber, "K1001");
        pick(a, R.id.signupLevel, 1);
        pick(a, R.id.signup_danceType, 1);
        submitSays(a, "身份证/户口本/护照不能为空");

        // Storage and camera permissions are granted before the first picture tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        picture(a, R.id.iv_card);
        waitFor(() -> a.enrollParam.getThumbnail() != null);
        // A second tap on the same card view fills the second card picture, so iv_card supplies
        // thumbnail and thumbnail2 in turn.
        picture(a, R.id.iv_card);
        waitFor(() -> a.enrollParam.getThumbnail2() != null);
        submitSays(a, "免冠红底照片不能为空");
        picture(a, R.id.iv_photo);
        waitFor(() -> a.enrollParam.getThumbnail3() != null);
        a.findViewById(R.id.startSigup).performClick();
        // The activity finishing after the final submit, together with the "报名成功" toast, marks the
        // stored registration.
        waitFor(a::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, myRegistrations());
    }

    private static void submitSays(ApplyActivity a, String toast) {
        a.findViewById(R.id.startSigup).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void type(ApplyActivity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    /**
     * Calls the item handler of the spinner's first inner list at the given row, just as a tap on
     * that row would.
     */
    private static void pick(ApplyActivity a, int spinner, int row) {
        ((CustomSpinnerList) a.findViewById(spinner)).getCustomSprinner(0).onItemClick(row);
    }

    /** Taps the picture: the gallery opens once; the picture picked comes back from the crop screen. */
    private static void picture(ApplyActivity a, int view) throws Exception {
        a.findViewById(view).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // A second read returning null shows that the tap started only one gallery request.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // A 40 by 30 PNG written to a temporary file acts as the picked and cropped picture.
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the crop result is delivered, with the file as its EXTRA_OUTPUT uri, so the gallery
        // and crop screens themselves never run.
        a.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)));
    }

    /**
     * Posts an empty body to listMyExamApplys and takes the length of the JSON array in the reply
     * as the number of registrations; a reply that is not an array makes JSONArray throw.
     */
    private int myRegistrations() throws Exception {
        // A one-element array lets the success lambda store the reply for the wait that follows.
        final String[] reply = new String[1];
        new Post(RuntimeEnvironment.getApplication(), HttpUtil.DName + "/csda-web/exam/apply/ma/listMyExamApplys.spv", "", 3)
                .setOnSucessLisener(r -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        return new JSONArray(reply[0]).length();
    }
}
