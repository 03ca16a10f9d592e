/*
 * Binds a list of Music rows to item_music_playlist views: title, artist, praise count, a praise
 * heart and an add-or-delete button. The button's icon and action depend on the tag given at
 * construction ("lately" or "mime"). Tapping a row stores the tag on MusicActivity, broadcasts the
 * chosen track and a reset signal, then marks only that row as playing. Praise and delete taps
 * post requests through MatchHttpUtil with a per-row listener from rowRequestListener, while add
 * posts with the adapter itself as listener. Every reply is posted through mHandler before it
 * touches views or the list, and failures from either kind of listener show the same toast.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.music.MusicActivity;
import com.priratix.csda_as.music.model.AlbumMusicList_Model;
import com.priratix.csda_as.music.model.Music;
import com.priratix.csda_as.music.utils.MultiClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RequestListener itself to handle the "addmymusic" reply and to supply the failure
 * toasts the per-row listeners forward to.
 */
public class MusicPlayListAdapter extends RecyclerView.Adapter<MusicPlayListAdapter.MusicPlayListHolder> implements RequestListener{
    /**
     * The constructor and updateList store the caller's list rather than a copy, so removeItem and
     * the playing and praise updates change that same list.
     */
    List<Music> musicBeans = new ArrayList<>();
    Context mContext;
    private OnMusicItemClickListener mListener;
    /**
     * pos and mViewHolder record the row whose praise button was tapped last. Each praise
     * request's reply is applied to the row held by that request's own listener.
     */
    private int pos;
    private MusicPlayListHolder mViewHolder;
    private Handler mHandler;
    /**
     * Selects the row mode: "lately" shows the add icon and posts to my music, "mime" shows the
     * delete icon and posts a removal; any other value sets no icon and the button sends nothing.
     */
    private String tag;
    /**
     * Id of the row last sent for deletion. Each delete request's own listener removes its id
     * once the server confirms.
     */
    private String delItemId;
    private Music mMusic = new Music();

    public MusicPlayListAdapter(Context context, List<Music> datas,String tag) {
        this.tag = tag;
        this.mContext = context;
        // Created here, so every reply Runnable runs on the looper of the thread that builds the
        // adapter; that thread must have a Looper or this constructor throws.
        this.mHandler = new Handler();
        this.musicBeans = datas;
    }

