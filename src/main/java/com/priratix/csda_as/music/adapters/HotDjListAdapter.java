/*
 * Shows album result beans in rows inflated from item_dj_album, with a rounded cover loaded
 * through HttpUtil.Glide_loadRoundimage, plus author name and record name; no counts are shown.
 * updateDjList replaces the list and redraws every row. Clicking a row sends the album id and bean
 * in a Bundle, together with the position, to the listener given to setItemOnClickListener, which
 * has to be registered first because it is invoked without a null check.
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

import java.util.List;

public class HotDjListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as the caller's own list, not a copy; null is allowed and gives a count of 0.
     */
    private List<AlbumList_Model.ResultBean> mObjectList;
    private Context mContext;
    private HotDjListAdapter.OnItemclickListener mOnItemclickListener;
    public HotDjListAdapter(List<AlbumList_Model.ResultBean> mObjectList, Context mContext) {
        this.mObjectList = mObjectList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dj_album,parent,false);
        return new MyViewholder(view);
    }
    /**
     * Swaps in a new list reference and rebinds all rows with notifyDataSetChanged.
     */
    public void updateDjList(List<AlbumList_Model.ResultBean> datas){
        this.mObjectList=datas;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Declared final so the click handler below reads the bean of the row it was bound for.
        final AlbumList_Model.ResultBean resultBean=mObjectList.get(position);
        if (holder instanceof  MyViewholder){
            MyViewholder holder1= (MyViewholder) holder;
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putString("albumid", ToolsUtil.getNullString(resultBean.getId()));
                    bundle.putSerializable("albumbean",resultBean);
                    // There is no null check here, unlike AlbumMoreAdapter, so a listener must
                    // already be registered.
                    mOnItemclickListener.onClick(position,bundle);
                }
            });
            // Concatenating with an empty string produces the String path passed to the rounded
            // loader.
            HttpUtil.Glide_loadRoundimage(""+resultBean.getViewRecordCover(),holder1.cover, mContext,false);
            holder1.singername.setText(ToolsUtil.getNullString(resultBean.getAuthorName()));
            holder1.albumname.setText(ToolsUtil.getNullString(resultBean.getRecordName()));
        }
    }
    // 添加监听方法
    public void setItemOnClickListener(OnItemclickListener listener){
        mOnItemclickListener=listener;
    }
    @Override
    public int getItemCount() {
        return mObjectList==null?0:mObjectList.size();
    }
    public  interface OnItemclickListener{
        void onClick(int position, Bundle bundle);
    }
    /**
     * Looks up the cover and the two text views once per inflated row.
     */
    class MyViewholder extends  RecyclerView.ViewHolder{
        private ImageView cover;
        private TextView albumname,singername;
        public MyViewholder(View itemView) {
            super(itemView);
            cover= (ImageView) itemView.findViewById(R.id.album_cover);
            albumname= (TextView) itemView.findViewById(R.id.album_name);
            singername= (TextView) itemView.findViewById(R.id.singer_name);
        }
    }
}
