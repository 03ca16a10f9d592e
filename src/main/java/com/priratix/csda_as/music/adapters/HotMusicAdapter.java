/*
 * Lists Music items in rows showing title, artist, cover, and play and praise counts, and tracks
 * which song is playing and whether each is praised. A row click tells the hosting MusicActivity
 * its tag, broadcasts the whole list and the chosen song as Parcelables, then marks that row as
 * playing. The praise button posts an add or delete request and, when the reply arrives, flips the
 * row's state and adjusts its count. Network replies are posted through a Handler created in the
 * constructor, so all view and list changes run on the constructing thread. The add-to-playlist
 * button uses the adapter itself as the request listener, and its success shows a toast.
 */
package com.priratix.csda_as.music.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.NetCheckUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.music.MusicActivity;
import com.priratix.csda_as.music.model.Music;
import com.priratix.csda_as.music.utils.MultiClickListener;

import java.util.ArrayList;

public class HotMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RequestListener {
    /**
     * The holder and position below are written by the latest praise click and read by the
     * adapter-level onSuccess for the praise tags.
     */
    private HotMusicViewHolder mViewHolder;
    private int pos;
    /**
     * Replaced in the constructor by the caller's list; its items are flipped in place by
     * updateState, updatePraiseState and resetHotMusicState.
     */
    private ArrayList<Music> musicBeans = new ArrayList<>();
    private Context mContext;
    /**
     * Handed to MusicActivity.setCurrentTag when the adapter is built and again on every row
     * click.
     */
    private String tag;
    /**
     * Created on the constructing thread and bound to its Looper, so that thread must have one;
     * every network callback posts its UI work through it.
     */
    private Handler mHandler;

