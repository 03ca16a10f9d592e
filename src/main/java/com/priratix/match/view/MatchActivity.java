/*
 * Shows a filterable, paged two-column grid of match videos with a tappable banner, a row of grade
 * filters and a set of area tags, plus a popup listing all areas. onCreate builds the views first,
 * then initData loads the video list, grades, banner and areas from the network, or from cached
 * JSON files when offline. Filter state lives in matchArea, matchGrade and currentPage; each
 * filter tap resets the page to 1 and re-requests the list. Replies reach onSuccess and are posted
 * through mHandler so views change only on the UI thread, while refresh and load-more move
 * currentPage before requesting.
 */
package com.priratix.match.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.DataFileUtil;
import com.priratix.Tools.tool.NetCheckUtil;
import com.priratix.csda_as.R;
import com.priratix.homepage.Bean.TvInfo;
import com.priratix.match.adapters.GroupAdapter;
import com.priratix.match.adapters.MatchAdapter;
import com.priratix.match.model.AreaModel;
import com.priratix.match.model.BannerModel;
import com.priratix.match.model.GradeModel;
import com.priratix.match.utils.JsonUtil;
import com.priratix.match.utils.MatchGetUtil;
import com.priratix.match.utils.RequestVideoListener;
import com.priratix.match.utils.SpaceItemDecoration;
import com.priratix.member.WebActivity;
import com.priratix.videos.MatchVideoPlayActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for the fixed buttons, the video-request listener passed to every
 * PostMatchVideo call, and the pull-to-refresh and load-more listener of the swipe layout.
 */
