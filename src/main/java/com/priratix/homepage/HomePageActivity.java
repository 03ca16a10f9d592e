/*
 * Runs the home screen, where a header carries a banner carousel and a filter bar above one list
 * that shows either the picked or the match video feed, one page of 20 at a time. Filter choices,
 * paging and the choice of tab all feed PostPickedViedo or PostMatchVideo. These start an
 * HttpThread_Post whose reply comes back through guardHandler to the shared handler, which parses
 * the reply and appends it to that feed's adapter. Scroll callbacks move the filter bar between
 * the header and the pinned top_layout, trigger the next page, and rebuild the carousel when
 * banner images still show their default. The carousel advances itself every three seconds through
 * mHandler.
 */
package com.priratix.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.Tools.Get;
import com.priratix.Tools.HttpClient.HttpThread_Post;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.Utils.ImageViewPagerAdapter;
import com.priratix.csda_as.R;
import com.priratix.homepage.Adapter.TvListViewAdapter;
import com.priratix.homepage.Bean.MatchQueryConditions;
import com.priratix.homepage.Bean.MatchVideoInfo;
import com.priratix.homepage.Bean.PickedQueryConditions;
import com.priratix.homepage.Bean.PickedVideoInfo;
import com.priratix.homepage.Bean.TrunNews;
import com.priratix.homepage.Bean.TvInfo;
import com.priratix.login.LoginActivity;
import com.priratix.register.Bean.TextValue;
import com.priratix.videos.MatchVideoPlayActivity;
import com.priratix.videos.PickedVideoPlayActivity;
import com.custom.view.CustomSpinnerList;
import com.custom.view.TextWithLineView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends AutoLayoutActivity implements View.OnClickListener {

	private FrameLayout cover;
	/**
	 * Two rows of carousel image views, each as long as trunNewslist, built from the same
	 * thumbnails in LoadViewPage. Row 0 stays null until the first banner load, which is what the
	 * scroll listener checks.
	 */
	private ImageView[][] mImageViews = new ImageView[2][];
	/**
	 * Message code for the mHandler auto-advance loop; it also serves as the code that
	 * dispatchMessage purges.
	 */
	private final int AUTO = 0; // 自动轮播切换
	private ViewPager AdViewpager;
	private ImageView[] mDots;
	private ImageViewPagerAdapter mViewPagerAdp;
	private LinearLayout layoutDots;
	private ListView mListView;
	private CustomSpinnerList spinnerlist_picked_top;
	private CustomSpinnerList spinnerlist_match_top;
	private ArrayList<TrunNews> trunNewslist;
	private List<TextValue> list_match_areas = new ArrayList<TextValue>();
	private List<TextValue> list_match_groups = new ArrayList<TextValue>();
	private List<TextValue> list_match_dancetype = new ArrayList<TextValue>();
	private List<TextValue> list_match_phase = new ArrayList<TextValue>();
	private LinearLayout top_layout;
	private LinearLayout center_layout;
	private View view_match;
	private View view_picked;
	/**
	 * Chooses which feed is active: the list adapter, the filter bar that is shown, the request
	 * that paging sends and the screen an item click opens. It starts as PICKED to match the
	 * adapter and bar set up in onCreate.
	 */
	private SELECTED sele = SELECTED.PICKED;
	private View view;
	/**
	 * Top offset of center_layout inside the list header, refreshed on every layout pass and added
	 * to the header's scroll offset in onScroll.
	 */
	int headHeight = 0;
	TvListViewAdapter adapter_picked;
	TvListViewAdapter adapter_match;
	/**
	 * newWidth and padding are the 17px and 9px designs for a 1080-wide screen, scaled to the real
	 * width: for 720px the factor is 0.666667, giving 11 and 6.
	 */
	int newWidth;// 点的宽度
	int padding;// 点的间距

	/**
	 * Page numbers start at 1, rise only after a non-empty page arrives, and go back to 1 when a
	 * filter changes.
	 */
	private int pageNo_match = 1;
	private int pageNo_picked = 1;

	View footerView;
	/**
	 * Failure codes that HttpThread_Post is given for each feed; the shared handler toasts msg.obj
	 * and clears that feed's in-flight flag.
	 */
	private final int HTTP_FAIL_PICKED = 245;
	private final int HTTP_FAIL_MATCH = 244;

	public SELECTED getSele() {
		return sele;
	}

	public void setSele(SELECTED sele) {
		this.sele = sele;
	}

	/**
	 * Requests the current page of both feeds each time the screen starts. Because the page
	 * numbers are not reset here, a return to this screen after a page has loaded asks for the
	 * following page. A call while a request is still pending returns early.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		PostPickedViedo();
		PostMatchVideo();
	}

	/**
	 * The order matters: initButton sets top_layout and cover, the adapters must exist before
	 * initListView attaches adapter_picked, initPickedMatch needs the center_layout that
	 * initListView finds, and initAllListValue writes into the spinners created just before it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage);

		initButton();

		adapter_picked = new TvListViewAdapter(this, false);
		adapter_match = new TvListViewAdapter(this, true);
		initListView();
		initPickedMatch();
		initAllListValue();

	}

	private void initListView() {
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The header view takes list position 0, so the first video row, at position 1,
				// maps to adapter index 0.
				position = position - 1;
				if (sele == SELECTED.PICKED) {
					TvInfo info = adapter_picked.getItem(position);
					Intent tent = new Intent(HomePageActivity.this,
							PickedVideoPlayActivity.class);
					Bundle bundle2 = new Bundle();
					bundle2.putString("title", info.getTitle());
					bundle2.putString("id", info.getId());
					bundle2.putString("videoaddress", info.getVideoaddress());
					tent.putExtras(bundle2);
					startActivity(tent);
				} else {

					// Match videos open only for a logged-in user; anyone else is sent to the
					// login screen and no video opens.
					if(!ToolsUtil.logininfo.isLogin()){
						gotoLogin();
					}else{
					TvInfo info = adapter_match.getItem(position);
					Intent tent = new Intent(HomePageActivity.this,
							MatchVideoPlayActivity.class);
					Bundle bundle2 = new Bundle();
					bundle2.putString("title", info.getTitle());
					bundle2.putString("id", info.getId());
					tent.putExtras(bundle2);
					startActivity(tent);
					}

				}
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Picasso requests tagged for this list are paused only while the list is flinging
				// and are resumed when it is idle or dragged by touch.
				Picasso picasso = Picasso.with(HomePageActivity.this);
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					picasso.resumeTag("Profile ListView");
				} else {
					picasso.pauseTag("Profile ListView");
				}

				if (scrollState == SCROLL_STATE_IDLE) {
					// getCount includes the header and footer, so this fires when the footer row
					// becomes the last visible row and asks for the next page of the active feed.
					if (view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
						MoreInfo();
					}

					boolean flag = false;

					// Back at the top, any carousel image still tagged "default" forces a rebuild:
					// the pages are rebuilt if banner data is already held, otherwise the banner
					// list is fetched again.
					if (view.getFirstVisiblePosition() == 0 && mImageViews[0] != null) {
						for (int i = 0; i < mImageViews[0].length; i++) {
							if (mImageViews[0][i].getTag().equals("default")) {
								flag = true;
							}
						}
						// Row 1 is read with row 0's length, which holds because LoadViewPage
						// sizes both rows from the same trunNewslist.
						for (int i = 0; i < mImageViews[0].length; i++) {
							if (mImageViews[1][i].getTag().equals("default")) {
								flag = true;
							}
						}
						if (trunNewslist.size() >= 1 && flag) {
							Log.e("onScroll", "LoadViewPage");
							LoadViewPage();
						} else if (flag) {
							initViewPager(view);
							Log.e("onScroll", "initViewPager");
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The child at index 0 is the header while firstVisibleItem is 0. Its top becomes
				// negative as it scrolls away, so y is where center_layout sits on screen. With
				// headHeight 500 and a top of -520, y is -20 and the bar pins to the top; with a
				// top of -300, y is 200 and the bar stays in the header.
				if (visibleItemCount > 0) {
					if (firstVisibleItem == 0) {
						View c1 = mListView.getChildAt(0);
						int y = c1.getTop() + headHeight;
						System.out.println("cccccccc==============" + c1.getTop());
						System.out.println("yyyyyyyyyyyyyyyyyyyyy" + y);
						if(y<0){
							ChangeToTop();
						}else{
							ChangeToCenter();
						}
					} else if (firstVisibleItem > 0) {
						ChangeToTop();
					}
				}
			}
		});

		// 布局
		view = LayoutInflater.from(this).inflate(R.layout.layout_homepagehead,
				null);
		center_layout = (LinearLayout) view.findViewById(R.id.center_layout);
		int width = ToolsUtil.screenParams.getWidth();
		// divideWidth rounds the ratio to 6 places; for a 1080 screen the factor is exactly 1.0,
		// giving 17 and 9.
		newWidth = (int) (17.0 * divideWidth(width, 1080, 6));
		padding = (int) (9.0 * divideWidth(width, 1080, 6));

		AdViewpager = (ViewPager) view.findViewById(R.id.homepage_viewPager);
		layoutDots = (LinearLayout) view.findViewById(R.id.dotLayout);
		initViewPager(view);

		// The listener runs after every layout, so headHeight follows any later change in the
		// header's height, such as when banners load.
		center_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						headHeight = center_layout.getTop();
					}
				});

		// With isSelectable false the header is skipped by the item click listener, which is why
		// positions only need shifting by one.
		mListView.addHeaderView(view, null, false);

		footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_more, null);
		mListView.addFooterView(footerView, null, false);

		// The picked adapter goes on first to agree with the initial value of sele.
		mListView.setAdapter(adapter_picked);
	}

	/**
	 * 0 -表示footer不可见 1 -表示footer显示为进度条 2 -表示footer显示为“已全部加载”
	 * 
	 */
	public void setFooterViewState(int ic) {
		// The states are set in this sequence: 1 before every request, 0 after a non-empty page is
		// appended, and 2 when the server returns an empty result. Any other value leaves the
		// footer unchanged.
		if (ic == 0) {
			footerView.setVisibility(View.GONE);
		} else if (ic == 1) {
			footerView.setVisibility(View.VISIBLE);
			TextView tv = (TextView) footerView.findViewById(R.id.tv_load_more);
			tv.setText("正在加载");
			ProgressBar pb = (ProgressBar) footerView
					.findViewById(R.id.pb_load_progress);
			pb.setVisibility(View.VISIBLE);
		} else if (ic == 2) {
			footerView.setVisibility(View.VISIBLE);
			TextView tv = (TextView) footerView.findViewById(R.id.tv_load_more);
			tv.setText("没有了");
			ProgressBar pb = (ProgressBar) footerView
					.findViewById(R.id.pb_load_progress);
			pb.setVisibility(View.GONE);
		}
	}
	
	private void gotoLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * Both filter bars are inflated once and then moved between containers. Only the picked bar is
	 * placed at first, matching the initial tab. The four match lists are the same objects that
	 * initAllListValue appends to later, and the dance type list is shared by both bars. Each list
	 * gets a heading entry at index 0 before server data arrives, and every column is set to
	 * select that heading.
	 */
	private void initPickedMatch() {
		LayoutInflater inflater3 = LayoutInflater.from(this);
		view_match = inflater3.inflate(R.layout.layout_match, null);
		spinnerlist_match_top = (CustomSpinnerList) view_match
				.findViewById(R.id.sprinnerlist);
		initSpinner(spinnerlist_match_top);

		// 使用布局文件
		view_picked = inflater3.inflate(R.layout.layout_picked, null);
		spinnerlist_picked_top = (CustomSpinnerList) view_picked
				.findViewById(R.id.spinnerlist);
		initSpinner(spinnerlist_picked_top);

		center_layout.addView(view_picked);


		list_match_phase.add(0, new TextValue("阶段", ""));
		list_match_dancetype.add(0, new TextValue("舞种", ""));
		list_match_groups.add(0, new TextValue("赛组", ""));
		list_match_areas.add(0, new TextValue("站点", ""));
		spinnerlist_match_top.setListValues(1, list_match_groups);
		spinnerlist_match_top.setListValues(2, list_match_dancetype);
		spinnerlist_picked_top.setListValues(0, list_match_dancetype);
		spinnerlist_match_top.setListValues(3, list_match_phase);
		spinnerlist_match_top.setListValues(0, list_match_areas);
		
		spinnerlist_match_top.setSelectItem(3, 0);
		spinnerlist_picked_top.setSelectItem(0, 0);
		spinnerlist_match_top.setSelectItem(2, 0);
		spinnerlist_match_top.setSelectItem(1, 0);
		spinnerlist_match_top.setSelectItem(0, 0);
	}

	/**
	 * The visibility check makes repeated scroll events cheap and prevents the bar from being
	 * re-added. center_layout is cleared first because Android refuses to add a view that still
	 * has a parent.
	 */
	private void ChangeToTop() {
		if (top_layout.getVisibility() != View.VISIBLE) {
			top_layout.setVisibility(View.VISIBLE);
			top_layout.removeAllViews();
			center_layout.removeAllViews();
			if (sele == SELECTED.PICKED) {
				top_layout.addView(view_picked);
			} else {
				top_layout.addView(view_match);
			}
		}
	}

	/**
	 * Does the reverse of ChangeToTop and only acts when the bar is currently pinned, returning
	 * the active bar to the header.
	 */
	private void ChangeToCenter() {
		if (top_layout.getVisibility() == View.VISIBLE) {
			top_layout.removeAllViews();
			top_layout.setVisibility(View.GONE);
			center_layout.removeAllViews();
			if (sele == SELECTED.PICKED) {
				center_layout.addView(view_picked);
			} else {
				center_layout.addView(view_match);
			}
		}

	}

	private void initButton() {
		cover = (FrameLayout) findViewById(R.id.cover);
		top_layout = (LinearLayout) findViewById(R.id.top_layout);

		final TextWithLineView picked = (TextWithLineView) findViewById(R.id.picked);
		final TextWithLineView match = (TextWithLineView) findViewById(R.id.match);
		match.setTxtUnChenckedColor();

		FrameLayout title_message = (FrameLayout) findViewById(R.id.title_message);
		title_message.setOnClickListener(this);

		FrameLayout title_scan = (FrameLayout) findViewById(R.id.title_scan);
		title_scan.setOnClickListener(this);

		// Switching tabs puts the bar into whichever container is showing and swaps adapters
		// without a new request. Each adapter keeps its loaded rows and its own page number.
		picked.setOnClickTextListener(new TextWithLineView.OnClickTextListener() {

			@Override
			public void onClickText() {
				match.setLineVisibility(View.INVISIBLE);
				picked.setTxtChenckedColor();
				match.setTxtUnChenckedColor();
				top_layout.removeAllViews();
				center_layout.removeAllViews();

				if (top_layout.getVisibility() == View.VISIBLE) {
					top_layout.addView(view_picked);
				} else {
					center_layout.addView(view_picked);
				}
				sele = SELECTED.PICKED;
				mListView.setAdapter(adapter_picked);
			}
		});

		match.setOnClickTextListener(new TextWithLineView.OnClickTextListener() {

			@Override
			public void onClickText() {
				picked.setLineVisibility(View.INVISIBLE);
				match.setTxtChenckedColor();
				picked.setTxtUnChenckedColor();

				top_layout.removeAllViews();
				center_layout.removeAllViews();

				if (top_layout.getVisibility() == View.VISIBLE) {
					top_layout.addView(view_match);
				} else {
					center_layout.addView(view_match);
				}
				sele = SELECTED.MATCH;

				mListView.setAdapter(adapter_match);
			}
		});
	}

	/**
	 * Fetches the filter option lists. Each success callback appends the parsed entries after the
	 * index-0 heading and passes the list to the spinner columns again so they show the new
	 * entries.
	 */
	private void initAllListValue() {
		Get get1 = new Get(this, HttpUtil.HTTP_GET_MATCH_AREAS, true);
		get1.setOnSuccessLisener(new Get.OnSuccessLisener() {
			@Override
			public void GetSucess(String str) {
			}
		});

		Get get2 = new Get(this, HttpUtil.HTTP_GET_MATCH_GROUPS, true);
		get2.setOnSuccessLisener(new Get.OnSuccessLisener() {
			@Override
			public void GetSucess(String str) {
				list_match_groups.addAll(ToolsUtil.ChangeStringToList(
						HomePageActivity.this, str));
				spinnerlist_match_top.setListValues(1, list_match_groups);
			}
		});

		Get get3 = new Get(this, HttpUtil.HTTP_GET_MATCH_DANCETYPE, true);
		get3.setOnSuccessLisener(new Get.OnSuccessLisener() {
			@Override
			public void GetSucess(String str) {
				list_match_dancetype.addAll(ToolsUtil.ChangeStringToList(
						HomePageActivity.this, str));
				spinnerlist_match_top.setListValues(2, list_match_dancetype);
				spinnerlist_picked_top.setListValues(0, list_match_dancetype);
			}
		});

		Get get4 = new Get(this, HttpUtil.HTTP_GET_MATCH_PHASE, true);
		get4.setOnSuccessLisener(new Get.OnSuccessLisener() {
			@Override
			public void GetSucess(String str) {
				list_match_phase.addAll(ToolsUtil.ChangeStringToList(
						HomePageActivity.this, str));
				spinnerlist_match_top.setListValues(3, list_match_phase);
			}
		});
	}

	private void MoreInfo() {
		if (sele == SELECTED.PICKED) {
			PostPickedViedo();
		} else {
			PostMatchVideo();
		}

	}

	/**
	 * Expects a JSON object whose "result" field holds array text. The literal "[]" means no more
	 * rows: the footer shows its end state and null is returned. A parse error toasts and also
	 * returns null, and callers then neither append rows nor advance the page. The field names are
	 * read exactly as the server spells them.
	 */
	private ArrayList<TvInfo> ChangeStrToTvInfo(String str) {
		ArrayList<TvInfo> tvInfos = new ArrayList<TvInfo>();
		try {
			JSONObject json = new JSONObject(str);
			String result = json.getString("result");
			if (result.equals("[]")) {
				setFooterViewState(2);
				return null;
			} else {
				try {
					JSONArray jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						String id = jsonObj.getString("id");
						String vedioName = jsonObj.getString("vedioName");
						String vedioAddrdss = jsonObj.getString("vedioAddrdss");
						String thumbnail1 = jsonObj.getString("thumbnail1");
						int playCount = jsonObj.getInt("playCount");
						int praiseCount = jsonObj.getInt("praiseCount");
						int shareCount = jsonObj.getInt("shareCount");
						String totalScoreDis = jsonObj
								.getString("totalScoreDis");
						TvInfo info = new TvInfo(id, vedioName, playCount,
								praiseCount, thumbnail1, vedioAddrdss,
								shareCount, totalScoreDis, vedioAddrdss);
						tvInfos.add(info);
					}
				} catch (JSONException e) {
					ToolsUtil.Toast(this, "JSONArray解析错误");
					return null;
				}
			}
		} catch (JSONException e) {
			ToolsUtil.Toast(this, "json解析错误");
			return null;
		}
		return tvInfos;
	}

	/**
	 * Choosing any filter value restarts the active feed at page 1 with an empty adapter. The
	 * in-flight flag is cleared so a new request goes out at once, and the generation bump inside
	 * the Post methods makes any older reply be ignored. cover is shown while a spinner popup is
	 * open.
	 */
	private void initSpinner(CustomSpinnerList sprinnerlist) {
		sprinnerlist
				.setOnListItemClickListener(new CustomSpinnerList.OnListItemClickListener() {
					@Override
					public void onListItemClick(int list_id, int pos, String text) {
						if (sele == SELECTED.PICKED) {
							pageNo_picked = 1;
							adapter_picked.removeAll();
							hasPickedThread = false;
							PostPickedViedo();
						} else {
							pageNo_match = 1;
							adapter_match.removeAll();
							hasMatchThread = false;
							PostMatchVideo();
						}
					}

					@Override
					public void onClickSprinner(int list_id) {
						cover.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSpinnerPopDismiss() {
						cover.setVisibility(View.GONE);
					}
				});
	}

	private boolean hasPickedThread = false;
	/**
	 * Generation numbers for each feed, bumped on every request; guardHandler compares against
	 * them to drop replies that are no longer current.
	 */
	private int pickedGen = 0;
	private int matchGen = 0;
	private final int HTTP_SUCCESS_MATCH_VIDEO = 250;
	private final int HTTP_SUCCESS_PICKED_VIDEO = 251;

	/**
	 * Runs on the main thread and receives only replies that guardHandler lets through. msg.obj is
	 * the response text. On success the feed's flag is cleared before parsing, so an empty or bad
	 * page still allows a later request.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HTTP_FAIL_PICKED:
				String str = (String) msg.obj;
				Toast.makeText(HomePageActivity.this, str, Toast.LENGTH_SHORT)
						.show();
				hasPickedThread = false;
				break;
			case HTTP_FAIL_MATCH:
				String str1 = (String) msg.obj;
				Toast.makeText(HomePageActivity.this, str1, Toast.LENGTH_SHORT)
						.show();
				hasMatchThread = false;
				break;
			case HTTP_SUCCESS_MATCH_VIDEO:
				hasMatchThread = false;
				String reMee = (String) msg.obj;
				final ArrayList<TvInfo> tvInfos = ChangeStrToTvInfo(reMee);
				if (tvInfos != null) {
					setFooterViewState(0);
					pageNo_match++;
					adapter_match.addView(tvInfos);
				}
				break;
			case HTTP_SUCCESS_PICKED_VIDEO:
				hasPickedThread = false;
				String reme = (String) msg.obj;
				final ArrayList<TvInfo> tvInfos1 = ChangeStrToTvInfo(reme);
				if (tvInfos1 != null) {
					setFooterViewState(0);
					pageNo_picked++;
					adapter_picked.addView(tvInfos1);
				}
				break;
			}
		};
	};

	private void PostPickedViedo() {
		// Only one picked request is awaited at a time; the handler clears the flag on success or
		// failure, and a filter change drops the reply of the one in flight. This method and the
		// handler both run on the main thread, so the flag is set
		// before any reply is handled.
		if (hasPickedThread) {
			return;
		}
		// Shows the loading footer, which ChangeStrToTvInfo or a successful page later replaces.
		setFooterViewState(1);
		PickedQueryConditions q = new PickedQueryConditions(
				spinnerlist_picked_top.getSelectValue(0));
		// Page size is 20 and the filter is the picked bar's column 0, the dance type.
		PickedVideoInfo v = new PickedVideoInfo(pageNo_picked, 20, q);
		String json = new Gson().toJson(v);
		// The pre-increment gives this request a new generation, so any request still in flight
		// now holds a smaller number.
		new HttpThread_Post(guardHandler(++pickedGen, true), HttpUtil.HTTP_POST_PICKED_VIDEO, json,
				HTTP_SUCCESS_PICKED_VIDEO, HTTP_FAIL_PICKED, HttpUtil.TYPE.LOGIN)
				.start();
		hasPickedThread = true;

	}

	private boolean hasMatchThread = false;

	/**
	 * Wraps the shared handler for a single request and forwards a message only if that request's
	 * generation is still the latest for its feed. For example, request A gets gen 1 and a filter
	 * change sends B with gen 2; when A's reply arrives, 1 != 2 and it is dropped.
	 */
	private Handler guardHandler(final int gen, final boolean picked) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (gen == (picked ? pickedGen : matchGen)) {
					handler.handleMessage(msg);
				}
			}
		};
	}

	/**
	 * Works the same way as PostPickedViedo for the match feed. Columns 0 to 3 are area, group,
	 * dance type and phase, following the setListValues indices.
	 */
	private void PostMatchVideo() {
		if (hasMatchThread) {
			return;
		}
		setFooterViewState(1);
		MatchQueryConditions q = new MatchQueryConditions(
				spinnerlist_match_top.getSelectValue(0),
				spinnerlist_match_top.getSelectValue(1),
				spinnerlist_match_top.getSelectValue(2),
				spinnerlist_match_top.getSelectValue(3));
		MatchVideoInfo v = new MatchVideoInfo(pageNo_match, 20, q);
		String json = new Gson().toJson(v);
		new HttpThread_Post(guardHandler(++matchGen, false), HttpUtil.HTTP_POST_MATCH_VIDEO, json,
				HTTP_SUCCESS_MATCH_VIDEO, HTTP_FAIL_MATCH, HttpUtil.TYPE.LOGIN)
				.start();
		hasMatchThread = true;
	}

	public enum SELECTED {
		PICKED, MATCH
	}

	/**
	 * Both ints pass through Double.toString, so 720 and 1080 become "720.0" and "1080.0".
	 * Dividing to 6 places with HALF_UP gives 0.666667.
	 */
	public double divideWidth(int screenWidth, int picWidth,
			int retainValue) {
		BigDecimal screenBD = new BigDecimal(Double.toString(screenWidth));
		BigDecimal picBD = new BigDecimal(Double.toString(picWidth));
		return screenBD.divide(picBD, retainValue, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	/* 根据广告的个数，生成相应的点 */
	private void initDots(int padding, int newWidth) {
		layoutDots.removeAllViews();
		mDots = new ImageView[trunNewslist.size()];
		for (int i = 0; i < trunNewslist.size(); i++) {
			ImageView iv = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					newWidth, newWidth);
			// 参数是Left,Top,Right,Bottom
			lp.setMargins(padding, padding, padding, padding);
			iv.setLayoutParams(lp);
			iv.setImageResource(R.drawable.homepage_ad_dot_normal);
			layoutDots.addView(iv);
			mDots[i] = iv;
		}
		mDots[0].setImageResource(R.drawable.homepage_ad_dot_selected);
	}

	// 上面轮播的代码
	private void initViewPager(View view) {
		Get get1 = new Get(this, HttpUtil.HTTP_GET_LUNBO, true);
		get1.setOnSuccessLisener(new Get.OnSuccessLisener() {
			@Override
			public void GetSucess(String str) {
				Type typeOfT = new TypeToken<ArrayList<TrunNews>>() {
				}.getType();
				Gson gson = new Gson();
				trunNewslist = gson.fromJson(str, typeOfT);
				if (trunNewslist != null && trunNewslist.size() != 0) {
					LoadViewPage();
				} else {
					Log.e("initview", "这个轮播是空的");
				}
			}
		});
	}

	/**
	 * Builds a fresh image view for each banner in each of the two rows. Each view starts with a
	 * placeholder drawable before its thumbnail loads.
	 */
	private void LoadViewPage() {
		mImageViews[0] = new ImageView[trunNewslist.size()];
		mImageViews[1] = new ImageView[trunNewslist.size()];
		// 无限轮播重点在这里
		for (int i = 0; i < mImageViews.length; i++) {
			for (int j = 0; j < mImageViews[i].length; j++) {
				ImageView iv = new ImageView(this);
				iv.setImageResource(R.drawable.alphabet_bg);
				HttpUtil.Picasso_loadimage(trunNewslist.get(j).getThumbnail(),
						iv, this, true);
				mImageViews[i][j] = iv;
				iv.setOnClickListener(this);
			}
		}

		// 初始化小点
		initDots(padding, newWidth);
		// 设置ViewPager的Adapter,必须在初始化小点之后进行
		mViewPagerAdp = new ImageViewPagerAdapter(mImageViews, this,
				trunNewslist);
		AdViewpager.setAdapter(mViewPagerAdp);
		// Starts far from item 0 so the user can swipe backwards: with 3 banners the first item is
		// 150, and 150 % 3 = 0 selects the first dot.
		AdViewpager.setCurrentItem(mImageViews[1].length * 50);

		AdViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Maps the adapter position back to a banner index; with 3 banners, position 151
				// lights dot 1.
				int newPosition = position % (trunNewslist.size());
				setCurrentDot(newPosition);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Each call schedules another AUTO message; mHandler purges queued ones before handling,
		// so repeated rebuilds still leave only one timer chain.
		mHandler.sendEmptyMessageDelayed(0, 3000);
	}

	/**
	 * 设置当前小圆点
	 * 
	 * @param currentPosition
	 */
	private void setCurrentDot(int currentPosition) {
		for (int i = 0; i < mDots.length; i++) {
			if (i == currentPosition) {
				mDots[i].setImageResource(R.drawable.homepage_ad_dot_selected);
			} else {
				mDots[i].setImageResource(R.drawable.homepage_ad_dot_normal);
			}
		}
	}

	// 这是为了实现三秒自动跳到下一个要显示的位置。
	private final long delay = 3000;
	/**
	 * dispatchMessage is overridden so that pending AUTO messages are removed before handling.
	 * Each tick moves forward one item and schedules the next, which makes the loop run until
	 * onDestroy removes it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (mHandler.hasMessages(AUTO)) {
				mHandler.removeMessages(AUTO);
			}
			switch (msg.what) {
			case AUTO:
				int index = AdViewpager.getCurrentItem();
				AdViewpager.setCurrentItem(++index);
				mHandler.sendEmptyMessageDelayed(AUTO, delay);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_message:
			// The message button opens the inbox only when logged in and otherwise shows a login
			// prompt. The scan button only shows a toast, and only when logged out.
			if (!ToolsUtil.logininfo.isLogin()) {
				ToolsUtil.Toast(this, "请先登录");
			} else {
				Intent t = new Intent(this, MessageInfoActivity.class);
				startActivity(t);
			}
			break;
		case R.id.title_scan:
			if (!ToolsUtil.logininfo.isLogin()) {
				ToolsUtil.Toast(this, "敬请期待");
			}
			break;
		default:
			// Any other clicked view reaches this branch, where its tag is read as an Integer
			// index into trunNewslist.
			int count = (Integer) v.getTag();
			if (Integer.valueOf(count) != null) {
				trunNewslist.get(Integer.valueOf(count)).getContentUrl();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the self-rescheduling carousel timer so it does not keep posting after the screen
		// is gone.
		mHandler.removeMessages(AUTO);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// For a logged-in user the unread counts are refreshed on every resume. The red dot shows
		// if either count is above zero; for example, 0 messages and 2 notices shows it.
		if (ToolsUtil.logininfo.isLogin()) {
			Get get = new Get(this, HttpUtil.HTTP_GET_HOME_MESSAGE, true);
			get.setOnFailLisener(new Get.OnFailLisener() {
				@Override
				public void GetFail(String str) {
				}
			});
			get.setOnSuccessLisener(new Get.OnSuccessLisener() {
				@Override
				public void GetSucess(String str) {
					try {
						JSONObject json = new JSONObject(str);
						int notReadMessage = json.getInt("notReadMessage");
						int notReadNotic = json.getInt("notReadNotic");

						FrameLayout dot_red = (FrameLayout) findViewById(R.id.dot_red);

						if (notReadMessage > 0 || notReadNotic > 0) {
							dot_red.setVisibility(View.VISIBLE);
						} else {
							dot_red.setVisibility(View.INVISIBLE);
						}
					} catch (JSONException e) {
						ToolsUtil.Toast(HomePageActivity.this, "json解析错误");
					}
				}
			});

		}
	}

}
