/*
 * A RecyclerView adapter that shows selected image file paths as thumbnails, followed by one
 * trailing add tile. The add tile opens the image chooser when
 * SendPictureCircleActivity.CheckPermission passes. Otherwise it casts the context to
 * SendPictureCircleActivity and asks it to request permission, so the adapter must be created with
 * that activity. Lists are replaced or appended through the two update methods, and each one
 * refreshes the whole view.
 */
package com.priratix.csda_as.talentcircle.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.talentcircle.activity.SendPictureCircleActivity;
import com.obladex.mediachooser.activity.HomeScreenImageChooser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddPicturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created empty in the constructor. updateImagelist may swap in the caller's own list object.
     */
    private ArrayList<String> images;
    private Context mContext;
    public AddPicturesAdapter(Context mContext) {
        this.mContext = mContext;
        images = new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_addpicture, parent, false);
        PicViewHolder viewHolder = new PicViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Positions 0 to size-1 are thumbnails and position size is the add tile. For example,
        // with three paths there are four rows, rows 0 to 2 load images and row 3 is the add tile.
        if (images != null && (position != images.size()) ) {
            Uri imageUri = Uri.fromFile(new File(images.get(position)));
            ((PicViewHolder) holder).imageView.setOnClickListener(null);
            HttpUtil.loadimage(imageUri, ((PicViewHolder) holder).imageView, mContext, false);

        }
        //显示添加空白按钮，用于添加
        if (images == null || (images != null && position == images.size())) {
            ((PicViewHolder) holder).imageView.setImageResource(R.mipmap.icons_addpic);
            ((PicViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加新图片
                    if (SendPictureCircleActivity.CheckPermission()) {
                        HomeScreenImageChooser.startImageChooser(mContext, false);
                    } else {
                        ((SendPictureCircleActivity) mContext).RequestPermission(mContext);
                    }
                }
            });
        }

    }



    @Override
    public int getItemCount() {
        // Always one more than the number of paths, leaving room for the add tile, and 1 when
        // there are none.
        return (images == null || images.size() == 0) ? 1 : images.size() + 1;
    }


    /**
     * Null and empty lists are ignored. The cast requires the argument to be an ArrayList.
     */
    public void updateImagelist(List<String> list) {
        if (list != null && list.size() > 0) {
            this.images = (ArrayList<String>) list;
            notifyDataSetChanged();
        }
    }

    public void addImagelist(List<String> list) {
        if (list != null && list.size() > 0) {
            this.images.addAll(list);
            notifyDataSetChanged();
        }
    }

    class PicViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private ImageView imageView;

        public PicViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.rootview);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);

        }

    }


}
