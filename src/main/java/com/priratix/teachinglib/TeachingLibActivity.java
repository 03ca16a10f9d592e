/*
 * Teaching library screen that loads two option lists, dance types and dance levels, into shared
 * ToolsUtil state. It builds its pages only after both lists have arrived. Each reply is posted to
 * the handler, which counts arrivals in menuflag. On the second arrival the handler attaches a
 * teachinglibFragmentAdapter to the ViewPager and shows a single teachingLibFragment in the cursor
 * frame. A popup of level names switches between that single fragment for level index 0 and the
 * type-tabbed ViewPager for any other level. The chosen type and level are written into
 * ToolsUtil.queryConditions, which onCreate replaces with a new instance.
 */
package com.priratix.teachinglib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.teachinglib.Adapater.teachinglibFragmentAdapter;
import com.priratix.teachinglib.Bean.QueryConditions;
import com.custom.view.CustomHorizonScrollview;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

public class TeachingLibActivity extends AutoLayoutActivity implements
		View.OnClickListener {
	// "登录"返回
	private static final int REQUEST_LOGIN = 129;// 登录。
	teachinglibFragmentAdapter adapter;
	/**
	 * Frame that holds the single level-0 fragment. It stays hidden until both lists have loaded.
	 */
	FrameLayout frameLayout;

	@Override
	protected void onDestroy() {
		// Glide's memory cache is also cleared in onResume. Here the cache is cleared, and
		// ToolsUtil.clearTeachLibData runs, before the activity is destroyed.
		Glide.get(this).clearMemory();
		ToolsUtil.clearTeachLibData();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_teachinglib);
		MobclickAgent.openActivityDurationTrack(false);
		// Replaces whatever conditions an earlier visit left in the static field with a new
		// QueryConditions.
		ToolsUtil.queryConditions = new QueryConditions();
		leveltext = (TextView) findViewById(R.id.level_text);
		FrameLayout cover_spinner_f = (FrameLayout) findViewById(R.id.cover_spinner_f);
		// Clicks are told apart by tag, not id. The frame and its text share the "cover_spinner"
		// tag, so tapping either one opens the level menu.
		cover_spinner_f.setTag("cover_spinner");
		cover_spinner_f.setOnClickListener(this);
		cover_spinner = (TextView) findViewById(R.id.cover_spinner);
		cover_spinner.setTag("cover_spinner");
		cover_spinner.setOnClickListener(this);
		search = (FrameLayout) findViewById(R.id.searchbutton);
		search.setTag("search");
		search.setOnClickListener(this);

		coverView = (TextView) findViewById(R.id.coverView);
		coverView.setOnClickListener(this);
		coverView.setTag("cover");
		// Alpha 200 of 255 makes the dimming overlay partly see-through. The overlay is shown
		// while the level popup is open.
		coverView.getBackground().setAlpha(200);

		frameLayout = (FrameLayout) findViewById(R.id.cursor);
		frameLayout.setVisibility(View.GONE);

		scroll_menu = (CustomHorizonScrollview) findViewById(R.id.scroll_menu);
		viewPager = (ViewPager) findViewById(R.id.teachinglib_pager);
		handleDanceWord();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Glide.get(this).clearMemory();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Closes the popup and hides the overlay together, so their states stay in step when the
		// screen goes to the background.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				coverView.setVisibility(View.GONE);
			}
		}

	}

	TextView leveltext, cover_spinner;
	ListView listView;
	PopupWindow popupWindow;
	TextView coverView;
	FrameLayout search;
	Fragment fragment = null;
	ViewPager viewPager;
	CustomHorizonScrollview scroll_menu;
	/**
	 * Popup index of the level currently shown. It starts at 0 to match the first level set when
	 * the lists load, so picking that level again changes nothing.
	 */
	private int preposition = 0;
	private int GET_LEVEL = 11;
	private int GET_TYPE = 12;
	private int POST_DANCETYPE = 13;
	private int POST_DANCELEVEL = 14;
	/**
	 * Last page selected in the ViewPager. It is restored after the adapter is rebuilt for a new
	 * level.
	 */
	int scrollposition;
	boolean flag = true;
	/**
	 * Counts list arrivals: -1 before any, 0 after the first and 1 after the second. At 1 the
	 * pages are built and the counter goes back to -1. The two replies may come in either order.
	 */
	private int menuflag = -1;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A list that arrives after the screen was left is dropped.
			if (isDestroyed()) return;
			if (msg.what == GET_LEVEL) {
				Log.e("handleMessage", "正在初始化菜单"
						+ ToolsUtil.dancelevellist.size());
				menuflag++;
				// Appends to the shared levellist, which the popup adapter reads. The first
				// level's value becomes the initial query level, so the reply needs at least one
				// entry.
				for (int i = 0; i < ToolsUtil.dancelevellist.size(); i++) {
					ToolsUtil.levellist.add(ToolsUtil.dancelevellist.get(i)
							.getText());
				}
				ToolsUtil.queryConditions.setDancyLevel(ToolsUtil.dancelevellist.get(0).getValue());
			}
			if (msg.what == GET_TYPE) {
				Log.e("handleMessage", "正在初始化菜单"
						+ ToolsUtil.dancetypelist.size());
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < ToolsUtil.dancetypelist.size(); i++) {
					list.add(ToolsUtil.dancetypelist.get(i).getText());
				}
				// The starting query is level index 0, the first type's value and an empty name.
				// The horizontal menu gets the type labels, and tapping a tab moves the ViewPager
				// to that page.
				ToolsUtil.level = 0;
				ToolsUtil.queryConditions.setDancyType(ToolsUtil.dancetypelist
						.get(0).getValue());
				ToolsUtil.queryConditions.setName("");
				Log.e("handle", "我在运行viewPager的adapter"
						+ ToolsUtil.dancetypelist.size());
				scroll_menu.intiData(list, TeachingLibActivity.this);
				scroll_menu.setMenuclicklistener(new CustomHorizonScrollview.MenuClickListener() {
					@Override
					public void onclick(int position) {
						viewPager.setCurrentItem(position);
					}
				});
				menuflag++;
			}

			// Both lists are in. The tab menu is hidden (8 is View.GONE) because level 0 is shown
			// as a single fragment, while the ViewPager adapter is set up behind it for later
			// level changes.
			if (menuflag == 1) {
				// 执行完菜单那里
				scroll_menu.setVisibility(8);
				adapter = new teachinglibFragmentAdapter(
						getSupportFragmentManager(), TeachingLibActivity.this);
				viewPager.setAdapter(adapter);
				viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
				menuflag = -1;
				CoverFragment();
				frameLayout.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Each success callback stores its parsed list in ToolsUtil and posts a message. The UI work
	 * therefore runs in the handler, which was created on the activity's main thread.
	 */
	public void handleDanceWord() {
		Get get = new Get(this,
				HttpUtil.HTTP_GET_DANCETYPE_PART, false);
		get.setOnSuccessLisener(new Get.OnSuccessLisener() {
			@Override
			public void GetSucess(String str) {
				ToolsUtil.dancetypelist = ToolsUtil.ChangeStringToList(
						TeachingLibActivity.this, str);
				Message message = Message.obtain();
				message.what = GET_TYPE;
				handler.sendMessage(message);
				Log.e("handleGET", str);
			}
		});

		Get get1 = new Get(this,
				HttpUtil.HTTP_GET_DANCELEVEL_PART, false);// 请求等级
		get1.setOnSuccessLisener(new Get.OnSuccessLisener() {
			@Override
			public void GetSucess(String str) {
				ToolsUtil.dancelevellist = ToolsUtil.ChangeStringToList(
						TeachingLibActivity.this, str);
				Message message = Message.obtain();
				message.what = GET_LEVEL;
				handler.sendMessage(message);
				Log.e("handleGET", str);
			}
		});
	}

	private void PostRequest(Object object, String REQUEST_POST_ADD,
			Object result) {
		Gson gson = new Gson();
		String str = gson.toJson(object);
		Post post = new Post(this,
				REQUEST_POST_ADD, str, 1);
		post.setOnSucessLisener(new Post.OnSucessLisener() {
			@Override
			public void PostSucess(String str) {

			}
		});
	}

	private void GetRequest(String httpb, Object mainContent) {
		Get get = new Get(this,
				httpb, false);
		get.setOnSuccessLisener(new Get.OnSuccessLisener() {
			@Override
			public void GetSucess(String str) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Toggles the level popup and its overlay together, and builds the popup if none exists
		// yet.
		if (v.getTag().equals("cover_spinner")) {// 点击level打开menu
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					coverView.setVisibility(View.GONE);
				} else {
					showPopUp(v);
					coverView.setVisibility(View.VISIBLE);
				}
			} else {
				showPopUp(v);
				coverView.setVisibility(View.VISIBLE);
			}
		} else if (v.getTag().equals("cover")) {
			// The overlay becomes visible only after showPopUp has run, so popupWindow is already
			// set when the overlay is tapped.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			if (coverView.getVisibility() == View.VISIBLE) {
				coverView.setVisibility(View.GONE);
			}
		} else if (v.getTag().equals("search")) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_LOGIN:
			if (resultCode == Activity.RESULT_OK) {
				// Expects the login screen to return a LOGIN_STEP extra. The short toast (duration
				// 0) shows only when that extra equals "login".
				if (data.getExtras().getString("LOGIN_STEP").equals("login")) {
					Toast.makeText(TeachingLibActivity.this, "登录成功", 0).show();
				}
			}

			break;

		default:
			break;
		}
	}

	public void CoverFragment() {
		// Each call adds a new teachingLibFragment to the cursor frame. fragment keeps the newest
		// one so RemoveFragment can take it out.
		fragment = new teachingLibFragment(TeachingLibActivity.this);
		FragmentManager fragmentManager1 = getSupportFragmentManager();
		FragmentTransaction transaction1 = fragmentManager1
				.beginTransaction();
		transaction1.add(R.id.cursor, fragment);
		// The lists may arrive while the screen is in the background, after its state was saved.
		transaction1.commitAllowingStateLoss();
		fragmentManager1.executePendingTransactions();
	}

	public void RemoveFragment() {
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			transaction.remove(fragment);
			transaction.commit();
			fragmentManager.executePendingTransactions();

		}
	}

	/**
	 * Builds a new popup list over ToolsUtil.levellist on every open, 250 px wide and dropped
	 * below the tapped view. The popup is not focusable and closes on outside touches.
	 */
	private void showPopUp(View v) {
		listView = new ListView(TeachingLibActivity.this);
		Log.e("showPopUp", "" + ToolsUtil.levellist.size());
		ArrayAdapter<String> Arrayadapter = new ArrayAdapter<String>(
				TeachingLibActivity.this, R.layout.item_spinner,
				ToolsUtil.levellist);
		listView.setAdapter(Arrayadapter);
		listView.setDividerHeight(1);
		listView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.clicktext)));
		LinearLayout layout = new LinearLayout(TeachingLibActivity.this);
		listView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(listView);
		layout.setBackgroundColor(0xff000000);
		popupWindow = new PopupWindow(layout, 250,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, final View arg1,
					final int arg2, long arg3) {
				coverView.setVisibility(View.GONE);
				popupWindow.dismiss();
				Log.e("onitemclick", "" + arg2);

				// Reselecting the current level only closes the popup. Otherwise the tapped text
				// is matched against dancelevellist to set the query level and ToolsUtil.level; if
				// texts repeat, the last match wins.
				if (arg2 != preposition) {
					String codeString = ((TextView) arg1).getText().toString();
					leveltext.setText(codeString);
					for (int i = 0; i < ToolsUtil.dancelevellist.size(); i++) {
						if (ToolsUtil.dancelevellist.get(i).getText()
								.equals(codeString)) {

							ToolsUtil.queryConditions
									.setDancyLevel(ToolsUtil.dancelevellist
											.get(i).getValue());
							ToolsUtil.level = i;
						}

					}
					// Level 0 shows the single fragment and hides the tabs. Any other level
					// removes that fragment, shows the tabs (0 is View.VISIBLE), rebuilds the
					// adapter and reopens the last tab. For example, with tab 2 open, picking
					// level 3 and then level 1 reopens page 2 after each rebuild.
					if (ToolsUtil.level == 0) {
						Log.e("onItemSelected", "当前是level为0");
						scroll_menu.setVisibility(8);
						CoverFragment();
						preposition = arg2;
					} else {
						Log.e("onItemSelected", "显示viewpage");
						RemoveFragment();
						scroll_menu.setVisibility(0);
						adapter.ClearFragments();
						adapter = new teachinglibFragmentAdapter(
								getSupportFragmentManager(),
								TeachingLibActivity.this);
						viewPager.setAdapter(adapter);
						preposition = arg2;
						viewPager.setCurrentItem(scrollposition);
					}
				}
			}
		});
		popupWindow.showAsDropDown(v);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			Toast.makeText(TeachingLibActivity.this, "点击" + arg0 + "页", 0);
			scroll_menu.setMenuSelected(arg0);
			scrollposition = arg0;
			ToolsUtil.queryConditions.setDancyType(ToolsUtil.dancetypelist
					.get(arg0).getValue());
		}
	}

}
