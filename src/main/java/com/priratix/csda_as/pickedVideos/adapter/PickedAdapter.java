/*
 * Feeds a RecyclerView with picked-video rows. The owning screen hands in a list through
 * updateData and appends further items through addData. Each bound row shows the video's first
 * thumbnail, its name and its play count. Tapping a row's image opens PickedVideoPlayActivity with
 * that video's name, id and list position in a Bundle. The list is kept by reference, so addData
 * appends into the very list that was passed to updateData.
 */
package com.priratix.csda_as.pickedVideos.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.priratix.csda_as.pickedVideos.model.PickedvideoModel;
import com.priratix.csda_as.videos.PickedVideoPlayActivity;

import java.util.ArrayList;

public class PickedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Null until updateData receives a non-null list; getItemCount reports 0 until then, so no row
	 * is bound while it is null.
	 */
	private ArrayList<PickedvideoModel> models;
	private Context mContext;

	public PickedAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_searchpicked, null);
		viewHolder viewholder = new viewHolder(view);

		return viewholder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final  int position) {
		viewHolder viewholder = (viewHolder) holder;
		// Only thumbnail1 is loaded. The play count is turned into a String by concatenation
		// before get0String, so a count of 0 arrives as "0".
		HttpUtil.Glide_loadimage(models.get(position).getThumbnail1(), viewholder.imageView, mContext, false);
		viewholder.title.setText(ToolsUtil.getNullString(models.get(position).getVedioName()));
		viewholder.seenum.setText(ToolsUtil.get0String(models.get(position).getPlayCount()+""));
		viewholder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inttent = new Intent(mContext, PickedVideoPlayActivity.class);
				Bundle bundle = new Bundle();
				// Reads the model at the position captured when the row was bound. The position is
				// sent as a String, so the third row sends "2".
				bundle.putString("title", models.get(position).getVedioName());
				bundle.putString("id", models.get(position).getId());
				bundle.putString("position",position+"");
				inttent.putExtras(bundle);
				mContext.startActivity(inttent);
			}
		});
	}

	@Override
	public int getItemCount() {
		return models == null ? 0 : models.size();
	}

	/**
	 * Replaces the whole list and redraws every row; a null argument is ignored, leaving the old
	 * list and display in place.
	 */
	public void updateData(ArrayList<PickedvideoModel> models) {
		if (models != null) {
			this.models = models;
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends to the list set by updateData, so updateData must have run with a non-null list
	 * first; a null argument is ignored.
	 */
	public void addData(ArrayList<PickedvideoModel> models) {
		if (models != null) {
			this.models.addAll(models);
			notifyDataSetChanged();
		}
	}

	/**
	 * Looks up the three child views once per inflated row, so binding does not repeat the
	 * findViewById calls.
	 */
	class viewHolder extends RecyclerView.ViewHolder {
		private ImageView imageView;
		private TextView title;
		private TextView seenum;

		public viewHolder(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView.findViewById(R.id.frame_image);
			title = (TextView) itemView.findViewById(R.id.tv_title);
			seenum = (TextView) itemView.findViewById(R.id.watch_num);
		}
	}
}
