/*
 * Binds the course-card row of the education list. It shows a swipeable pager of exactly five day
 * cards, each with a vertical list of that day's lessons, and a row of five dots beneath it. Card
 * i shows the adapter's course entry i when one exists; otherwise it shows an empty list with its
 * "none" label. The selected page is kept in the adapter's currentPage field, so it survives
 * rebinds. Pager swipes and dot taps both go through updateDotState, which keeps that field, the
 * pager and the dots in step.
 */
package com.priratix.csda_as.oa.viewholder;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.baseviewholder.BaseViewHolder;
import com.priratix.csda_as.oa.adapter.EducationAdapter;
import com.priratix.csda_as.oa.adapter.ViewPagerAdapter;
import com.priratix.csda_as.oa.ibiz.Three;
import com.priratix.csda_as.oa.student.adapter.CourseAdapter;
import com.priratix.csda_as.oa.student.model.CourseDetailModel;
import com.priratix.csda_as.oa.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class ThreeHolder extends BaseViewHolder<Three, EducationAdapter> {
	private WrapContentHeightViewPager mViewPager;
	private LinearLayout mDotParent;
	/**
	 * Set on each bind and read later by the listeners, which write the selected page back into
	 * its currentPage.
	 */
	private EducationAdapter mEducationAdapter;
	/**
	 * The five inflated card views. The list is cleared and refilled on each initViewPager call,
	 * and the pager adapter is rebuilt from it.
	 */
	private List<View> mViewList = new ArrayList<>();
	private ViewPagerAdapter mViewPagerAdapter;
	private Context mContext;
	private List<CourseDetailModel> mCourseModels = new ArrayList<>();
	/**
	 * Kept so the next bind can detach the previous listener before it attaches a new one.
	 */
	private ViewPager.OnPageChangeListener mPageChangeListener;

	public ThreeHolder(View itemView) {
		super(itemView);
	}

	/**
	 * Builds nothing when the adapter has no course entries, so the row keeps whatever it showed
	 * before.
	 */
	@Override
	public void setUpView(Three model, int position, final EducationAdapter adapter) {
		mEducationAdapter = adapter;
		if (mEducationAdapter.mResultMessageBeen != null && mEducationAdapter.mResultMessageBeen.size() > 0) {
			mCourseModels = adapter.mResultMessageBeen;
			initView();
		}
	}

	/**
	 * The dots must be built before the pager. Otherwise the page-change listener would update a
	 * stale dot row.
	 */
	private void initView() {
		mDotParent = (LinearLayout) getView(R.id.dot_parent_ll);
		mContext = mDotParent.getContext();
		mViewPager = (WrapContentHeightViewPager) getView(R.id.card_parent_vp);
		// Keeps two pages on each side alive. With five cards around a middle page, every card
		// stays attached.
		mViewPager.setOffscreenPageLimit(2);
		initDotParent();
		initViewPager();
	}

	private void initViewPager() {
		mViewList.clear();

		// The card count is fixed at 5 and must match the dot count in initDotParent. The data
		// branch reads mCourseModels.get(i) for each i the list holds.
		for (int i = 0; i < 5; i++) {
			View view = View.inflate(mContext, R.layout.layout_item_education_viewpager_card, null);
			// Shrinks each card slightly so neighbouring cards show at the pager's edges, assuming
			// the pager layout leaves room for them.
			view.setScaleY(0.95f);
			view.setScaleX(0.95f);

			if (mCourseModels != null && i < mCourseModels.size()) {
				// 课程表已有数据
				TextView courseDateTv = (TextView) view.findViewById(R.id.course_date_tv);
				TextView courseWeekTv = (TextView) view.findViewById(R.id.course_week_tv);
				TextView alreadyOnTv = (TextView) view.findViewById(R.id.already_on_tag_tv);
				TextView onNoTv = (TextView) view.findViewById(R.id.no_on_tag_tv);
				ImageView dateTagIv = (ImageView) view.findViewById(R.id.date_tag_iv);
				ToolsUtil.drawTextViewPicLeft(mContext, alreadyOnTv, R.drawable.rectangle_bg_black_already_on_tag, 40, 40, 30);
				ToolsUtil.drawTextViewPicLeft(mContext, onNoTv, R.drawable.rectangle_no_coursed_red, 40, 40, 30);
				String dateString = ToolsUtil.getNullString(mCourseModels.get(i).getItemDate());
				// The date tag appears only when the entry's date string equals today's date
				// formatted as "yyyy-MM-dd". A null date becomes an empty string through
				// getNullString and never matches.
				if (dateString.equals(TimeUtil.mills2FormatTime(System.currentTimeMillis(), "yyyy-MM-dd"))) {
					dateTagIv.setVisibility(View.VISIBLE);
				}
				courseDateTv.setText(dateString);
				courseWeekTv.setText(TimeUtil.date2WeekDay(dateString, "yyyy-MM-dd"));
				initCourseData(view, mCourseModels.get(i).getDetailVo());
			} else {
				// 课程表无数据
				initCourseData(view, new ArrayList<CourseDetailModel.DetailVoBean>());
			}
			mViewList.add(view);
		}
		mViewPagerAdapter = new ViewPagerAdapter(mViewList);
		mViewPager.setAdapter(mViewPagerAdapter);
		// Restores the page stored in the adapter, so a rebind lands on the card the user last
		// selected.
		mViewPager.setCurrentItem(mEducationAdapter.currentPage);
		// Without this, each rebind would add one more listener to the same pager and run the dot
		// update several times.
		mViewPager.removeOnPageChangeListener(mPageChangeListener);
		mPageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Stores the page before updating the dots. updateDotState stores it again and
				// moves the pager to the page it is already on.
				mEducationAdapter.currentPage = position;
				updateDotState(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};
		mViewPager.addOnPageChangeListener(mPageChangeListener);
	}

	/**
	 * Each card gets its own CourseAdapter. A null or empty list shows the card's "none" label
	 * instead of rows.
	 */
	private void initCourseData(View view, List<CourseDetailModel.DetailVoBean> data) {
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.course_rv);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
			CourseAdapter courseAdapter = new CourseAdapter(mContext);
			recyclerView.setAdapter(courseAdapter);
		if (data != null && data.size() > 0) {
			courseAdapter.updateData(data);
		} else {
			// 无数据
			TextView noneTv = (TextView) view.findViewById(R.id.none);
			noneTv.setVisibility(View.VISIBLE);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initDotParent() {
		mDotParent.removeAllViews();
		for (int i = 0; i < 5; i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			final TextView textView = new TextView(mContext);
			// The view id doubles as the dot's index, and the click handler passes it on as a page
			// position. Tapping the fourth dot, for example, passes 3.
			textView.setId(i);
			textView.setWidth(30);
			textView.setHeight(30);
			textView.setBackgroundResource(R.drawable.selector_course_card_dot);
			textView.setSelected(false);
			textView.setLayoutParams(layoutParams);
			// Marks the middle dot, index 2, as selected when the row is built. Later selection
			// changes go through updateDotState.
			if (i == 2) {
				textView.setSelected(true);
			}
			mDotParent.addView(textView);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updateDotState(textView.getId());
				}
			});
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void updateDotState(int position) {
		mEducationAdapter.currentPage = position;
		mViewPager.setCurrentItem(position);
		for (int i = 0; i < mDotParent.getChildCount(); i++) {
			TextView childAt = (TextView) mDotParent.getChildAt(i);
			childAt.setSelected(false);
			if (position == i) {
				childAt.setSelected(true);
			}
		}
	}
}
