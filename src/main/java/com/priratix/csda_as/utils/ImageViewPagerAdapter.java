/*
 * Feeds a ViewPager an effectively endless carousel of ImageViews taken from a two-row array,
 * where the length of the second row sets the image count n. A pager position p maps to row p / n
 * % 2 and column p % n. Because instantiateItem and destroyItem both use this mapping, they touch
 * the same view for a given position, and each view's tag is its column index. A shared click
 * listener uses that tag to pick the matching TrunNews from trunNewslist and opens
 * LunboNewsActivity with its title and id.
 */
package com.priratix.csda_as.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priratix.csda_as.homepage.Bean.TrunNews;
import com.priratix.csda_as.common.LunboNewsActivity;

import java.util.ArrayList;

public class ImageViewPagerAdapter extends PagerAdapter {
    /**
     * At least two rows are required, since n is read from row 1, and column i pairs with
     * trunNewslist entry i.
     */
    private ImageView[][] mImageViews;
    private onclicklistener onclicklistener;
    private ArrayList<TrunNews> trunNewslist;
    private Context context;

    public ImageViewPagerAdapter(ImageView[][] imageViews, Context context,ArrayList<TrunNews> trunNewslist) {
        this.mImageViews = imageViews;
        this.trunNewslist=trunNewslist;
        onclicklistener=new onclicklistener();
        this.context=context;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages let the user keep swiping, while the real images repeat every n
        // positions.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by the view itself, because instantiateItem returns the ImageView as the
        // page object.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With a single image the row is p % 2, so neighbouring pages use two different views; for
        // example p = 4 uses row 0 and p = 5 uses row 1.
        if(mImageViews[1].length==1){
            container.removeView(mImageViews[position / mImageViews[1].length % 2][0]);
        }else {
            // Example with n = 3 and p = 7: the row is 7 / 3 % 2 = 0 and the column is 7 % 3 = 1.
            container.removeView(mImageViews[position / mImageViews[1].length % 2][position % mImageViews[1].length]);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mImageViews[1].length == 1) {
            mImageViews[position / mImageViews[1].length % 2][0].setOnClickListener(onclicklistener);
            mImageViews[position / mImageViews[1].length % 2][0].setTag(0);
            // The parent check skips adding a view that is already attached to the pager.
            if (mImageViews[position / mImageViews[1].length % 2][0].getParent() == null) {
                container.addView(mImageViews[position / mImageViews[1].length % 2][0]);
            }
            return  mImageViews[position / mImageViews[1].length % 2][0];
        } else {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);    //params这个是设置ImageView的大小
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mImageViews[position / mImageViews[1].length % 2][position % mImageViews[1].length].setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ViewPager) container).addView(mImageViews[position / mImageViews[1].length % 2][position % mImageViews[1].length], params);
            mImageViews[position / mImageViews[1].length % 2][position % mImageViews[1].length].setOnClickListener(onclicklistener);
            // The column index becomes the tag that onclicklistener later reads.
            mImageViews[position / mImageViews[1].length % 2][position % mImageViews[1].length].setTag(position % mImageViews[1].length);
            return mImageViews[position / mImageViews[1].length % 2][position % mImageViews[1].length];
        }


    }


    public class onclicklistener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, LunboNewsActivity.class);
            Bundle bundle = new Bundle();
            // The tag is unboxed to an int index, so trunNewslist needs an entry for every column
            // shown or get throws IndexOutOfBoundsException.
            bundle.putString("title",trunNewslist.get((int)view.getTag()).getTitle());
            bundle.putString("id",trunNewslist.get((int)view.getTag()).getId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
