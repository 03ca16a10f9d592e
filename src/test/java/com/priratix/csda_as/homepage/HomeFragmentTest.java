/*
 * Tests HomeFragment, hosted in a bare FragmentActivity, and the screens it leads to:
 * HomeSearchActivity, its paging, and the CaptureActivity scanner. A search is submitted by
 * sending IME_ACTION_GO to the search box. The results are checked once the asynchronous query has
 * filled the RecyclerView. JumpIntent is called directly to open a row, and the intent it starts
 * shows which screen that row's type picks. The scanner test gives the camera's shadow a blank
 * frame and then a frame carrying a QR code made with ZXing, and reads the decoded text from the
 * screen and from the result intent.
 */
package com.priratix.csda_as.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.priratix.csda_as.OldServerTest;
import com.priratix.csda_as.R;
import com.priratix.csda_as.homepage.Fragment.HomeFragment;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.scan.activity.CaptureActivity;
import com.priratix.csda_as.videos.PickedVideoPlayActivity;
import com.priratix.csda_as.videos.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends OldServerTest {

    /**
     * commitNow adds the fragment synchronously, so getView() is ready when home() returns.
     * android.R.id.content is the host's root container, so the bare host needs no layout of its
     * own.
     */
    private static HomeFragment home() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    @Test
    public void theHomeTabListsTheHotEntriesAndItsSearchOpensEachByType() throws Exception {
        HomeFragment home = home();
        RecyclerView hot = home.getView().findViewById(R.id.recyclerview);
        // This waits for nine adapter items, written as 3 + 6; the paging test below pages through
        // six hot entries.
        waitFor(() -> hot.getAdapter().getItemCount() == 3 + 6);
        home.getView().findViewById(R.id.search_linear).performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(HomeSearchActivity.class.getName(), next.getComponent().getClassName());

        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class, next).setup().get();
        EditText box = search.findViewById(R.id.edit_search);
        box.setText("街舞");
        // IME_ACTION_GO submits the search as the keyboard's Go key would, with no soft keyboard
        // needed.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
        RecyclerView results = search.findViewById(R.id.recyclerview);
        waitFor(() -> results.getAdapter().getItemCount() == 2);
        // The tip wraps the query in ‘ and ' exactly as written here, so both quote marks must
        // match.
        assertEquals("搜索‘街舞'的结果", ((TextView) search.findViewById(R.id.tip)).getText().toString());
        // JumpIntent(0, null) opens result 0 without a click; that result is course "oc3", which
        // goes to VideoPlayActivity as CourseID.
        search.JumpIntent(0, null);
        Intent course = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("oc3", course.getStringExtra("CourseID"));

        box.setText("精选");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
        // A later query is awaited by the first entry's object id, because a count alone could
        // still match the previous list.
        waitFor(() -> "cv1".equals(search.hotRecomList.get(0).getObjId()));
        search.JumpIntent(0, null);
        assertEquals(PickedVideoPlayActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        box.setText("赛区");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
        waitFor(() -> "mv1".equals(search.hotRecomList.get(0).getObjId()));
        search.JumpIntent(0, null);
        // The test never logged in, and the match video entry sends a guest to LoginActivity
        // rather than to a player.
        assertEquals(LoginActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrollingToTheEndOfASearchAddsTheNextPageAndItsRowsOpenTheirOwnEntries() throws Exception {
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        // The page size is set before the first query so that its very first request already uses
        // it.
        search.querymodel.pageSize = 2; // the six hot entries then take three pages
        ((EditText) search.findViewById(R.id.edit_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
        RecyclerView results = search.findViewById(R.id.recyclerview);
        waitFor(() -> results.getAdapter().getItemCount() == 2);
        // Calling the scroll listener directly with dy 10 acts as a scroll down to the end. That
        // requests page two, and the count grows from 2 to 4.
        search.scrollListener.onScrolled(results, 0, 10);
        waitFor(() -> results.getAdapter().getItemCount() == 4);
        search.JumpIntent(2, null);
        // Row 2 is the first row of page two, "cv2", so the added rows open their own entries, not
        // page one's.
        assertEquals("cv2", shadowOf(search).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void theScannerOpensOnceSignedInAndReadsACodeFromTheCamera() throws Exception {
        HomeFragment home = home();
        home.getView().findViewById(R.id.saoyisao).performClick();
        // Before login the scan button only shows this toast and starts nothing.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        login();
        home.getView().findViewById(R.id.saoyisao).performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());

        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, next).setup().get();
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        // Firing surfaceCreated on every callback of the fake holder makes the scanner open its
        // camera as it would for a real surface.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(preview.getHolder());
        // The camera field is private, so it is read by reflection to reach its shadow and its
        // preview size.
        java.lang.reflect.Field opened = CaptureActivity.class.getDeclaredField("camera");
        opened.setAccessible(true);
        ShadowCamera camera = shadowOf((Camera) opened.get(scanner));
        Camera.Size size = ((Camera) opened.get(scanner)).getParameters().getPreviewSize();
        // The frame is sized for YUV 4:2:0: width*height luma bytes plus half as many chroma
        // bytes. For example, 640x480 gives 307200 + 153600 = 460800. A blank frame holds no code,
        // so the hint stays on screen.
        camera.invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertEquals(scanner.getString(R.string.scan_hint), ((TextView) scanner.findViewById(R.id.capture_result)).getText().toString());

        // The matrix is encoded at the preview size, so each matrix cell lines up with one pixel
        // of the frame.
        BitMatrix code = new QRCodeWriter().encode("csda://book/b1", BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only the first width*height bytes, the luma plane, are filled: a dark module becomes 0
        // and a light one 255.
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
        }
        camera.invokePreviewCallback(frame);
        assertEquals("csda://book/b1", ((TextView) scanner.findViewById(R.id.capture_result)).getText().toString());
        // The decoded text is also handed back in the result intent's "result" extra.
        assertEquals("csda://book/b1", shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }
}
