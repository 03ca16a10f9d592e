/*
 * A ContentProvider registered under MediaStore's authority answers the picker's queries with two
 * image paths. The test taps grid cells, including selecting one twice and unselecting it once,
 * then confirms with the title. It checks that exactly one broadcast carries the paths in the
 * order chosen and that the picker finishes.
 */
package com.obladex.mediachooser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.obladex.mediachooser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The picker lists the device's images and hands the chosen paths on in the broadcast that the
 * upload screens listen for.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenImageChooserTest {

    /**
     * Answers every query with the single DATA column, since the picker is expected to need only
     * the file path.
     */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // Only the external images URI gets rows, b.jpg before a.jpg. Any other URI, such as a
            // video query, gets an empty cursor with the same column.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{"/sdcard/DCIM/b.jpg"});
                cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void chosenImagesAreBroadcastInTapOrder() {
        // Has to be registered before the activity is built, so that the picker's query in setup
        // reaches this provider.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        HomeScreenImageChooser chooser = Robolectric.buildActivity(HomeScreenImageChooser.class).setup().get();
        GridView grid = (GridView) chooser.getSupportFragmentManager().findFragmentById(R.id.image_fragment).getView();
        // Two rows show that exactly the provider's two images were loaded.
        assertEquals(2, grid.getAdapter().getCount());
        // Trace, given that the grid keeps the cursor order: cell 1 picks a.jpg, and cell 0 then
        // selects, unselects and reselects b.jpg. That leaves [a.jpg, b.jpg], which the assertion
        // below expects.
        grid.performItemClick(grid, 1, 1);
        grid.performItemClick(grid, 0, 0);
        grid.performItemClick(grid, 0, 0);
        grid.performItemClick(grid, 0, 0);
        // Tapping the title confirms the choice and sends the result.
        chooser.findViewById(R.id.image_choose_textView_title).performClick();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Exactly one broadcast: the toggled cell must not have caused an extra send.
        assertEquals(1, sent.size());
        assertEquals("lNc_imageSelectedAction", sent.get(0).getAction());
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"), sent.get(0).getStringArrayListExtra("list"));
        // The picker closes itself after sending.
        assertTrue(chooser.isFinishing());
    }
}