public class MatchActivity extends AutoLayoutActivity implements View.OnClickListener,RequestVideoListener,
        OnRefreshListener,OnLoadMoreListener {

    /**
     * Created lazily on the first showPopWindow call and reused afterwards; the handler dismisses
     * it when an area is chosen from it.
     */
    private PopupWindow mPopupWindow;
    private View mView;
    private FrameLayout openMore;
    private LinearLayout mGradeLayout;//选择赛级的布局
    private ArrayList<GradeModel> mGrades;//赛级集合
    private Map<String, ArrayList<AreaModel>> mAreas;//区域集合
    private ImageView mBanner;//Banner
    /**
     * Area picked in the popup; cleared whenever the all-area button or one of the inline tags is
     * tapped, and handed back to the popup adapter each time it opens.
     */
    private AreaModel mAreaModel;//选择后，记录选中区域
    private BannerModel mBannerModel;

    /**
     * Current area filter sent with every video request; null means no area filter.
     */
    private String matchArea = null;//默认显示所有赛区
    /**
     * Current grade filter sent with every video request; null means no grade filter.
     */
    private String matchGrade = null;//默认显示所有赛级
    private TagFlowLayout tagFlowLayout;

    private boolean isNetConnect;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private ArrayList<TvInfo> mTvInfos;
    private MatchAdapter mMatchAdapter;
    private TextView mAllGrade;
    private TextView mAllArea;
    /**
     * Page of the last video request; onSuccess clears the grid only while it is 1 or less, so
     * later pages append.
     */
    private int currentPage = 1;
    private GroupAdapter groupAdapter;
    private TextView mNull;
    private MatchGetUtil mMatchGetUtil;
    private DataFileUtil mDataFileUtil;
    private String gradeFilePath;
    private String areaFilePath;
    private String matchFilePath;
    private String bannerFilePath;
    /**
     * True until the first successful video reply is cached to matchFilePath, so only that first
     * reply is written.
     */
    private boolean isFirst;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 carries an area string in obj: it closes the popup, inserts a tag with
            // that text at index 1 of the area tags and reloads page 1 filtered by that area and
            // the current grade.
            if (msg.what ==1){
                currentPage = 1;
                String area = (String) msg.obj;
                mPopupWindow.dismiss();
                TextView tv = (TextView) LayoutInflater.from(MatchActivity.this).inflate(R.layout.item_textview,tagFlowLayout,false);
                tv.setText(area);
                TagView tagView = new TagView(MatchActivity.this);
                tagView.addView(tv);
                tagFlowLayout.getAdapter().notifyDataChanged();//刷新标识
                tagFlowLayout.addView(tagView,1);
                mMatchAdapter.removeDatas();
                new MatchGetUtil(MatchActivity.this).PostMatchVideo(currentPage, area,null,null,matchGrade,MatchActivity.this);
            }
            // Message 0 reloads page 1 with the current filters without clearing the grid first;
            // onSuccess clears it because currentPage is 1.
            if (msg.what==0){
                currentPage = 1;
                mMatchGetUtil.PostMatchVideo(currentPage,matchArea,null,null,matchGrade,MatchActivity.this);
            }
        }
    };

    @Override
    protected void onPause() {
        // Pauses Glide image loads tied to this activity while it is not in the foreground, then
        // ends the analytics page.
        Glide.with(this).pauseRequests();
        super.onPause();
        MobclickAgent.onPageEnd("MatchActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MatchActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);
        // Set before initData so that the first video reply requested there is the one written to
        // the cache file.
        isFirst = true;
        initView();
        initData();
    }

    /**
     * Must run after initView, because the offline branch adds cached items to mMatchAdapter,
     * which initView creates.
     */
    private void initData() {
        isNetConnect = NetCheckUtil.checkNetworkConnection(this);
        // The four cache files sit in the app's external files directory; the online branch writes
        // them and the offline branch reads them back.
        gradeFilePath = getExternalFilesDir(null)+File.separator+"gradejson.txt";
        areaFilePath = getExternalFilesDir(null)+File.separator+"areajson.txt";
        matchFilePath = getExternalFilesDir(null)+File.separator+"matchjson.txt";
        bannerFilePath = getExternalFilesDir(null)+File.separator+"bannerjson.txt";
        mDataFileUtil = new DataFileUtil();
        mAreas = new HashMap<>();//存储区域POJO
        mTvInfos = new ArrayList<>();//存放视频信息的POJO
        mGrades = new ArrayList<>();//赛级
        mMatchGetUtil = new MatchGetUtil(MatchActivity.this);
        // Online, the video list is requested first, then grades, banner and areas are fetched
        // through Get, each reply being drawn and then saved to its cache file.
        if (NetCheckUtil.checkNetworkConnection(MatchActivity.this)){

            //加载视频列表
            mMatchGetUtil.PostMatchVideo(currentPage, matchArea, null, null, matchGrade, MatchActivity.this);

            //获取赛级信息
            Get get1 = new Get(this, HttpUtil.HTTP_GET_MATCH_PHASE,true);
            // Each success callback posts its work to mHandler so the layout code and the file
            // write run on the UI thread.
            get1.setOnSuccessLisener(new Get.OnSuccessLisener() {
                @Override
                public void GetSucess(final String str) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initGradeLayout(str);
                            try {
                                mDataFileUtil.writeFile(str,gradeFilePath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
            //获取Banner信息
            Get get = new Get(this,HttpUtil.HTTP_GET_BANNER,false);
            get.setOnSuccessLisener(new Get.OnSuccessLisener() {
                @Override
                public void GetSucess(final String str) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getBannerData(str);
                            try {
                                mDataFileUtil.writeFile(str,bannerFilePath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
            //获取赛区信息
            Get get4 = new Get(this,HttpUtil.HTTP_GET_MATCH_AREAS,true);
            get4.setOnSuccessLisener(new Get.OnSuccessLisener() {
                @Override
                public void GetSucess(final String str) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initAreaLayout(str);
                            try {
                                mDataFileUtil.writeFile(str,areaFilePath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }else{
            // Offline, each cached file is used only if readFile returned non-null; a single
            // IOException skips the remaining cache reads.
            Toast.makeText(this,"网络连接不可用...",Toast.LENGTH_SHORT).show();
            try {
                String cachemessage = mDataFileUtil.readFile(matchFilePath);
                String gradeStr = mDataFileUtil.readFile(gradeFilePath);
                String areaStr = mDataFileUtil.readFile(areaFilePath);
                if (cachemessage!=null){
                    ArrayList<TvInfo> arrayList =  JsonUtil.Json2TvInfo(this,cachemessage);
                    mMatchAdapter.addDatas(arrayList);
                }
                if (gradeStr!=null){
                    initGradeLayout(gradeStr);
                }
                if (areaStr!=null){
                    initAreaLayout(areaStr);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**初始化赛级布局*/
    private void initGradeLayout(String str){
        // Parses the grade JSON, appends to mGrades and adds one TextView per grade to the grade
        // row; a second call appends again to both.
        mGrades.addAll(JsonUtil.json2GradeArray(str));
        mGradeLayout = (LinearLayout) findViewById(R.id.grade_view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_VERTICAL;
        // The same LayoutParams object is shared by every grade view, so each gets a 32-pixel
        // right margin and is centred vertically.
        params.rightMargin = 32;

        for (int i=0;i<mGrades.size();i++){
            // Captures the loop index for the click listener, which uses it to read the tapped
            // grade's value from mGrades.
            final Integer ii=i;
            TextView textView = (TextView) View.inflate(this,R.layout.item_textview,null);
            // Strips CRLF pairs so grade names with embedded line breaks show on one line.
            textView.setText(mGrades.get(i).getText().toString().replace("\r\n",""));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(8,7,8,7);
            textView.setTextSize(12);
            textView.setLayoutParams(params);
            mGradeLayout.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deselects every grade view, selects the tapped one, stores its value as
                    // matchGrade and reloads page 1 from an empty grid with the current area.
                    currentPage = 1;
                    for (int i=0;i<mGradeLayout.getChildCount();i++){
                        TextView textView = (TextView) mGradeLayout.getChildAt(i);
                        setSelectedCancle(textView);
                    }
                    setSelect((TextView)view);
                    matchGrade = mGrades.get(ii).getValue();
                    mMatchAdapter.removeDatas();
                    mMatchGetUtil.PostMatchVideo(currentPage,matchArea,null,null,matchGrade,MatchActivity.this);
                }
            });
        }
    }
    /**初始化区域布局*/
    private void initAreaLayout(String str) {
        // Merges the parsed area map into mAreas, which the popup adapter also reads, then shows
        // at most the first three areas as inline tags.
        mAreas.putAll(JsonUtil.json2AreaMap(str));
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.area_itemlayout);
        assert tagFlowLayout != null;
        final ArrayList<AreaModel> models = getAllArea(mAreas);
        final ArrayList<String> texts = new ArrayList<>();
        final ArrayList<String> values = new ArrayList<>();
        // 只显示前三个区域，其余在弹窗中选择
        for (int j=0;j<3 && j<models.size();j++){
            // texts and values are filled in step, so a tag's adapter position indexes its value;
            // with five areas only positions 0 to 2 exist.
            texts.add(models.get(j).getText());
            values.add(models.get(j).getValue());
        }
        // Each tag view gets its own click listener that clears the popup choice, deselects all
        // tags and the all-area button, selects itself and reloads page 1.
        tagFlowLayout.setAdapter(new TagAdapter<String>(texts) {
            @Override
            public View getView(FlowLayout parent, final int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(MatchActivity.this).inflate(R.layout.item_textview,tagFlowLayout,false);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(7,7,7,7);
                tv.setTextSize(12);
                tv.setText(s);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAreaModel = null;
                        currentPage = 1;
                        changeItemState(tagFlowLayout);
                        // For example, tapping the tag at position 2 sets matchArea to
                        // values.get(2), the third flattened area.
                        matchArea = values.get(position);
                        setSelectedCancle(mAllArea);
                        setSelect((TextView)view);
                        mMatchAdapter.removeDatas();
                        new MatchGetUtil(MatchActivity.this).PostMatchVideo(currentPage,matchArea,null,null,matchGrade,MatchActivity.this);
                    }
                });
                return tv;
            }
        });
    }
    /**获取所有区域集合*/
    private ArrayList<AreaModel> getAllArea(Map<String, ArrayList<AreaModel>> mAreas){
        // Flattens every group list of the map into one list in key iteration order; since mAreas
        // is a HashMap that order is not specified, so which three areas show inline follows it.
        ArrayList<String> items = new ArrayList<>(mAreas.keySet());
        ArrayList<AreaModel> arealist = new ArrayList<>();
        for (int i=0;i<items.size();i++){
            ArrayList<AreaModel> models = mAreas.get(items.get(i));
            arealist.addAll(models);
        }
        return arealist;
    }
    //控件初始化
    private void initView() {
        // Binds the fixed controls; both all-grade and all-area start in the selected style to
        // match the null filters.
        openMore = (FrameLayout) findViewById(R.id.more_layout);
        assert openMore != null;
        openMore.setOnClickListener(this);
        //全部赛级按钮
        mAllGrade = (TextView) findViewById(R.id.allgrade_btn);
        setSelect(mAllGrade);
        mAllGrade.setOnClickListener(this);
        //Banner
        mBanner = (ImageView) findViewById(R.id.match_banner);
        assert mBanner != null;
        mBanner.setOnClickListener(this);
        //全部区域
        mAllArea = (TextView) findViewById(R.id.all_area_btn);
        setSelect(mAllArea);
        mAllArea.setOnClickListener(this);
        // listener
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        //null 视频信息
        mNull = (TextView) findViewById(R.id.video_null_tv);
        assert mNull != null;
        mNull.setVisibility(View.GONE);
        //布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setPadding(34,34,0,0);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(34));
        mMatchAdapter = new MatchAdapter(this);
        mRecyclerView.setAdapter(mMatchAdapter);
        // mTvInfos is still null here because initData creates it after initView returns.
        mMatchAdapter.addDatas(mTvInfos);
        mMatchAdapter.setOnItemClickListener(new MatchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the player with the tapped item's title, id and video address passed as
                // extras.
                TvInfo info = mMatchAdapter.getItem(position);
                Intent tent = new Intent(MatchActivity.this,MatchVideoPlayActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("title",info.getTitle());
                bundle2.putString("id",info.getId());
                bundle2.putString("videoaddress",info.getVideoaddress());
                tent.putExtras(bundle2);
                startActivity(tent);
            }
        });

    }

    /**
     * Every click first replaces mMatchGetUtil with a new instance, which later refresh and
     * load-more calls then use.
     */
    @Override
    public void onClick(View view) {
        //实例化获取信息对象
        mMatchGetUtil = new MatchGetUtil(this);
        switch (view.getId()){
            case R.id.allgrade_btn://点击全部赛级，赛级字段给默认值
                matchGrade = null;
                currentPage = 1;
                // The grade row exists only after grade data was drawn, so it is null-checked
                // before its children are deselected.
                if (mGradeLayout != null) {
                    for (int i=0;i<mGradeLayout.getChildCount();i++){
                        TextView textView = (TextView) mGradeLayout.getChildAt(i);
                        setSelectedCancle(textView);
                    }
                }
                setSelect(mAllGrade);
                mMatchGetUtil.PostMatchVideo(currentPage,matchArea,null,null,matchGrade,MatchActivity.this);
                break;
            case R.id.all_area_btn://点击全部区域，区域字段默认值
                // Clearing matchArea and mAreaModel removes both the inline-tag and popup area
                // choices before page 1 is requested.
                matchArea = null;
                currentPage = 1;
                mAreaModel = null;
                changeItemState(tagFlowLayout);
                setSelect(mAllArea);
                mMatchGetUtil.PostMatchVideo(currentPage,matchArea,null,null,matchGrade,MatchActivity.this);
                break;
            case R.id.more_layout://点击更多区域出现弹窗
                openMoreAnimation(view);
                showPopWindow();
                break;
            case R.id.match_banner:
                //点击Banner的时候
                Intent intent = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                // Without parsed banner data the detail page opens with an empty title and only
                // the URL prefix.
                if (mBannerModel!=null){
                    bundle.putString("title",mBannerModel.getTitle());
                    bundle.putString("url",HttpUtil.HTTP_GET_BANNERDETAIL+mBannerModel.getId());
                }else{
                    bundle.putString("title","");
                    bundle.putString("url",""+HttpUtil.HTTP_GET_BANNERDETAIL);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:break;
        }
    }
    //解析首页Banner的数据
    private void getBannerData(String str) {
        // Loads the banner thumbnail only when the JSON parsed into a model; otherwise the banner
        // view keeps its layout image.
        mBannerModel = JsonUtil.json2Banner(str);
        if (mBannerModel!=null){
            String thumbnail = mBannerModel.getThumbnail();
            HttpUtil.Glide_loadimage(thumbnail,mBanner,this,true);
        }
    }

    /**设置"更多"按钮的旋转动画*/
    public void openMoreAnimation(View view) {
        // Rotates the arrow 0 to 180 degrees about its centre over 200 ms and keeps the end pose,
        // so it stays flipped while the popup is open.
        RotateAnimation animation = new RotateAnimation(0,180,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public void closeMoreAnimation(View view) {
        // Starts at -180 degrees, which looks the same as the 180-degree end pose of the opening
        // animation, and turns back to 0, so the arrow returns without a jump.
        RotateAnimation animation = new RotateAnimation(-180,0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**重置区域标签样式*/
    private void changeItemState(TagFlowLayout view) {
        // The tag layout is null until area data arrives, so clicks before then skip the reset.
        if (view == null) {
            return;
        }
        // Each tag is a TagView wrapping TextViews; every inner TextView is set to the unselected
        // style.
        for (int i=0;i<view.getChildCount();i++){
            TagView tagView = (TagView) view.getChildAt(i);
            for (int j=0;j<tagView.getChildCount();j++){
                TextView textView = (TextView) tagView.getChildAt(j);
                setSelectedCancle(textView);
            }
        }
    }

    /**分组弹窗*/
    private void showPopWindow(){
        // The popup view, window and adapter are built once; later calls only refresh the selected
        // area and show it again.
        if (mPopupWindow ==null){
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = inflater.inflate(R.layout.item_match_more, null,false);
            mPopupWindow = new PopupWindow(mView,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
            // The adapter gets the area map and mHandler, whose message 1 closes this popup and
            // loads the chosen area.
            groupAdapter = new GroupAdapter(this,mAreas,mHandler);
            groupAdapter.setOnTagClickListener(new GroupAdapter.OnTagClickListener() {
                @Override
                public void onTagClick(AreaModel model) {
                    mAreaModel = model;
                    matchArea = model.getValue();
                    setSelectedCancle(mAllArea);
                }
            });
            ListView mListView = (ListView) mView.findViewById(R.id.allpoint_lv);
            mListView.setAdapter(groupAdapter);
        }
        // Passes the current popup choice to the adapter, which is null after an inline tag or the
        // all-area button was tapped.
        if (groupAdapter !=null){
            groupAdapter.setAreaModel(mAreaModel);
        }
        // Dismissing the popup by any path turns the arrow back.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeMoreAnimation(openMore);
            }
        });
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set alongside outside-touchable and focusable so that touches
        // outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        View view = findViewById(R.id.choose_layout);
        // Anchors the popup below the filter area so the grid beneath is covered.
        mPopupWindow.showAsDropDown(view);
    }
    /**赛级单元格选中的状态*/
    private void setSelect(TextView view){
        // The view's tag holds Boolean true while selected and false otherwise, as set by the
        // unselect method.
        view.setBackgroundResource(R.drawable.btn_of_grade);
        view.setTextColor(getResources().getColor(R.color.match_click_tv));
        view.setTag(true);
    }
    /**赛级单元格取消选中的状态*/
    private void setSelectedCancle(TextView view){
        view.setBackgroundResource(R.drawable.btn_of_elsegrade);
        view.setTextColor(Color.BLACK);
        view.setTag(false);
    }

    @Override
    public void onSuccess(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isFirst){
                    try {
                        mDataFileUtil.writeFile(message,matchFilePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    isFirst = false;
                }
                // A refresh or filter change sets currentPage to 1, so the old items are dropped;
                // load-more pages of 2 or more append instead.
                if (currentPage<=1){
                    mMatchAdapter.removeDatas();
                }
                mNull.setVisibility(View.GONE);
                ArrayList<TvInfo> arrayList =  JsonUtil.Json2TvInfo(MatchActivity.this,message);
                // An empty or unparsable reply shows the empty-list label if the grid has no
                // items, otherwise a toast that no more items exist.
                if (arrayList == null||arrayList.size()<1){
                    if (mMatchAdapter.getItemCount()==0){
                        mNull.setVisibility(View.VISIBLE);
                    }else{
                        Toast.makeText(MatchActivity.this,"没有了",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    mMatchAdapter.addDatas(arrayList);
                }
            }
        });
    }

    @Override
    public void onFile(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Shows the failure message from the request as a toast on the UI thread.
                Toast.makeText(MatchActivity.this,message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFile(final int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Shows the numeric failure code as toast text.
                Toast.makeText(MatchActivity.this,fileCode+"",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLoadMore() {
        // Waits 1000 ms, moves to the next page, requests it and ends the loading indicator; from
        // page 1 this requests page 2, whose items onSuccess appends.
        mSwipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // currentPage rises even if the reply for that page turns out empty.
                currentPage++;
                mMatchGetUtil.PostMatchVideo(currentPage,matchArea,null,null,matchGrade,MatchActivity.this);
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        },1000);
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms, resets to page 1 with the current filters and ends the refresh indicator;
        // onSuccess clears the grid before adding the new items.
        mSwipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage=1;
                mMatchGetUtil.PostMatchVideo(1,matchArea,null,null,matchGrade,MatchActivity.this);
                mSwipeToLoadLayout.setRefreshing(false);
            }
        },1000);
    }
}
