/*
 * Tests the music screen and PlayService against a StandInServer after a login during setup. Each
 * test first hands a PlayService binder to bindService, either directly or through playingService,
 * which also reports a connected Wi-Fi network and makes every media source 60 s long. texts
 * flattens the TextViews of a view tree, row climbs from a text to its RecyclerView row for
 * clicks, and waitFor pumps the looper until a condition holds. The tests cover the home lists and
 * their order, clearing search results, a missing file not playing, playback going on after the
 * screen is destroyed, my list staying unchanged, and recreating the screen with the more-albums
 * page open.
 */
package com.priratix.csda_as.music;

import static com.priratix.csda_as.Jobs.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.music.fragments.SearchMusicFragment;
import com.priratix.csda_as.music.model.Music;
import com.priratix.csda_as.music.service.PlayService;
import com.priratix.csda_as.music.utils.OnPlayerEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/** The music library opens on the server's DJ and MIX albums and its hot songs, most played first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MusicActivityTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        // Local queue for the login reply; only its first entry is used.
        List<String> got = new ArrayList<>();
        new Post(RuntimeEnvironment.getApplication(), HttpUtil.HTTP_POST_LOGIN,
                "{\"name\":\"13800000001\",\"password\":\"123456\"}", 1).setOnSucessLisener(got::add);
        waitFor(() -> !got.isEmpty());
        // Stores the login in ToolsUtil.logininfo before any screen is built.
        ToolsUtil.catchLoginUserInfo(RuntimeEnvironment.getApplication(), got.get(0));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheServersAlbumsAndHotSongs() throws Exception {
        // The host binds PlayService: Robolectric hands its binder over only when told which one.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class),
                Robolectric.setupService(PlayService.class).onBind(null));
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        View list = activity.findViewById(com.priratix.csda_as.R.id.music_layout);
        // Waits until both albums and a hot song appear.
        waitFor(() -> texts(list).contains("街舞律动精选") && texts(list).contains("Popping 混音") && texts(list).contains("Robot Wave"));
        String shown = texts(list);
        // The flattened text follows view order, so a smaller index means a higher row.
        assertTrue(shown, shown.indexOf("Robot Wave") < shown.indexOf("Battle Beat"));
    }

    @Test
    public void aSearchWithNoSongClearsTheLastResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class),
                Robolectric.setupService(PlayService.class).onBind(null));
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        View list = activity.findViewById(com.priratix.csda_as.R.id.music_layout);
        waitFor(() -> texts(list).contains("Robot Wave"));
        // Tapping the search box on the main screen opens the search fragment. After one idle it
        // is found by its tag.
        activity.findViewById(com.priratix.csda_as.R.id.edit_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchMusicFragment search = (SearchMusicFragment) activity.getSupportFragmentManager().findFragmentByTag("searchmusicfragment");
        EditText keyword = (EditText) search.getView().findViewById(com.priratix.csda_as.R.id.edit_search);
        View found = search.getView().findViewById(com.priratix.csda_as.R.id.recyclerview);
        // Typing alone starts the search; there is no submit step.
        keyword.setText("Beat");
        waitFor(() -> texts(found).contains("Battle Beat"));
        // A keyword with no match must empty the results, not leave the earlier hit showing.
        keyword.setText("华尔兹");
        waitFor(() -> !texts(found).contains("Battle Beat"));
        assertFalse(texts(found).contains("Battle Beat"));
    }

    @Test
    public void aSongWhoseFileIsMissingIsNotPlayed() throws Exception {
        // No screen is opened here; the service is driven directly.
        PlayService service = playingService();
        List<String> told = new ArrayList<>();
        // The proxy records the name of every listener method called. The ternary yields null
        // whatever add returns, so each call returns null.
        service.setOnPlayerEventListener((OnPlayerEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OnPlayerEventListener.class}, (p, m, args) -> told.add(m.getName()) ? null : null));
        Music gone = new Music();
        gone.setId("gone");
        // The test expects no file at this path on the server.
        gone.setUri(server.url() + "/music/gone.mp3");
        service.play(gone);
        // After onDelay, the test gives any late start 200 ms of real time and 100 ms of looper
        // time before checking.
        waitFor(() -> told.contains("onDelay"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The list of listener calls becomes the failure message.
        assertFalse(told.toString(), service.isPlaying());
    }

    @Test
    public void aSongGoesOnToTheNextAfterTheScreenIsLeft() throws Exception {
        PlayService service = playingService();
        ActivityController<MusicActivity> screen = Robolectric.buildActivity(MusicActivity.class).setup();
        View list = screen.get().findViewById(com.priratix.csda_as.R.id.music_layout);
        waitFor(() -> texts(list).contains("Robot Wave"));
        // Clicks the whole row rather than its TextView, because row climbs to the RecyclerView's
        // child.
        row(withText(list, "Robot Wave")).performClick();
        waitFor(service::isPlaying);
        String first = service.getPlayingMusidId();

        screen.pause().stop().destroy();
        // 61 s is just past the 60 000 ms length that playingService sets for every source.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the song ends
        waitFor(() -> service.isPlaying() && !first.equals(service.getPlayingMusidId())); // the next one, with no screen to call
        assertTrue(service.isPlaying() && !first.equals(service.getPlayingMusidId()));
    }

    @Test
    public void playingAHotSongAfterOneOfMyListLeavesMyListAsItWas() throws Exception {
        PlayService service = playingService();
        // Adds song s4 to my list on the server before the screen loads. No listener is set; the
        // screen reads the list itself.
        new Post(RuntimeEnvironment.getApplication(), HttpUtil.HTTP_POST_ADD_MY_LIST + "s4", "", 3);
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        View list = activity.findViewById(com.priratix.csda_as.R.id.music_layout);
        waitFor(() -> texts(list).contains("Battle Beat"));
        // The play-bar list button opens a popup holding the lists; the latest popup window is
        // taken.
        activity.findViewById(com.priratix.csda_as.R.id.iv_play_bar_list).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> texts(popup).contains("Robot Wave"));
        // The pager's first child is taken as my list.
        View mine = ((ViewGroup) popup.findViewById(com.priratix.csda_as.R.id.music_play_list_viewpager)).getChildAt(0);
        row(withText(mine, "Robot Wave")).performClick();
        waitFor(service::isPlaying);
        row(withText(list, "Battle Beat")).performClick();
        // s3 is the id expected for the hot song just tapped.
        waitFor(() -> "s3".equals(service.getPlayingMusidId()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // My list must not gain the hot song that was just played.
        assertFalse(texts(mine), texts(mine).contains("Battle Beat"));
    }

    @Test
    public void theMoreAlbumsPageOpenDuringARotationLeavesTheScreenWorking() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class),
                Robolectric.setupService(PlayService.class).onBind(null));
        ActivityController<MusicActivity> screen = Robolectric.buildActivity(MusicActivity.class).setup();
        View list = screen.get().findViewById(com.priratix.csda_as.R.id.music_layout);
        waitFor(() -> texts(list).contains("Robot Wave"));
        screen.get().findViewById(com.priratix.csda_as.R.id.hot_more_tv).performClick();
        waitFor(() -> texts(list).contains("街舞律动精选") && screen.get().getSupportFragmentManager().findFragmentByTag("albummorefragment") != null);
        // recreate rebuilds the activity while the more-albums fragment is open, the way a
        // rotation does. The new screen's list must fill again.
        screen.recreate();
        View again = screen.get().findViewById(com.priratix.csda_as.R.id.music_layout);
        waitFor(() -> texts(again).contains("Robot Wave"));
        assertTrue(texts(again).contains("Robot Wave"));
    }

    /** The bound player service, on Wi-Fi (it plays without asking); the player takes each song file as a minute long. */
    private static PlayService playingService() {
        // setupService creates and starts the service, and its own binder goes to bindService, so
        // any screen opened later talks to this same instance.
        PlayService service = Robolectric.setupService(PlayService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class), service.onBind(null));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every data source reports a 60 000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        return service;
    }

    /**
     * Climbs parent by parent until the parent is a RecyclerView. A view with no RecyclerView
     * above it ends in an exception.
     */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Depth first: each TextView, subclasses included, adds its text and a newline, and views that
     * hold no text add nothing. Children of a TextView are not visited. A row with a title and an
     * artist gives "title\nartist\n".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 2000 rounds of 10 ms looper time plus a 10 ms sleep, about 40 s in all. It returns
        // without failing on a timeout, so each test asserts afterwards.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // lets frames pass, so the lists lay out
            Thread.sleep(10);
        }
    }
}
