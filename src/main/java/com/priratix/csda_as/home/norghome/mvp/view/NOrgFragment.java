/*
 * Shows the home page for a user without an organisation: a pull-to-refresh list of three fixed
 * sections (nearby organisations, a banner carousel, teaching videos), a join-organisation button,
 * a search entry and a location picker. onCreateView binds the views, builds the list and its
 * adapters, registers a receiver for location broadcasts, sends the first requests through
 * NOrgPresenter and subscribes to refresh events on RxBus. The presenter answers through the
 * NOrgContract.NOrgView callbacks below, which parse JSON with Gson and hand the results to
 * HomeOrgAdapter; the section holders read the adapter's aroundOrgs, banners and teachingVideos
 * fields when they bind. onDestroy unregisters the receiver and ends both Rx subscriptions.
 */
package com.priratix.csda_as.home.norghome.mvp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.base.model.BaseRefreshRx;
import com.priratix.csda_as.base.adapter.item.BaseItem;
import com.priratix.csda_as.base.utils.RxBus;
import com.priratix.csda_as.custom.lrecycleview.interfaces.OnRefreshListener;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerView;
import com.priratix.csda_as.custom.lrecycleview.recyclerview.LRecyclerViewAdapter;
import com.priratix.csda_as.discover.CItyActivity;
import com.priratix.csda_as.discover.fragmentModel.QueryOrgByIdConditions;
import com.priratix.csda_as.find.mvp.entity.TurnNews;
import com.priratix.csda_as.home.HomeConstants;
import com.priratix.csda_as.home.norghome.adapter.HomeOrgAdapter;
import com.priratix.csda_as.home.norghome.entity.AroundOrgModel;
import com.priratix.csda_as.home.norghome.entity.HotRecomBean;
import com.priratix.csda_as.home.norghome.item.AdItem;
import com.priratix.csda_as.home.norghome.item.RoundOrgItem;
import com.priratix.csda_as.home.norghome.item.TeachingVideoItem;
import com.priratix.csda_as.home.norghome.mvp.contract.NOrgContract;
import com.priratix.csda_as.home.norghome.mvp.presenter.NOrgPresenter;
import com.priratix.csda_as.home.yorghome.activity.SearchResourceActivity;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.login.LoginInfoModel;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.NetworkRequest;
import com.priratix.csda_as.tools.tool.ActivityNavigator;
import com.priratix.csda_as.tools.tool.IntentKeys;
import com.priratix.csda_as.tools.tool.TitleStyler;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Desc: 无机构主页
 */
public class NOrgFragment extends BaseFragment implements NOrgContract.NOrgView {

      /**
       * Tapping this area opens CItyActivity with the choose-area action, as handled in onClick.
       */
      @BindView(R.id.choose_current_area) //显示当前的地区
      FrameLayout mChooseCurArea;
      @BindView(R.id.search_action_fl)
      FrameLayout mSearchActionFl;
      /**
       * Shows the city name that ChooseLocationReceiver sets; setupViews adds a drop-down arrow
       * beside it.
       */
      @BindView(R.id.location_address_tv)//配合定位的地区
      TextView mLocationAddTv;
      @BindView(R.id.no_org_rv)
      LRecyclerView mOrgListRv;
      /**
       * Its text and click listener are replaced by showJoinOrgStatus when the join status is "0".
       */
      @BindView(R.id.join_org_action)
      TextView mJoinOrgActTv;
      /**
       * Taken from getContext() in onCreateView and used for inflation, requests and navigation.
       */
      Context context;

      private HomeOrgAdapter orgAdapter;
      private NOrgPresenter presenter;

      /**
       * City code sent in the nearby-organisation query; ChooseLocationReceiver replaces it,
       * storing an empty string when the broadcast carries no code extra.
       */
      private String cityCode = "110113";
      /**
       * True from a pull-to-refresh until showRefreshedOrgs or showRefreshError clears it; while
       * it is true, further pulls are ignored.
       */
      boolean refreshing;
      private boolean hasLoaded;

      /**
       * Section rows handed to HomeOrgAdapter; setupViews clears the list first, so a second
       * onCreateView on the same fragment does not add the three sections twice.
       */
      private List<BaseItem> items = new ArrayList<>();
      private int pageIndex = 1;

      /**
       * Created and registered once in registerLocationReceiver, then unregistered in onDestroy.
       */
      private ChooseLocationReceiver locationReceiver;