    @Override
    public MusicPlayListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_playlist, parent, false);
        return new MusicPlayListHolder(rootView);
    }

    public void setOnMusicItemClickListener(OnMusicItemClickListener listener) {
        if (listener != null) {
            this.mListener = listener;
        }
    }

    /**
     * A null list is ignored and the current rows stay.
     */
    public void updateList(List<Music> list) {
        if (list != null) {
            musicBeans = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the playing flag on every row, so no title is shown selected after the rebind.
     */
    public void updateState() {
        for (int i = 0; i < musicBeans.size(); i++) {
            musicBeans.get(i).setPlaying(false);
        }
        notifyDataSetChanged();
    }

    /**
     * At most one row ends up playing: pos 2 in a 5-row list sets rows 0, 1, 3 and 4 false and row
     * 2 true, while a pos outside 0..size-1, such as -1 from a detached holder, leaves none
     * playing.
     */
    public void updateState(int pos) {
        for (int i = 0; i < musicBeans.size(); i++) {
            Music musicBean = musicBeans.get(i);
            musicBean.setPlaying(false);
            if (i == pos)
                musicBean.setPlaying(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Applies a confirmed praise change to row pos: "1" marks it praised and raises the count
     * string by one ("7" becomes "8"), "0" unmarks it and lowers it by one; any other value
     * changes nothing but still refreshes the row. The heart is set on the given holder directly,
     * and notifyItemChanged then rebinds the row from the model.
     */
    public void updatePraiseState(int pos, MusicPlayListHolder holder, String priases) {
        for (int i = 0; i < musicBeans.size(); i++) {
            Music musicBean = musicBeans.get(i);
            if (i == pos) {
                if ("1".equals(priases)) {
                    holder.mMusicLoveAction.setSelected(true);
                    musicBean.setIsPriase("1");
                    musicBean.setPriaseCount("" + (Integer.valueOf(musicBean.getPriaseCount()) + 1));
                } else if ("0".equals(priases)) {
                    holder.mMusicLoveAction.setSelected(false);
                    musicBean.setIsPriase("0");
                    musicBean.setPriaseCount("" + (Integer.valueOf(musicBean.getPriaseCount()) - 1));
                }
            }
        }
        notifyItemChanged(pos);
    }

    @Override
    public void onBindViewHolder(final MusicPlayListHolder holder, final int position) {
        if (holder != null) {
            final Music musicBean = musicBeans.get(position);
            if (tag.equals("lately")) {
                holder.mMusicAddOrDelIv.setImageResource(R.mipmap.icons_addmusic);
            } else if (tag.equals("mime")) {
                holder.mMusicAddOrDelIv.setImageResource(R.mipmap.icons_delete_music);
            }

            holder.mMusicArtist.setText(ToolsUtil.getNullString(musicBean.getArtist()));
            holder.mMusicName.setText(musicBean.getTitle());
            // The count is shown as the model's raw string, with no formatting.
            holder.mMusicLoveCount.setText(musicBean.getPriaseCount());

            // Both branches set the state because holders are reused between rows and would
            // otherwise keep the previous row's highlight.
            if (musicBean.isPlaying())
                holder.mMusicName.setSelected(true);
            else holder.mMusicName.setSelected(false);
            // A null or unrecognised flag shows the heart as not praised.
            holder.mMusicLoveAction.setSelected(false);
            if (musicBean.getIsPriase() != null) {
                if (musicBean.getIsPriase().equals("1"))
                    holder.mMusicLoveAction.setSelected(true);
                else if (musicBean.getIsPriase().equals("0"))
                    holder.mMusicLoveAction.setSelected(false);
            }
            // The context must be a MusicActivity or the cast throws ClassCastException. The
            // chosen Music travels as the Parcelable extra "musicbean" on the play broadcast,
            // which is sent before the reset broadcast.
            holder.itemView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    ((MusicActivity) mContext).setCurrentTag(tag);
                    Intent intent = new Intent("com.priratix.music.musicplayreceiver");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("musicbean", musicBean);
                    intent.putExtras(bundle);
                    mContext.sendBroadcast(intent);
                    Intent intent1 = new Intent("com.priratix.music.resettextreceiver");
                    mContext.sendBroadcast(intent1);
                    // Uses the holder's current adapter position rather than the bound position,
                    // so the highlight still lands on this row after rows above it have been
                    // removed.
                    MusicPlayListAdapter.this.updateState(holder.getAdapterPosition());
                }
            });

            holder.mMusicLoveAction.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Saved before the request and passed to the request's own listener so the
                    // asynchronous reply finds its row.
                    pos = holder.getAdapterPosition();
                    mViewHolder = holder;
                    // The toggle is chosen from the model's current flag: "1" sends an unpraise
                    // and "0" a praise, while a null or other flag sends nothing. The model and
                    // heart change only when the reply succeeds, in updatePraiseState.
                    if ("1".equals(musicBean.getIsPriase()))
                        MatchHttpUtil.postMusicPraiseOrNo("musicnopriase", "option=del&songId=" + musicBean.getId(), rowRequestListener(pos, holder, null));
                    else if ("0".equals(musicBean.getIsPriase()))
                        MatchHttpUtil.postMusicPraiseOrNo("musicpriase", "option=add&songId=" + musicBean.getId(), rowRequestListener(pos, holder, null));
                }
            });
            holder.mMusicAddOrDelAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tag.equals("lately")) {
                        // The adapter itself receives this reply; its onSuccess shows a toast and
                        // has MusicActivity reload through requestMyData(1).
                        MatchHttpUtil.postAdd2MyMusic("addmymusic", musicBean.getId(), MusicPlayListAdapter.this);
                    } else if (tag.equals("mime")) {
                        // Stored before posting and passed to the request's own listener so the
                        // "delfrommymusic" reply knows which id to remove.
                        delItemId = musicBean.getId();
                        MatchHttpUtil.postDelFromMyMusic("delfrommymusic", musicBean.getId(), rowRequestListener(-1, null, delItemId));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return musicBeans == null ? 0 : musicBeans.size();
    }


    public interface OnMusicItemClickListener {
        void onMusicItemClick(AlbumMusicList_Model.MusicBean musicBean);
    }

    /**
     * Looks up the six row views once, in initView, so binding needs no findViewById calls.
     */
    class MusicPlayListHolder extends RecyclerView.ViewHolder {
        ImageView mMusicAddOrDelIv;
        TextView mMusicName;
        TextView mMusicArtist;
        TextView mMusicLoveCount;
        FrameLayout mMusicLoveAction;
        FrameLayout mMusicAddOrDelAction;

        private MusicPlayListHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mMusicName = (TextView) itemView.findViewById(R.id.music_name_tv);
            mMusicArtist = (TextView) itemView.findViewById(R.id.music_artist_tv);
            mMusicLoveCount = (TextView) itemView.findViewById(R.id.music_love_count_tv);
            mMusicLoveAction = (FrameLayout) itemView.findViewById(R.id.music_love_action_area);
            mMusicAddOrDelAction = (FrameLayout) itemView.findViewById(R.id.music_delete_action_area);
            mMusicAddOrDelIv = (ImageView) itemView.findViewById(R.id.music_delete_action_iv);
        }
    }

    /**
     * Receives replies for requests that pass the adapter itself, which in this file means only
     * "addmymusic"; any other tag is ignored. The toast and the reload are posted to mHandler so
     * they run on the handler's thread.
     */
    @Override
    public void onSuccess(final String tag, String json) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Praise and delete replies go to their request's own listener (rowRequestListener).
                switch (tag) {
                    case "addmymusic":
                        Toast.makeText(mContext, "添加成功！", Toast.LENGTH_SHORT).show();
                        ((MusicActivity)mContext).requestMyData(1);
                        break;
                }
            }
        });
    }

    /**
     * Listener for one row request. It keeps the row and id the request was sent for, so each
     * reply reaches its own row.
     */
    private RequestListener rowRequestListener(final int rowPos, final MusicPlayListHolder rowHolder, final String rowItemId) {
        // Each call returns a new listener that captures its arguments as finals, so replies
        // arriving after later taps do not read pos or delItemId. Praise requests pass a null item
        // id; delete requests pass -1 and a null holder, which the delete branch never reads.
        return new RequestListener() {
            @Override
            public void onSuccess(final String tag, String json) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply tag that matches no case is ignored.
                        switch (tag) {
                            case "musicpriase":
                                updatePraiseState(rowPos, rowHolder, "1");
                                break;
                            case "musicnopriase":
                                updatePraiseState(rowPos, rowHolder, "0");
                                break;
                            case "delfrommymusic":
                                Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
                                removeItem(rowItemId);
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFail(String error) {
                // Both failure overloads hand off to the adapter's own handlers, so every failed
                // request shows the same toast.
                MusicPlayListAdapter.this.onFail(error);
            }

            @Override
            public void onFail(int errorCode) {
                MusicPlayListAdapter.this.onFail(errorCode);
            }
        };
    }

    /**
     * 根据数据源 更新recyclerview
     *
     * @param itemId
     */
    public void removeItem(String itemId) {

        // Removes only the first row whose id equals itemId, then stops: with ids [a, b, c] and
        // itemId b, index 1 is removed and animated out. No match leaves the list unchanged.
        // itemId must not be null, because equals is called on it.
        for (int i = 0; i < musicBeans.size(); i++) {
            if (itemId.equals(musicBeans.get(i).getId())) {
                musicBeans.remove(musicBeans.get(i));
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Both failure overloads ignore the error detail and post the same failure toast to mHandler.
     */
    @Override
    public void onFail(String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "操作失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFail(int errorCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "操作失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
