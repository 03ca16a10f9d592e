/*
 * Runs the music screen: it shows a hot-music fragment, binds to PlayService and drives a bottom
 * play bar with a rotating cover, title, artist, seek bar, play/pause, next and a popup holding
 * "my" and "lately" playlists. A track selection arrives as a broadcast; MusicPlayReceiver uses
 * currentTag to pick the source list, copies it into mMusics, hands it to the service and plays
 * the track. The service then reports back through the OnPlayerEventListener callbacks, which
 * update the bar and the cover animation. Playlist pages are fetched over HTTP, and their results
 * come back through the RequestListener callbacks, which are re-posted to the main thread.
 * mPlayService stays null until the service connection fires, so the seek-bar listener is
 * installed only at that point.
 */
package com.priratix.csda_as.music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.JsonUtil;
import com.priratix.csda_as.Tools.tool.DialogUtils;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.music.adapters.MusicListAdapter;
import com.priratix.csda_as.music.adapters.MusicPlayListAdapter;
import com.priratix.csda_as.music.fragments.HotMusicFragment;
import com.priratix.csda_as.music.model.Music;
import com.priratix.csda_as.music.model.PostMusicListContions;
import com.priratix.csda_as.music.model.PostMusicListParams;
import com.priratix.csda_as.music.service.PlayService;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.music.utils.OnPlayerEventListener;
import com.priratix.csda_as.music.utils.Preferences;
import com.priratix.csda_as.music.widget.CusProgressDialog;
import com.priratix.csda_as.music.widget.RotateImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the player's event listener, the seek-bar listener and the HTTP callback target, so the
 * service and the network layer both call straight into this instance.
 */
public class MusicActivity extends BaseAcvitity implements View.OnClickListener, OnPlayerEventListener,SeekBar.OnSeekBarChangeListener, RequestListener {
    /**
     * These are the values currentTag can hold, and they decide which source list the receivers
     * and callbacks copy into mMusics.
     */
    public static final String HOT_MUSIC_TAG="hotmusic";
    public static final String MY_LIST_TAG="mime";
    public static final String LATELY_LIST_TAG="lately";
    public static final String ALBUM_LIST_TAG="albumlist";
    public static final String SEARCH_MUSIC_TAG="searchmusic";

    /**
     * Compared with the "resultcode" int extra; an intent without that extra reads as 0 and so
     * never matches.
     */
    public static final int REQUEST_TODAY=0X0087;//今日节目

    /**
     * Starts empty, so no tag branch matches until setCurrentTag is called; it must stay non-null
     * because the receivers call equals on it.
     */
    private String currentTag="";
    private SeekBar mSeekBar;
    private RotateImageView mMusicCover;
    private RecyclerView mMusicFrameRv;
    private ImageView mPlayIv, mNextIv, mListIv;
    private TextView mMusicTitle, mMusicArtist;
    private MusicPlayReceiver mMusicPlayReceiver;
    private MusicListReceiver mMusicListReceiver;
    private PopupWindow mPlayListPopWindow;
    private PlayService mPlayService;
    private ComponentName mRemoteReceiver;
    private HotMusicFragment hotMusicFragment;

    private FragmentManager mFragmentManager;
    private AudioManager mAudioManager;
    private MusicListAdapter mMusicListAdapter;
    /**
     * Holds the list most recently handed to the service; getCurPlayingPos and sendCurPosBroadCast
     * both index into it.
     */
    private List<Music> mMusics = new ArrayList<>();
    private List<View> mMusicListViews=new ArrayList<>();
    private List<Music> mMyMusicList=new ArrayList<>();
    private List<Music> mLatelyMusicList=new ArrayList<>();
    private List<Music> mAlbumMusicList=new ArrayList<>();
    private List<Music> mHotMusicList=new ArrayList<>();
    private List<Music> mSearchMusicList=new ArrayList<>();
    private MusicPlayListAdapter mMyPlayListAdapter;
    private MusicPlayListAdapter mLatelyPlayListAdapter;

