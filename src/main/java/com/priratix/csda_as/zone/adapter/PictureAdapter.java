/*
 * Shows a list of pictures as rows of three square thumbnails, so RecyclerView row i holds
 * pictures 3i, 3i+1 and 3i+2. Each holder builds its three ImageViews once when it is created, and
 * binding only loads images and click targets into them, blanking slots past the end of the list.
 * The constructor collects every attachment address into imageurl, which each click passes with
 * the tapped index to PictureViewpageActivity.
 */
package com.priratix.csda_as.zone.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.zone.Bean.PictureInfo;
import com.priratix.csda_as.zone.PictureViewpageActivity;

import java.util.ArrayList;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {
    private ArrayList<PictureInfo> userAtths ;
    private Context mContext;
    private String [] imageurl;
    /**
     * userAtths must be non-null, since its size is read here to build imageurl in list order.
     */
    public PictureAdapter(Context context, ArrayList<PictureInfo> userAtths){
        this.mContext = context;
        this.userAtths = userAtths;
        imageurl = new String[userAtths.size()];
        for (int i = 0 ; i < userAtths.size() ; i ++){
            imageurl[i] = userAtths.get(i).getAttachAddress();
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_picture, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView [] image;
        LinearLayout linearLayout;
        TextView pic_classify;
        public ViewHolder(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.hscroll_picture);
            LinearLayout v = (LinearLayout) view.findViewById(R.id.linear_title);
            // The title bar of item_picture is hidden for this adapter.
            v.setVisibility(View.GONE);
            pic_classify= (TextView) view.findViewById(R.id.pic_classify);
            // Each holder gets its three ImageViews once, at creation; binding only reuses them.
            intiScrollview(this);
        }
    }
    public void intiScrollview(ViewHolder holde){

        // Any existing children are removed before the three squares are added.
        if (holde.linearLayout.getChildCount() >= 1){
            holde.linearLayout.removeAllViews();
        }
        // Exactly three slots per row, each a center-cropped square of 330 scaled pixels with 10
        // scaled pixels of margin.
        holde.image = new ImageView[3];
        for( int h = 0 ; h < 3 ; h++){
            holde.image[h] = new ImageView(mContext);
            holde.image[h].setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams((int) ( 330* ToolsUtil.screenParams.getScale() ), (int) ( 330 * ToolsUtil.screenParams.getScale() ));
            l.setMargins((int) (10 * ToolsUtil.screenParams.getScale()), (int) (10 * ToolsUtil.screenParams.getScale()), (int)(10 * ToolsUtil.screenParams.getScale()), (int) (10 * ToolsUtil.screenParams.getScale()));
            holde.linearLayout.addView(holde.image[h], l);
        }

    }
    @Override
    @TargetApi(21)
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        /**
         * 使用Picasso加载图片，这里是给每一个View都绘制了3个图片，如需要改变图片个数请自行修改Adapter中的数值
         */
        for(int j = 0 ; j < 3 ; j++){
            // Row i covers pictures 3i to 3i+2; with 7 pictures, row 2 shows picture 6 and blanks
            // its other two slots.
            if (i * 3 + j < userAtths.size()){
                Log.e("onBindViewHolder","位置是：" + i);
                HttpUtil.Picasso_loadimage(""+userAtths.get(i * 3 + j).getAttachAddress(),viewHolder.image[j], mContext,false);
                //设置点击事件
                viewHolder.image[j].setOnClickListener(new onPictureClickListener(i * 3 + j));
            }else{
                // Clearing the drawable and the listener keeps a recycled holder from showing or
                // opening a picture from its previous row.
                viewHolder.image[j].setImageDrawable(null);
                viewHolder.image[j].setOnClickListener(null);
            }
        }


    }

    /**
     * 图片数量除以3
     */
    @Override
    public int getItemCount() {
        // Rounds the picture count up to whole rows of three, each branch yielding the ceiling: 6
        // gives 2, 8 gives (8+1)/3 = 3, 7 gives 7/3+1 = 3, and a null or empty list gives 0.
        int count = 0;
        if (userAtths != null && userAtths.size() != 0){
            if (userAtths.size() % 3 == 0){
                count = userAtths.size() / 3;
            }else if ((userAtths.size() + 1) %3 == 0){
                count = (userAtths.size() + 1) /3;
            }else{
                count = (userAtths.size() /3) + 1;
            }
        }
        return count;
    }

    /**
     * 点击图片
     */
    public class onPictureClickListener implements View.OnClickListener {

        private int position;

        public onPictureClickListener(int position){
            // position is the index in userAtths and imageurl, computed as row times 3 plus slot.
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putString("position", "" + position);//传入点击图片的位置
            bundle.putStringArray("imageurl", imageurl);//传入数组
            Intent intent = new Intent(mContext, PictureViewpageActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }
}
