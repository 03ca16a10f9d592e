/*
 * Binds album result beans into RecyclerView rows inflated from item_album, filling cover, author
 * name and record name, and for the "MIX" type also filling and showing play and praise counts. A
 * row click packs the album id and the whole bean into a Bundle and hands it, with the row
 * position, to whichever listener was registered. addAlbum appends a further batch to the same
 * list and notifies only the inserted range, so rows already on screen are not rebound.
 */
package com.priratix.csda_as.music.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.music.model.AlbumList_Model;
import com.priratix.csda_as.music.widget.UnityTextView;

import java.util.ArrayList;
import java.util.List;

public class AlbumMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list itself, so addAlbum later
     * appends into that same list object; a null list is tolerated and counted as empty.
     */
    private List<AlbumList_Model.ResultBean> albumlist = new ArrayList<>();
    private Context mContext;
    /**
     * Compared with "MIX" on every bind by calling equals on it, so it must be non-null.
     */
    private String type;
    private OnItemclickListener mOnItemclickListener;
    public AlbumMoreAdapter(Context mContext, List<AlbumList_Model.ResultBean> albumlist, String type) {
        this.mContext = mContext;
        this.type = type;
        this.albumlist = albumlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_album, parent, false);
        return new MoreAlbumHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Final so the click listener created below can read the bean and position of the row it
        // was bound for.
        final AlbumList_Model.ResultBean resultBean=albumlist.get(position);
        if (holder instanceof MoreAlbumHolder){
            MoreAlbumHolder holder1= (MoreAlbumHolder) holder;
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    // Both the id string and the Serializable bean are sent, so the receiver can
                    // use either.
                    bundle.putString("albumid", ToolsUtil.getNullString(resultBean.getId()));
                    bundle.putSerializable("albumbean",resultBean);
                    // The listener is optional; before setOnItemClickListener is called, clicks do
                    // nothing.
                    if (mOnItemclickListener != null) {
                        mOnItemclickListener.onClick(position,bundle);
                    }
                }
            });
            // Concatenating with an empty string turns the cover value into the String the loader
            // expects.
            HttpUtil.loadimage(""+resultBean.getViewRecordCover(),holder1.cover, mContext,false);
            holder1.singername.setText(ToolsUtil.getNullString(resultBean.getAuthorName()));
            holder1.albumname.setText(ToolsUtil.getNullString(resultBean.getRecordName()));
            // Only the "MIX" type fills the counts and makes both views visible; for any other
            // type they keep whatever state item_album or the recycled row gave them.
            if (type.equals("MIX")){
                holder1.mBrowserView.setUnityText(ToolsUtil.ifGreaterThousand(resultBean.getPlayCount()));
                holder1.mPraiseView.setUnityText(ToolsUtil.ifGreaterThousand(resultBean.getPraiseCount()));
                holder1.mBrowserView.setVisibility(View.VISIBLE);
                holder1.mPraiseView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends a batch and animates only the new rows: with 10 albums already held and 20 arriving,
     * pos is 10 and rows 10 to 29 are reported as inserted.
     */
    public void addAlbum(List<AlbumList_Model.ResultBean> datas){
        // Covers a constructor that received null, so the first batch still has a list to go into.
        if (albumlist == null) albumlist = new ArrayList<>();
        // The old size is read before addAll, because it is the first index the new items will
        // occupy.
        int pos=albumlist.size();
        albumlist.addAll(datas);
        notifyItemRangeInserted(pos, datas.size());
    }
    @Override
    public int getItemCount() {
        return albumlist==null?0:albumlist.size();
    }

    /**
     * Looks up the row's child views once at creation so binding does not search the layout again.
     */
    class MoreAlbumHolder extends RecyclerView.ViewHolder{
        private ImageView cover;
        private TextView albumname,singername;
        private UnityTextView mBrowserView;//播放量
        private UnityTextView mPraiseView;//点赞量
        public MoreAlbumHolder(View itemView) {
            super(itemView);
            cover= (ImageView) itemView.findViewById(R.id.album_cover);
            albumname= (TextView) itemView.findViewById(R.id.album_name);
            singername= (TextView) itemView.findViewById(R.id.singer_name);
            mBrowserView = (UnityTextView) itemView.findViewById(R.id.browser_count_tv);
            mPraiseView = (UnityTextView) itemView.findViewById(R.id.praise_count_tv);
        }
    }
    /**
     * Receives the clicked position and the Bundle built in onBindViewHolder.
     */
    public interface OnItemclickListener{
        void onClick(int posiion, Bundle bundle);
    }
    public void setOnItemClickListener(OnItemclickListener onItemClickListener) {
        this.mOnItemclickListener = onItemClickListener;
    }
}