    /**
     * Page numbers sent when the playlist popup opens; this class only reads them, so each request
     * asks for page 1.
     */
    private int myPage=1;
    private int latelyPage=1;
    private Handler mHandler;
    private CusProgressDialog mProgressDialog;
    private ObjectAnimator objectAnimator;
    /**
     * Last rotation angle written by the animator's update listener; onPlayerResume reads it to
     * carry on from the paused angle.
     */
    private float currentValue;
    private int screentheight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        // Created in onCreate on the main thread, so the runnables that onSuccess and onFail post
        // here run on the UI thread.
        mHandler=new Handler();

        // Display height in pixels; popPlayListWindow uses it to place the popup just above the
        // play bar.
        screentheight = getWindowManager().getDefaultDisplay().getHeight();
        bindView();

        // The fragment is created before the intent is read so hotMusicFragment is non-null for
        // skipToSuggestAlbum; the bind is asynchronous, so mPlayService is still null here.
        initFragment();
        bindService();

        Intent intent=getIntent();
        if(intent!=null){
            // For example, a resultcode of 0x0087 together with a "Ttodaymusic" id forwards that
            // id to the fragment; if the id is missing, nothing happens.
            int result=intent.getIntExtra("resultcode",0);
            if(result==REQUEST_TODAY) {
               String id= intent.getStringExtra("Ttodaymusic");
               if(id!=null&&hotMusicFragment!=null){
                   hotMusicFragment.skipToSuggestAlbum(id);
               }
            }
        }
    }

    public String getCurrentTag(){
        return currentTag;
    }
    /**
     * Returns null until the service has connected.
     */
    public String getPlayingId(){
        String playingId=null;
        if(mPlayService!=null) {
            playingId= mPlayService.getPlayingMusidId();
        }
        return  playingId;
    }

    public void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running, and the binder arrives later in
     * mServiceConnection; the receivers are registered in the same step and are unregistered in
     * onDestroy.
     */
    private void bindService(){
        Intent bindServiceintent = new Intent();
        bindServiceintent.setClass(this, PlayService.class);
        bindService(bindServiceintent,mServiceConnection, Context.BIND_AUTO_CREATE);
        registerReceiver();
    }

    /**
     * Does the same today-album handling as onCreate when an existing instance is handed a new
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if(intent!=null){
            int result=intent.getIntExtra("resultcode",0);
            if(result==REQUEST_TODAY) {
                String id= intent.getStringExtra("Ttodaymusic");
                if(id!=null&&hotMusicFragment!=null){
                    hotMusicFragment.skipToSuggestAlbum(id);
                }
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Registers one receiver per action string: one for play requests and one for album list
     * updates.
     */
    private void registerReceiver() {
        mMusicPlayReceiver = new MusicPlayReceiver();
        IntentFilter musicPlayFilter = new IntentFilter("com.priratix.music.musicplayreceiver");
        registerReceiver(mMusicPlayReceiver, musicPlayFilter);
        mMusicListReceiver = new MusicListReceiver();
        IntentFilter musicListFilter = new IntentFilter("com.priratix.music.musiclistreceiver");
        registerReceiver(mMusicListReceiver, musicListFilter);
    }

    /**
     * The next button uses mMultiClickListener instead of this activity's onClick; taps on the
     * artist text reach onClick but fall to its default branch.
     */
    private void bindView() {
        mProgressDialog = new CusProgressDialog(this, R.style.CustomDialog);
        mSeekBar = (SeekBar) findViewById(R.id.music_progress);
        mMusicCover = (RotateImageView) findViewById(R.id.iv_play_bar_cover);
        mMusicCover.setImageResource(R.mipmap.musicicon);
        mMusicFrameRv= (RecyclerView) findViewById(R.id.music_frame_rv);

        mPlayIv = (ImageView) findViewById(R.id.iv_play_bar_play);
        mNextIv = (ImageView) findViewById(R.id.iv_play_bar_next);
        mListIv = (ImageView) findViewById(R.id.iv_play_bar_list);
        mMusicTitle = (TextView) findViewById(R.id.tv_play_bar_title);
        mMusicArtist = (TextView) findViewById(R.id.tv_play_bar_artist);

        mPlayIv.setOnClickListener(this);
        mNextIv.setOnClickListener(mMultiClickListener);
        mListIv.setOnClickListener(this);
        mMusicArtist.setOnClickListener(this);
    }

    /**
     * Serialises the page number as a string with a fixed page size of "20"; the reply comes back
     * in onSuccess under the tag "mymusic".
     */
    public void requestMyData(int page){
        PostMusicListParams postMusicListParams=new PostMusicListParams(page+"","20",new PostMusicListContions());
        Gson gson=new Gson();
        String postData=gson.toJson(postMusicListParams);
        MatchHttpUtil.postMyMusicList("mymusic",postData,this);
    }
    /**
     * Same request shape as requestMyData; the reply comes back in onSuccess under the tag
     * "latelymusic".
     */
    public void requestLatelyData(int page){
        PostMusicListParams postMusicListParams=new PostMusicListParams(page+"","20",new PostMusicListContions());
        Gson gson=new Gson();
        String postData=gson.toJson(postMusicListParams);
        MatchHttpUtil.postLatelyList("latelymusic",postData,this);
    }

    /**
     * Passes the fragment manager to the fragment itself and puts it into R.id.music_layout with
     * replace; the commit runs asynchronously.
     */
    private void initFragment(){
        mFragmentManager = getSupportFragmentManager();
        hotMusicFragment=new HotMusicFragment(mFragmentManager);
        FragmentTransaction fragmentTransaction=mFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.music_layout,hotMusicFragment,"hotmusicfragment");
        fragmentTransaction.commit();
    }

    /**
     * Called from onServiceConnected, so onStopTrackingTouch, which dereferences mPlayService, can
     * fire only after the service exists.
     */
    private void init() {
        mSeekBar.setOnSeekBarChangeListener(this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onClick(View v) {
        // The list button fires both fetches and then opens the popup straight away; the lists
        // fill in later when onSuccess updates the adapters.
        switch (v.getId()) {
            case R.id.iv_play_bar_play:
                if (mPlayService != null) {
                    mPlayService.playPause();
                }
                break;
            case R.id.iv_play_bar_list:
                requestMyData(myPage);
                requestLatelyData(latelyPage);
                popPlayListWindow();
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void popPlayListWindow() {
        boolean flag=false;
        View layout=null;
        // The popup view is built on the first tap and reused afterwards; its height is fixed at
        // 990 pixels.
        if (mPlayListPopWindow == null) {
            LayoutInflater inflater = (LayoutInflater)  this.getSystemService(LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.layout_play_list, null);
            initPopView(layout);
            mPlayListPopWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT,
                    990);
        } else if (flag) {
            initPopView(layout);
        }
        mPlayListPopWindow.setFocusable(true);
        mPlayListPopWindow.setOutsideTouchable(false);
        mPlayListPopWindow.setBackgroundDrawable(new BitmapDrawable());

        // The y offset is screen height minus bar height minus popup height; for example 1920 -
        // 150 - 990 = 780, so the popup's bottom edge meets the top of the play bar.
        View aa = findViewById(R.id.music_play_bar_ll);
        // 设置PopupWindow的显示位置
        mPlayListPopWindow.showAtLocation(aa, Gravity.TOP, 0, screentheight-aa.getHeight()-mPlayListPopWindow.getHeight());
    }

    /**
     * Builds two ViewPager pages from the same layout, each with its own RecyclerView and adapter,
     * and keeps the pager and the radio group in sync both ways. The first button is checked
     * before any listener is attached, so that check does not trigger a page change.
     */
    private void initPopView(View layout) {
        final ViewPager viewPager= (ViewPager) layout.findViewById(R.id.music_play_list_viewpager);
        final RadioGroup radioGroup= (RadioGroup) layout.findViewById(R.id.music_play_list_rp);
        ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);

        View myPlayListView=getLayoutInflater().inflate(R.layout.layout_music_playlist,null,false);
        View latelyPlayListView=getLayoutInflater().inflate(R.layout.layout_music_playlist,null,false);
        RecyclerView myPlayListRv= (RecyclerView) myPlayListView.findViewById(R.id.music_playlist_rv);
        RecyclerView latelyPlayListRv= (RecyclerView) latelyPlayListView.findViewById(R.id.music_playlist_rv);

        initMusicList(myPlayListRv,mMyMusicList,MY_LIST_TAG);
        initMusicList(latelyPlayListRv,mLatelyMusicList,LATELY_LIST_TAG);

        mMusicListViews.add(myPlayListView);
        mMusicListViews.add(latelyPlayListView);
        mMusicListAdapter=new MusicListAdapter(mMusicListViews);
        viewPager.setAdapter(mMusicListAdapter);
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  }
            @Override
            public void onPageSelected(int position) {
                // Clears every button and then checks the one at position, which relies on child
                // index i matching page index i.
                for(int i=0;i<radioGroup.getChildCount();i++) {
                    ((RadioButton)radioGroup.getChildAt(i)).setChecked(false);
                    if(i==position)
                        ((RadioButton)radioGroup.getChildAt(position)).setChecked(true);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        radioGroup  .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The "mime" button maps to page 0 and the "last" button to page 1; any other id
                // is ignored.
                switch (checkedId) {
                    case R.id.music_play_list_mime:
                        if (viewPager != null) {
                            viewPager.setCurrentItem(0);
                        }
                        break;
                    case R.id.music_play_list_last:
                        if (viewPager != null) {
                            viewPager.setCurrentItem(1);
                        }
                        break;
                }
            }
        });
    }

    /**
     * The adapter is given mList itself, and the tag decides which adapter field is set; a tag
     * other than MY or LATELY leaves the RecyclerView without an adapter.
     */
    private void initMusicList(RecyclerView recyclerView,List<Music> mList,String tag){
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if(MY_LIST_TAG.equals(tag)){
            mMyPlayListAdapter=new MusicPlayListAdapter(this,mList,MY_LIST_TAG);
            recyclerView.setAdapter(mMyPlayListAdapter);
        }else if(LATELY_LIST_TAG.equals(tag)){
            mLatelyPlayListAdapter=new MusicPlayListAdapter(this,mList,LATELY_LIST_TAG);
            recyclerView.setAdapter(mLatelyPlayListAdapter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the fragment back stack is empty, it launches MainActivity and moves the task to
        // the back instead of finishing, so the activity and its service binding stay alive;
        // otherwise it pops one fragment. The key is consumed in both cases, and mFragmentManager
        // is nulled here but reassigned at the start of every back press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mFragmentManager = getSupportFragmentManager();
            if(mFragmentManager.getBackStackEntryCount() == 0){
                hotMusicFragment.clearFragment();
                FragmentManager manager=getSupportFragmentManager();
                manager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                mFragmentManager=null;
                Intent intent=new Intent(this,MainActivity.class);
                startActivity(intent);
                moveTaskToBack(true);
            }else {
                mFragmentManager.popBackStack();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return  true;
    }

    /**
     * Shows a dialog whose handler, mOnClickListener, saves the mobile-network preference and
     * tells the service to go on over the network.
     */
    @Override
    public void onLoad() {
        DialogUtils.dealDialog(this,getResources().getString(R.string.play_tips),mOnClickListener);
    }

    /**
     * The progress dialog shown here is cancelled in onChange once the service reports the new
     * track.
     */
    @Override
    public void onPrepare() {
        mProgressDialog.show();
    }

    /**
     * Shows a plain message dialog with no click handler.
     */
    @Override
    public void onDelay() {
        DialogUtils.showDialog(this,getResources().getString(R.string.netumnormal));
    }

    /**
     * Cancels the loading dialog first, then refreshes the bar for the new track.
     */
    @Override
    public void onChange(Music music) {
        if(mProgressDialog!=null){
            mProgressDialog.cancel();
        }
        onPlay(music);
    }

    /**
     * When playback comes from the My or Lately list, it highlights the playing row; otherwise it
     * posts the track to the recent list, whose "addlatelymusic" reply only triggers the final
     * updateMyAndLatelyState in onSuccess. The cover then restarts its rotation from 0°.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onPlayerPlay() {
        if(currentTag.equals(LATELY_LIST_TAG)||currentTag.equals(MY_LIST_TAG)){
            updateMyAndLatelyState();
        }else{
            MatchHttpUtil.postAdd2LatelyMusic("addlatelymusic",mPlayService.getPlayingMusidId(),this);
        }

        // The old animator is paused before initAnimation replaces the field, so two animators do
        // not turn the cover together.
        if(objectAnimator!=null){
            objectAnimator.pause();
        }

        mMusicCover.clearAnimation();
        mPlayIv.setSelected(true);

        initAnimation(0f,360f);

        objectAnimator.start();
    }

    /**
     * The bar's max is duration in ms divided by 1000, so the published progress must use that
     * same scale; onStopTrackingTouch sends it back to seekTo unchanged.
     */
    @Override
    public void onPublish(int progress) {
        mSeekBar.setProgress(progress);
    }

    /**
     * A null track shows placeholder texts. Otherwise the max comes from the service's duration;
     * for example 215500 ms gives 215, because integer division drops the remainder.
     */
    private void onPlay(Music music) {
        if (music == null) {
            mMusicTitle.setText("暂无歌曲");
            mMusicArtist.setText("未知");
        } else {
            HttpUtil.Picasso_loadCover(music.getCoverUri(), mMusicCover,this,false);
            mMusicTitle.setText(music.getTitle());
            mMusicArtist.setText(music.getArtist());
            int duration=mPlayService.getDuration();
            mSeekBar.setMax(duration/1000);
            mSeekBar.setProgress(0);
        }
    }

    /**
     * Animates from currentValue-360 to currentValue, so a cover paused at 100° restarts at -260°,
     * which looks the same, and it keeps turning without a jump. A new animator replaces the
     * paused one.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onPlayerResume() {
        mMusicCover.clearAnimation();
        mPlayIv.setSelected(true);
        initAnimation(currentValue-360.f,currentValue);
        objectAnimator.start();
    }

    /**
     * pause, unlike end, leaves currentValue at the paused angle for onPlayerResume.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onPlayerPause() {

        mPlayIv.setSelected(false);
        if (objectAnimator != null) {
            objectAnimator.pause();//使用pause方法暂停,以便下次可以继续转
        }
    }

    /**
     * The listener is cleared before unbinding so the service stops calling into this activity;
     * both receivers registered in registerReceiver are removed here.
     */
    @Override
    protected void onDestroy() {
        if(mPlayService!=null) mPlayService.setOnPlayerEventListener(null);
        unbindService(mServiceConnection);
        unregisterReceiver(mMusicListReceiver);
        unregisterReceiver(mMusicPlayReceiver);
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks only while a track is playing or paused; otherwise the thumb snaps back to 0.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mSeekBar == seekBar) {
            if (mPlayService.isPlaying() || mPlayService.isPause()) {
                int progress = seekBar.getProgress();
                mPlayService.seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    /**
     * Stores the album list from the broadcast; if the album list is current and holds the playing
     * track, that list becomes the service list and the row position is broadcast.
     */
    class MusicListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            mAlbumMusicList=bundle.getParcelableArrayList("musiclist");
            boolean isContain=isContains();
            if(isContain){
                sendCurPosBroadCast();
            }
        }
    }


    /**
     * Returns true only in album mode when the playing id is found, and as a side effect it
     * replaces mMusics and the service list on that first match.
     */
    private boolean isContains(){
        String playingId=mPlayService.getPlayingMusidId();
        if(playingId!=""){
            if(currentTag.equals(ALBUM_LIST_TAG)) {
                for (int i = 0; i < mAlbumMusicList.size(); i++) {
                    if (mAlbumMusicList.get(i).getId().equals(playingId)) {
                        mMusics.clear();
                        mMusics.addAll(mAlbumMusicList);
                        mPlayService.updateMusicList(mMusics);
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Looks up the playing track's index in mMusics and highlights that row in the adapter for the
     * current tag; -1 means not found, and nothing changes.
     */
    public void updateMyAndLatelyState(){
        if(getCurPlayingPos()!=-1){
            if(currentTag.equals(MY_LIST_TAG)){
                mMyPlayListAdapter.updateState(getCurPlayingPos());
            }else if(currentTag.equals(LATELY_LIST_TAG)){
                mLatelyPlayListAdapter.updateState(getCurPlayingPos());
            }
        }
    }
    /**
     * Broadcasts the index of the playing track within mMusics under "playingposition"; the loop
     * does not break, so one broadcast goes out for each matching entry.
     */
    private void sendCurPosBroadCast(){
        String playingId=mPlayService.getPlayingMusidId();
        if(playingId!=""){
            if(currentTag.equals(ALBUM_LIST_TAG)) {
                for (int i = 0; i < mMusics.size(); i++) {
                    if (mMusics.get(i).getId().equals(playingId)) {
                        Intent sendPosIntent=new Intent("com.priratix.music.receiver.changepositionreceiver");
                        Bundle sendPosBundle=new Bundle();
                        sendPosBundle.putInt("playingposition",i);
                        sendPosIntent.putExtras(sendPosBundle);
                        sendBroadcast(sendPosIntent);
                     }
                }
            }
        }
    }
    /**
     * Stores the service, registers this activity as its event listener and only then installs the
     * seek-bar listener; the disconnect callback leaves mPlayService set.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mPlayService = ((PlayService.PlayBinder) (service)).getService();
            mPlayService.setOnPlayerEventListener(MusicActivity.this);
            init();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 播放下一首音乐
     */
    MultiClickListener mMultiClickListener = new MultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            // Ending and nulling the animator makes onPlayerPlay skip its pause and start a fresh
            // rotation from 0°.
            if (objectAnimator != null) {
                objectAnimator.end();
                objectAnimator=null;
            }
            if (mPlayService != null) {
                mPlayService.next();
            }
        }
    };

    /**
     * Does a linear search over mMusics where the first match wins; it returns -1 when the service
     * is unbound, no track is playing or the track is not in the list.
     */
    public int getCurPlayingPos(){
        if(mPlayService!=null) {
            String playingId = mPlayService.getPlayingMusidId();
            if (playingId != "") {
                for (int i = 0; i < mMusics.size(); i++) {
                    if (mMusics.get(i).getId().equals(playingId)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * For My or Lately, mMusics gets a copy while the service gets the list itself; Album uses the
     * last list MusicListReceiver stored; Hot and Search read the list from the "musiclist" extra.
     * In the My and Lately branches, the other list and the hot fragment are reset only once the
     * popup has created that adapter. If "musicbean" is present, the animator is ended and that
     * track is played.
     */
    class MusicPlayReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle=intent.getExtras();
            if(currentTag.equals(MY_LIST_TAG)) {
                mMusics=new ArrayList<>(mMyMusicList);
                mPlayService.updateMusicList(mMyMusicList);
                if(mLatelyPlayListAdapter!=null){
                    mLatelyPlayListAdapter.updateState();
                    hotMusicFragment.resetHotMusicState();
                }
            }else if(currentTag.equals(LATELY_LIST_TAG)){
                mMusics=new ArrayList<>(mLatelyMusicList);
                mPlayService.updateMusicList(mLatelyMusicList);
                if(mMyPlayListAdapter!=null) {
                    mMyPlayListAdapter.updateState();
                    hotMusicFragment.resetHotMusicState();
                }
            }else if(currentTag.equals(ALBUM_LIST_TAG)){
                mMusics.clear();
                mMusics.addAll(mAlbumMusicList);
                mPlayService.updateMusicList(mMusics);
                resetMyAndLatelyListState();
                hotMusicFragment.resetHotMusicState();
            }else if(currentTag.equals(HOT_MUSIC_TAG)){
                mHotMusicList=bundle.getParcelableArrayList("musiclist");
                mMusics.clear();
                mMusics.addAll(mHotMusicList);
                mPlayService.updateMusicList(mMusics);
                resetMyAndLatelyListState();
            }else if(currentTag.equals(SEARCH_MUSIC_TAG)){
                mSearchMusicList=bundle.getParcelableArrayList("musiclist");
                mMusics.clear();
                mMusics.addAll(mSearchMusicList);
                mPlayService.updateMusicList(mMusics);
                resetMyAndLatelyListState();
                hotMusicFragment.resetHotMusicState();
            }
            Music music=bundle.getParcelable("musicbean");
            if(music!=null){
                if(objectAnimator!=null){
                    objectAnimator.end();
                    objectAnimator=null;
                }
                mPlayService.play(music);
            }
        }
    }
    /**
     * Records that mobile-network playback is allowed and asks the service to continue over the
     * network.
     */
    private DialogInterface.OnClickListener mOnClickListener=new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Preferences.saveMobileNetWorkPlay(true);
            mPlayService.changeMusicAtNet();
        }
    };

    /**
     * Both adapters stay null until the popup has been opened once, hence the checks.
     */
    private void resetMyAndLatelyListState(){
        if(mMyPlayListAdapter!=null){
            mMyPlayListAdapter.updateState();
        }
        if(mLatelyPlayListAdapter!=null){
            mLatelyPlayListAdapter.updateState();
        }
    }


    //设置旋转动画
    public void initAnimation(float start,float end) {
        // Sets up one full turn every 5000 ms at a constant speed, repeating forever, but does not
        // start it; callers call start. For example, 1250 ms after starting at 0°, currentValue is
        // 90.
        objectAnimator = ObjectAnimator.ofFloat(mMusicCover, "rotation", start,end);
        objectAnimator.setRepeatCount(-1);//-1表示无限循环
        objectAnimator.setDuration(5000);//转一圈的时间,单位是毫秒
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //从开始到现在的旋转角
                currentValue = (float)animation.getAnimatedValue();
            }
        });
    }


    //成功后的回调，运行在主线程
    @Override
    public void onSuccess(final String tag, final String message) {

        // The request layer may call back off the main thread, so the work is posted to mHandler.
        // On first open the requests go out before popPlayListWindow creates the adapters, but the
        // queued runnable only runs after onClick returns, when the adapters exist.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // An empty reply skips parsing, but updateMyAndLatelyState below still runs.
                if(message==null||message.equals("")){

                }
                else {
                    switch (tag){
                        case "mymusic":
                            mMyMusicList=JsonUtil.json2MusicInfo(MusicActivity.this,message);
                            if(mMyPlayListAdapter!=null) {
                                mMyPlayListAdapter.updateList(mMyMusicList);
                                if(currentTag.equals(MY_LIST_TAG)){
                                    // mMusics is parsed again as its own list, while the service
                                    // and the adapter share mMyMusicList.
                                    mMusics=JsonUtil.json2MusicInfo(MusicActivity.this,message);
                                    mPlayService.updateMusicList(mMyMusicList);
                                }
                            }
                            break;
                        case "latelymusic":
                            mLatelyMusicList=JsonUtil.json2MusicInfo(MusicActivity.this,message);
                            if(mLatelyPlayListAdapter!=null){
                                mLatelyPlayListAdapter.updateList(mLatelyMusicList);
                                if(currentTag.equals(LATELY_LIST_TAG)){
                                    // As in the "mymusic" branch, mMusics gets its own parsed list
                                    // and the service gets mLatelyMusicList.
                                    mMusics=JsonUtil.json2MusicInfo(MusicActivity.this,message);
                                    mPlayService.updateMusicList(mLatelyMusicList);
                                }
                            }
                            break;
                        case "addlatelymusic":
                            break;
                    }

                }
                updateMyAndLatelyState();
            }
        });
    }

    //失败后的回调
    @Override
    public void onFail(final String message) {
        // Shows the failure text in a short toast on the UI thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MusicActivity.this,message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the numeric code after an error-code label in a short toast on the UI thread.
     */
    @Override
    public void onFail(final int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MusicActivity.this,"错误代码:"+fileCode,Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Remaining-time ticks from the player are not used on this screen.
     */
    @Override
    public void onTimer(long remain) {

    }

}
