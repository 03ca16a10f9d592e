/*
 * Builds the guide's pager: each image id becomes a full-screen, centre-cropped ImageView page,
 * the caller's view is added as the last page, and a PagerAdapter over that fixed list is set on
 * the activity's guide_pager view. The activity's layout must already be set, so that the pager
 * can be found.
 */
package com.priratix.csda_as.leader;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priratix.csda_as.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the activity's guide pager: one page per image, then the given last page.
 */
public class GuideContoler {
    private final Activity activity;

    public GuideContoler(Activity activity) {
        this.activity = activity;
    }

    public void init(int[] imgIds, View lastPage) {
        // With an empty id array the pager shows only the last page.
        final List<View> pages = new ArrayList<>();
        for (int id : imgIds) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(id);
            pages.add(image);
        }
        pages.add(lastPage);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each view is reused: destroyItem removes it from the container, so a later
                // instantiateItem can add it again without it still having a parent. The view
                // itself serves as the page key.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
