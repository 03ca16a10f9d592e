/*
 * Shows TvInfo videos in a RecyclerView, one item_match_user row each, with the title, play and
 * praise counts, and a cover image loaded through HttpUtil. Rows read from an internal list that
 * addDatas appends to and removeDatas clears, each followed by a full refresh. Row clicks reach
 * whichever OnItemClickListener was set when that row's holder was created.
 */
package com.priratix.match.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.Tools.HttpUtil;
import com.priratix.csda_as.R;
import com.priratix.homepage.Bean.TvInfo;

import java.util.ArrayList;

public class MatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterView.OnItemClickListener {
    private Context mContext;

    private ArrayList<TvInfo> mTvInfos = new ArrayList<>();

    /**
     * Handed to each holder in onCreateViewHolder. Holders created before setOnItemClickListener
     * keep the listener that was set at their creation, which may be null.
     */
    private OnItemClickListener mOnItemClickListener;

    public MatchAdapter(Context context) {
        this.mContext = context;
    }

    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener;

        public ImageView mMainImg;
        public TextView mNickTv;
        public TextView mPlayTv;
        public TextView mFocusTv;

        public UserViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mMainImg = (ImageView) itemView.findViewById(R.id.item_user_bg);
            mNickTv = (TextView) itemView.findViewById(R.id.item_user_nick);
            mPlayTv = (TextView) itemView.findViewById(R.id.play_tv);
            mFocusTv = (TextView) itemView.findViewById(R.id.support_tv);
            this.mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getPosition gives the holder's position at click time, which a listener can pass
                // to getItem.
                mOnItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_user, parent, false);
        return new UserViewHolder(layout, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TvInfo tvInfo = mTvInfos.get(position);
        // onCreateViewHolder only ever creates UserViewHolder, so this check always passes.
        if (holder instanceof UserViewHolder) {
            UserViewHolder holder1 = (UserViewHolder) holder;
            holder1.mNickTv.setText(tvInfo.getTitle());

            int playTemp = tvInfo.getPlayCount();  // 播放
            // Counts of 1000 or more show as whole thousands, truncated by integer division. For
            // example, 2500 becomes "2k" and 999 stays "999". A negative count shows in full.
            if (playTemp / 1000 > 0) {
                holder1.mPlayTv.setText(playTemp / 1000 + "k");
            } else {
                holder1.mPlayTv.setText(playTemp + "");
            }
            int supportTemp = tvInfo.getPraiseCount(); // 点赞
            // Same thousands rule as the play count: 1999 shows as "1k".
            if (supportTemp / 1000 > 0) {
                holder1.mFocusTv.setText(supportTemp / 1000 + "k");
            } else {
                holder1.mFocusTv.setText(supportTemp + "");
            }

            HttpUtil.Picasso_loadimage(tvInfo.getImage_url(), holder1.mMainImg, mContext, false); // 图片
        }
    }

    /**
     * Returns the layout position, which can differ from the adapter position while a layout pass
     * is pending.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return position;
    }

    @Override
    public int getItemCount() {
        return mTvInfos == null ? 0 : mTvInfos.size();
    }

    /**
     * Appends instead of replacing, so successive pages accumulate. A null list is ignored and
     * nothing is refreshed.
     */
    public void addDatas(ArrayList<TvInfo> pointModels) {
        if (pointModels != null) {
            mTvInfos.addAll(pointModels);
            notifyDataSetChanged();
        }
    }

    public void removeDatas() {
        mTvInfos.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public TvInfo getItem(int position) {
        return mTvInfos.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
