/*
 * Shows search results as one list, with the album results first and the song results after them.
 * getItemCount stores both section sizes in A_length and M_length, and getItemViewType and
 * onBindViewHolder then use A_length to map each adapter position to a section and an index within
 * it. Album taps go to a listener set by the caller. Song taps broadcast a play request and mark
 * that song as playing, and the add button sends a request whose callbacks show toasts on the
 * handler's thread.
 */
package com.priratix.csda_as.music.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.music.MusicActivity;
import com.priratix.csda_as.music.model.AlbumList_Model;
import com.priratix.csda_as.music.model.Music;

import java.util.ArrayList;

public class SearchMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements RequestListener {
    /**
     * Starts as an empty list, but the constructor and updateList replace it with whatever the
     * caller passes, which may be null; getItemCount treats null as zero songs.
     */
    private ArrayList<Music> musicList = new ArrayList<Music>();
    private ArrayList<AlbumList_Model.ResultBean> albums;
    private Context context;
    private AlbumMoreAdapter.OnItemclickListener mOnItemclickListener;
    /**
     * Created in the constructor, so request callbacks post their toasts to the looper of the
     * thread that built the adapter.
     */
    private Handler mHandler;

    /**
     * Section sizes cached by getItemCount; getItemViewType and onBindViewHolder read A_length, so
     * it is only current after getItemCount has run for the present lists.
     */
    int A_length = 0;
    int M_length = 0;

