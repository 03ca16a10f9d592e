/*
 * Shows match videos in a two-column grid that can be filtered by grade and by area, with
 * pull-to-refresh and load-more paging. On creation it builds the views. When the network is up it
 * requests the videos, the banner, the grade list and the area list; when it is down it restores
 * each from a JSON cache file in the app's external files directory. Grade taps, area tags, the
 * two "all" buttons and the popup area picker all share matchGrade, matchArea and currentPage,
 * then post the same video query, whose result onSuccess applies. Two broadcast receivers update
 * the play count and like count of the item at a broadcast position.
 */
package com.priratix.csda_as.match;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.JsonUtil;
import com.priratix.csda_as.Tools.tool.DataFileUtil;
import com.priratix.csda_as.Tools.tool.NetCheckUtil;
import com.priratix.csda_as.Utils.ItemDecoration.MatchItemDecoration;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.homepage.Bean.TvInfo;
import com.priratix.csda_as.match.adapters.GroupAdapter;
import com.priratix.csda_as.match.adapters.MatchAdapter;
import com.priratix.csda_as.match.model.AreaModel;
import com.priratix.csda_as.match.model.BannerModel;
import com.priratix.csda_as.match.model.GradeModel;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.member.WebActivity;
import com.priratix.csda_as.videos.MatchVideoPlayActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MatchFragment extends BaseFragment implements View.OnClickListener, RequestListener, OnRefreshListener, OnLoadMoreListener {
    private FrameLayout openMore;//更多
    private ArrayList<GradeModel> mGrades;//等级数组
    private View baseView;
    private Context mContext;
    private TextView mAllGrade;//全部等级
    private LinearLayout mGradeLayout;
    private TextView mAllArea;//全部地区
    private PopupWindow mPopupWindow;
    private GroupAdapter groupAdapter;
    /**
     * Maps each area group key to its areas. initAreaLayout refills it, and the same map is handed
     * to GroupAdapter for the popup.
     */
    private Map<String, ArrayList<AreaModel>> mAreas;
    /**
     * The area last picked in the popup. It is given back to GroupAdapter each time the popup
     * opens, and is cleared when an area is chosen from the tag row or through "all areas".
     */
    private AreaModel mAreaModel;
    private ImageView mMatchBanner;//广告
    private TextView mNull;
    private RecyclerView mRecyclerView;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private MatchAdapter mMatchAdapter;
    private ArrayList<TvInfo> mTvInfos;
    private DataFileUtil mDataFileUtil;
    /**
     * Cache file paths, built in initData. They are written after successful requests and read
     * back when offline.
     */
    private String gradeFilePath;
    private String areaFilePath;
    private String matchFilePath;
    private String bannerFilePath;
    private boolean isNetConnect;//网络状况
    /**
     * True until the first successful video response after onCreateView. Only that response is
     * written to the video cache.
     */
    private boolean isFirst;
    private PlayCountReceiver mPlayCountReceiver;
    private VideoPriseReceiver mVideoPriseReceiver;
    private View mView;
    private BannerModel mBannerModel;
    /**
     * A null area or grade means no filter. Every postMatchVideo call passes both fields.
     */
    private String matchArea = null;
    private String matchGrade = null;
    private TagFlowLayout tagFlowLayout;
    /**
     * One-based page index. Every filter change and every refresh sets it back to 1, and onSuccess
     * clears the list when it is 1.
     */
    private int currentPage = 1;

    /**
     * The Handler runs posted callbacks on the looper it took when it was built. The network
     * callbacks below post their view work through it. It is also passed to GroupAdapter. A
     * message with what 1 carries an area string in obj and starts a page-1 query for that area. A
     * message with what 0 repeats the page-1 query with the current filters.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1) {
                currentPage = 1;
                 String area = (String) msg.obj;
                mPopupWindow.dismiss();
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_textview, tagFlowLayout, false);
                tv.setText(area);
                // Puts the chosen area's text at index 1 of the tag row, just after its first
                // child.
                tagFlowLayout.addView(tv,1);
                tagFlowLayout.getAdapter().notifyDataChanged();
                mMatchAdapter.removeDatas();
                // The query uses the area from the message instead of matchArea.
                MatchHttpUtil.postMatchVideo("match",currentPage,area,null,null,matchGrade,MatchFragment.this);
            }
              if(msg.what == 0){
                  currentPage=1;
                  MatchHttpUtil.postMatchVideo("match",currentPage,matchArea,null,null,matchGrade,MatchFragment.this);
              }
        }
    };
    /**
     * The container must not be null, because its context becomes mContext for receivers,
     * inflation and resources. initView must run before initData, because the offline branch of
     * initData fills mMatchAdapter and the grade and area layouts, which initView creates.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext= container.getContext();
        baseView = inflater.inflate(R.layout.activity_match,container,false);
        // Clears Glide's memory cache each time the view is rebuilt.
        Glide.get(mContext).clearMemory();
        isFirst = true;
        initView();
        initData();
        initbroadcast();
        return baseView;
    }
    /**
     * Registers both receivers on mContext with system-high priority, but only if at least one of
     * them is still null. onDestroy unregisters them.
     */
    public void initbroadcast(){
        if(mPlayCountReceiver == null || mVideoPriseReceiver == null) {
            mPlayCountReceiver = new PlayCountReceiver();
            IntentFilter intentFilter2 = new IntentFilter("com.priratix.video.videoplaycount");
            intentFilter2.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            mContext.registerReceiver(mPlayCountReceiver, intentFilter2);

            mVideoPriseReceiver = new VideoPriseReceiver();
            IntentFilter intentFilter3 = new IntentFilter("com.priratix.video.videoprisecount");
            intentFilter3.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            mContext.registerReceiver(mVideoPriseReceiver, intentFilter3);
        }

    }


    /**
     * Binds the views. Both "all" buttons start out selected. The grid has two vertical columns
     * with spacing 5.
     */
    private void initView(){
        openMore=(FrameLayout)baseView.findViewById(R.id.more_layout);
        openMore.setOnClickListener(this);
        mAllGrade=(TextView)baseView.findViewById(R.id.allgrade_btn);
        setSelect(mAllGrade);
        mAllGrade.setOnClickListener(this);
        mMatchBanner=(ImageView)baseView.findViewById(R.id.match_banner);
        mMatchBanner.setOnClickListener(this);
        mAllArea=(TextView)baseView.findViewById(R.id.all_area_btn);
        setSelect(mAllArea);
        mAllArea.setOnClickListener(this);
        mSwipeToLoadLayout= (SwipeToLoadLayout)baseView.findViewById(R.id.swipeToLoadLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        mNull = (TextView)baseView.findViewById(R.id.face_null);
        assert mNull!=null;
        mNull.setVisibility(View.GONE);
        final GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView=(RecyclerView)baseView.findViewById(R.id.swipe_target);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new MatchItemDecoration(5));
        mMatchAdapter=new MatchAdapter(mContext);
        mRecyclerView.setAdapter(mMatchAdapter);
        mMatchAdapter.addDatas(mTvInfos);
        mRecyclerView.addOnScrollListener(new MatchFragment.RecycleScrollListener());
        mMatchAdapter.setOnItemClickListener(new MatchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TvInfo info = (TvInfo)mMatchAdapter.getItem(position);
                Intent tent = new Intent(mContext,MatchVideoPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title",info.getTitle());
                bundle.putString("id",info.getId());
                bundle.putString("videoaddress",info.getVideoaddress());
                // The position goes out as a decimal string. Both receivers below read a string
                // extra under the same key and turn it back into an index with parsePosition.
                bundle.putString("position",position+"");
                tent.putExtras(bundle);
                startActivity(tent);
            }
        });
    }

    /**
     * When online it starts four requests. When offline it shows a toast and rebuilds each part
     * whose cache file is not null.
     */
    private void initData() {
        isNetConnect= NetCheckUtil.checkNetworkConnection(mContext);
        gradeFilePath=mContext.getExternalFilesDir(null)+File.separator+"gradejson.txt";
        areaFilePath=mContext.getExternalFilesDir(null)+File.separator+"areajson.txt";
        matchFilePath=mContext.getExternalFilesDir(null)+File.separator+"matchjson.txt";
        bannerFilePath=mContext.getExternalFilesDir(null)+File.separator+"bannerjson.txt";
        mDataFileUtil =new DataFileUtil();
        mAreas = new HashMap<>();
        mTvInfos=new ArrayList<>();
        mGrades = new ArrayList<>();
        if (NetCheckUtil.checkNetworkConnection(mContext)) {
            MatchHttpUtil.postMatchVideo("match",currentPage,matchArea,null,null,matchGrade,this);
            requestMatchBanner();
            requestMatchPhase();
            requestMatchArea(null);

        } else {
            Toast.makeText(mContext, "网络连接不可用...", Toast.LENGTH_SHORT).show();
            // All four reads happen before any parsing, inside one try. An IOException on any read
            // skips every cached part, including parts that were read successfully.
            try {
                String cachemessage = mDataFileUtil.readFile(matchFilePath);
                String gradeStr = mDataFileUtil.readFile(gradeFilePath);
                String areaStr = mDataFileUtil.readFile(areaFilePath);
                String matchBanner=mDataFileUtil.readFile(bannerFilePath);
                if (cachemessage!=null){
                    ArrayList<TvInfo> arrayList=JsonUtil.Json2TvInfo(mContext,cachemessage);
                    mMatchAdapter.addDatas(arrayList);
                }
                if (gradeStr != null) {
                    initGradeLayout(gradeStr);
                }
                if (areaStr != null) {
                    initAreaLayout(areaStr);
                }
                if (matchBanner!=null){
                    getBannerData(matchBanner);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    //获取广告栏数据
    private void requestMatchBanner(){
        // Each success is posted to mHandler, which shows the banner and then overwrites the
        // banner cache with the raw response.
        Get get=new Get(mContext,HttpUtil.HTTP_GET_BANNER,false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(final String str) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getBannerData(str);
                        try {
                            mDataFileUtil.writeFile(str, bannerFilePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    //获取期数
    private void requestMatchPhase(){
        // Each success builds the grade buttons from the response and caches it in gradejson.txt.
        Get phaseGet = new Get(mContext,HttpUtil.HTTP_GET_MATCH_PHASE,true);
        phaseGet.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(final String str) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initGradeLayout(str);
                        try {
                            mDataFileUtil.writeFile(str, gradeFilePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * With a null phase it requests every area. With phase "3" the query suffix is
     * "?matchPhase=3". Each success rebuilds the area tags and overwrites areajson.txt.
     */
    private void requestMatchArea(String matchPhase){
        String query;
        if (matchPhase==null){
            query="";
        }else {
            query="?matchPhase="+matchPhase;
        }
        Get areaGet = new Get(mContext,HttpUtil.HTTP_GET_MATCH_AREAS+query,true);
        areaGet.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(final String str) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initAreaLayout(str);
                        try {
                            mDataFileUtil.writeFile(str, areaFilePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * If the JSON does not parse into a banner model, mBannerModel becomes null and the image view
     * is left unchanged. A banner click then opens the detail URL with no id.
     */
    private void getBannerData(String str) {
        mBannerModel = JsonUtil.json2Banner(str);
        if (mBannerModel != null) {
            String thumbnail = mBannerModel.getThumbnail();
            HttpUtil.Glide_loadimage(thumbnail, mMatchBanner, mContext,true);
        }
    }

    //初始化等级列表
    private void initGradeLayout(String str){
        // The parsed grades are appended to mGrades without clearing it first, and one text button
        // is appended to grade_view for each entry now in mGrades.
        mGrades.addAll(JsonUtil.json2GradeArray(str));
        mGradeLayout=(LinearLayout)baseView.findViewById(R.id.grade_view);
        final LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width= LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity= Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin=32;
        for(int i=0;i<mGrades.size();i++){
            // Each button's click handler keeps its own index, which links the button to its grade
            // and to its phase number.
            final Integer index = i;
            TextView textView=(TextView)View.inflate(mContext,R.layout.item_textview,null);
            // Line breaks written as CR LF are stripped from the grade text before it is shown.
            textView.setText(mGrades.get(i).getText().toString().replace("\r\n",""));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(8,7,8,7);
            textView.setTextSize(12);
            textView.setLayoutParams(layoutParams);
            mGradeLayout.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On a tap, every grade button is deselected and the tapped one is selected.
                    // The grade value then becomes the filter. The areas are reloaded for phase
                    // index plus one, so the third button (index 2) requests "?matchPhase=3".
                    // Finally, page 1 of the videos is queried.
                    currentPage = 1;
                    for (int j = 0; j < mGradeLayout.getChildCount(); j++) {
                        TextView textView = (TextView) mGradeLayout.getChildAt(j);
                        setSelectedCancle(textView);
                    }
                    setSelect((TextView) view);
                    matchGrade=mGrades.get(index).getValue();
                    mMatchAdapter.removeDatas();
                    requestMatchArea("" + (index + 1));
                    MatchHttpUtil.postMatchVideo("match",currentPage,matchArea,null,null,matchGrade,MatchFragment.this);

                }
            });
        }
    }
    //初始换地区站部分
    private void initAreaLayout(String str){
        // Replaces the map's contents rather than swapping in a new map, so the map object given
        // to GroupAdapter stays the same. All groups are then flattened into the texts and values
        // lists, which run in parallel. A tag at position p shows texts[p] and filters by
        // values[p].
        mAreas.clear();
        mAreas.putAll(JsonUtil.json2AreaMap(str));
        tagFlowLayout =  (TagFlowLayout)baseView.findViewById(R.id.area_itemlayout);
        assert(tagFlowLayout != null);
        ArrayList<AreaModel> models = getAllArea(mAreas);
        final ArrayList<String> texts = new ArrayList<>();
        final ArrayList<String> values = new ArrayList<>();
        for (int j = 0; j < models.size(); j++) {
            texts.add(models.get(j).getText());
            values.add(models.get(j).getValue());
        }
        tagFlowLayout.setAdapter(new TagAdapter<String>(texts) {
            @Override
            public View getView(FlowLayout parent, final int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_textview, tagFlowLayout, false);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(7,7,7,7);
                tv.setTextSize(12);
                tv.setText(s);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing a tag clears the popup selection and deselects every tag and
                        // the "all areas" button, then marks only this tag as selected.
                        mAreaModel = null;
                        currentPage = 1;
                        changeItemState(tagFlowLayout);
                        matchArea = values.get(position);
                        setSelectedCancle(mAllArea);
                        setSelect((TextView) view);
                        mMatchAdapter.removeDatas();
                        MatchHttpUtil.postMatchVideo("match",currentPage,matchArea,null,null,matchGrade,MatchFragment.this);
                     }
                });
                return tv;
            }
        });
    }

    /**
     * A banner click opens WebActivity with the detail URL plus the banner id. If no banner has
     * loaded, it opens the bare detail URL with an empty title.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.match_banner:
                Intent intent=new Intent(mContext,WebActivity.class);
                Bundle bundle=new Bundle();
                if(mBannerModel!=null) {
                    bundle.putString("title", mBannerModel.getTitle());
                    bundle.putString("url", HttpUtil.HTTP_GET_BANNERDETAIL+mBannerModel.getId());
                }else {
                    bundle.putString("title","");
                    bundle.putString("url", ""+HttpUtil.HTTP_GET_BANNERDETAIL);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.allgrade_btn:
                // The "all grades" button does not clear the adapter directly. onSuccess clears it
                // because currentPage is now 1.
                matchGrade = null;
                currentPage = 1;
                // mGradeLayout stays null until grade data has arrived, so the loop condition
                // checks it before reading children.
                for(int i=0;mGradeLayout!=null&&i<mGradeLayout.getChildCount();i++){
                    TextView textView =(TextView)mGradeLayout.getChildAt(i);
                    setSelectedCancle(textView);
                }
                setSelect(mAllGrade);
                // Reloads the areas with no phase, so the tags again list every area.
                requestMatchArea(null);
                MatchHttpUtil.postMatchVideo("match",currentPage,matchArea,null,null,matchGrade,this);
                break;
            case R.id.all_area_btn:
                matchArea = null;
                currentPage = 1;
                mAreaModel = null;
                // tagFlowLayout is null until area data has loaded.
                if (tagFlowLayout != null) {
                    changeItemState(tagFlowLayout);
                }
                setSelect(mAllArea);
                MatchHttpUtil.postMatchVideo("match",currentPage,matchArea,null,null,matchGrade,this);
                break;
            case R.id.more_layout:
                openMoreAnimation(view);
                showPopWindow();
                break;
        }
    }

    /**
     * The popup is built once. Later openings only give the adapter the current mAreas. Choosing
     * an area in the popup sets mAreaModel and matchArea and deselects "all areas", but the tag
     * listener does not start a query itself.
     */
    private void showPopWindow(){
        if (mPopupWindow == null){
            LayoutInflater inflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = inflater.inflate(R.layout.item_match_more,null,false);
            mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            groupAdapter = new GroupAdapter(mContext,mAreas,mHandler);
            groupAdapter.setOnTagClickListener(new GroupAdapter.OnTagClickListener() {
                @Override
                public void onTagClick(AreaModel model) {
                    mAreaModel = model;
                    matchArea = model.getValue();
                    setSelectedCancle(mAllArea);
                }
            });
            ListView mListView = (ListView)mView.findViewById(R.id.allpoint_lv);
            mListView.setAdapter(groupAdapter);
        }else {
            groupAdapter.updateData(mAreas);
        }
        if(groupAdapter!=null) {
            groupAdapter.setAreaModel(mAreaModel);
        }
        // When the popup closes, the "more" arrow rotates back.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeMoreAnimation(openMore);
            }
        });
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set along with focusable and outside-touchable so that touches
        // outside the popup can dismiss it. The popup drops down below choose_layout.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        View view = baseView.findViewById(R.id.choose_layout);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Results are applied on mHandler's thread, and the tag argument is ignored. For example, if
     * page 3 comes back empty while 40 items are shown, a "no more" toast appears and the list
     * stays. If page 1 comes back empty, the list is cleared and the empty-state view is shown.
     */
    @Override
    public void onSuccess(String tag, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(isFirst){
                    try {
                        mDataFileUtil.writeFile(message,matchFilePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    isFirst = false;
                }
                // On page 1 the previous list is replaced. On later pages the new items are
                // appended.
                if (currentPage<=1) {
                    mMatchAdapter.removeDatas();
                }
                mNull.setVisibility(View.GONE);
                ArrayList<TvInfo> arrayList = JsonUtil.Json2TvInfo(mContext,message);
                if (arrayList != null&&arrayList.size()>=1) {
                    mMatchAdapter.addDatas(arrayList);
                } else{
                    if(mMatchAdapter.getItemCount()==0) {
                        mNull.setVisibility(View.VISIBLE);
                    }else {
                        Toast.makeText(mContext, "没有了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Shows the failure message as a toast.
     */
    @Override
    public void onFail(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the numeric failure code as a toast.
     */
    @Override
    public void onFail(final int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, fileCode+"", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * After a one-second delay it moves to the next page and requests it. The loading indicator is
     * turned off as soon as the request is sent, without waiting for the response.
     */
    @Override
    public void onLoadMore() {
        mSwipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                MatchHttpUtil.postMatchVideo("match",currentPage,matchArea,null,null,matchGrade,MatchFragment.this);
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        }, 1000);
    }
    /**
     * After a one-second delay it requests page 1 with the current filters. onSuccess then
     * replaces the list, since currentPage is 1.
     */
    @Override
    public void onRefresh() {
        mSwipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage=1;
                MatchHttpUtil.postMatchVideo("match",1,matchArea,null,null,matchGrade,MatchFragment.this);
                mSwipeToLoadLayout.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Joins every group's areas into one list. Groups come in HashMap key order, which is
     * unspecified, so the tag order can differ from the order in the response. Each key must map
     * to a non-null list, or addAll throws.
     */
    private ArrayList<AreaModel> getAllArea(Map<String, ArrayList<AreaModel>> mAreas){
        ArrayList<String> items = new ArrayList<>(mAreas.keySet());
        ArrayList<AreaModel> areaArrList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ArrayList<AreaModel> models = mAreas.get(items.get(i));
            areaArrList.addAll(models);
        }
        return areaArrList;
    }
    //“更多”按钮打开动画
    public void openMoreAnimation(View view){
        // Rotates the view from 0 to 180 degrees around its center over 200 ms. fillAfter keeps it
        // turned once the animation ends.
        Animation animation=new RotateAnimation(0,180,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
    //“更多”按钮关闭动画
    public void closeMoreAnimation(View view){
        // Rotates from -180 back to 0 around the center, which undoes the opening turn visually,
        // and keeps the final state.
        Animation animation=new RotateAnimation(-180,0,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
    /**
     * Gives the button the selected background and text color. Its tag is set to Boolean true to
     * mark the selection.
     */
    private void setSelect(TextView view){
        view.setBackgroundResource(R.drawable.btn_of_grade);
        view.setTextColor(getResources().getColor(R.color.main_checked_txt));
        view.setTag(true);
    }
    /**
     * Restores the unselected background with black text and sets the tag to false.
     */
    private void setSelectedCancle(TextView view){
        view.setBackgroundResource(R.drawable.btn_of_elsegrade);
        view.setTextColor(Color.BLACK);
        view.setTag(false);
    }
    /**
     * Each child of the TagFlowLayout is a TagView that wraps the tag's TextView. Every wrapped
     * view is deselected, and each one must be a TextView for the cast to work.
     */
    private void changeItemState(TagFlowLayout view){
        for(int i=0;i<view.getChildCount();i++){
            TagView tagView = (TagView)view.getChildAt(i);
            for (int j=0;j<tagView.getChildCount();j++){
                TextView textView =(TextView)tagView.getChildAt(j);
                setSelectedCancle(textView);
            }
        }
    }

    /**
     * Turns a broadcast position into a valid adapter index, or -1. With 10 items, "3" gives 3,
     * "12" gives -1, and "" fails to parse and gives -1. A null string or a missing adapter also
     * gives -1.
     */
    private int parsePosition(String pos) {
        if (pos == null || mMatchAdapter == null) {
            return -1;
        }
        int index;
        try {
            index = Integer.parseInt(pos);
        } catch (NumberFormatException e) {
            return -1;
        }
        return (index >= 0 && index < mMatchAdapter.getItemCount()) ? index : -1;
    }

    /**
     * Unregisters both receivers from the same context that registered them in initbroadcast.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(mPlayCountReceiver);
        mContext.unregisterReceiver(mVideoPriseReceiver);
    }
    // 播放量接收器
    public class PlayCountReceiver extends BroadcastReceiver {
        /**
         * A missing position or id becomes "", and parsePosition rejects an empty position, so
         * nothing is updated. A valid index is passed to updatePlayCount together with the id.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String pos = intent.getStringExtra("position") == null ? "" : intent.getStringExtra("position");
            String id = intent.getStringExtra("id") == null ? "" : intent.getStringExtra("id");
            int index = parsePosition(pos);
            if (index < 0) {
                return;
            }
            mMatchAdapter.updatePlayCount(index,id);
            Log.e("PlayCountReceiver","Match___-广播被接收");
        }
    }

    // 点赞接收器
    public class VideoPriseReceiver extends BroadcastReceiver {

        /**
         * A missing position reaches parsePosition as null and gives -1, so the broadcast is
         * ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String pos = intent.getStringExtra("position");
            int index = parsePosition(pos);
            if (index < 0) {
                return;
            }
            mMatchAdapter.updatePriseCount(index);
        }
    }
    //滚动选择监听器
    public class RecycleScrollListener extends RecyclerView.OnScrollListener{
        // 静止时恢复图片加载，滚动中暂停
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Dragging and settling both count as not idle, so image loading stays paused until a
            // fling fully stops.
            super.onScrollStateChanged(recyclerView, newState);
            if(newState==RecyclerView.SCROLL_STATE_IDLE){
                Glide.with(mContext).resumeRequests();
            }else {
                Glide.with(mContext).pauseRequests();
            }
        }
    }

}
