/*
 * Builds a three-section music home screen: each outer row inflates the same
 * layout_music_main_item holding a nested RecyclerView, with position 0 showing hot DJs, 1 mixed
 * hot albums and 2 hot music. The three inner adapters are created once in the constructor and
 * reused on every bind. The update methods pass new lists to the inner adapters without rebinding
 * the outer rows. DJ and album tile clicks become a skip-in-album broadcast carrying the inner
 * adapter's Bundle, and the "more" links push an AlbumMoreFragment onto the given
 * FragmentManager's back stack.
 */
package com.priratix.csda_as.music.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import android.support.v7.widget.DividerItemDecoration;
import com.priratix.csda_as.music.fragments.AlbumMoreFragment;
import com.priratix.csda_as.music.model.AlbumList_Model;
import com.priratix.csda_as.music.model.Music;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * recycleview adpater
 */
public class MusicRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private FragmentManager parentManager;
    //0:热门dj列表;1:综合热门专辑;2:最热音乐列表
    private Map<String,List<? extends Object>> mListMap = new HashMap<>();
    /**
     * Start as empty lists handed to the inner adapters; each update method replaces its reference
     * and passes the new list on.
     */
    private List<AlbumList_Model.ResultBean> mDjList = new ArrayList<>();
    private List<AlbumList_Model.ResultBean> mMixList = new ArrayList<>();
    private ArrayList<Music> mHotMusicList = new ArrayList<>();
    private HotDjListAdapter mHotDjListAdapter;
    private HotAlbumListAdapter mHotAlbumListAdapter;
    private HotMusicAdapter mHotMusicAdapter;
    public MusicRecycleViewAdapter(Map<String,List<? extends Object>> mlist,Context context,FragmentManager fm){
        this.mListMap = mlist;
        this.mContext = context;
        parentManager = fm;
        // The inner adapters must exist before setListener runs, because it registers click
        // callbacks on them.
        mHotDjListAdapter = new HotDjListAdapter(mDjList,mContext);
        mHotAlbumListAdapter = new HotAlbumListAdapter(mMixList,mContext);
        mHotMusicAdapter = new HotMusicAdapter(mContext,mHotMusicList,"hotmusic");
        setListener();
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    private void setListener() {
        //热门dj点击事件
        mHotDjListAdapter.setItemOnClickListener(new HotDjListAdapter.OnItemclickListener() {
            @Override
            public void onClick(int position, Bundle bundle) {
                sendBroadCast(bundle);
            }
        });
        //热门专辑点击事件
        mHotAlbumListAdapter.setItemOnClickListener(new HotAlbumListAdapter.OnItemclickListener() {
            @Override
            public void onClick(int position, Bundle bundle) {
                sendBroadCast(bundle);
            }
        });
    }

    /**
     * 发送广播
     * @param bundle
     */
    public void sendBroadCast(Bundle bundle){
        // The Bundle built by the inner adapter is copied into the intent's extras as it is.
        Intent intent = new Intent("com.priratix.music.fragments.skipinalbumreceiver");
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

    //私有变量类型，定义条目类型
    private static enum ITEM_TYPE{
        /**
         * Ordinals 0, 1 and 2 serve as the view-type ids returned by getItemViewType.
         */
        ITEM_HOTDJ,ITEM_ALBUM,ITEM_HOTMUSIC
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder ;
        // All three types inflate the same layout and differ only in holder class, which
        // onBindViewHolder uses to pick the section. Any type other than the first two, including
        // -1, gets a hot-music holder.
        if(viewType == ITEM_TYPE.ITEM_HOTDJ.ordinal()){
            View view = mLayoutInflater.inflate(R.layout.layout_music_main_item, parent,false);
            holder = new CommenDJHolder(view);
            return holder;
        }else if(viewType == ITEM_TYPE.ITEM_ALBUM.ordinal()){
            View view = mLayoutInflater.inflate(R.layout.layout_music_main_item, parent,false);
            holder = new CommenAlbumHolder(view);
            return holder;
        }else{
            View view = mLayoutInflater.inflate(R.layout.layout_music_main_item, parent,false);
            holder = new CommenHotMusicHolder(view);
            return holder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past 2 return -1, which onCreateViewHolder builds as hot music: a map with
        // four entries shows a fourth row that repeats the hot music section.
        int result = -1;
        switch (position){
            case 0:
                result = ITEM_TYPE.ITEM_HOTDJ.ordinal();break;
            case 1:
                result = ITEM_TYPE.ITEM_ALBUM.ordinal();break;
            case 2:
                result = ITEM_TYPE.ITEM_HOTMUSIC.ordinal();break;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // One outer row per map entry; a null map gives no rows.
        return mListMap == null ? 0 : mListMap.size();
    }

    public void updateDjAlbum(List<AlbumList_Model.ResultBean> list){
        mDjList = list;
        mHotDjListAdapter.updateDjList(mDjList);
    }

    public void updateMixAlbum(List<AlbumList_Model.ResultBean> list){
        mMixList = list;
        mHotAlbumListAdapter.updateMixList(mMixList);
    }

    public void updateHotMusic(ArrayList<Music> hotList){
        mHotMusicList = hotList;
        mHotMusicAdapter.updateHotMusic(mHotMusicList);
    }

    /**
     * Only the inner hot music adapter is updated; the outer row is not rebound.
     */
    public void updateHotMusicPos(int pos){
        mHotMusicAdapter.updateState(pos);
    }

    public void resetHotMusicState(){
        mHotMusicAdapter.resetHotMusicState();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind reinstalls the layout manager, animator and shared inner adapter, and sets a
        // fresh click listener on the "more" link.
        if (holder instanceof CommenDJHolder){
            CommenDJHolder sHolder = (CommenDJHolder)holder;
            sHolder.hot_title_tv.setText(mContext.getResources().getString(R.string.hotartist_text));
            FillCommenDJ(sHolder);//填充热门dj
            sHolder.mHot_more_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createdMoreAlbumFragment("DJ");
                }
            });
        }else if(holder instanceof CommenAlbumHolder){
            CommenAlbumHolder sHolder = (CommenAlbumHolder)holder;
            sHolder.hot_title_tv.setText(mContext.getResources().getString(R.string.hotalbum_text));
            FillCommenHotAlbum(sHolder);//填充热门专辑
            sHolder.mHot_more_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createdMoreAlbumFragment("MIX");
                }
            });
        }else if(holder instanceof CommenHotMusicHolder){
            CommenHotMusicHolder sHolder = (CommenHotMusicHolder)holder;
            sHolder.hot_title_tv.setText(mContext.getResources().getString(R.string.hotmusic_text));
            // The hot music section has no "more" link.
            sHolder.mHot_more_tv.setVisibility(View.GONE);
            FillCommenHotMusic(sHolder);//热门音乐采用list
        }
    }

    private void createdMoreAlbumFragment(String tag) {
        // Added over R.id.music_layout rather than replacing its content, and recorded on the back
        // stack as "albumid", so Back removes it again.
        AlbumMoreFragment albumMoreFragment = new AlbumMoreFragment(parentManager,tag);
        parentManager.beginTransaction().
                add(R.id.music_layout,albumMoreFragment,"albummorefragment").addToBackStack("albumid").commit();
    }

    private void FillCommenDJ(CommenDJHolder holder) {
        // A three-column vertical grid.
        GridLayoutManager manager = new GridLayoutManager(mContext,3,OrientationHelper.VERTICAL,false);
        holder.mRecyclerView.setLayoutManager(manager);
        holder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.mRecyclerView.setAdapter(mHotDjListAdapter);
    }

    private void FillCommenHotAlbum(CommenAlbumHolder holder) {
        GridLayoutManager manager = new GridLayoutManager(mContext,3,OrientationHelper.VERTICAL,false);
        holder.mRecyclerView.setLayoutManager(manager);
        holder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The cast requires the nested RecyclerView's parent to be a LinearLayout. The 9-pixel
        // left margin is fixed, so setting it again on each bind gives the same layout.
        LinearLayout.LayoutParams LayoutParams = (LinearLayout.LayoutParams)holder.mRecyclerView.getLayoutParams();
        LayoutParams.setMargins(9, 0, 0, 0);
        holder.mRecyclerView.setLayoutParams(LayoutParams);
        holder.mRecyclerView.setAdapter(mHotAlbumListAdapter);
    }

    private void FillCommenHotMusic(CommenHotMusicHolder holder) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext,OrientationHelper.VERTICAL,false);
        // The divider is added once per holder, because addItemDecoration stacks another
        // decoration on every call and a rebound holder would draw extra dividers. The value 1
        // selects vertical orientation, matching the layout manager.
        if (!holder.mDividerAdded) {
            holder.mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,1));
            holder.mDividerAdded = true;
        }
        holder.mRecyclerView.setLayoutManager(manager);
        holder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.mRecyclerView.setAdapter(mHotMusicAdapter);
    }

    /**
     * The three holder classes look up the same ids; only their class tells onBindViewHolder which
     * section to fill.
     */
    public class CommenHotMusicHolder extends RecyclerView.ViewHolder{
        private RecyclerView mRecyclerView;
        /**
         * Records that this holder's RecyclerView already has its divider decoration.
         */
        private boolean mDividerAdded;
        private TextView hot_title_tv;
        private TextView mHot_more_tv;
        public CommenHotMusicHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView)itemView.findViewById(R.id.music_main_hotmusic_rv);
            hot_title_tv = (TextView)itemView.findViewById(R.id.hot_title_tv);
            mHot_more_tv = (TextView)itemView.findViewById(R.id.hot_more_tv);
        }
    }

    public class CommenAlbumHolder extends RecyclerView.ViewHolder{
        private RecyclerView mRecyclerView;
        private TextView hot_title_tv;
        private TextView mHot_more_tv;
        public CommenAlbumHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView)itemView.findViewById(R.id.music_main_hotmusic_rv);
            hot_title_tv = (TextView)itemView.findViewById(R.id.hot_title_tv);
            mHot_more_tv = (TextView)itemView.findViewById(R.id.hot_more_tv);
        }
    }

    public class CommenDJHolder extends RecyclerView.ViewHolder{
        private RecyclerView mRecyclerView;
        private TextView hot_title_tv;
        private TextView mHot_more_tv;
        public CommenDJHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView)itemView.findViewById(R.id.music_main_hotmusic_rv);
            hot_title_tv = (TextView)itemView.findViewById(R.id.hot_title_tv);
            mHot_more_tv = (TextView)itemView.findViewById(R.id.hot_more_tv);
        }
    }

}
