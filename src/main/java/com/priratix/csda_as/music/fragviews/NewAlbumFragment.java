/*
 * Shows one music album: its header details come from a GET request and its songs from paged POST
 * searches, and the songs go into a RecyclerView on the first of two ViewPager tabs. onCreateView
 * does its setup only once, caching rootView, in this order: it registers two broadcast receivers,
 * builds the song list, reads the album from the arguments, binds the header views, starts a timer
 * that reloads page 1 through mHandler, and requests the detail. Each loaded page is appended to
 * the adapter and broadcast to other listeners. Praise clicks go through MatchHttpUtil with this
 * fragment as the RequestListener, and onSuccess updates the icon and count by tag. onDestroy
 * stops the timer and unregisters both receivers.
 */
package com.priratix.csda_as.music.fragviews;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.JsonUtil;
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
import com.priratix.csda_as.music.model.Music;
import com.priratix.csda_as.music.model.QueryMusicCodition;
import com.priratix.csda_as.music.model.QueryMusicModel;
import com.priratix.csda_as.music.receiver.ChangePositionReceiver;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.music.widget.CusProgressDialog;
import com.priratix.csda_as.music.widget.UnityTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Acts as the RequestListener for praise requests, whose callbacks arrive with the tag given at
 * request time; detailModel, ifPraise and the views are shared state between those callbacks, the
 * GET callback and the click handlers.
 */
@SuppressLint("ValidFragment")
public class NewAlbumFragment extends BaseFragment implements RequestListener{

    private Context mContext;
    /**
     * Cached after the first inflate so that a repeated onCreateView returns the same view without
     * re-registering receivers, restarting the timer or refetching.
     */
    private View rootView;
    private RecyclerView albumMusicRv;
    /**
     * Holds the two prebuilt tab pages, shared by reference with TabsAdapter; index 0 holds the
     * song RecyclerView.
     */
    private List<View> mViews = new ArrayList<>();
    private AlbumMusicAdapter mAlbumMusicAdapter;
    /**
     * Backing list handed to the adapter; it is cleared only when a page-1 refresh returns.
     */
    private List<Music> mMusicBeen = new ArrayList<>();
    /**
     * Page number for scroll loading; it is pre-incremented before each scroll request and reset
     * to 1 when the timer's page-1 result arrives.
     */
    private int page=1;
    private ResetTextReceiver mResetTextReceiver;
    private FrameLayout mBackView;
    private String AlbumID;
    /**
     * Stays null until the detail GET succeeds; isShowGuyMethod and onSuccess read it.
     */
    private AlbumDetailModel detailModel;
    private UnityTextView mBrowserTv,mPraiseTv;
    private TextView mShareView;
    private TextView mTitleText;
    private TextView context_Text;
    private ImageView headImage;
    private TextView spread;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TabsAdapter tabsAdapter;
    private TextView title;
    private boolean isSpread;
    /**
     * Server praise state, "0" not praised and "1" praised; while it is null, praise clicks send
     * nothing.
     */
    private String ifPraise;
    private TextView mPublishTv;
    /**
     * The page-1 query reused by every timer run; getAlbumMusiclist tells timer results from
     * scroll results by comparing against this exact instance.
     */
    private QueryMusicModel queryMusicModel;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Handler mHandler;
    private String type;
    private CusProgressDialog mProgressDialog;
    private Bundle mBundle;
    /**
     * Set by the direction of the last scroll step, so a page load only follows a downward drag.
     */
    private boolean isScrollToBottom;
    private AlbumList_Model.ResultBean resultBean;
    /**
     * Only the two-argument constructor sets this; when it is null the back button does nothing.
     */
    private FragmentManager fragmentManager;
    private Fragment mFragment;

