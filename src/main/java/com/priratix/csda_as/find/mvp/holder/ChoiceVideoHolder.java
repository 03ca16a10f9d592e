/*
 * Shows the video section of the ChoiceAdapter list. The constructor binds the views and sets up a
 * nested two-column grid backed by a ChoiseVideoAdapter, and bindData fills it from the parent
 * adapter's videoList. Tapping the pick-video area opens PickedVideoActivity directly, with no
 * login check.
 */
package com.priratix.csda_as.find.mvp.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.adapter.holder.BaseViewHolder2;
import com.priratix.csda_as.find.mvp.adapter.ChoiceAdapter;
import com.priratix.csda_as.find.mvp.adapter.ChoiseVideoAdapter;
import com.priratix.csda_as.find.mvp.item.ChoiceItemActivity;
import com.priratix.csda_as.pickedVideos.PickedVideoActivity;
import com.priratix.csda_as.tools.tool.TitleStyler;

public class ChoiceVideoHolder extends BaseViewHolder2<ChoiceItemActivity,ChoiceAdapter> {


    @BindView(R.id.choice_video_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.pick_video_home_fl)
    FrameLayout mPickVideoHome;
    @BindView(R.id.title)
    TextView mTitle;

    private Context context;
    private ChoiseVideoAdapter videoAdapter;

    public ChoiceVideoHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        // Called after binding, because it styles mTitle and attaches the grid to mRecyclerView.
        initView();
    }

    private void initView() {
        TitleStyler.setDrawable(context,mTitle, R.mipmap.ic_title_tag,32,44,20,2);
        videoAdapter = new ChoiseVideoAdapter(context);
        GridLayoutManager manager = new GridLayoutManager(context,2, GridLayoutManager.VERTICAL,false);
        // Per-item column widths come from ChoiceVideoSpanSizeLookup, which is handed this holder;
        // without it, every item would take one of the two columns.
        manager.setSpanSizeLookup(new ChoiceVideoSpanSizeLookup(this));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(videoAdapter);
    }

    @Override
    public void bindData(ChoiceItemActivity item, int pos, ChoiceAdapter parentAdapter) {
        // A null or empty videoList leaves earlier rows in place on a rebound holder.
        if (parentAdapter.videoList != null && parentAdapter.videoList.size() > 0) videoAdapter.setItems(parentAdapter.videoList);
    }

    @OnClick({R.id.pick_video_home_fl})
    public void onClick(View v){
        context.startActivity(new Intent(context,PickedVideoActivity.class));
    }
}
