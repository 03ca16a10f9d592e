/*
 * Opens the detail screen of a notice tapped in the picture grid of ApplyInfoActivity. The static
 * open method builds the intent, and the full notice list of MoreNoticeActivity calls it too.
 */
package com.priratix.csda_as.home.yorghome.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.priratix.csda_as.home.yorghome.entity.ResultBean;

/**
 * A notice of the grid: opens it (its picture, text, date and station) with 报名.
 */
public class ApplyInfoItemClickListener implements AdapterView.OnItemClickListener {
    private final ApplyInfoActivity activity;

    public ApplyInfoItemClickListener(ApplyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes gridItems, which ApplyInfoResponseListener fills with the first notices for the
        // grid, not the full notices list.
        open(activity, activity.gridItems.get(position));
    }

    /** Opens the notice as TestGradeDetailActivity reads it. */
    static void open(Context context, ResultBean notice) {
        // Each extra key must match what TestGradeDetailActivity reads: the notice id, station id,
        // picture, date, title, text and station name each travel as a separate extra.
        context.startActivity(new Intent(context, TestGradeDetailActivity.class).putExtra("noticeid", notice.getId())
                .putExtra("stationid", notice.getExamStationId()).putExtra("icon_image", notice.getImgUrl())
                .putExtra("time", notice.getNoticeTime()).putExtra("title", notice.getTitle())
                .putExtra("contexttext", notice.getContent()).putExtra("stationname", notice.getExamStationName()));
    }
}
