/*
 * Drives the picture-post screen the way an image picker would: it writes small JPEG files,
 * broadcasts their paths with the lNc_imageSelectedAction action and a list extra, drains the main
 * looper, clicks share and waits for the activity to finish. The first test also types a caption
 * and then asks the server's tendency-list handler directly for the user's posts. It checks that
 * post's text, that it has two different attachment addresses, and that each address answers HTTP
 * 200. The second test only checks that a file name without a dot still lets publishing finish.
 */
package com.priratix.csda_as.talentcircle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

/** Publishing two pictures: both are uploaded, then one post holds both addresses. */
@RunWith(RobolectricTestRunner.class)
public class SendPictureCircleActivityTest extends OldServerTest {

    @Test
    public void publishesAPostWithTwoPictures() throws Exception {
        login();
        SendPictureCircleActivity a = Robolectric.buildActivity(SendPictureCircleActivity.class).setup().get();
        ArrayList<String> chosen = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("pic", ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Compressing an 8x8 bitmap at quality 90 yields a real, decodable JPEG file.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            chosen.add(f.getPath());
        }
        a.sendBroadcast(new Intent("lNc_imageSelectedAction").putStringArrayListExtra("list", chosen));
        // Without idling the main looper, the broadcast may not yet have been handled when the
        // caption and the share click follow.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.Text_context)).setText("两张练舞照");
        a.findViewById(R.id.share).performClick();
        waitFor(a::isFinishing);

        JsonObject list = (JsonObject) server.old.get("/csda-web/tendency/queryTendencyListByUserName.spv")
                .handle(Collections.singletonMap("queryConditions", "{\"userName\":\"13800000001\"}"));
        // Element 0 of result is taken as the post just published.
        JsonObject post = list.getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("两张练舞照", post.get("content").getAsString());
        JsonArray pictures = post.getAsJsonArray("tendencyAttachs");
        assertEquals(2, pictures.size());
        String first = pictures.get(0).getAsJsonObject().get("attachAddress").getAsString();
        String second = pictures.get(1).getAsJsonObject().get("attachAddress").getAsString();
        // Two distinct addresses show that each picture was uploaded on its own rather than one
        // address being reused.
        assertNotEquals(first, second);
        for (String url : new String[]{first, second}) {
            assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        }
    }

    @Test
    public void publishesAPictureWhoseFileNameHasNoDot() throws Exception {
        login();
        SendPictureCircleActivity a = Robolectric.buildActivity(SendPictureCircleActivity.class).setup().get();
        // An empty suffix makes createTempFile use no extension, so the file name has no dot.
        File f = File.createTempFile("pic", "");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        a.sendBroadcast(new Intent("lNc_imageSelectedAction").putStringArrayListExtra("list", new ArrayList<>(Collections.singletonList(f.getPath()))));
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.share).performClick();
        waitFor(a::isFinishing);
    }
}
