/*
 * Shows one album's detail page: the album bean from the arguments supplies the id and record
 * type, and two network paths fill the screen. A repeating timer posts a music-list request onto
 * mHandler, and the result goes to the first tab's fragment. A single detail request fills the
 * header and praise state and, for DJ albums, the contact block and the second tab. Praise clicks
 * send add or delete requests with this fragment as listener, and onSuccess updates the shown
 * count. rootView is cached, so view re-creation neither rebinds nor refetches, and onDestroy
 * cancels the timer.
 */
package com.priratix.csda_as.music.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.NetCheckUtil;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.music.MusicActivity;
import com.priratix.csda_as.music.model.AlbumDetailModel;
import com.priratix.csda_as.music.model.AlbumList_Model;
import com.priratix.csda_as.music.model.AlbumMusicList_Model;
import com.priratix.csda_as.music.model.QueryMusicCodition;
import com.priratix.csda_as.music.model.QueryMusicModel;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.music.widget.CusProgressDialog;
import com.priratix.csda_as.music.widget.UnityTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

@SuppressLint("ValidFragment")
public class AlbumFragment extends BaseFragment implements RequestListener {
    private ViewPager mViewPager;
    private FrameLayout mBackView;
    private TabLayout mTabLayout;
    private TextView mShareView;
    private View rootView;
    private TabsAdapter tabsAdapter;
    /**
     * Set by TabsAdapter.getItem, so they stay null until the pager builds each page, and network
     * results are only pushed to pages that exist.
     */
    private AlbumMusicFragment fragment1;
    private SingerFragment fragment2;
    private TextView title;
    /**
     * Album id sent in the list query, the detail URL, the praise requests and the share link;
     * onCreateView takes it from the album bean.
     */
    private String AlbumID;
    private Bundle mBundle;
    private AlbumList_Model.ResultBean resultBean;
    private AlbumMusicList_Model musicList_model;
    private AlbumDetailModel detailModel;
    private UnityTextView mPraiseTv, mBrowserTv;
    private TextView mTitleText, spread, mPublishTv;
    private ImageView headImage;
    /**
     * Praise state from the detail response: "0" means not praised and "1" means praised. It stays
     * null until the detail arrives, and while null, clicks on the praise view do nothing.
     */
    private String ifPraise;
    /**
     * False while the description is collapsed; the spread button flips it on each click.
     */
    private boolean isSpread;
    private TextView context_Text;
    private String type;
    private Handler mHandler;
    private FragmentManager fragmentManager;
    private Fragment mFragment;
    private Context mContext;
    private CusProgressDialog mProgressDialog;
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Page 1 with page size 10 for this album; the timer resends this same object on each tick.
     */
    private QueryMusicModel queryMusicModel;

    @SuppressLint({"NewApi", "ValidFragment"})
    public AlbumFragment() {
        mHandler = new Handler();
    }