    public HotMusicAdapter(Context context, ArrayList<Music> musicList, String tag) {
        this.tag = tag;
        mContext = context;
        mHandler = new Handler();
        ((MusicActivity) mContext).setCurrentTag(tag);
        musicBeans = musicList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotmusic_playlist, parent, false);
        return new HotMusicViewHolder(view);
    }

    /**
     * Replaces the list reference and rebinds all rows.
     */
    public void updateHotMusic(ArrayList<Music> datas) {
        musicBeans = datas;
        notifyDataSetChanged();
    }

    /**
     * 将指定位置的音乐设为播放状态，其余设为未播放
     */
    public void updateState(int position) {
        // Clears the playing flag on every song and sets it on the one at position, so at most one
        // row shows as playing.
        for (int i = 0; i < musicBeans.size(); i++) {
            Music music = musicBeans.get(i);
            music.setPlaying(false);
            if (i == position) {
                music.setPlaying(true);
                // The play count rises only when a network connection is present; getPlayCount
                // must hold a decimal integer string, so "41" becomes "42".
                if (NetCheckUtil.checkNetworkConnection(mContext)) {
                    music.setPlayCount("" + (Integer.valueOf(music.getPlayCount()) + 1));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 改变指定位置音乐的点赞状态，1-点赞，0-取消赞
     */
    public void updatePraiseState(int position, HotMusicViewHolder holder, String isPraise) {
        // The loop does work only when i equals position; other indexes are skipped, and a
        // position outside the list changes nothing.
        for (int i = 0; i < musicBeans.size(); i++) {
            Music musicBean = musicBeans.get(i);
            if (i == position) {
                // isPraise "1" lights the button and raises the count, "0" clears it and lowers
                // the count: "5" becomes "6" or "4"; any other value changes no data.
                if ("1".equals(isPraise)) {//点亮
                    holder.mMusicLoveAction.setSelected(true);
                    musicBean.setIsPriase("1");
                    musicBean.setPriaseCount("" + (Integer.valueOf(musicBean.getPriaseCount()) + 1));
                } else if ("0".equals(isPraise)) {//熄灭
                    holder.mMusicLoveAction.setSelected(false);
                    musicBean.setIsPriase("0");
                    musicBean.setPriaseCount("" + (Integer.valueOf(musicBean.getPriaseCount()) - 1));
                }
            }
        }
        // Rebinds only that row, which redraws its count text from the updated bean.
        notifyItemChanged(position);
    }

    /**
     * 将所有音乐重置为未播放状态
     */
    public void resetHotMusicState() {
        // Clears the playing flag on all songs so that no row shows as selected.
        for (int i = 0; i < musicBeans.size(); i++) {
            Music music = musicBeans.get(i);
            music.setPlaying(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Music musicBean = musicBeans.get(position);
        if (holder instanceof HotMusicViewHolder) {
            final HotMusicViewHolder holder1 = (HotMusicViewHolder) holder;
            holder1.mMusicArtist.setText(ToolsUtil.getNullString(musicBean.getArtist()));
            holder1.mMusicName.setText(musicBean.getTitle());
            // The praise and play counts are stored as strings and parsed here, so each must be a
            // decimal integer or Integer.valueOf throws.
            holder1.mMusicLoveCount.setText(ToolsUtil.ifGreaterThousand(Integer.valueOf(musicBean.getPriaseCount())));
            HttpUtil.loadimage(ToolsUtil.getNullString(musicBean.getCoverUri()), holder1.mArtistHeader, mContext, false);
            holder1.mListenCount.setText(ToolsUtil.ifGreaterThousand(Integer.valueOf(musicBean.getPlayCount())));
            if (musicBean.isPlaying()) {
                holder1.mMusicName.setSelected(true);
            } else {
                holder1.mMusicName.setSelected(false);
            }
            // Only "1" or "0" set the button state; null or other values leave it as the recycled
            // row had it.
            if (musicBean.getIsPriase() != null) {
                if (musicBean.getIsPriase().equals("1")) {
                    holder1.mMusicLoveAction.setSelected(true);
                } else if (musicBean.getIsPriase().equals("0")) {
                    holder1.mMusicLoveAction.setSelected(false);
                }
            }

            /**
             * 点击播放音乐
             */
            holder1.itemView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    ((MusicActivity) mContext).setCurrentTag(tag);
                    // The broadcast carries the full list and the clicked song; the receiver of
                    // this action does the playing.
                    Intent intent = new Intent("com.priratix.music.musicplayreceiver");
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("musiclist", musicBeans);
                    bundle.putParcelable("musicbean", musicBeans.get(position));
                    intent.putExtras(bundle);
                    mContext.sendBroadcast(intent);
                    // getAdapterPosition gives the row's position at click time rather than at
                    // bind time.
                    updateState(holder.getAdapterPosition());
                }
            });
            /**
             * 赞或取消赞
             */
            holder1.mMusicLoveAction.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Each praise request carries the row that was clicked; its reply is applied
                    // to that row.
                    pos = holder.getAdapterPosition();
                    mViewHolder = holder1;
                    final int clickedPos = pos;
                    final RequestListener praiseListener = new RequestListener() {
                        @Override
                        public void onSuccess(final String tag, String message) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if ("musicpriase".equals(tag)) {
                                        // clickedPos is a copy taken at click time, so a later
                                        // click on another row cannot redirect this reply.
                                        updatePraiseState(clickedPos, holder1, "1");
                                    } else if ("musicnopriase".equals(tag)) {
                                        updatePraiseState(clickedPos, holder1, "0");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFail(String message) {
                            // Failures go to the adapter's own handlers, which toast a failure
                            // message on the Handler thread.
                            HotMusicAdapter.this.onFail(message);
                        }

                        @Override
                        public void onFail(int fileCode) {
                            HotMusicAdapter.this.onFail(fileCode);
                        }
                    };
                    // An already praised song sends a delete, an unpraised one sends an add; any
                    // other isPriase value sends no request.
                    if ("1".equals(musicBean.getIsPriase())) {
                        MatchHttpUtil.postMusicPraiseOrNo("musicnopriase", "option=del&songId=" + musicBean.getId(), praiseListener);
                    } else if ("0".equals(musicBean.getIsPriase())) {
                        MatchHttpUtil.postMusicPraiseOrNo("musicpriase", "option=add&songId=" + musicBean.getId(), praiseListener);
                    }
                }
            });
            /**
             * 添加到我的歌单
             */
            holder1.mMusicAddOrDelAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter itself is the listener here, so success arrives in onSuccess
                    // below under the "addmymusic" tag.
                    MatchHttpUtil.postAdd2MyMusic("addmymusic", musicBean.getId(), HotMusicAdapter.this);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return musicBeans == null ? 0 : musicBeans.size();
    }

    /**
     * 操作成功回调接口
     */
    @Override
    public void onSuccess(final String tag, final String message) {
        // In this class only the add-to-playlist click passes the adapter as listener; the praise
        // cases use pos and mViewHolder from the latest praise click.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Tags that match no case are ignored.
                switch (tag) {
                    case "musicpriase":
                        updatePraiseState(pos, mViewHolder, "1");
                        break;
                    case "musicnopriase":
                        updatePraiseState(pos, mViewHolder, "0");
                        break;
                    case "addmymusic":
                        Toast.makeText(mContext, "添加成功！", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * 操作失败回调接口
     *
     */
    @Override
    public void onFail(String message) {
        // Posted through the Handler because this may be called off the constructing thread, and a
        // Toast must be shown from a thread with a Looper.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "操作失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFail(int fileCode) {
        // Same failure toast for the code-based failure callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "操作失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fields are package-private so the adapter's click handlers and updatePraiseState can reach
     * them directly.
     */
    class HotMusicViewHolder extends RecyclerView.ViewHolder {
        TextView mListenCount, mMusicName, mMusicArtist, mMusicLoveCount;
        ImageView mArtistHeader;
        FrameLayout mMusicLoveAction, mMusicAddOrDelAction;

        private HotMusicViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mListenCount = (TextView) itemView.findViewById(R.id.music_listen_count_tv);
            mArtistHeader = (ImageView) itemView.findViewById(R.id.artist_header_iv);
            mMusicName = (TextView) itemView.findViewById(R.id.music_name_tv);
            mMusicArtist = (TextView) itemView.findViewById(R.id.music_artist_tv);
            mMusicLoveCount = (TextView) itemView.findViewById(R.id.music_love_count_tv);
            mMusicLoveAction = (FrameLayout) itemView.findViewById(R.id.music_love_action_area);
            // This area is bound to the add-to-playlist click in onBindViewHolder, despite the
            // layout id it is looked up by.
            mMusicAddOrDelAction = (FrameLayout) itemView.findViewById(R.id.music_delete_action_area);
        }
    }
}
