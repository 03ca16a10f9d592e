/*
 * A ListView that listens to its own scrolling and calls a registered callback when scrolling
 * stops with the last position visible, so the owner can load more rows. A footer row is inflated
 * and added at construction and starts hidden. setFooterViewState then switches it between hidden,
 * loading and no-more states.
 */
package com.priratix.csda_as.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priratix.csda_as.R;

public class PullUpListView extends ListView implements AbsListView.OnScrollListener{

	private Context context;
	private View footerView = null;
	private PullUpListViewCallBack myPullUpListViewCallBack;

	public PullUpListView(Context context) {
		super(context);
		this.context = context;
		initListView();
	}

	public PullUpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initListView();
	}

	private void initListView() {
		// 给listView添加滑动监听事件
		this.setOnScrollListener(this);
		// No divider is drawn above the footer row.
		this.setFooterDividersEnabled(false);
		initBottomView();
	}

	/**
	 * 初始化底部View
	 * */
	public void initBottomView() {
		if (footerView == null) {
			// Inflated once and reused. With a null parent, the layout root's own layout params
			// are not applied here.
			footerView = LayoutInflater.from(context).inflate(R.layout.item_footer_more, null);
		}
		// 添加至ListView底部
		this.addFooterView(footerView);
		// Hidden until setFooterViewState shows it, but it still counts as a list position.
		footerView.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// getCount includes the footer, so with 10 data rows lastIndex is 10, the footer's
			// position, and the callback fires only once that position is visible; an empty count
			// never fires it.
			int itemCount = view.getCount();
			if (itemCount > 0) {

				int lastIndex = itemCount - 1;

				// The callback is called without a null check, so setPullUpListViewCallBack must
				// run before scrolling can stop at the bottom.
				if (view.getLastVisiblePosition() == lastIndex) {
					// 已到最底部
					myPullUpListViewCallBack.scrollBottomState();
				}
			}

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/***
	 * 根据不同数据状态设置FooterView显示
	 * 
	 * @param statusCode
	 */
	public void setFooterViewState(int statusCode) {
		// 0 hides the footer, 1 shows the loading label with the progress bar, and 2 shows the end
		// label without it; any other code leaves the footer unchanged.
		if (statusCode==0) {
			footerView.setVisibility(View.GONE);
		}else if (statusCode==1) {
			footerView.setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.tv_load_more)).setText("正在加载");
			ProgressBar progressBar = (ProgressBar)footerView.findViewById(R.id.pb_load_progress);
			progressBar.setVisibility(View.VISIBLE);
		}else if (statusCode==2) {
			footerView.setVisibility(View.VISIBLE);
			((TextView) footerView.findViewById(R.id.tv_load_more)).setText("没有了");
			ProgressBar progressBar = (ProgressBar)footerView.findViewById(R.id.pb_load_progress);
			progressBar.setVisibility(View.GONE);
		}
	}

	public interface PullUpListViewCallBack {
		/***
		 * 滑动到底部
		 */
		void scrollBottomState();
	}

	public void setPullUpListViewCallBack(PullUpListViewCallBack myPullUpListViewCallBack) {
		this.myPullUpListViewCallBack = myPullUpListViewCallBack;
	}

}
