/*
 * Feeds a ViewPager from a two-row array of image views and reports an effectively endless page
 * count. instantiateItem maps a page position to a row that alternates between 0 and 1 on each
 * full pass over the images, and to a column given by the position modulo the image count.
 * destroyItem removes the view chosen by the same mapping. Each shown view is tagged with its
 * column index, which the shared click listener uses to look up the matching TrunNews entry and
 * open LunboNewsActivity with its title and id.
 */
package com.priratix.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.priratix.homepage.Bean.TrunNews;
import com.priratix.homepage.LunboNewsActivity;

import java.util.ArrayList;

public class ImageViewPagerAdapter extends PagerAdapter {


	/**
	 * Row 1's length is taken as the image count for both rows, and a column index doubles as a
	 * trunNewslist index.
	 */
	private ImageView[][] mImageViews;
	private onclicklistener onclicklistener;
	private Context context;
	private ArrayList<TrunNews> trunNewslist;
	public ImageViewPagerAdapter(ImageView[][] imageViews,Context context,ArrayList<TrunNews> trunNewslist) {
		this.mImageViews = imageViews;
		this.trunNewslist=trunNewslist;
		onclicklistener=new onclicklistener();
		this.context=context;
	}

	@Override
	public int getCount() {
		// Reports Integer.MAX_VALUE pages so swiping has no practical end; positions are folded
		// back onto the arrays in instantiateItem.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView img;
		// With one image, the row still alternates with position (0, 1, 0, …) and the column is
		// always 0; the view is added only when it has no parent, because Android lets a view
		// belong to one parent at a time.
		if(mImageViews[1].length==1){ //如果是1张的话不判断，直接用第一个
			mImageViews[position / mImageViews[1].length % 2][0].setOnClickListener(onclicklistener);
			mImageViews[position / mImageViews[1].length % 2][0].setTag(0);
			img=mImageViews[position / mImageViews[1].length % 2][0];
			if(img.getParent()==null){
				((ViewPager) container).addView(img);
			}
		}else{
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Example with 3 images: position 7 gives row 7/3%2 = 0 and column 7%3 = 1, while position
		// 4 gives row 1 and column 1, so neighbouring passes use different view objects.
		mImageViews[position / mImageViews[1].length % 2][position % mImageViews[1].length].setScaleType(ScaleType.CENTER_CROP);
		((ViewPager) container).addView(
				mImageViews[position / mImageViews[1].length % 2][position % mImageViews[1].length],
				lp);
		mImageViews[position / mImageViews[1].length % 2][position % mImageViews[1].length].setOnClickListener(onclicklistener);
		// The tag holds the column index, which the click listener reads back as the news list
		// index.
		mImageViews[position / mImageViews[1].length % 2][position % mImageViews[1].length].setTag(position % mImageViews[1].length);
		img = mImageViews[position / mImageViews[1].length % 2][position % mImageViews[1].length];
		}
		return img;
	}
	

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Uses the same row and column mapping as instantiateItem, so the view removed is the one
		// added for this position.
		if(mImageViews[1].length==1){
			((ViewPager) container).removeView(mImageViews[position / mImageViews[1].length % 2][0]);
		}else{
		((ViewPager) container).removeView(mImageViews[position / mImageViews[1].length % 2][position % mImageViews[1].length]);
		}
	}
	public class onclicklistener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent=new Intent(context,LunboNewsActivity.class);
			Bundle bundle=new Bundle();
			// The Integer tag set in instantiateItem selects the news entry; a tag at or beyond
			// the list size makes get throw.
			bundle.putString("title", trunNewslist.get((Integer) (v.getTag())).getTitle());
			bundle.putString("id", trunNewslist.get((Integer) (v.getTag())).getId());
			intent.putExtras(bundle);
			context.startActivity(intent);
		}

	}

}
