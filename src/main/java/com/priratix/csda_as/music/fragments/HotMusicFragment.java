/*
 * Builds the music home page: a RecyclerView whose adapter shows DJ albums, mix albums and hot
 * songs. The three lists are refilled on every onResume by three requests that report back to this
 * fragment as RequestListener. Replies are posted to the main thread through mHandler, routed by
 * request tag, parsed with Gson or JsonUtil, and pushed into the adapter. A skip broadcast opens
 * an album fragment and posts a view-count request, and a position broadcast moves the hot-song
 * highlight while the activity's tag is "hotmusic". Album and search screens are added over
 * R.id.music_layout on the back stack through fragmentManager.
 */
package com.priratix.csda_as.music.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.JsonUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.music.MusicActivity;
import com.priratix.csda_as.music.adapters.MusicRecycleViewAdapter;
import com.priratix.csda_as.music.model.AlbumList_Model;
import com.priratix.csda_as.music.model.AlbumList_Model.ResultBean;
import com.priratix.csda_as.music.model.Music;
import com.priratix.csda_as.music.model.QueryDJAlbumCondition;
import com.priratix.csda_as.music.model.QueryDjAlbumModel;
import com.priratix.csda_as.music.model.QueryMusicCodition;
import com.priratix.csda_as.music.model.QueryMusicModel;
import com.priratix.csda_as.music.receiver.ChangePositionReceiver;
import com.priratix.csda_as.music.model.RecycleViewDivider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

@SuppressLint("ValidFragment")
public class HotMusicFragment extends BaseFragment implements RequestListener{
    public static final String HOT_MUSIC_TAG = "hotmusic";
    public static final String HOT_DJ_TAG = "hotdj";
    /**
     * These three strings are keys of mListMap. The DJ and mix requests themselves are tagged "DJ"
     * and "MIX"; only HOT_MUSIC_TAG serves both as a map key and as a request tag.
     */
    public static final String HOT_MIX_TAG = "hoalbum";
    
    /**
     * Handed to the adapter in bindView holding empty lists. The parse methods later assign new
     * lists to the fields, which leaves the map entries unchanged, so the new lists are handed
     * over through the adapter's update methods instead.
     */
    private Map<String, List<?>> mListMap = new HashMap<String, List<?>>();
    private List<ResultBean> djAlbumlist = new ArrayList<ResultBean>();
    private List<ResultBean> mixAlbumlist = new ArrayList<ResultBean>();
    private ArrayList<Music> musicList = new ArrayList<Music>();
    private MusicRecycleViewAdapter mMusicRecycleViewAdapter;
    private SkipInAlbumReceiver mSkipReceiver;
    /**
     * Holds the last album fragment this class added; clearFragment drops the reference.
     */
    private Fragment fragment;

    private FragmentManager fragmentManager;

    private RecyclerView mMusicFrameRv;
    private TextView mSearchEt;
    private Context mContext;
    /**
     * Created in onCreateView, which runs on the main thread, so every Runnable posted to it runs
     * there and may touch views and show toasts.
     */
    private Handler mHandler;
    /**
     * Id of the song that was playing when onResume found the activity's tag to be "hotmusic";
     * otherwise null, in which case no hot song is marked as playing.
     */
    private String playingId;

    public HotMusicFragment() {

    }

    /**
     * The manager is used for every album and search transaction. With the no-argument
     * constructor onCreateView takes the one that holds this fragment.
     */
    public HotMusicFragment(FragmentManager fragmentManager) {
    	this.fragmentManager = fragmentManager;
    }
    
	public void clearFragment() {
		fragment = null;
	}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        // A manager passed to the constructor takes precedence; otherwise the one holding this
        // fragment is used.
        if (fragmentManager == null) fragmentManager = getFragmentManager();
        mHandler = new Handler();

        registerReceiver();

        View view;

        view = inflater.inflate(R.layout.fragment_hotalbum, container, false);

        if (view != null) {
            bindView(view);
        }

