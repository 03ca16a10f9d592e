/*
 * Shows a list of Music items in a RecyclerView, each row binding title and artist text and
 * marking the title selected while that item's playing flag is set. A row click clears every flag,
 * marks that item playing, sets the MusicActivity tag to "albumlist" and broadcasts the item in a
 * Bundle for a receiver to play. updateTextState and resetTextState rewrite the flags on the list
 * and redraw all rows, so highlight state lives in the Music objects rather than the views.
 */
package com.priratix.csda_as.music.fragviews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.music.MusicActivity;
import com.priratix.csda_as.music.model.Music;
import com.priratix.csda_as.music.utils.MultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class AlbumMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, so additions and flag
     * changes act on that same list; getItemCount treats null as zero rows.
     */
    private List<Music> mMusicBeen = new ArrayList<>();
    /**
     * Must be a MusicActivity, because the click handler casts it to set the current tag.
     */
    private Context mContext;
    public AlbumMusicAdapter(List<Music>  musicBeen, Context context) {
        mMusicBeen = musicBeen;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_list, null);
        return new MusicAlbumHolder(itemview);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Music musicBean = mMusicBeen.get(position);
        if (holder instanceof MusicAlbumHolder) {
            final MusicAlbumHolder holder1 = (MusicAlbumHolder) holder;
            holder1.name.setText(musicBean.getTitle());
            // Both branches set selection from the flag, so a recycled holder never keeps a
            // previous row's highlight.
            if (musicBean.isPlaying()) {
                holder1.name.setSelected(true);
            } else if (!musicBean.isPlaying()){
                holder1.name.setSelected(false);
            }
            holder1.artist_name.setText(musicBean.getArtist());
            holder1.itemView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // Clearing first leaves only this row marked; the rebind triggered by
                    // notifyDataSetChanged reads the flag set just after.
                    resetTextState();
                    holder1.name.setSelected(true);
                    musicBean.setPlaying(true);
                    ((MusicActivity)mContext).setCurrentTag("albumlist");
                    // Ask the player receiver to play the selected track
                    Intent intent = new Intent("com.priratix.music.musicplayreceiver");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("musicbean", musicBean);
                    intent.putExtras(bundle);
                    mContext.sendBroadcast(intent);
                }
            });
        }
    }
    public void addDatas(List<Music>  musicBeen) {
        // The size before appending is the first inserted index; with 5 existing and 3 new items,
        // rows 5 to 7 are announced.
        int pos = mMusicBeen.size();
        mMusicBeen.addAll(musicBeen);
        notifyItemRangeInserted(pos, musicBeen.size());
    }

    public void updateTextState(int position) {
        if (mMusicBeen != null) {
            // Only the item at position ends up playing; a position outside 0 to size-1 leaves
            // every item cleared.
            for (int i = 0; i < mMusicBeen.size(); i++) {
                Music music = mMusicBeen.get(i);
                music.setPlaying(false);
                if (position == i) {
                    music.setPlaying(true);
                }
            }
        }
        notifyDataSetChanged();
    }
    public void resetTextState() {
        if (mMusicBeen != null) {
            for (int i = 0; i < mMusicBeen.size(); i++) {
                Music music = mMusicBeen.get(i);
                music.setPlaying(false);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mMusicBeen == null ? 0 : mMusicBeen.size();
    }

    /**
     * Looks up the two text views once per inflated row.
     */
    class MusicAlbumHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView artist_name;
        public MusicAlbumHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.music_name);
            artist_name = (TextView) itemView.findViewById(R.id.artist_name);
        }
    }
}