    /**
     * 切换音乐的广播
     */
    private ChangePositionReceiver mChangePositionReceiver = new ChangePositionReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The context is cast to MusicActivity, so this only works while registered on that
            // activity, and it reacts only when that activity's current tag is "albumlist". The
            // playing index is read from the "playingposition" extra.
            if(((MusicActivity)context).getCurrentTag().equals("albumlist")){
                Bundle bundle = intent.getExtras();
                int playerposition = bundle.getInt("playingposition");
                mAlbumMusicAdapter.updateTextState(playerposition);
            }
        }
    };

    @SuppressLint({"NewApi", "ValidFragment"})
    public NewAlbumFragment(){
        this.mHandler=new Handler();
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public NewAlbumFragment(FragmentManager fragmentManager, Fragment frag){
        this.fragmentManager=fragmentManager;
        this.mFragment=frag;
        // mHandler is created in both constructors, and the timer, onSuccess and the onFail
        // callbacks all post through it.
        this.mHandler=new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext=getContext();
        // onCreateView can run again when the view is recreated; this guard keeps all setup to the
        // first call.
        if(rootView==null){
            registReceiver();
            rootView= inflater.inflate(R.layout.fragment_album,container,false);
            initAlbumMusicRecycleView();
            initData();
            bindView(rootView);
            //每3590秒请求一次接口
            mTimer = new Timer();
            // The task runs on the Timer's own thread; posting to mHandler moves the request onto
            // the thread that built the fragment, where the views and list are touched.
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
            // A delay of 0 fires the page-1 request at once, then it repeats every 3,590,000 ms.
            // initData must already have built queryMusicModel, and bindView must already have set
            // up the views the callbacks update.
            mTimer.schedule(mTimerTask, 0,3590000);
            getAlbumDetail();
        }
        return rootView;
    }

    /**
     * Requires arguments holding an AlbumList_Model.ResultBean under "albumbean". AlbumID ends up
     * as that bean's id, and with page at 1 the query asks for page 1 with size 10. The record
     * type chooses whether contact details are shown.
     */
    private void initData() {
        mBundle = getArguments();
        AlbumID=mBundle.getString("albumid");
        resultBean = (AlbumList_Model.ResultBean) mBundle.getSerializable("albumbean");
        AlbumID= ToolsUtil.getNullString(resultBean.getId());
        queryMusicModel=new QueryMusicModel(page,10,new QueryMusicCodition(AlbumID));
        type = ToolsUtil.getNullString(resultBean.getRecordType());
    }

    /**
     * 注册播放时更改position的广播
     */
    private void registReceiver(){
        // These action strings must match the ones the senders broadcast; the same mContext must
        // be used for unregistering in onDestroy.
        IntentFilter changePosIf = new IntentFilter("com.priratix.music.receiver.changepositionreceiver");
        mContext.registerReceiver(mChangePositionReceiver, changePosIf);
        mResetTextReceiver=new ResetTextReceiver();
        IntentFilter resetTextStateIntet = new IntentFilter("com.priratix.music.resettextreceiver");
        mContext.registerReceiver(mResetTextReceiver,resetTextStateIntet);
    }

    /**
     * Both pages are inflated with no parent because TabsAdapter adds and removes them itself;
     * only the first holds a RecyclerView.
     */
    private void initAlbumMusicRecycleView() {
        View inflate1 = LayoutInflater.from(mContext).inflate(R.layout.fragment_albummusic, null, false);
        View inflate2 = LayoutInflater.from(mContext).inflate(R.layout.fragment_singer, null, false);
        mViews.add(inflate1);
        mViews.add(inflate2);
        albumMusicRv= (RecyclerView) inflate1.findViewById(R.id.album_music_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        albumMusicRv.setLayoutManager(linearLayoutManager);
        mAlbumMusicAdapter = new AlbumMusicAdapter(mMusicBeen,mContext);
        albumMusicRv.setAdapter(mAlbumMusicAdapter);
        albumMusicRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling settles after a downward drag with the last row
                // visible. Example: 10 rows loaded and last visible index 9 equals 10 - 1, so page
                // becomes 2 and page 2 is requested.
                if(newState==RecyclerView.SCROLL_STATE_IDLE&&isScrollToBottom){
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int itemCount = linearLayoutManager.getItemCount();
                    if(lastVisibleItemPosition==itemCount-1){
                        getAlbumMusiclist(new QueryMusicModel(++page, 10, new QueryMusicCodition(AlbumID)));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of 0 leaves the flag as it was.
                if(dy>0){
                    isScrollToBottom=true;
                }else if(dy<0){
                    isScrollToBottom=false;
                }
            }
        });
    }

    public void bindView(View view){
        // The progress dialog appears only off Wi-Fi; both list callbacks cancel it when it
        // exists.
        if(!NetCheckUtil.isWifi(mContext)){
            mProgressDialog = new CusProgressDialog(mContext, R.style.CustomDialog);
            mProgressDialog.show();
        }
        mBackView = (FrameLayout) view.findViewById(R.id.back);
        mBackView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Removes the fragment registered under the tag "albumfragment", so the fragment
                // must have been added with that tag.
                if (fragmentManager!=null){
                    NewAlbumFragment fragmentByTag = (NewAlbumFragment) fragmentManager
                            .findFragmentByTag("albumfragment");
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction
                            .remove(fragmentByTag)
                            .commit();
                }
            }
        });
        mBrowserTv = (UnityTextView) view.findViewById(R.id.icons_browser_tv);
        mPraiseTv= (UnityTextView) view.findViewById(R.id.icons_prise_tv);
        mShareView= (TextView) view.findViewById(R.id.collection_btn);
        mTitleText=(TextView)view.findViewById(R.id.register_title_txt);
        context_Text=(TextView)view.findViewById(R.id.content_text);
        context_Text.setMaxLines(3);
        headImage=(ImageView)view.findViewById(R.id.head_pic);
        spread=(TextView) view.findViewById(R.id.spread);
        // The description starts at 3 lines with isSpread false, so the first tap expands it to 20
        // lines; later taps switch between 2 and 20.
        spread.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(isSpread){
                    spread.setText("展开全文");
                    context_Text.setMaxLines(2);
                }else{
                    spread.setText("收起全文");
                    context_Text.setMaxLines(20);
                }
                isSpread =!isSpread;
            }
        });
        mTabLayout=(TabLayout)view.findViewById(R.id.tabmenu);
        mViewPager=(ViewPager)view.findViewById(R.id.viewpage);
        title =(TextView) view.findViewById(R.id.title);
        mPublishTv=(TextView)view.findViewById(R.id.publish_time_tv);
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMethod();
            }
        });
        // setupWithViewPager takes the tab captions from TabsAdapter.getPageTitle.
        tabsAdapter=new TabsAdapter(mViews);
        mViewPager.setAdapter(tabsAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // State "0" sends an add with tag "albumpriase" and "1" sends a delete with tag
        // "albumnopriase". ifPraise itself changes only in onSuccess, so repeated taps before a
        // reply resend the same request.
        mPraiseTv.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if(ifPraise!=null) {
                    if (ifPraise.equals("0")) {
                        MatchHttpUtil.postAlbumPraiseOrNo("albumpriase", "option=add&recordId=" + AlbumID,
                                NewAlbumFragment.this);
                    } else if (ifPraise.equals("1")) {
                        MatchHttpUtil.postAlbumPraiseOrNo("albumnopriase", "option=del&recordId=" + AlbumID,
                                NewAlbumFragment.this);
                    }
                }
            }
        });

        //使得viewpage下的recyclerview上下滑动
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While a page swipe is in progress the parent is asked not to intercept touches,
                // so it keeps the horizontal drag away from the ViewPager.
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
     * Title and text are the same string: the share-title resource, then the author name, "的音乐专辑"
     * and the album name. The link is the album share base plus AlbumID. mContext must be a
     * MusicActivity for the cast to succeed.
     */
    private void shareMethod() {
        SHARE_MEDIA[] displaylist =new SHARE_MEDIA[] {
                SHARE_MEDIA.WEIXIN,  SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE
        };
        //外部地址
        new ShareAction((MusicActivity) mContext).setDisplayList(displaylist)
                .withTitle(ToolsUtil.getNullString(getResources().getString(R.string.music_album_share_title)
                        +resultBean.getAuthorName()+"的音乐专辑"+resultBean.getRecordName()))
                .withText(ToolsUtil.getNullString(getResources().getString(R.string.music_album_share_title)
                        +resultBean.getAuthorName()+"的音乐专辑"+resultBean.getRecordName()))
                .withTargetUrl(HttpUtil.HTTP_SHARE_MUSIC_ALBUM+AlbumID)
                .withMedia(new UMImage(mContext, R.mipmap.icon))
                .setListenerList(mUMShareListener)
                .open();
    }

    /**
     * Reports the share outcome per platform as a toast; an error's message is also logged when a
     * Throwable is given.
     */
    UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform"+platform);

            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(mContext, platform + " 分享成功,WEIXIN_FAVORITE", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(mContext, platform + " 分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享出错", Toast.LENGTH_SHORT).show();
            if(t!=null){
                Log.d("throw", "throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 判断是否显示联系人信息
     * @param view
     */
    private void isShowGuyMethod(View view) {
        //DJ类型的专辑显示联系人和联系方式
        if(type.equals("DJ")){
            View viewById = view.findViewById(R.id.layout_guymethod);
            viewById.setVisibility(View.VISIBLE);
            TextView company_tv = (TextView) viewById.findViewById(R.id.own_company_tv);
            TextView pbone_tv = (TextView) viewById.findViewById(R.id.own_phone_tv);
            company_tv.setText("联系人:"+ToolsUtil.getNullString(detailModel.getContact()));
            pbone_tv.setText("联系方式:"+ToolsUtil.getNullString(detailModel.getContactWay()));
        }
    }

    /**
     * Serializes the query with Gson and posts it to the music search URL. On success the parsed
     * page is appended to the adapter and the same page alone is broadcast; a null body or an
     * unparsable list changes nothing except closing the dialog. Example: a timer run clears the
     * list and shows 10 rows, then a scroll run for page 2 appends up to 10 more.
     */
    public void getAlbumMusiclist(Object object) {
        String json = new Gson().toJson(object);
        Post post = new Post(mContext,HttpUtil.HTTP_POST_SearchMusic,json,1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String json) throws JSONException {
                if(mProgressDialog!=null){
                    mProgressDialog.cancel();
                }
                if(json!=null){
                    ArrayList<Music> musicList = JsonUtil.json2HotMusicInfo(mContext,json);
                    if(musicList!=null){
                        // The timer's runs ask for page 1 again: that page replaces the list, and
                        // later pages are appended.
                        if(object==queryMusicModel){
                            mMusicBeen.clear();
                            mAlbumMusicAdapter.notifyDataSetChanged();
                            page=1;
                        }
                        // The broadcast carries only this page's songs under "musiclist", not the
                        // whole list shown.
                        mAlbumMusicAdapter.addDatas(musicList);
                        Intent paramIntent = new Intent("com.priratix.music.musiclistreceiver");
                        Bundle paramBundle = new Bundle();
                        paramBundle.putParcelableArrayList("musiclist", musicList);
                        paramIntent.putExtras(paramBundle);
                        mContext.sendBroadcast(paramIntent);
                    }
                }
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String json) {
                if(mProgressDialog!=null) {
                    mProgressDialog.cancel();
                }
                // The failure text from Post is appended to the toast; the list and page counter
                // are left unchanged.
                ToolsUtil.Toast(mContext, "专辑音乐列表出错"+json);
            }
        });

    }

    /**
     * Requests the album info URL with AlbumID appended and fills the header from the parsed
     * AlbumDetailModel; that model must be set before praise clicks can succeed in onSuccess.
     */
    public void getAlbumDetail() {
        Get get = new Get(mContext, HttpUtil.HTTP_GET_AlbumInfo+AlbumID,true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String json) throws JSONException {
                Type valuetype=new TypeToken<AlbumDetailModel>(){}.getType();
                Gson gson=new Gson();
                detailModel = gson.fromJson(json, valuetype);
                // createDate must be a numeric millisecond string or empty, and playCount and praiseCount
                // must be integer strings. Otherwise valueOf throws inside this callback.
                String createDate = ToolsUtil.getNullString(detailModel.getCreateDate());
                mPublishTv.setText("发布时间:"+ (TextUtils.isEmpty(createDate) ? "" : TimeUtil.mills2FormatTime(Long.valueOf(createDate),"yyyy-MM-dd")));
                mTitleText.setText(ToolsUtil.getNullString(detailModel.getRecordName()));
                HttpUtil.loadimage(ToolsUtil.getNullString(detailModel.getViewRecordCover()), headImage, mContext, false);
                title.setText(ToolsUtil.getNullString(detailModel.getRecordName()));
                context_Text.setText(ToolsUtil.getNullString(detailModel.getRecordDesc()));
                //DJ类型的专辑显示联系人和联系方式
                isShowGuyMethod(rootView);
                // The praise icon and count are shown only when the server sends an ifPraise
                // value; for values other than "0" and "1" the icon keeps its layout default.
                ifPraise = detailModel.getIfPraise();
                mBrowserTv.setUnityText(ToolsUtil.ifGreaterThousand(Integer.valueOf(detailModel.getPlayCount())));
                if(ifPraise!=null) {
                    if (ifPraise.equals("0")) {
                        mPraiseTv.setUnityIcons(R.drawable.icons_favorite);
                    } else if (ifPraise.equals("1")) {
                        mPraiseTv.setUnityIcons(R.drawable.icons_favorite_selected);
                    }
                    mPraiseTv.setUnityText(ToolsUtil.ifGreaterThousand(Integer.valueOf(detailModel.getPraiseCount())));
                }
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String json) {
                ToolsUtil.Toast(mContext, "专辑详情出错"+json);
            }
        });
    }


    /**
     * Serves prebuilt views instead of fragments, so each page object is the View itself and
     * isViewFromObject compares by identity.
     */
    class TabsAdapter extends PagerAdapter {
        List<View> mViews=new ArrayList<>();

        public TabsAdapter(List<View> mViews) {
            this.mViews=mViews;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view==o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View instance is added back each time a page is instantiated, so its
            // RecyclerView and adapter keep their state.
            View view = mViews.get(position);
            if(container!=null){
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if(container!=null){
                container.removeViewAt(position);
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mViews==null?0:mViews.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String tabname = "";
            // Only positions 0 and 1 have captions; any other position gets an empty title.
            switch (position){
                case 0:
                    tabname="歌曲列表";
                    break;
                case 1:
                    tabname="歌手介绍";
                    break;
            }
            return tabname;
        }
    }

    @Override
    public void onSuccess(final String tag, final String message) {
        // Posted to mHandler so the views are updated on the handler's thread. A null or empty
        // message is ignored, and so is any tag other than the two praise tags.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(message!=null&&!message.equals("")){
                    switch (tag) {
                        case "albumpriase":
                            ifPraise = "1";
                            // The count is changed by one and written back into detailModel, so
                            // the next toggle starts from it. Example: praiseCount "12" and an add
                            // shows "13" and stores "13"; a later delete shows and stores "12".
                            mPraiseTv.setUnityText(ToolsUtil.getNullString(""+(Integer.valueOf(detailModel.getPraiseCount())+1)));
                            detailModel.setPraiseCount(""+(Integer.valueOf(detailModel.getPraiseCount())+1));
                            mPraiseTv.setUnityIcons(R.drawable.icons_favorite_selected);
                            break;
                        case "albumnopriase":
                            ifPraise = "0";
                            mPraiseTv.setUnityText(ToolsUtil.getNullString(""+(Integer.valueOf(detailModel.getPraiseCount())-1)));
                            detailModel.setPraiseCount((""+(Integer.valueOf(detailModel.getPraiseCount())-1)));
                            mPraiseTv.setUnityIcons(R.drawable.icons_favorite);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onFail(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onFail(int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling the Timer stops further page-1 refreshes; both receivers are unregistered
        // from the same mContext they were registered on.
        super.onDestroy();
        if(mTimerTask!=null){
            mTimerTask=null;
        }
        if(mTimer!=null){
            mTimer.cancel();
        }
        mContext.unregisterReceiver(mChangePositionReceiver);
        mContext.unregisterReceiver(mResetTextReceiver);
    }

    /**
     * 重置列表所有播放的文字的广播
     */
    class ResetTextReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            mAlbumMusicAdapter.resetTextState();
        }
    }
}
