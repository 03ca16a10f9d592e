/*
 * Shows the tracks of one album as rows built by hand inside a LinearLayout, turns each track into
 * a Music object, and broadcasts the whole list for playback. Tapping a row sets the activity's
 * current tag to "albumlist" and broadcasts that track to be played. A position broadcast selects
 * the title at the playing index, but only while the tag is "albumlist", and a reset broadcast
 * clears every row. The list arrives through updateView, which rebuilds all rows; receivers are
 * registered at first inflation and removed in onDestroy.
 */
package com.priratix.csda_as.music.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.music.MusicActivity;
import com.priratix.csda_as.music.model.AlbumMusicList_Model.MusicBean;
import com.priratix.csda_as.music.model.Music;
import com.priratix.csda_as.music.receiver.ChangePositionReceiver;
import com.priratix.csda_as.music.utils.MultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class AlbumMusicFragment extends BaseFragment {
    private Context mContext;
    private View rootView;
    private LinearLayout rootlayout;
    /**
     * Chooses where the artist comes from: "DJ" reads the author of the track's music record, and
     * "MIX" reads the track's own author. Any other value, including null from the no-argument
     * constructor, leaves the artist unset and its text view as inflated.
     */
    private String type;
    private MusicBean musicBean;
    /**
     * Stays null until updateView is called; while it is null or empty, bindView only clears the
     * rows and broadcasts nothing.
     */
    private List<MusicBean> musicList;
    private ResetTextReceiver mResetTextReceiver;
    /**
     * Kept in the same order as the rows in rootlayout, so index i of the broadcast list and child
     * i of the layout are the same track; the playing position received later relies on this.
     */
    private ArrayList<Music> mMusicBeens = new ArrayList();

    public AlbumMusicFragment() {
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public AlbumMusicFragment(String type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();

        // The view is inflated once and kept, so a later onCreateView on the same instance returns
        // the existing rows and does not register the receivers a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_albummusic, container, false);

            rootlayout = (LinearLayout) rootView.findViewById(R.id.rootlayout);

            bindView();

            registReceiver();
        }

        return rootView;
    }

    private void registReceiver() {
        IntentFilter changePosIf = new IntentFilter("com.priratix.music.receiver.changepositionreceiver");
        mContext.registerReceiver(mChangePositionReceiver,changePosIf);

        mResetTextReceiver = new ResetTextReceiver();
        IntentFilter resetTextStateIntet = new IntentFilter("com.priratix.music.resettextreceiver");
        mContext.registerReceiver(mResetTextReceiver,resetTextStateIntet);
    }

    public void bindView() {

        // Rows and Music objects are discarded and rebuilt together, which keeps the two lists
        // index-aligned.
        if (rootlayout.getChildCount() > 0) {
            rootlayout.removeAllViews();
        }
        mMusicBeens.clear();

        if (musicList != null && musicList.size() > 0) {
            for (int i = 0; i < musicList.size(); i++) {
                musicBean = musicList.get(i);
                final Music mMusic = new Music();
                View itemview = LayoutInflater.from(mContext).inflate(R.layout.item_album_list, null);
                final TextView name = (TextView) itemview.findViewById(R.id.music_name);
                final TextView artistName = (TextView) itemview.findViewById(R.id.artist_name);

                name.setText(ToolsUtil.getNullString(musicBean.getSoneName()));

                if ("DJ".equals(type)) {
                    mMusic.setArtist(ToolsUtil.getNullString(musicBean.getMusicRecord().getAuthorName()));
                    artistName.setText(ToolsUtil.getNullString(musicBean.getMusicRecord().getAuthorName()));
                } else if ("MIX".equals(type)) {
                    mMusic.setArtist(ToolsUtil.getNullString(musicBean.getAuthorName()));
                    artistName.setText(ToolsUtil.getNullString(musicBean.getAuthorName()));

                }
                // Appending "" turns each value into a String, so a null value becomes the text
                // "null".
                mMusic.setCoverUri(musicBean.getMusicRecord().getViewRecordCover() + "");
                mMusic.setId(musicBean.getId() + "");
                mMusic.setTitle(musicBean.getSoneName() + "");
                // Spaces are percent-encoded for the URI, so "my song.mp3" becomes
                // "my%20song.mp3"; other characters are left as they are.
                mMusic.setUri(musicBean.getSoneUrl().toString().replace(" ", "%20") + "");
                mMusicBeens.add(mMusic);

                itemview.setOnClickListener(new MultiClickListener() {

                    @Override
                    public void onMultiClick(View view) {
                        resetTextState();
                        name.setSelected(true);

                        ((MusicActivity) mContext).setCurrentTag("albumlist");
                        Intent intent = new Intent("com.priratix.music.musicplayreceiver");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("musicbean", mMusic);
                        intent.putExtras(bundle);
                        mContext.sendBroadcast(intent);
                    }
                });
                rootlayout.addView(itemview);
            }
            // Sent once after the loop, so the receiver gets the full list in row order, and not
            // at all for an empty list.
            Intent intent = new Intent("com.priratix.music.musiclistreceiver");
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("musiclist", mMusicBeens);
            intent.putExtras(bundle);
            mContext.sendBroadcast(intent);
        }
    }

    private ChangePositionReceiver mChangePositionReceiver = new ChangePositionReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // HotMusicFragment listens for the same action, and the tag set on a row tap decides
            // which list reacts.
            if(((MusicActivity) context).getCurrentTag().equals("albumlist")) {
                Bundle extras = intent.getExtras();
                updateTextState(extras.getInt("playingposition"));
            }
        }
    };

    /**将当前播放歌曲的歌名文本变成选中状态，其他不被选中
     * @param position
     */
    private void updateTextState(int position) {
        if (rootlayout!=null) {
            // Every row is cleared and only the one at position is selected. With five rows and
            // position 2, rows 0, 1, 3 and 4 end unselected and row 2 selected; a position outside
            // 0..4 leaves none selected.
            for(int i = 0; i<rootlayout.getChildCount();i++) {
                TextView musicName = (TextView) ((LinearLayout)rootlayout.getChildAt(i)).findViewById(R.id.music_name);
                musicName.setSelected(false);
                if(position == i) {
                    musicName.setSelected(true);
                }
            }
        }
    }

    /**文本状态全部重置
     */
    private void resetTextState(){
        if (rootlayout!=null) {
            for(int i = 0; i<rootlayout.getChildCount();i++) {
                TextView musicName = (TextView) ((LinearLayout)rootlayout.getChildAt(i)).findViewById(R.id.music_name);
                musicName.setSelected(false);
            }
        }
    }

    class ResetTextReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            resetTextState();
        }
    }

    /**
     * 局部数据刷新
     */
    public void updateView(List<MusicBean> musicList) {
        // Replaces the list and rebuilds every row; bindView reads rootlayout, so this expects
        // onCreateView to have run.
        this.musicList = musicList;
        bindView();
    }

    class myViewHolder extends RecyclerView.ViewHolder {

        private TextView id;
        private TextView name;
        private ImageView add;
        private ImageView favorate;
        private TextView mark;

        public myViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.music_name);
        }
    }

    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(mChangePositionReceiver);
        mContext.unregisterReceiver(mResetTextReceiver);
        super.onDestroy();
    }
}
