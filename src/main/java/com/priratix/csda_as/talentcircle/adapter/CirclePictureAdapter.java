package com.priratix.csda_as.talentcircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.talentcircle.model.CircleListResult;
import com.priratix.csda_as.zone.PictureViewpageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a post's attachment images; tapping one opens PictureViewpageActivity with every image
 * address and the tapped index.
 */
public class CirclePictureAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    List<CircleListResult.ResultBean.TendencyAttachsBean> images = new ArrayList<>();  // 图片资源

    public CirclePictureAdapter(Context mContext,List<CircleListResult.ResultBean.TendencyAttachsBean> images) {
        this.mContext = mContext;
        this.images=images;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_picture, parent, false);
        PicViewHolder viewHolder = new PicViewHolder(view);
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HttpUtil.loadimage(images.get(position).getAttachAddress(), ((PicViewHolder) holder).imageView, mContext, false);

        ((PicViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The index travels as a string, and the full address array goes with it so the
                // viewer can page from the tapped image.
                bundle.putString("position", position + "");
                bundle.putStringArray("imageurl", Changetoshuzu());
                Intent intent = new Intent(mContext, PictureViewpageActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                //界面跳转传参 图片
            }
        });

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return (images != null && images.size() != 0) ? images.size() : 0;
    }

    /**
     * 更新数据源
     */
    public void updateData(List<CircleListResult.ResultBean.TendencyAttachsBean> list) {
        // A null list is ignored and the current images stay shown.
        if (list != null) {
            this.images = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the address array in list order, so array index i matches adapter position i; a null
     * list yields an empty array.
     */
    public String[] Changetoshuzu() {

        String[] strings = new String[]{};
        if (images != null) {
            strings = new String[images.size()];
            for (int i = 0; i < images.size(); i++) {
                strings[i]=images.get(i).getAttachAddress();
            }
        }
        return strings;

    }



    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    class PicViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout linearLayout;
        private ImageView imageView;

        public PicViewHolder(View itemView) {
            super(itemView);

            linearLayout = (LinearLayout)itemView.findViewById(R.id.rootview);
            imageView = (ImageView)itemView.findViewById(R.id.imageview);


        }
    }


}