    /**
     * Both constructors create mHandler, and both the refresh timer and the praise callbacks
     * post through it. The manager given here is the one the back button removes this fragment
     * from.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public AlbumFragment(FragmentManager fragmentManager, Fragment parent) {
        this.fragmentManager = fragmentManager;
        this.mFragment = parent;
        mHandler = new Handler();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        // The first call inflates and fetches; later calls return the cached view, so the timer is
        // scheduled only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_album, container, false);
            // Arguments must hold a serializable "albumbean"; with no arguments or no bean this
            // line or the next throws.
            mBundle = getArguments();
            AlbumID = mBundle.getString("albumid");
            resultBean = (AlbumList_Model.ResultBean) mBundle.getSerializable("albumbean");
            AlbumID = ToolsUtil.getNullString(resultBean.getId());
            queryMusicModel = new QueryMusicModel(1, 10, new QueryMusicCodition(AlbumID));
            type = ToolsUtil.getNullString(resultBean.getRecordType());
            // mContext and type are set above because bindView and the tab pages read them.
            bindView(rootView);
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getAlbumMusiclist(queryMusicModel);
                        }
                    });
                }
            };
            // Delay 0 runs the first list fetch at once, then every 3590000 ms, which is 59 min 50
            // s. TimerTask runs on the timer's own thread, so the fetch is posted through
            // mHandler.
            mTimer.schedule(mTimerTask, 0, 3590000);
            getAlbumDetail();
        }
        return rootView;
    }

    /**
     * Shows a progress dialog only when not on Wi-Fi; either outcome of the music-list request
     * cancels it.
     */
    public void bindView(View view) {
        if (!NetCheckUtil.isWifi(mContext)) {
            mProgressDialog = new CusProgressDialog(mContext, R.style.CustomDialog);
            mProgressDialog.show();
        }
        mBackView = (FrameLayout) view.findViewById(R.id.back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an instance built with a FragmentManager can close itself. It removes the
                // fragment tagged "albumfragment", the tag AlbumMoreFragment uses when it adds
                // this page.
                if (fragmentManager != null) {
                    AlbumFragment fragment = (AlbumFragment) fragmentManager.findFragmentByTag("albumfragment");
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment).commit();
                }
            }
        });
        mBrowserTv = (UnityTextView) view.findViewById(R.id.icons_browser_tv);
        mPraiseTv = (UnityTextView) view.findViewById(R.id.icons_prise_tv);
        mShareView = (TextView) view.findViewById(R.id.collection_btn);
        mTitleText = (TextView) view.findViewById(R.id.register_title_txt);
        context_Text = (TextView) view.findViewById(R.id.content_text);
        context_Text.setMaxLines(3);
        headImage = (ImageView) view.findViewById(R.id.head_pic);
        spread = (TextView) view.findViewById(R.id.spread);
        spread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing limits the description to 2 lines and expanding allows up to 20.
                if (isSpread) {
                    spread.setText("展开全文");
                    context_Text.setMaxLines(2);
                } else {
                    spread.setText("收起全文");
                    context_Text.setMaxLines(20);
                }
                isSpread = !isSpread;
            }
        });
        mTabLayout = (TabLayout) view.findViewById(R.id.tabmenu);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpage);
        title = (TextView) view.findViewById(R.id.title);
        mPublishTv = (TextView) view.findViewById(R.id.publish_time_tv);
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share text and title are both built from the share-title string, the author name
                // and the record name, and the link is the album share URL plus AlbumID.
                String contetn = ToolsUtil.getNullString(getResources().getString(R.string.music_album_share_title) + resultBean.getAuthorName() + "的音乐专辑" + resultBean.getRecordName());
                String title = ToolsUtil.getNullString(getResources().getString(R.string.music_album_share_title) + resultBean.getAuthorName() + "的音乐专辑" + resultBean.getRecordName());
                ((MusicActivity) mContext).shareOtherContent(contetn, title,
                        HttpUtil.HTTP_SHARE_MUSIC_ALBUM + AlbumID, 3);
            }
        });
        tabsAdapter = new TabsAdapter(getChildFragmentManager());
        mViewPager.setAdapter(tabsAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // The request tag chosen here is what onSuccess switches on: "albumpriase" for add and
        // "albumnopriase" for delete.
        mPraiseTv.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (ifPraise != null) {
                    if (ifPraise.equals("0")) {
                        MatchHttpUtil.postAlbumPraiseOrNo("albumpriase", "option=add" + "&recordId=" + AlbumID, AlbumFragment.this);
                    } else if (ifPraise.equals("1")) {
                        MatchHttpUtil.postAlbumPraiseOrNo("albumnopriase", "option=del" + "&recordId=" + AlbumID, AlbumFragment.this);

                    }
                }
            }
        });

        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While a page is being scrolled, the parent is told not to intercept touch
                // events, so an outer scrolling container does not take the horizontal swipe.
                mViewPager.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * DJ专辑显示联系人和联系方式
     */
    private void isShowGuyMethod(View view) {
        if (type.equals("DJ")) {
            View mMethodView = view.findViewById(R.id.layout_guymethod);
            mMethodView.setVisibility(View.VISIBLE);
            TextView company_tv = (TextView) mMethodView.findViewById(R.id.own_company_tv);
            TextView pbone_tv = (TextView) mMethodView.findViewById(R.id.own_phone_tv);
            company_tv.setText("联系人:" + ToolsUtil.getNullString(detailModel.getContact()));
            pbone_tv.setText("联系方式:" + ToolsUtil.getNullString(detailModel.getContactWay()));
        }
    }

    /**
     * 获取专辑音乐列表
     */
    public void getAlbumMusiclist(Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        Post post = new Post(mContext, HttpUtil.HTTP_POST_SearchMusic, json, 1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String response) throws JSONException {
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
                Type type = new TypeToken<AlbumMusicList_Model>() {
                }.getType();
                Gson gson = new Gson();
                musicList_model = gson.fromJson(response, type);
                if (fragment1 != null) {
                    fragment1.updateView(musicList_model.getResult());
                }
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String error) {
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
                ToolsUtil.Toast(mContext, "专辑音乐列表出错" + error);
            }
        });
    }

    /**
     * 获取专辑的详情
     */
    public void getAlbumDetail() {
        Get get = new Get(mContext, HttpUtil.HTTP_GET_AlbumInfo + AlbumID, true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String response) throws JSONException {
                Type typeOfT = new TypeToken<AlbumDetailModel>() {
                }.getType();
                Gson gson = new Gson();
                detailModel = gson.fromJson(response, typeOfT);
                // createDate must be a millisecond count in text form or empty, and playCount and
                // praiseCount must be integer strings. Otherwise valueOf throws inside this
                // callback.
                String createDate = ToolsUtil.getNullString(detailModel.getCreateDate());
                mPublishTv.setText("发布时间:" + (TextUtils.isEmpty(createDate) ? "" : TimeUtil.mills2FormatTime(Long.valueOf(createDate),
                        "yyyy-MM-dd")));
                mTitleText.setText(ToolsUtil.getNullString(detailModel.getRecordName()));
                HttpUtil.loadimage(ToolsUtil.getNullString(detailModel.getViewRecordCoverMain()),
                        headImage, mContext, false);
                title.setText(ToolsUtil.getNullString(detailModel.getRecordName()));
                context_Text.setText(ToolsUtil.getNullString(detailModel.getRecordDesc()));
                // Needs detailModel set two lines above; for non-DJ albums the contact block keeps
                // its layout visibility.
                isShowGuyMethod(rootView);
                ifPraise = detailModel.getIfPraise();
                mBrowserTv.setUnityText(ToolsUtil.ifGreaterThousand(Integer.valueOf(detailModel.getPlayCount())));
                // The praise count is only shown when the response carries a praise state.
                if (ifPraise != null) {
                    if (ifPraise.equals("0")) {
                        mPraiseTv.setUnityIcons(R.drawable.icons_favorite);
                    } else if (ifPraise.equals("1")) {
                        mPraiseTv.setUnityIcons(R.drawable.icons_favorite_selected);
                    }
                    mPraiseTv.setUnityText(ToolsUtil.ifGreaterThousand(Integer.valueOf(detailModel.getPraiseCount())));
                }
                // The singer tab is only given the detail for DJ albums and only if the pager has
                // already created it.
                if (fragment2!=null&&type.equals("DJ")){
                    fragment2.updateView(detailModel);
                }
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String error) {
                ToolsUtil.Toast(mContext, "专辑详情出错" + error);
            }
        });
    }


    /**
     * Two fixed pages: the album's songs at position 0 and the singer introduction at 1.
     * FragmentPagerAdapter calls getItem only when the child manager holds no fragment for a
     * position, and that call is the only place fragment1 and fragment2 get assigned.
     */
    class TabsAdapter extends FragmentPagerAdapter {

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    // The song page receives the record type, so type must be set before the pager
                    // asks for this page.
                    fragment1 = new AlbumMusicFragment(type);
                    fragment = fragment1;
                    break;
                case 1:
                    fragment2 = new SingerFragment();
                    fragment = fragment2;
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.e("instantiateItem", "第" + position + "位置");
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            return fragment;
        }


        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    title = "歌曲列表";
                    break;
                case 1:
                    title = "歌手介绍";
                    break;
            }
            return title;
        }
    }


    /**
     * Runs the praise update through mHandler. An empty or null response changes nothing. On
     * success the shown count and detailModel's stored count move together, for example "12"
     * becomes "13" after an add and "11" after a delete. praiseCount must parse as an integer.
     */
    @Override
    public void onSuccess(String tag, String response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response != null && !response.isEmpty()) {
                    switch (tag) {
                        case "albumpriase":
                            ifPraise = "1";
                            mPraiseTv.setUnityText(ToolsUtil.getNullString((Integer.valueOf(detailModel.getPraiseCount()) + 1) + ""));
                            detailModel.setPraiseCount((Integer.valueOf(detailModel.getPraiseCount()) + 1) + "");
                            mPraiseTv.setUnityIcons(R.drawable.icons_favorite_selected);
                            break;
                        case "albumnopriase":
                            ifPraise = "0";
                            mPraiseTv.setUnityText(ToolsUtil.getNullString((Integer.valueOf(detailModel.getPraiseCount()) - 1) + ""));
                            detailModel.setPraiseCount((Integer.valueOf(detailModel.getPraiseCount()) - 1) + "");
                            mPraiseTv.setUnityIcons(R.drawable.icons_favorite);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Failures post empty runnables, so the icon, ifPraise and the count keep their previous
     * values.
     */
    @Override
    public void onFail(String call) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onFail(int errorcode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops any further list fetches after the fragment is gone; a run
        // already posted to mHandler may still execute.
        if (mTimerTask != null) {
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
