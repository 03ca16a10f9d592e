/*
 * Builds the pager in code and sets it as the whole content view, with no layout file. The adapter
 * creates one zoomable PhotoView for each address on demand, loads it through
 * HttpUtil.Glide_loadimage and removes it when the pager lets the page go.
 */
package com.priratix.csda_as.zone;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.priratix.csda_as.Tools.HttpUtil;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * Full-screen pictures, one a page: the addresses of the "imageurl" extra, starting at the index
 * that the "position" extra gives as text. Tapping a picture closes the screen.
 */
public class PictureViewpageActivity extends AutoLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] urls = getIntent().getStringArrayExtra("imageurl");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing "imageurl" extra gives zero pages instead of a NullPointerException.
                return urls == null ? 0 : urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its view, which is what instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView image = new PhotoView(PictureViewpageActivity.this, null);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                HttpUtil.Glide_loadimage(urls[position], image, PictureViewpageActivity.this, false);
                // The page has to be added to the container before it is returned, and destroyItem
                // removes that same view.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        // Must come after setAdapter. The "position" extra must be present and decimal text, or
        // parseInt throws. For example, "2" with five addresses opens the third picture.
        pager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("position")));
    }
}
