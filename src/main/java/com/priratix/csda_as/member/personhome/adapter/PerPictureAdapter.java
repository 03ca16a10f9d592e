/*
 * Shows a member's photos as rows of ImageIsNewModel, each holding a path, an id and a flag that
 * decides whether the row's delete icon shows. Rows come in through the constructor or updateData,
 * which convert PerPictureInfo items, and through addDatas, which puts ready models in front. A
 * long press flips a row's flag and moves its delete tap from the DelNativeItemListener path to
 * the DeleteItemListener path, which saves the row in pos so the host can later call deleteItem().
 * A plain tap hands the position and a snapshot of every path to OnPictureClickListener.
 */
package com.priratix.csda_as.member.personhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.member.personhome.bean.ImageIsNewModel;
import com.priratix.csda_as.member.personhome.bean.PerPictureInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员信息--照片
 */
public class PerPictureAdapter extends RecyclerView.Adapter<PerPictureAdapter.PerPicHolder> {
    private Context mContext;
    /**
     * Rows come from newImages; a picture tap passes the paths of the rows as they are then.
     */
    List<ImageIsNewModel> newImages = new ArrayList<ImageIsNewModel>();
    /**
     * Row index saved when a delete tap goes to DeleteItemListener; deleteItem() removes at this
     * index, so it must only be called after such a tap.
     */
    private int pos;
    DeleteItemListener mDeleteItemListener;
    DelNativeItemListener mDelNativeItemListener;
    OnPictureClickListener mOnPictureClickListener;
    String[] imageurl;
    public PerPictureAdapter(Context mContext, ArrayList<PerPictureInfo> userAtths) {
        this.mContext = mContext;
        updateSourse(userAtths);
    }

    public void setDeleteItemListener(DeleteItemListener onDeleteItemListener) {
        mDeleteItemListener = onDeleteItemListener;
    }

    public void setDelNativeItemListener(DelNativeItemListener onDeleteItemListener) {
        mDelNativeItemListener = onDeleteItemListener;
    }

    public void setOnPictureClickListener(OnPictureClickListener onPictureClickListener) {
        mOnPictureClickListener = onPictureClickListener;
    }

    /**
     * 添加数据到集合第一位
     */
    public void addDatas(List<ImageIsNewModel> datas) {
        // Sets the current rows aside, then refills the list so the new models come first: rows
        // [A, B] plus datas [X] become [X, A, B], announced as one insertion at 0 of size 1.
        ArrayList<ImageIsNewModel> arrayList = new ArrayList<>();
        arrayList.addAll(this.newImages);
        this.newImages.clear();
        this.newImages.addAll(datas);
        this.newImages.addAll(arrayList);
        this.notifyItemRangeInserted(0,datas.size());
    }

    public void updateData(ArrayList<PerPictureInfo> datas) {
        // Clearing first matters because updateSourse only appends.
        this.newImages.clear();
        updateSourse(datas);
        this.notifyDataSetChanged();
    }

    private void updateSourse(ArrayList<PerPictureInfo> datas) {
        // Each PerPictureInfo becomes a model marked not new, so its delete icon starts hidden,
        // and its address goes into imageurl at the same index.
        imageurl=new String[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            ImageIsNewModel modelImage = new ImageIsNewModel();
            modelImage.setNew(false);
            modelImage.setImagePath(datas.get(i).getAttachAddress());
            modelImage.setImageID(datas.get(i).getAttachId());
            imageurl[i]=datas.get(i).getAttachAddress();
            newImages.add(modelImage);
        }
        this.notifyDataSetChanged();
    }

    public void deleteItem() {
        // Removes whatever row now sits at pos, so if rows shifted since the tap, a different row
        // goes.
        newImages.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public PerPicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_per_picture, parent, false);
        return new PerPicHolder(view);
    }

    @Override
    public void onBindViewHolder(final PerPicHolder holder, int position) {
        final ImageIsNewModel imageIsNewModel = newImages.get(position);
        if (holder instanceof PerPicHolder) {
            // The flag alone sets the icon on every bind, so a recycled view shows the state of
            // the row it now holds.
            if (imageIsNewModel.isNew()) {
                holder.delete_iv.setVisibility(View.VISIBLE);
            } else {
                holder.delete_iv.setVisibility(View.GONE);
            }
            // Until a long press replaces it, the delete icon drops the model from the list and
            // reports the row's position; that is still the old position, since
            // notifyDataSetChanged runs only after the callback.
            holder.delete_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newImages.remove(imageIsNewModel);
                    mDelNativeItemListener.deleteItem(holder.getAdapterPosition());
                    PerPictureAdapter.this.notifyDataSetChanged();
                }
            });
            holder.picture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The icon follows the flag as it was before the flip below: a row marked new
                    // is hidden and becomes not new, and the reverse.
                    if (imageIsNewModel.isNew()) {
                        holder.delete_iv.setVisibility(View.GONE);
                    } else {
                        holder.delete_iv.setVisibility(View.VISIBLE);
                    }
                    imageIsNewModel.setNew(!imageIsNewModel.isNew());
                    // From now on this holder's delete tap reports to DeleteItemListener with the
                    // live list, and the row leaves only when the host calls deleteItem(); the
                    // next bind puts the first handler back.
                    holder.delete_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pos = holder.getAdapterPosition();
                            mDeleteItemListener.deleteItem(holder.getAdapterPosition(), newImages);
                        }
                    });
                    return true;
                }
            });
            holder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The paths are read at tap time, so indexes in urls match the adapter
                    // position passed with them.
                    String[] urls = new String[newImages.size()];
                    for (int i = 0; i < newImages.size(); i++) {
                        urls[i] = newImages.get(i).getImagePath();
                    }
                    mOnPictureClickListener.onPictureClick(holder.getAdapterPosition(),urls);
                }
            });
        }
        HttpUtil.loadimage(imageIsNewModel.getImagePath(), holder.picture, mContext,false);
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return newImages == null ? 0 : newImages.size();
    }

    public class PerPicHolder extends RecyclerView.ViewHolder {
        ImageView picture, delete_iv;

        public PerPicHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.per_picture);
            delete_iv = (ImageView) itemView.findViewById(R.id.pic_delete_iv);
        }
    }

    public interface DeleteItemListener {
        void deleteItem(int pos, List<ImageIsNewModel> list);
    }

    public interface DelNativeItemListener {
        void deleteItem(int pos);
    }
    public interface OnPictureClickListener {
        void onPictureClick(int pos,String[] pictureUrl);
    }
}
