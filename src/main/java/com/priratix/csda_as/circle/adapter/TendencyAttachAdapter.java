/*
 * Adapts a post's attached pictures for the grid of a multi-picture post by handing them to
 * CirclePictureAdapter; setData swaps in a new list through that class's updateData.
 */
package com.priratix.csda_as.circle.adapter;

import android.content.Context;

import com.priratix.csda_as.talentcircle.adapter.CirclePictureAdapter;
import com.priratix.csda_as.talentcircle.model.CircleListResult;

import java.util.List;

/**
 * The newer screens' name for {@link CirclePictureAdapter}.
 */
public class TendencyAttachAdapter extends CirclePictureAdapter {

    public TendencyAttachAdapter(Context context, List<CircleListResult.ResultBean.TendencyAttachsBean> images) {
        super(context, images);
    }

    public void setData(List<CircleListResult.ResultBean.TendencyAttachsBean> images) {
        updateData(images);
    }
}