      @Override
      public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Order matters here: the views must be bound and the presenter created before
            // setupViews and loadData use them. The receiver and the RxBus subscription are set up
            // after the list exists, so their callbacks find the adapter and presenter ready.
            context = getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_home_no_org, container, false);
            ButterKnife.bind(this, view);
            presenter = new NOrgPresenter(this);
            refreshing = false;
            hasLoaded = false;
            setupViews();

            registerLocationReceiver();
            loadData();
            subscribeRefreshEvents();

            return view;
      }

      /**
       * Wrapper adapter that LRecyclerView takes in setAdapter; it wraps orgAdapter.
       */
      private LRecyclerViewAdapter recyclerAdapter;

      private void setupViews() {
            items.clear();
            //固定首页的模块
            items.add(new RoundOrgItem());
            items.add(new AdItem());
            items.add(new TeachingVideoItem());

            // Adds the drop-down arrow icon beside the location text.
            TitleStyler.setCompoundDrawable(context, mLocationAddTv, R.mipmap.ic_spinner_down, 35, 18, 5, 3);
            orgAdapter = new HomeOrgAdapter(context, items);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            mOrgListRv.setLayoutManager(manager);
            recyclerAdapter = new LRecyclerViewAdapter(orgAdapter);
            mOrgListRv.setAdapter(recyclerAdapter);

            // Load-more is off, so the list only reacts to pull-to-refresh.
            mOrgListRv.setLoadMoreEnabled(false);

            mOrgListRv.setFooterViewColor(R.color.gray_a5a5a5, R.color.gray_a5a5a5, R.color.white);
            mOrgListRv.setLoadingMoreProgressStyle(22);

            // 正在刷新时不重复触发刷新
            mOrgListRv.setOnRefreshListener(new OnRefreshListener() {
                  @Override
                  public void onRefresh() {
                        // Only the first pull schedules a load. The flag stays true until a
                        // refresh callback resets it, so rapid pulls do not stack timers.
                        if (!refreshing) {
                              scheduleDelayedLoad();
                              refreshing = true;
                        }
                  }
            });
      }

      private Subscription refreshSubscription;
      private Subscription timerSubscription;

      /**
       * Any BaseRefreshRx event posted on RxBus makes this page query the user's join-organisation
       * status again. An earlier subscription is dropped first, so calling this twice still leaves
       * a single listener.
       */
      private void subscribeRefreshEvents() {
            if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
                  refreshSubscription.unsubscribe();
            }
            refreshSubscription = RxBus.getInstance()
                    .toObservable(BaseRefreshRx.class)
                    .subscribe(new Action1<BaseRefreshRx>() {
                          @Override
                          public void call(BaseRefreshRx s) {
                                requestUserStatus();
                          }
                    }, new Action1<Throwable>() {
                          @Override
                          public void call(Throwable throwable) {
                                // Errors are only logged; an error ends the Rx stream, so later
                                // events would no longer arrive.
                                Log.e("RxBus", "Something went wrong!");
                          }
                    });
      }

      /**
       * Registers for "chooselocation" broadcasts at priority 1000, at most once per fragment
       * instance.
       */
      private void registerLocationReceiver() {
            if (locationReceiver == null) {
                  locationReceiver = new ChooseLocationReceiver();
                  IntentFilter intentFilter = new IntentFilter("chooselocation");
                  intentFilter.setPriority(1000);
                  getContext().registerReceiver(locationReceiver, intentFilter);
            }
      }

      //这是一个地理位置变换的广播接收器
      public class ChooseLocationReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                  String cityName = intent.getStringExtra(HomeConstants.EXTRA_CITY_NAME) == null ? "" : intent.getStringExtra(HomeConstants.EXTRA_CITY_NAME);
                  cityCode = intent.getStringExtra(HomeConstants.EXTRA_CITY_CODE) == null ? "" : intent.getStringExtra(HomeConstants.EXTRA_CITY_CODE);
                  if (cityCode != null) {
                        mLocationAddTv.setText(ToolsUtil.getReplaceString(cityName, "北京"));//位置改变
                        requestAroundOrgs(cityCode);//拉取数据
                  }
            }
      }

      /**
       * Waits one second, then requests teaching videos again on the main thread;
       * showRefreshedOrgs or showRefreshError then ends the refresh animation and clears
       * refreshing. The Subscription is kept so onDestroy can cancel a timer that is still
       * pending.
       */
      final void scheduleDelayedLoad() {
            timerSubscription = Observable.timer(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                          @Override
                          public void call(Long aLong) {
                                requestTeachingVideos();
                          }
                    }, new Action1<Throwable>() {
                          @Override
                          public void call(Throwable throwable) {
                                Log.e("NOrgFragment", "Something went wrong on timer!");
                          }
                    });
      }

      /**
       * The area picker and the join flow both open CItyActivity, but with different
       * CITY_ACTION_KEY values so that activity can tell them apart; search opens
       * SearchResourceActivity.
       */
      @OnClick({R.id.choose_current_area, R.id.search_action_fl, R.id.join_org_action}) //定位的方法
      public void onClick(View view) {
            switch (view.getId()) {
                  case R.id.choose_current_area:
                        Bundle bundleArea = new Bundle();
                        bundleArea.putString(HomeConstants.CITY_ACTION_KEY, HomeConstants.ACTION_CHOOSE_AREA);
                        ActivityNavigator.start(context, CItyActivity.class, bundleArea);

                        break;

                  case R.id.join_org_action:
                        onJoinOrgClicked();
                        break;

                  case R.id.search_action_fl:
                        startActivity(new Intent(context, SearchResourceActivity.class));

                        break;
            }
      }

      @Override
      public void onVisibleChanged(boolean isVisibleToUser, boolean invokedByFragmentVisible) {
            super.onVisibleChanged(isVisibleToUser, invokedByFragmentVisible);
            if (isVisibleToUser) {
                  loadUserInfo();
            }
      }

      /**
       * Reads the saved token and user id from the USER_INFO preferences, where "0" marks a
       * missing token and causes nothing to happen. With a token it copies the id and token into
       * ToolsUtil.logininfo and builds a user-info request whose callback either updates the
       * cached names or clears the session.
       */
      private void loadUserInfo() {
            SharedPreferences share = context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
            String token = share.getString("X-Long-Token", "0");
            if (!token.equals("0")) {
                  String userid = share.getString("X-User-ID", "0");
                  ToolsUtil.logininfo.setUserid(userid);
                  ToolsUtil.logininfo.setLongToken(token);
                  Log.e("getUserInfo", "Token是：***");

                  NetworkRequest logininfoRequest = new NetworkRequest(context,
                          ApiUrls.USER_INFO + ToolsUtil.logininfo.getUserid(),
                          true);
                  logininfoRequest.setCallBack(new NetworkRequest.CSDACallBack() {
                        @Override
                        public void responseJson(String josn) {
                              LoginInfoModel mLoginInfoModel = new Gson().fromJson(josn, LoginInfoModel.class);
                              // Checked after parsing because Gson returns null for null input.
                              if (josn == null || mLoginInfoModel == null) {
                                    return;
                              }
                              int code = mLoginInfoModel.getCode();
                              if (code == 200) {
                                    if (mLoginInfoModel.getData() != null) {
                                          LoginInfoModel.DataBean mData = mLoginInfoModel.getData();
                                          String orgName = ToolsUtil.getNullString(mData.getOrgName());
                                          String nickName = ToolsUtil.getNullString(mData.getNickName());
                                          String realName = ToolsUtil.getNullString(mData.getRealName());
                                          ToolsUtil.logininfo.setOrgName(orgName);
                                          ToolsUtil.logininfo.setNickName(nickName);
                                          ToolsUtil.logininfo.setRealName(realName);
                                          // Role 2 is an organisation-side account, per the branch
                                          // note, and its session is cleared; a non-200 code or
                                          // missing data also clears it. Any other role stays
                                          // logged in unless its mobile status is "0".
                                          int roleId = mData.getRoleId();
                                          if (roleId != 2) {
                                                String mobileStatus = ToolsUtil.getNullString(mData.getMobileStatus());//注册手机状况
                                                // Status "0" (phone incomplete) clears the session;
                                                // "1", "2" and any unmatched value keep it.
                                                switch (mobileStatus) {
                                                      case "0"://手机不完善
                                                            ToolsUtil.loginOutClearAllInfo(context);
                                                            break;
                                                      case "1"://手机完善
                                                            break;
                                                      case "2"://手机完善
                                                            break;
                                                } //手机 邮箱验证状态结束
                                          } else {//该账号为机构方
                                                ToolsUtil.loginOutClearAllInfo(context);
                                          }
                                    } else {
                                          ToolsUtil.loginOutClearAllInfo(context);
                                    }

                              } else {//重新登录
                                    ToolsUtil.loginOutClearAllInfo(context);
                              }
                        }
                  });

                  logininfoRequest.setErrorListener(new NetworkRequest.MyError() {
                        @Override
                        public void errorMsg(String msg) {
                        }
                  });

            }
      }

      /**
       * Sends four independent requests; their responses may arrive in any order, and each fills
       * only its own section.
       */
      private void loadData() {
            requestUserStatus();
            requestAroundOrgs(cityCode);
            requestBanners();
            requestTeachingVideos();
      }

      /**
       * Only a logged-in user has a join status to query; the answer arrives in showJoinOrgStatus.
       */
      void requestUserStatus() {
            if (ToolsUtil.logininfo.isLogin()) {
                  presenter.loadJoinOrgStatus(context, ToolsUtil.getNullString(ToolsUtil.logininfo.getUserid()));
            }
      }

      /**
       * Serializes, with Gson, a BaseQueryInfo built from the fixed arguments 1 and 2 and a
       * QueryOrgByIdConditions for this city, and passes that JSON string to the presenter.
       */
      private void requestAroundOrgs(String cityCode) {
            //先拉取一次定位地区的数据
            Gson gson = new Gson();
            BaseQueryInfo queryInfo = new BaseQueryInfo(1, 2, new QueryOrgByIdConditions(cityCode));
            String localGson = gson.toJson(queryInfo);
            presenter.loadAroundOrgs(context, localGson);
      }

      private void requestBanners() {
            presenter.loadBanners(context, HomeConstants.BANNER_TYPE);
      }

      /**
       * Used both by the first load and, after the one-second delay, by pull-to-refresh.
       */
      void requestTeachingVideos() {
            presenter.loadTeachingVideos(context, "");
      }

      //根据用户登录状态返回加入机构显示的状态
      @Override
      public void showJoinOrgStatus(String joinOrgStatus) {
            switch (joinOrgStatus) {
                  case "0":
                        if (!"".equals(ToolsUtil.getNullString(ToolsUtil.logininfo.getOrgId()))) {//有机构数据,有机构id
                              mJoinOrgActTv.setText("正在审核中");
                              mJoinOrgActTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                          // 正在审核中 不做处理
                                    }
                              });
                        } else {
                              mJoinOrgActTv.setText("+ 加入机构");
                              mJoinOrgActTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                          onJoinOrgClicked();
                                    }
                              });
                        }
                        break;
                  case "1":
                        break;
                  case "2":
                        break;
                  case "3":
                        break;
                  case "4":
                        break;
            }
      }

      /**
       * A logged-out user is sent to LoginActivity for a result under LOGIN_REQUEST_CODE; a
       * logged-in user goes to CItyActivity with the join-organisation action.
       */
      void onJoinOrgClicked() {
            if (!ToolsUtil.logininfo.isLogin()) {
                  startActivityForResult(new Intent(context, LoginActivity.class), IntentKeys.LOGIN_REQUEST_CODE);//跳转到登陆界面
            } else {
                  Bundle bundleArea = new Bundle();
                  bundleArea.putString(HomeConstants.CITY_ACTION_KEY, HomeConstants.ACTION_JOIN_ORG);
                  ActivityNavigator.start(context, CItyActivity.class, bundleArea);
            }
      }

      @Override
      public void showAroundOrgs(String josn) {
            AroundOrgModel model = new Gson().fromJson(josn, AroundOrgModel.class);
            if (model != null && model.getResult() != null && model.getResult().size() > 0) {
                  orgAdapter.setAroundOrgs(model.getResult());
            }
      }

      @Override
      public void showRecommendOrgs(String josn) {
            Type type = new TypeToken<List<TurnNews>>() {
            }.getType();
            List<TurnNews> banners = new Gson().fromJson(josn, type);
            if (banners != null && banners.size() > 0) {
                  orgAdapter.setBanners(banners); //为adapter添加数据
            }
      }

      @Override
      public void showRefreshedOrgs(String josn) {
            refreshing = false;
            Type type = new TypeToken<List<HotRecomBean>>() {
            }.getType();
            List<HotRecomBean> videos = new Gson().fromJson(josn, type);
            if (videos != null && videos.size() > 0) {
                  mOrgListRv.refreshComplete(videos.size());
                  orgAdapter.setTeachingVideos(videos);
            } else {
                  mOrgListRv.refreshComplete(0);
            }
      }

      @Override
      public void showRefreshError(String msg) {
            refreshing = false;
            mOrgListRv.refreshComplete(0);
      }

      @Override
      public void onDestroy() {
            super.onDestroy();
            getContext().unregisterReceiver(locationReceiver);
            orgAdapter.release();

            if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                  timerSubscription.unsubscribe();
            }
            if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
                  refreshSubscription.unsubscribe();
            }
      }
}
