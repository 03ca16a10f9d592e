/*
 * Shows TvInfo entries in a RecyclerView as cards with a title, an image, a play count and a
 * praise count. Pages are appended through addDatas and cleared with removeDatas. Counts of 1000
 * or more are shown in thousands with one decimal and a k. Clicks reach the OnItemClickListener
 * through each UserViewHolder, which captures the listener when it is created. updatePlayCount
 * finds an entry by id and updatePriseCount by position; each adds one to a count and redraws the
 * whole list.
 */
package com.priratix.csda_as.match.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Utils.Animation.ItemAnimHelper;
import com.priratix.csda_as.homepage.Bean.TvInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterView.OnItemClickListener {
    private ArrayList<TvInfo> mTvInfos = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public MatchAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_user,
                parent, false);
        // The holder stores the listener that is current when it is created, so
        // setOnItemClickListener should be called before rows are created; holders built earlier
        // keep the old value.
        RecyclerView.ViewHolder holder = new UserViewHolder(ret,mOnItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TvInfo tvInfo = mTvInfos.get(position);
        if (holder instanceof  UserViewHolder){
            UserViewHolder holder1 = (UserViewHolder)holder;
            holder1.mNickTv.setText(tvInfo.getTitle());

            int playT = tvInfo.getPlayCount();
            // Example: 1530 plays gives 1.53 and is shown as "1.5k". 999 gives 0.999, which is
            // below 1, so "999" is shown. 1000 gives "1.0k".
            DecimalFormat df=   new  DecimalFormat("######0.0");
            double play ;
            play = (playT / 1000.0);
            if(play>= 1){
                holder1.mPlayTv.setText(df.format(play) + "k");
            }else {
                holder1.mPlayTv.setText(playT + "");
            }

            // The praise count follows the same thousands rule as the play count.
            int supportT = tvInfo.getPraiseCount();
            double support;
            support = (supportT/1000.0);
            if(support>=1){
                holder1.mFocusTv.setText(df.format(support) + "k");
            }else{
                holder1.mFocusTv.setText(supportT + "");
            }

            HttpUtil.GlideLoadMatchImage(tvInfo.getImage_url(),
                    holder1.mMainImg,mContext,false);

            // An entry animation runs each time a row is bound; onViewDetachedFromWindow clears
            // it.
            ItemAnimHelper itemAnimHelper = new ItemAnimHelper();
            itemAnimHelper.showItemAnim(((UserViewHolder)holder).getView(),
                    position);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on a view that leaves the window.
        if (holder instanceof UserViewHolder) {
            ((UserViewHolder)holder).getView().clearAnimation();
        }
    }

    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View view;
        public ImageView mMainImg;
        public TextView mNickTv;
        public TextView mPlayTv;
        public TextView mFocusTv;
        private OnItemClickListener mOnItemClickListener;
        public View getView() {
            return view;
        }


        public UserViewHolder(View itemView,OnItemClickListener onItemClickListener) {
            super(itemView);
            view = itemView;
            mMainImg =  (ImageView)itemView.findViewById(R.id.item_user_bg);
            mNickTv = (TextView)itemView.findViewById(R.id.item_user_nick);
            mPlayTv = (TextView)itemView.findViewById(R.id.play_tv);
            mFocusTv = (TextView)itemView.findViewById(R.id.support_tv);
            this.mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mOnItemClickListener!=null) {
                // Reports the clicked row's position to the listener, which can read the entry
                // with getItem.
                mOnItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder viewHolder) {
        // The layout position can differ from the adapter position while data changes are still
        // pending.
        int position = viewHolder.getLayoutPosition();
        return position;
    }

    /**
     * 按id更新播放数
     */
    public void updatePlayCount(int pos,String id){
        // Matches by id rather than by position. Only the first entry with that id gets one more
        // play, and nothing changes when no id matches.
        for (int i = 0;i<mTvInfos.size();i++){
            if (mTvInfos.get(i).getId().equals(id)){
                TvInfo tvInfo = mTvInfos.get(i);
                tvInfo.setPlayCount(tvInfo.getPlayCount() + 1);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void updatePriseCount(int pos) {
        // pos must be a valid index into the current data, or get throws
        // IndexOutOfBoundsException.
        TvInfo tvInfo = mTvInfos.get(pos);
        tvInfo.setPraiseCount(tvInfo.getPraiseCount() + 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.mTvInfos == null ? 0 : this.mTvInfos.size();
    }

    /**
     * 添加数据
     */
    public void addDatas(ArrayList<TvInfo> arrayList){
        // Appends rather than replaces, so paged loads accumulate; a null list is ignored.
        if(arrayList!=null){
            this.mTvInfos.addAll(arrayList);
            notifyDataSetChanged();
        }
    }


    public void removeDatas(){
        this.mTvInfos.clear();
        notifyDataSetChanged();
    }

    public TvInfo getItem(int position){
        return this.mTvInfos.get(position);
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

}