        return view;
    }

    private void registerReceiver() {
        // Returning early when already registered keeps a second onCreateView on the same instance
        // from registering both receivers twice.
        if (mSkipReceiver != null) {
            return;
        }
        mSkipReceiver = new SkipInAlbumReceiver();
        IntentFilter intentFilter = new IntentFilter("com.priratix.music.fragments.skipinalbumreceiver");
        mContext.registerReceiver(mSkipReceiver,intentFilter);

        IntentFilter changePosIf = new IntentFilter("com.priratix.music.receiver.changepositionreceiver");
        mContext.registerReceiver(mChangePositionReceiver,changePosIf);
    }

    /**跳转到固定专辑
     */
    public void skipToSuggestAlbum(String id) {
        // The album id is appended to the album-info URL. On success the reply is read as a single
        // ResultBean and opened the way toDestAlbum does, but without the view-count request.
        Get get=new Get(mContext,HttpUtil.HTTP_GET_AlbumInfo+id,false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String json) throws JSONException {
                Type listtype = new TypeToken<ResultBean>() {}.getType();
                Gson gson = new Gson();
                ResultBean albumBean = gson.fromJson(json, listtype);
                Bundle bundle = new Bundle();
                bundle.putString("albumid", ToolsUtil.getNullString(albumBean.getId()));
                bundle.putSerializable("albumbean", albumBean);
                // The AlbumFragment gets the shared manager and this fragment, and its arguments
                // carry both the id and the whole bean.
                fragment = new AlbumFragment(fragmentManager, HotMusicFragment.this);
                fragment.setArguments(bundle);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.music_layout, fragment, "albumfragment").addToBackStack("albumid").commit();
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String error) {
                ToolsUtil.Toast(mContext,error+"");
            }
        });
    }

    /**重置热门歌曲的选中状态
     */
    public void resetHotMusicState() {
        mMusicRecycleViewAdapter.resetHotMusicState();
    }

    /**请求服务器获取专辑信息
     */
    private void requestDjAlbumMusic() {
        // The DJ and mix queries differ only in the type string. The tag given to postDjAlbum is
        // what onSuccess later switches on, which keeps the two replies apart.
        QueryDjAlbumModel queryDjAlbumModel = new QueryDjAlbumModel(1, 6, new QueryDJAlbumCondition("", "DJ"));
        Gson gson = new Gson();
        String Json = gson.toJson(queryDjAlbumModel);
        MatchHttpUtil.postDjAlbum("DJ", Json, this);

        QueryDjAlbumModel sQueryDjAlbumModel = new QueryDjAlbumModel(1, 6, new QueryDJAlbumCondition("", "MIX"));
        Gson aGson = new Gson();
        String aJson = aGson.toJson(sQueryDjAlbumModel);
        MatchHttpUtil.postDjAlbum("MIX", aJson, this);

        QueryMusicModel queryMusicModel = new QueryMusicModel(1, 20, new QueryMusicCodition());
        Gson hGson = new Gson();
        String hJson = hGson.toJson(queryMusicModel);
        MatchHttpUtil.postHotMusicAlbum(HOT_MUSIC_TAG, hJson, this);
    }

    public void bindView(View view) {
        mListMap.put(HOT_DJ_TAG,djAlbumlist);
        mListMap.put(HOT_MIX_TAG,mixAlbumlist);
        mSearchEt = (TextView) view.findViewById(R.id.edit_search);
        mSearchEt.setText("搜索 音乐/专辑");
        // The hot-song entry starts as its own empty list, separate from the musicList field.
        mListMap.put(HOT_MUSIC_TAG,new ArrayList<Music>());

        mMusicFrameRv = (RecyclerView) view.findViewById(R.id.music_frame_rv);
        mMusicRecycleViewAdapter = new MusicRecycleViewAdapter(mListMap, mContext, fragmentManager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mMusicFrameRv.setLayoutManager(linearLayoutManager);

        mMusicFrameRv.setItemAnimator(new DefaultItemAnimator());
        mMusicFrameRv.setAdapter(mMusicRecycleViewAdapter);
        mMusicFrameRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.albumdivider));

        mSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds a new SearchMusicFragment over the music layout and pushes it on
                // the back stack under the same name "albumid" that album screens use.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                SearchMusicFragment searchMusicFragment = new SearchMusicFragment(fragmentManager);
                fragmentTransaction.add(R.id.music_layout, searchMusicFragment, "searchmusicfragment").addToBackStack("albumid").commit();
            }
        });

    }

    /**加载音乐列表成功
     * @param tag
     * @param message
     */
    @Override
    public void onSuccess(final String tag, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty body is dropped. Tags other than the three listed, such as the
                // "addalbumcount" passed by toDestAlbum, match no case and do nothing.
                if (message != null && !message.isEmpty()) {
                    switch (tag) {
                        case "DJ":
                            parseAndUpdateDj(message);
                            break;
                        case "MIX":
                            parseAndUpdateMix(message);
                            break;
                        case HOT_MUSIC_TAG:
                            parseAndUpdateHotMusic(message);
                            break;
                    }
                }
            }
        });
    }

    /**加载音乐列表失败
     * @param message
     */
    @Override
    public void onFail(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFail(final int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext,"错误代码:"+fileCode,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The playing song is remembered only when the hot-song list owns playback. For example,
        // after playback started from an album list the tag is "albumlist", and no hot song gets
        // marked.
        if (((MusicActivity)mContext).getCurrentTag().equals("hotmusic")) {
            playingId = ((MusicActivity)mContext).getPlayingId();
        } else {
            playingId = null;
        }

        requestDjAlbumMusic();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mContext.unregisterReceiver(mChangePositionReceiver);
        mContext.unregisterReceiver(mSkipReceiver);
    }

    private ChangePositionReceiver mChangePositionReceiver = new ChangePositionReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The position is applied only while the activity's tag says the hot-song list owns
            // playback.
            if(((MusicActivity) context).getCurrentTag().equals("hotmusic")) {
                Bundle extras = intent.getExtras();
                mMusicRecycleViewAdapter.updateHotMusicPos(extras.getInt("playingposition"));
            }
        }
    };

    private void parseAndUpdateDj(String message) {
        Type listtype = new TypeToken<AlbumList_Model>() {}.getType();
        Gson gson = new Gson();
        AlbumList_Model albumListModel = gson.fromJson(message, listtype);
        djAlbumlist = albumListModel.getResult();
        if (djAlbumlist!=null) {
            mMusicRecycleViewAdapter.updateDjAlbum(djAlbumlist);
        }
    }

    private void parseAndUpdateMix(String message) {
        Type listtype = new TypeToken<AlbumList_Model>() {}.getType();
        Gson gson = new Gson();
        AlbumList_Model albumListModel = gson.fromJson(message, listtype);
        mixAlbumlist = albumListModel.getResult();
        if (mixAlbumlist!=null) {
            mMusicRecycleViewAdapter.updateMixAlbum(mixAlbumlist);
        }
    }

    private void parseAndUpdateHotMusic(String message) {
        musicList = JsonUtil.json2HotMusicInfo(mContext, message);
        if (musicList!=null) {

            // Marks the song with the remembered id before the adapter receives the list, so the
            // highlight survives the reload.
            if (playingId!=null) {
                isContains(musicList,playingId);
            }

            mMusicRecycleViewAdapter.updateHotMusic(musicList);
        }
    }

    /**
     * Returns nothing and sets the playing flag on every entry whose id equals id. With ids "7",
     * "9", "7" and id "7", entries 0 and 2 are marked.
     */
    private void isContains(ArrayList<Music> musicList,String id) {
        for (int i=0;i<musicList.size();i++) {
            if (musicList.get(i).getId().equals(id))
                musicList.get(i).setPlaying(true);
        }
    }

    private void toDestAlbum(Bundle bundle) {
        // Its tag "addalbumcount" matches no case in onSuccess, so a reply changes nothing here;
        // the album opens without waiting for it.
        MatchHttpUtil.postAddAlbumCount("addalbumcount", bundle.getString("albumid"), this);
        fragment = new AlbumFragment(fragmentManager, this);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added rather than replaced, so this page stays underneath and going back returns to it.
        transaction.add(R.id.music_layout, fragment, "albumfragment");
        transaction.addToBackStack("albumid");
        transaction.commit();
    }

    /**
     * The broadcast's extras become the AlbumFragment's arguments as they are, so the sender must
     * put the album id under "albumid".
     */
    public class SkipInAlbumReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            toDestAlbum(bundle);
        }
    }
}
