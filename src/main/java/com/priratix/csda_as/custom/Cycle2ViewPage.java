/*
 * Loops through a page list in which index 0 stands for the last real page and the last index for
 * the first one, so size-2 dots are drawn. A worker thread posts the next index to pagerHandler
 * every changeTime ms; onPageSelected records the index in position, lights the matching dot and,
 * on reaching either end copy, jumps without animation to the real page it stands for and sets
 * TempStop so the next posted move is dropped. Touches on the pager pause the timer through
 * isContinue. setViewPageViews keeps its worker in autoThread and starts one only when none is
 * running.
 */
package com.priratix.csda_as.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priratix.csda_as.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的ViewPager，首尾各带一个用于循环的额外页面
 */
@SuppressLint("HandlerLeak")
public class Cycle2ViewPage extends RelativeLayout implements Runnable {
	private ViewPager viewPager;
	// 点点容器
	private LinearLayout viewDots;
	// 点点集合
	private List<ImageView> dots;
	// views集合
	private List<View> views;
	// 页数
	private volatile int position = 0;
	// 轮播停止判断
	private volatile boolean isContinue = true;
	// 轮播缓冲时间，转换时间
	private long changeTime = 3500L;
	// 点点间距
	private int dotsSpacing = 2;
	// 园点半径
	private int circleRadio = 6;
	// 线程运转开关
	private volatile boolean isAlive = true;
	// 位置
	private int gravity = Gravity.CENTER_HORIZONTAL;

	// false正常，true代表暂时禁止
	private boolean TempStop = false;

	// 自动轮播线程
	private Thread autoThread;

	@SuppressLint("HandlerLeak")
	Handler pagerHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A message with a newer duplicate queued, or one arriving while TempStop is set, is skipped.
			if (pagerHandler.hasMessages(msg.what) || TempStop) {
				// Clearing the flag here means one jump drops only one timer message.
				TempStop = false;
				super.handleMessage(msg);
				return;
			} 
			viewPager.setCurrentItem(msg.what, true);
			super.handleMessage(msg);
		};
	};

	public Cycle2ViewPage(Context ctx) {
		this(ctx, null);
	}

	public Cycle2ViewPage(Context ctx, AttributeSet attrs) {
		this(ctx, attrs, 0);
	}

	public Cycle2ViewPage(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		initView();
	}

	/**
	 * The pager fills the whole view and the dot row is laid over its bottom edge, 5 dp up.
	 */
	private void initView() {
		Log.e("initView", "viewpager构造函数执行。。。。。。。。。。。。");
		viewPager = new ViewPager(getContext());
		LayoutParams viewPagerlp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(viewPager, viewPagerlp);

		viewDots = new LinearLayout(getContext());
		LayoutParams viewDotslp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		viewDotslp.addRule(ALIGN_PARENT_BOTTOM);
		viewDotslp.bottomMargin = dpTopx(5);
		viewDots.setGravity(gravity);
		addView(viewDots, viewDotslp);
	}

	/**
	 * 设置Views集合
	 *
	 */
	public void setViewPageViews(List<View> lists, boolean isauto) {
		if (lists == null || lists.size() == 0) {
			return;
		}
		this.views = lists;
		// One dot per real page; with fewer than three views no dots are made and ChangeDotsStatus
		// does nothing.
		addDots(views.size() - 2);
		viewPager.setOffscreenPageLimit(3);
		// 设置adapter
		final CustomerViewPageAdapter adapter = new CustomerViewPageAdapter();
		viewPager.setAdapter(adapter);
		// 添加pager改变监听
		viewPager.clearOnPageChangeListeners();
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 切换页面时改变dot状态
			@Override
			public void onPageSelected(int arg0) {
				position = arg0;
				int pos;
				// With 5 views (3 real pages): arriving at 0 lights dot 5-2-1 = 2 and jumps to
				// item 3, arriving at 4 lights dot 0 and jumps to item 1, arriving at 2 lights dot
				// 1.
				if (arg0 == 0) {
					pos = views.size() - 2 - 1;
					viewPager.setCurrentItem(adapter.getCount() - 2, false);
					TempStop = true;
					ChangeDotsStatus(pos);
				} else if (arg0 == views.size() - 1) {
					pos = 0;
					viewPager.setCurrentItem(1, false);
					TempStop = true;
					ChangeDotsStatus(pos);
				} else {
					pos = arg0 - 1;
					ChangeDotsStatus(pos);
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the swipe to the ViewPager; DOWN and MOVE pause the
				// timer, UP and any other action such as CANCEL resume it.
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						isContinue = true;
						break;
					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_DOWN:
						isContinue = false;
						break;
					default:
						isContinue = true;
						break;
				}
				return false;
			}
		});
		// The pager opens on item 1, the first real page, matching dot 0 lit by addDots.
		viewPager.setCurrentItem(1, false);
		// Checking autoThread keeps repeated calls from stacking several timers.
		if (isauto && (autoThread == null || !autoThread.isAlive())) {
			autoThread = new Thread(this);
			autoThread.start();
		}
	}

	/**
	 * Dots状态改变
	 *
	 */
	private void ChangeDotsStatus(int index) {
		for (int i = 0; i < dots.size(); i++) {
			if (index == i) {
				dots.get(i).setBackgroundResource(R.drawable.round_selected);
			} else {
				dots.get(i).setBackgroundResource(R.drawable.round_no_selected);
			}
		}
	}

	/**
	 * 添加Dots
	 *
	 */
	private void addDots(int size) {
		// Old dots are removed so a second call with a new list does not append to the first set.
		if (viewDots.getChildCount() > 0) {
			viewDots.removeAllViews();
		}
		dots = new ArrayList<ImageView>();
		// 添加
		for (int i = 0; i < size; i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					dpTopx(circleRadio), dpTopx(circleRadio));
			params.setMargins(dpTopx(dotsSpacing), 0, dpTopx(dotsSpacing), 0);
			dot.setLayoutParams(params);
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.round_selected);
			} else {
				dot.setBackgroundResource(R.drawable.round_no_selected);
			}
			dots.add(dot);
			viewDots.addView(dot);
		}
	}

	@Override
	public void run() {
		while (isAlive) {
			try {
				Thread.sleep(changeTime);
			} catch (InterruptedException e) {
			}
			// Both flags are read after the sleep, so stop() or a touch during it holds back this
			// move; with 5 views and position 3, (3+1)%5 = 4, the end copy, which onPageSelected
			// turns into item 1.
			if (isAlive && isContinue) {
				// Runs on the worker thread. The Handler changes the page on the thread that
				// created it. position is set only by onPageSelected, so the timer goes on from the
				// page shown, one the user swiped to included. It cycles 0..size-1, copies included.
				pagerHandler.sendEmptyMessage((position + 1) % views.size());
			}
		}
	}

	class CustomerViewPageAdapter extends PagerAdapter {
		public int getCount() {
			return views == null ? 0 : views.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object key) {
			return v == key;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A View can have only one parent, so a page still attached elsewhere is detached
			// before being added.
			if (views.get(position).getParent() != null) {
				((ViewGroup) views.get(position).getParent())
						.removeView(views.get(position));
			}
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}
	}

	/**
	 * dp转换为px
	 *
	 */
	private int dpTopx(int dp) {
		// Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5 + 0.5, giving 17 px.
		final float scale = this.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Launches a fresh worker on each call, separate from autoThread.
	 */
	public void start() {
		isAlive = true;
		new Thread(this).start();
	}

	/**
	 * The worker leaves its loop after its current sleep ends.
	 */
	public void stop() {
		isAlive = false;
	}
}
