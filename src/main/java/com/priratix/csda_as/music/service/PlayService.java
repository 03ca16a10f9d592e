/*
 * Plays a list of Music tracks through one MediaPlayer inside a bound Android service. A track is
 * played from disk when Preferences holds a non-empty file path for its id; otherwise it is
 * downloaded on a background thread into the app's external files directory, subject to network
 * checks, and played once the download succeeds. Track choice is shared through mPlayingMusic,
 * mPlayingPosition and the static mMusicList, while isPause and isChange steer playPause and
 * play(int). start() and pause() must alternate, because start registers the noisy-audio receiver
 * and requests focus and pause undoes both. Completion moves to the next track, and the quit timer
 * ends playback through stop().
 */
package com.priratix.csda_as.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.priratix.csda_as.Tools.tool.EncryptUtils;
import com.priratix.csda_as.Tools.tool.FileCache;
import com.priratix.csda_as.Tools.tool.NetCheckUtil;
import com.priratix.csda_as.match.utils.GetMusicCallBack;
import com.priratix.csda_as.music.model.Actions;
import com.priratix.csda_as.music.model.Music;
import com.priratix.csda_as.music.utils.NoisyAudioStreamReceiver;
import com.priratix.csda_as.music.utils.OnPlayerEventListener;
import com.priratix.csda_as.music.utils.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PlayService extends Service implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {


    /**
     * onBind returns this binder, so an in-process client calls getService() to reach this same
     * service instance.
     */
    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    private final static int NOTIFICATION_ID = 1;

    /**
     * Milliseconds between progress publications by mBackGroundRunnable.
     */
    private final static long TIME_UPDATE = 1000L;

    /***
     * 音乐播放器
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();

    /**
     * Index into mMusicList; next() plays this value plus one.
     */
    private int mPlayingPosition; // 当前音乐的位置ID

    private Music mPlayingMusic; // 当前播放的音乐

    /**
     * Static, so every instance of the service sees the same list; updateMusicList stores the
     * caller's list reference in place of the old one.
     */
    private static List<Music> mMusicList = new ArrayList<>(); // 列表加载数据

    private Handler mHandler = new Handler();

    private AudioManager mAudioManager;

    /**
     * Track length in milliseconds, refreshed after prepare only when a listener is attached.
     */
    private int mDuration;

    /**
     * Milliseconds left on the quit timer, counted down by mQuitRunnable.
     */
    private long quitTimerRemain;

    /**
     * Set by pause() and cleared by start() and stop(), letting playPause tell a paused track from
     * one that is not loaded.
     */
    private boolean isPause;

    private OnPlayerEventListener mListener;

    private IntentFilter mNoisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    private NoisyAudioStreamReceiver mReceiver = new NoisyAudioStreamReceiver();

    private String currentMusicId; // 当前播放的音乐ID

    /**
     * True when the playing track is missing from a newly set list; the next play(int) call then
     * starts from index 0.
     */
    private boolean isChange; // 针对无设置列表时 歌曲播放 的状态

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    /**
     * Reposts itself every second until removed and publishes whole seconds, e.g. 65432 ms becomes
     * 65; start() posts it and pause() and stop() remove it.
     */
    private Runnable mBackGroundRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && mListener != null) {
                int progress = mMediaPlayer.getCurrentPosition() / 1000;
                mListener.onPublish(progress);
            }
            mHandler.postDelayed(this, TIME_UPDATE);
        }
    };

    /**
     * Each tick subtracts 1000; while time remains it reports and reposts, and at zero or below it
     * calls stop().
     */
    private Runnable mQuitRunnable = new Runnable() {
        @Override
        public void run() {
            quitTimerRemain = quitTimerRemain - 1000;
            if (quitTimerRemain > 0) {
                if (mListener != null) {
                    mListener.onTimer(quitTimerRemain);
                }
                mHandler.postDelayed(this, 1000);
            } else {
                stop();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Set here and again wherever the player is replaced, so that a finished track advances
        // through next().
        mMediaPlayer.setOnCompletionListener(this);
    }

    /***
     * 处理播放控制命令
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Commands without an action are ignored; START_NOT_STICKY on every path tells the system
        // not to recreate the service after killing it.
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }

        // Any other action string falls through and does nothing.
        switch (intent.getAction()) {

            case Actions.ACTION_MEDIA_PLAY_PAUSE:
                playPause();
                break;
            case Actions.ACTION_MEDIA_PLAY_NEXT:
                next();
                break;
        }
        return START_NOT_STICKY;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        mListener = onPlayerEventListener;
    }

    /**
     * A null list is ignored; an empty list is stored but the position is not recomputed, because
     * updatePlayingPosition reads the entry at the chosen index.
     */
    public void updateMusicList(List<Music> musics) {
        if (musics != null) {
            mMusicList = musics;
            if (!musics.isEmpty()) {
                updatePlayingPosition();
            }
        }

    }

    /**
     * 刷新播放列表更新playingposition
     */
    public void updatePlayingPosition() {
        // If the current id is found, its index is used and isChange is cleared; if not and a
        // track is set, isChange is set and the index falls back to 0. Example: a three-track list
        // without the current id gives position 0, isChange true.
        int postion = 0;
        String id = getPlayingMusidId();
        for (int i = 0; i < getMusicList().size(); i++) {
            if (getMusicList().get(i).getId().equals(id)) {
                postion = i;
                isChange = false;
                break;
            } else if (i == getMusicList().size() - 1 && mPlayingMusic != null) {
                isChange = true;
            }
        }
        mPlayingPosition = postion;
        // Saves the id at the chosen index, which is entry 0's id when the current track was not
        // found; the list must not be empty here.
        Preferences.saveCurrentMusicId(getMusicList().get(mPlayingPosition).getId());
    }

    public List<Music> getMusicList() {
        return mMusicList;
    }

    /**
     * Playing pauses, paused resumes from the same spot, and otherwise the track at the stored
     * index is loaded from the start.
     */
    public void playPause() {
        if (isPlaying()) {
            isPause = true;
            pause();
        } else if (isPause()) {
            isPause = false;
            resume();
        } else {
            play(getPlayingPosition());
        }
    }

    /**
     * 播放音乐
     *
     * @param musicBean
     */
    public void play(Music musicBean) {
        // Moves mPlayingPosition to the index of the matching id, the last one if ids repeat;
        // without a match the old index stays. Unlike play(int), no id is saved to Preferences.
        mPlayingMusic = musicBean;
        isChange = false;
        // 若列表不为空
        if (mMusicList != null && mMusicList.size() > 0) {
            for (int i = 0; i < mMusicList.size(); i++) {
                if (mMusicList.get(i).getId().equals(mPlayingMusic.getId())) {
                    mPlayingPosition = i;
                }
            }
        }
        ifMusicCacheLocal();
    }

    /***
     * 播放列表中指定位置的音乐，越界时循环到列表另一端
     *
     * @param playPosition
     */
    public int play(int playPosition) {
        // An empty list returns -1 and changes nothing.
        if (getMusicList().isEmpty()) {
            return -1;
        }

        // Wraps at both ends: with five tracks, 5 becomes 0 and -1 becomes 4.
        if (playPosition < 0) {
            playPosition = getMusicList().size() - 1;
        } else if (playPosition >= getMusicList().size()) {
            playPosition = 0;
        }

        // Runs after wrapping, so after the list is replaced, next() starts at index 0 instead of
        // the old index plus one.
        if (isChange) {
            isChange = false;
            playPosition = 0;
        }

        mPlayingPosition = playPosition;
        mPlayingMusic = getMusicList().get(mPlayingPosition);
        ifMusicCacheLocal();
        Preferences.saveCurrentMusicId(mPlayingMusic.getId());
        return mPlayingPosition;
    }

    /***
     * 有本地缓存时播放缓存，否则按网络状态加载网络音乐
     */
    private void ifMusicCacheLocal() {

        // Any saved value other than "-1" is treated as a file path; File.length() is 0 for both a
        // missing and an empty file, so both are deleted and fetched again.
        String currentMusicUrl = Preferences.getCurrentMusicUrl(getPlayingMusidId());
        if (!"-1".equals(currentMusicUrl)) {
            File cacheFile = new File(currentMusicUrl);
            if (cacheFile.length() != 0) {
                playCacheLocal(currentMusicUrl);
            } else {
                cacheFile.delete();
                // 本地没有缓存的音乐
                // 判断网络状态
                loadMusicByNetState();
            }
        } else {
            // 判断网络状态
            loadMusicByNetState();
        }

    }

    /***
     * 当前是否允许手机网络播放
     */
    private void loadMusicByNetState() {
        // No connection reports onDelay; mobile data with the setting off reports onLoad and plays
        // nothing; Wi-Fi and any other connection go on to download.
        boolean mobileNetWorkPlay = Preferences.enableMobileNetWorkPlay();
        if (!NetCheckUtil.checkNetworkConnection(this)) {
            // 没有网络,不允许播放
            if (mListener != null) {
                mListener.onDelay();
            }
        } else {
            // 判断网络类型
            if (NetCheckUtil.isMobileConnected(this) && !mobileNetWorkPlay) {
                // 当前为手机数据，非wifi环境，不可以播放
                if (mListener != null) {
                    mListener.onLoad();
                }
            } else if (NetCheckUtil.isWifi(this)) {
                // 当前为wifi环境，可以播放
                changeMusicAtNet();
            } else {
                // 当前为手机数据，非wifi环境，允许播放
                changeMusicAtNet();
            }
        }
    }

    public void changeMusicAtNet() {
        // The reset silences the old track at once while the download runs.
        mMediaPlayer.reset();
        cacheMusic(mPlayingMusic.getUri(), new GetMusicCallBack() {
            @Override
            public void onPrepare() {
                // Download callbacks arrive on the worker thread and are posted to mHandler, so
                // the player and listener are used on the thread that created the service.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onPrepare();
                        }
                    }
                });
            }

            @Override
            public void onSuccess() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mMediaPlayer.reset();
                            // outputPath still names this download's file, because cacheMusic
                            // calls onSuccess only while the field matches that path.
                            mMediaPlayer.setDataSource(outputPath);
                            mMediaPlayer.prepare();
                            start();
                            if (mListener != null) {
                                mDuration = mMediaPlayer.getDuration();
                                mListener.onPlayerPlay();
                                mListener.onChange(mPlayingMusic);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {

                        }
                    }
                });
            }

            @Override
            public void onFail() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onDelay();
                        }
                    }
                });
            }
        });
    }

    /**
     * Prepares synchronously on the calling thread and follows the same start-and-notify sequence
     * as a successful download.
     */
    private void playCacheLocal(String filePath) {
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            start();
            if (mListener != null) {
                mDuration = mMediaPlayer.getDuration();
                mListener.onPlayerPlay();
                mListener.onChange(mPlayingMusic);
            }
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }


    /***
     * 播放音乐
     */

    public void start() {
        // Each call registers mReceiver, so pause() or stop() must run before the next start() to
        // unregister it.
        mMediaPlayer.start();
        currentMusicId = mPlayingMusic.getId();
        isPause = false;
        mHandler.post(mBackGroundRunnable);
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        registerReceiver(mReceiver, mNoisyFilter);

    }

    public String getPlayingMusidId() {
        // An empty string means no track has been chosen yet.
        return mPlayingMusic == null ? "" : mPlayingMusic.getId();
    }

    /**
     * 暂停
     */
    public int pause() {
        // Returns -1 and changes nothing unless playback is running, so its unregister only
        // follows a start().
        if (!isPlaying()) {
            return -1;
        }
        mMediaPlayer.pause();
        isPause = true;
        mHandler.removeCallbacks(mBackGroundRunnable);
        mAudioManager.abandonAudioFocus(this);

        unregisterReceiver(mReceiver);

        if (mListener != null) {
            mListener.onPlayerPause();
        }
        return mPlayingPosition;
    }

    /**
     * 恢复暂停的音频
     */
    public int resume() {
        // The player was paused, not reset, so start() continues from the paused position.
        if (isPlaying()) {
            return -1;
        }
        start();

        if (mListener != null) {
            mListener.onPlayerResume();
        }
        return mPlayingPosition;
    }

    /***
     * 播放下一首歌
     */
    public void next() {
        // Past the last track play(int) wraps to index 0; then a broadcast carrying the index
        // under "playingposition" goes out for every list entry whose id matches the current one.
        play(mPlayingPosition + 1);

        if (getPlayingMusidId() == "") {
            return;
        }

        String currId = getPlayingMusidId();

        for (int i = 0; i < mMusicList.size(); i++) {
            if (mMusicList.get(i).getId().equals(currId)) {
                // 发送位置广播
                Intent sendPosIntent = new Intent("com.priratix.music.receiver.changepositionreceiver");
                Bundle sendPosBundle = new Bundle();
                sendPosBundle.putInt("playingposition", i);
                sendPosIntent.putExtras(sendPosBundle);
                sendBroadcast(sendPosIntent);
            }
        }

    }

    /**
     * The old player is released on a separate thread so the caller does not block; isPause, the
     * receiver and audio focus are left as they are.
     */
    public void resetMediaPlayer() {
        final MediaPlayer oldPlayer = mMediaPlayer;
        new Thread() {
            @Override
            public void run() {
                oldPlayer.release();
            }
        }.start();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.reset();
    }


    /**
     * msec is in seconds and is multiplied by 1000, e.g. 90 seeks to 90000 ms; the progress published
     * stays in seconds, as the timer publishes it. It has no effect unless a track is playing or paused.
     */
    public void seekTo(int msec) {
        if (!isPlaying() && !isPause()) {
            return;
        }
        mMediaPlayer.seekTo(msec * 1000);
        if (mListener != null) {
            mListener.onPublish(msec);
        }
    }

    public boolean isPlaying() {
        try {
            // MediaPlayer.isPlaying throws IllegalStateException in some player states; those
            // count as not playing.
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public boolean isPause() {
        return mMediaPlayer != null && isPause;
    }

    /**
     * 当前播放位置
     */
    public int getPlayingPosition() {
        return mPlayingPosition;
    }

    public Music getPlayingMusic() {
        return mPlayingMusic;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Fires when a track ends, so the list plays on and wraps to its first track after the
        // last.
        next();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Drops the listener so no callbacks reach an unbound client, deletes the latest
        // downloaded file, and turns mobile-network playback off again; returning true asks
        // Android to call onRebind on a later bind.
        mListener = null;
        // 删除本地缓存
        if (outputPath != null) {
            File file = new File(outputPath);
            if (file.exists()) {
                file.delete();
            }
        }
        Preferences.saveMobileNetWorkPlay(false);
        return true;
    }

    public void stop() {
        // pause() must run first, while the player still exists, so that the noisy receiver is
        // unregistered and audio focus is abandoned. Afterwards mMediaPlayer is a fresh idle player
        // and isPause is cleared, so isPlaying and isPause return false.
        if (pause() == -1) {
            // With nothing playing, pause() skipped its cleanup, so the same steps run here.
            mHandler.removeCallbacks(mBackGroundRunnable);
            mAudioManager.abandonAudioFocus(this);
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // The receiver was not registered.
            }
        }
        stopQuitTimer();
        // The released player is replaced by a new one with the completion listener, so play calls
        // still work; stopSelf() ends the started state, while bound clients keep the service
        // alive.
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        isPause = false;
        stopSelf();
    }

    /**
     * 音频焦点事件
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Every kind of focus loss pauses, and regaining focus does nothing, so playback never
            // resumes on its own.
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (isPlaying()) {
                    pause();
                }
                break;
        }
    }

    /**
     * 开启定时器
     */
    public void startQuitTimer(long milliseconds) {
        // Starting again cancels any running countdown; zero or a negative value only reports 0.
        stopQuitTimer();
        if (milliseconds > 0) {
            quitTimerRemain = milliseconds;
            // The first tick runs at once and subtracts 1000, so 3000 becomes 4000 and reports
            // 3000, 2000 and 1000 before stop() on the next tick.
            quitTimerRemain = quitTimerRemain + 1000;
            mHandler.post(mQuitRunnable);
        } else {
            quitTimerRemain = 0;
            if (mListener != null) {
                mListener.onTimer(quitTimerRemain);
            }
        }
    }

    private void stopQuitTimer() {
        mHandler.removeCallbacks(mQuitRunnable);
    }

    /**
     * Milliseconds, from the last prepared track.
     */
    public int getDuration() {
        return mDuration;
    }


    // 音乐本地缓存路径
    private String outputPath;

    private void cacheMusic(final String fileUrl, final GetMusicCallBack callBack) {

        // Each download gets a new file named by the MD5 of the current time plus ".mp3";
        // outputPath is overwritten, so it names only the latest download.
        final String currentTimeMills = System.currentTimeMillis() + "";
        outputPath = getExternalFilesDir(null) + File.separator
                + EncryptUtils.encryptMD5ToString(currentTimeMills + ".mp3");
        final File file = FileCache.createdNewFile(outputPath);
        // Captured so the worker can later tell whether a newer download or another track has
        // replaced this one.
        final String path = outputPath;
        final String musicId = getPlayingMusidId();

        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                HttpURLConnection connection = null;
                FileOutputStream fos = null;
                InputStream is = null;
                boolean ok = false;
                try {
                    // Runs on the worker thread; changeMusicAtNet posts it to the handler.
                    callBack.onPrepare();
                    url = new URL(fileUrl);
                    fos = new FileOutputStream(file);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.setRequestMethod("GET");
                    // A timeout raises IOException, which reports onFail.
                    connection.setReadTimeout(5 * 1000);
                    connection.setConnectTimeout(5 * 1000);

                    // 512 KiB read buffer.
                    byte[] cache = new byte[512 * 1024]; // 缓存数组

                    int responseCode = connection.getResponseCode();
                    // Only HTTP 200 writes the body and records the cache path for the track
                    // that started the download.
                    if (responseCode == 200) {
                        is = connection.getInputStream();
                        int len;
                        while ((len = is.read(cache)) != -1) {
                            fos.write(cache, 0, len);
                            fos.flush();
                        }
                        fos.flush();
                        // Stored under the id captured at the start, so the next play of that
                        // track takes the local-file path.
                        Preferences.saveCurrentMusicUrl(musicId, path);
                        ok = true;
                    } else {
                        callBack.onFail();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callBack.onFail();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                            // A download that was superseded is not played. Example: choosing
                            // track A and then B resets outputPath to B's file, so A's later
                            // finish skips onSuccess, though A's file and saved path remain.
                            if (ok && path.equals(outputPath) && musicId.equals(getPlayingMusidId())) {
                                callBack.onSuccess();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }
}