    public SearchMusicAdapter(ArrayList<AlbumList_Model.ResultBean> albums, ArrayList<Music> musicList,
                              Context context) {
        this.musicList = musicList;
        this.albums = albums;
        this.context = context;
        mHandler = new Handler();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View type 0 inflates the album row and 1 the song row; any other type would leave holder
        // null.
        switch (viewType) {
            case 0:
                holder = new viewholder_Album(LayoutInflater.from(context)
                        .inflate(R.layout.item_seach_album, parent, false));

                break;
            case 1:
                holder = new viewholder_Music(LayoutInflater.from(context).inflate(R.layout.item_music,
                        parent, false));

                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder Holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                final AlbumList_Model.ResultBean resultBean = albums.get(position);
                final viewholder_Album holder = (viewholder_Album) Holder;
                // The section header inside the row is shown only on the first album, so it
                // appears once above the album block.
                if (position != 0) {
                    holder.title.setVisibility(View.GONE);
                } else {
                    holder.title.setVisibility(View.VISIBLE);
                }
                // Concatenating with the empty string turns a null cover into the text "null"
                // instead of passing null to the loader.
                HttpUtil.loadimage("" + resultBean.getViewRecordCover(),
                        holder.cover, context, false);
                holder.singername.setText(ToolsUtil.getNullString(resultBean.getAuthorName()));
                holder.albumname.setText(ToolsUtil.getNullString(resultBean.getRecordName()));

                /**
                 * 点击item监听
                 */
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The key includes the trailing "=" exactly as written, so any reader of
                        // this bundle must use the same key.
                        bundle.putString("songId=", ToolsUtil.getNullString(resultBean.getId()));
                        bundle.putSerializable("albumbean", resultBean);
                        if (mOnItemclickListener != null) {
                            // Reports the holder's current adapter position, read at click time
                            // rather than the position captured at bind time.
                            mOnItemclickListener.onClick(holder.getAdapterPosition(), bundle);
                        }
                    }
                });
                break;
            case 1:
                // Songs follow the albums, so the song index is the adapter position minus the
                // album count; with 3 albums, position 4 maps to musicList index 1.
                int pos = position - A_length;
                final Music musicBean = musicList.get(pos);
                final viewholder_Music holder1 = (viewholder_Music) Holder;
                // Shows the header only on the first song, which marks the start of the song
                // block.
                if (pos != 0) {
                    holder1.title.setVisibility(View.GONE);
                } else {
                    holder1.title.setVisibility(View.VISIBLE);
                }

                initMusicHolder(holder1, musicBean, pos);

                break;
        }
    }

    private void initMusicHolder(final viewholder_Music holder1, final Music musicBean,
                                 final int pos) {
        holder1.music_name.setText(ToolsUtil.getNullString(musicBean.getTitle()));
        holder1.singer_name.setText(ToolsUtil.getNullString(musicBean.getArtist()));
        // The selected state of the song name follows the playing flag that updateState or
        // updateSearchMusicPos set.
        if (musicBean.isPlaying()) {
            holder1.music_name.setSelected(true);
        } else {
            holder1.music_name.setSelected(false);
        }

        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((MusicActivity) context).setCurrentTag("searchmusic");
                Intent intent = new Intent("com.priratix.music.musicplayreceiver");
                Bundle bundle = new Bundle();
                // Sends the whole current song list together with the tapped song, so the receiver
                // of this broadcast gets the queue as well as the track to play.
                bundle.putParcelableArrayList("musiclist", musicList);
                bundle.putParcelable("musicbean", musicBean);
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
                // pos is the index within musicList, not the adapter position, which matches what
                // updateState expects.
                updateState(pos);
            }
        });

        holder1.mMusicAddOrDelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加到我的音乐中；
                MatchHttpUtil.postAdd2MyMusic("addmymusic", musicBean.getId(), SearchMusicAdapter.this);
            }
        });
    }

    /**
     * Clears the playing flag on every song, then sets it on the song at the given musicList
     * index; an index outside the list leaves no song marked. A full refresh then redraws every
     * row.
     */
    public void updateState(int position) {
        for (int i = 0; i < musicList.size(); i++) {
            Music music = musicList.get(i);
            music.setPlaying(false);
            if (i == position) {
                music.setPlaying(true);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AlbumMoreAdapter.OnItemclickListener listener) {
        mOnItemclickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Stores each section's size as a side effect, and counts a null or empty list as zero, so
        // an empty search shows no rows.
        if (albums != null && albums.size() > 0) {
            A_length = albums.size();
        } else {
            A_length = 0;
        }
        if (musicList != null && musicList.size() > 0) {
            M_length = musicList.size();
        } else {
            M_length = 0;
        }
        return M_length + A_length;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 albums and 5 songs, positions 0 to 2 give type 0 and positions 3 to 7 give type
        // 1. With no albums, every position is a song.
        int typeview = 1;
        if (A_length == 0) {
            typeview = 1;
        } else if (A_length > position) {
            typeview = 0;
        } else if (A_length <= position && M_length == 0) {
            typeview = 0;
        }
        return typeview;
    }

    class viewholder_Music extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView music_name;
        public TextView singer_name;
        public ImageView mMusicAddOrDelAction;

        public viewholder_Music(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            music_name = (TextView) itemView.findViewById(R.id.music_name);
            singer_name = (TextView) itemView.findViewById(R.id.singer_name);
            mMusicAddOrDelAction = (ImageView) itemView.findViewById(R.id.music_delete_action_iv);
        }
    }

    class viewholder_Album extends RecyclerView.ViewHolder {

        public ImageView cover;
        public TextView title;
        public TextView albumname;
        public TextView singername;

        public viewholder_Album(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            cover = (ImageView) itemView.findViewById(R.id.album_cover);
            albumname = (TextView) itemView.findViewById(R.id.album_name);
            singername = (TextView) itemView.findViewById(R.id.singer_name);
        }
    }

    /**
     * 更新搜索结果中正在播放的歌曲位置
     * @param pos
     */
    public void updateSearchMusicPos(int pos){
        for (int i = 0; i < musicList.size(); i++) {
            Music musicInfo = musicList.get(i);
            musicInfo.setPlaying(false);
            if (i == pos) {
                musicInfo.setPlaying(true);
            }
        }
        notifyDataSetChanged();
    }

    public void updateList(ArrayList<AlbumList_Model.ResultBean> albums, ArrayList<Music> musicList) {
        this.musicList = musicList;
        this.albums = albums;
        // Calls getItemCount here to refresh A_length and M_length before the redraw, so the view
        // types match the new lists.
        this.getItemCount();
        this.notifyDataSetChanged();

    }

    /**
     * 请求成功回调
     *
     * @param tag
     * @param result
     */
    @Override
    public void onSuccess(final String tag, String result) {
        // Moves the toast onto the handler's looper, since toasts need a looper thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the "addmymusic" tag shows a message; any other tag does nothing.
                switch (tag) {
                    case "addmymusic":
                        Toast.makeText(context, "添加成功！", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * 请求失败回调
     *
     * @param message
     */
    @Override
    public void onFail(final String message) {
        // A failure from either onFail variant shows the same message, whatever the reason or
        // code.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "操作失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFail(final int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "操作失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
