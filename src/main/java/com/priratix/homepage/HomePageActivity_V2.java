/*
 * Builds the home screen: a list whose header holds an ad carousel and whose rows show hot
 * recommendations. Each of the two feeds is read from a cached text file when that file exists and
 * there is no network, and otherwise fetched over HTTP; either way the raw JSON is written back to
 * the cache. Ad data reaches the adapter through the main-thread handler, while recommendation
 * data goes to the adapter directly and also sets up the list's scroll and click listeners.
 * Scrolling fades the title bar in over the header row, and each stop of scrolling shows a footer
 * that a delayed message removes two seconds later. Title buttons open messages, search and
 * scanning, and each start refreshes an unread-message dot.
 */
package com.priratix.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.DataFileUtil;
import com.priratix.Tools.tool.NetCheckUtil;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.homepage.Adapter.HomeAdapter;
import com.priratix.homepage.Bean.HotRecom;
import com.priratix.homepage.Bean.TrunNews;
import com.priratix.homepage.Bean.TvInfo;
import com.priratix.login.LoginActivity;
import com.priratix.videos.MatchVideoPlayActivity;
import com.priratix.videos.PickedVideoPlayActivity;
import com.priratix.videos.VideoPlayActivity;
import com.custom.view.CustomerViewPage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import scan.activity.CaptureActivity;

/**
 * Implements OnClickListener so the three title buttons registered in initButton all share
 * onClick.
 */
public class HomePageActivity_V2 extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Carousel inside the list header; it is passed to the adapter with each ad update.
     */
    private CustomerViewPage ad_viewpage;
    private HomeAdapter adapter_home;

    private ArrayList<TrunNews> trunNewslist;

    private ArrayList<TvInfo> tvInfos;
    View footerView;
    private ListView mListView;
    /**
     * Cache file paths set in onCreate; each holds the last raw JSON string handed to
     * updateADViews or updateHotViews.
     */
    String HomeAdPath,HomeHotPath;
    /**
     * Message codes for handler: GETHOMEDATA (11) hands parsed ads to the adapter and REMOVEFOOTER
     * (1) removes the loading footer; they must differ because handleMessage tells them apart only
     * by what.
     */
    private int GETHOMEDATA=11;
    private  int REMOVEFOOTER=1;

    private boolean isLastRow = true ;
    private FrameLayout title_homepage;
private boolean titlechange=false;
    @Override
    protected void onResume() {
        super.onResume();
        // Glide's memory cache is cleared on both resume and pause, and page timing is reported
        // under the fixed name HomePageActivity.
        Glide.get(this).clearMemory();
        MobclickAgent.onPageStart("HomePageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Glide.get(this).clearMemory();
        MobclickAgent.onPageEnd("HomePageActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_v2);
        // Paths are built before initListView runs, because Get_AD and Get_HotRecom read these
        // files straight away.
        HomeAdPath= getExternalFilesDir(null) + File.separator + "HomeAd.txt";
        HomeHotPath= getExternalFilesDir(null) + File.separator + "HomeHot.txt";

        trunNewslist = new ArrayList<>();
        tvInfos = new ArrayList<>();

        title_homepage = (FrameLayout) findViewById(R.id.title_homepage);
        TextView edit_text = (TextView) findViewById(R.id.edit_text);
        // Alpha 100 out of 255 leaves the search box background about 39 percent opaque.
        edit_text.getBackground().setAlpha(100);
        initButton();
        initListView();
    }
    private void initButton() {
        FrameLayout title_message = (FrameLayout) findViewById(R.id.title_message);
        FrameLayout search_text = (FrameLayout) findViewById(R.id.search_text);
        FrameLayout title_scan = (FrameLayout) findViewById(R.id.title_scan);
        search_text.setOnClickListener(this);
        title_scan.setOnClickListener(this);
        title_message.setOnClickListener(this);
    }
private void initListView() {
        mListView = (ListView) findViewById(R.id.homepage_listview);
    // The adapter starts with no data; updateView and updateADView fill it once each load
    // finishes.
    adapter_home = new HomeAdapter(this,null,null);
        mListView.setAdapter(adapter_home);
    View headview = LayoutInflater.from(this).inflate(R.layout.listview_homeitemtop, null);
        ad_viewpage = (CustomerViewPage) headview.findViewById(R.id.ad_viewpage);
        // The header becomes list position 0, so every adapter row is shifted by one in the
        // positions onItemClick receives.
        mListView.addHeaderView(headview);
        Get_AD();
        Get_HotRecom();
// footerView is read only in onScrollStateChanged and in the REMOVEFOOTER branch of handler, both
// of which run only after a scroll state change.
footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_more,null);
    }

    //广告请求&填充
    private void Get_AD() {
        final DataFileUtil dataFileUtil = new DataFileUtil();
        try {
            // The cache is used only when readFile returns a non-null string and there is no
            // network; with a connection the carousel comes from HTTP_GET_LUNBO, and an
            // IOException from readFile skips both paths.
            final String str = dataFileUtil.readFile(HomeAdPath);
            Log.e("Get_AD","读出本地文本："+str);
            if ( str != null && !NetCheckUtil.checkNetworkConnection(this)) {
                Log.e("Get_AD","没网，本地展示："+str);
                updateADViews(dataFileUtil, str);
            } else {
                // Only a success listener is registered for the ad request, unlike Get_HotRecom,
                // which also shows failures in a toast.
                Get get1 = new Get(this, HttpUtil.HTTP_GET_LUNBO, true);
                get1.setOnSuccessLisener(new Get.OnSuccessLisener() {
                    @Override
                    public void GetSucess(String str) {
                       updateADViews(dataFileUtil, str);
                    }
                });
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
    //刷新广告位
    public void updateADViews(final DataFileUtil dataFileUtil, final String str) {
        // The string is written back to HomeAd.txt on a worker thread even when it was just read
        // from there; parsing continues on the calling thread without waiting for the write.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("updateADViews","写入广告HomeAd.."+HomeAdPath);
                    dataFileUtil.writeFile(str, HomeAdPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        Type ttrunNewslist = new TypeToken<ArrayList<TrunNews>>() { }.getType();
        Gson gson = new Gson();
        // Replaces the field that handler later reads; Gson returns null for null input, which
        // lands in the else branch.
        trunNewslist = gson.fromJson(str, ttrunNewslist);
        if (trunNewslist != null && trunNewslist.size()!=0) {
            // Non-empty ads reach the adapter through handler, so updateADView runs on the main
            // thread where handler was created; the empty case calls updateADView with null
            // directly.
            Message message = handler.obtainMessage();
            message.what = GETHOMEDATA;
            handler.sendMessage(message);
        } else {
            adapter_home.updateADView(null,ad_viewpage);
            Log.e("initview", "这个轮播是空的");
        }
    }
    public void longtimetask(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Keeps the footer on screen for 2000 ms before REMOVEFOOTER removes it; an
                    // interrupt skips the message and leaves the footer in place.
                    Thread.sleep(2000);
                    Message message = handler.obtainMessage();
                    message.what = REMOVEFOOTER;
                    message.sendToTarget();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    public void Get_HotRecom() {
        final DataFileUtil dataFileUtil = new DataFileUtil();
        try {
            final String str = dataFileUtil.readFile(HomeHotPath);
            // Same cache-or-network choice as Get_AD, using HomeHot.txt and HTTP_GET_HOTRECOM.
            if ( str != null && !NetCheckUtil.checkNetworkConnection(this)) {
                Log.e("Get_HotRecom","没网，本地展示："+str);
                updateHotViews(dataFileUtil, str);
            } else {
                Get get = new Get(this, HttpUtil.HTTP_GET_HOTRECOM, false);
                get.setOnSuccessLisener(new Get.OnSuccessLisener() {
                    @Override
                    public void GetSucess(String str) {
                        updateHotViews(dataFileUtil, str);
                    }
                });
               get.setOnFailLisener(new Get.OnFailLisener() {
                   @Override
                   public void GetFail(String str) {
                       Toast.makeText(HomePageActivity_V2.this, "返回错误："+str, Toast.LENGTH_SHORT).show();
                   }
               });
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }
    //刷新热门推荐
    public void  updateHotViews(final DataFileUtil dataFileUtil, final String str){
        // Caches the raw string to HomeHot.txt on a worker thread, as updateADViews does for ads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    dataFileUtil.writeFile(str, HomeHotPath);
                    Log.e("updateHotViews","写入HomeHot");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        Type ttvinfo =  new TypeToken<ArrayList<HotRecom>>(){}.getType();
        Gson gson = new Gson();
        // Final so the click listener below can index it; each call replaces both listeners, so
        // clicks use the list from the latest call.
        final ArrayList<HotRecom> hotRecomList = gson.fromJson(str, ttvinfo);
        adapter_home.updateView(hotRecomList);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Whenever scrolling comes to rest with no footer present, a non-selectable footer
                // is added and removed two seconds later; the count check prevents a second footer
                // while one is shown.
                if(scrollState==SCROLL_STATE_IDLE&&mListView.getFooterViewsCount()==0){
                    mListView.addFooterView(footerView,null,false);
                    longtimetask();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the header is the first visible row, the title background fades in with
                // scroll distance; once past it, the title is fully opaque.
                if(firstVisibleItem==0){
                    int hight = getScrollY();
                    int item1hight = getitemHight(0);
                    if(hight<=item1hight) {
                        // Example: scrolling 150 px over a 300 px header gives 0.5 and alpha 127.
                        // With no children both values are 0, 0/0f is NaN, and the cast yields
                        // alpha 0.
                        float num = (hight / (float) item1hight);

                        int i1=(int)(255*num)<=255 ? (int)(255*num):255;
                        title_homepage.getBackground().setAlpha(i1);
                    }
                }else {
                    title_homepage.getBackground().setAlpha(255);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the footer row: with 10 hot items at positions 4 to 13, the footer at
                // position 14 gives 15 > 14 and is ignored.
                if(!(mListView.getFooterViewsCount()>=1&&   position+1 >hotRecomList.size()+4)) {
                    // Positions 0 to 2 do nothing and position 3 opens the picked-video list; from
                    // position 4 on, position minus 4 indexes hotRecomList.
                    if (position == 3) {
                        MobclickAgent.onEvent(HomePageActivity_V2.this, "点击精选视频");
                        Intent intent = new Intent(HomePageActivity_V2.this, PickedvideoActivity.class);
                        startActivity(intent);
                    } else if (position == 0 || position == 1 || position == 2) {

                    } else {
                        Map<String, String> map_value = new HashMap<String, String>();
                        map_value.put("title", hotRecomList.get(position - 4).getName());
                        map_value.put("ID", hotRecomList.get(position - 4).getObjId());
                        // getPersonCount must parse as an int, or parseInt throws
                        // NumberFormatException before any screen opens.
                        MobclickAgent.onEventValue(HomePageActivity_V2.this, "热门推荐", map_value, Integer.parseInt(hotRecomList.get(position - 4).getPersonCount()));

                        // Dispatches on the object type string; any other type only records the
                        // analytics event and opens nothing.
                        switch (hotRecomList.get(position - 4).getObjType()) {
                            case "MATCH_VEIDIO": {
                                // Match videos require login and send the user to LoginActivity
                                // otherwise; choice videos and courses open without a check.
                                if(!ToolsUtil.logininfo.isLogin()){
                                    gotoLogin();
                                }else
                                {
                                    Intent inttent = new Intent(HomePageActivity_V2.this, MatchVideoPlayActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", hotRecomList.get(position - 4).getName());
                                    bundle.putString("id", hotRecomList.get(position - 4).getObjId());
                                    inttent.putExtras(bundle);
                                    startActivity(inttent);
                                }}
                                break;
                            case "CHOICE_VEDIO": {
                                Intent inttent = new Intent(HomePageActivity_V2.this, PickedVideoPlayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("title", hotRecomList.get(position - 4).getName());
                                bundle.putString("id", hotRecomList.get(position - 4).getObjId());
                                inttent.putExtras(bundle);
                                startActivity(inttent);
                            }
                            break;
                            case "COURSE": {
                                Intent intent = new Intent(HomePageActivity_V2.this, VideoPlayActivity.class);
                                Bundle bundle = new Bundle();
                                // Course playback takes different extra keys from the two video
                                // screens: CourseID, CourseName and Thumbnail1 instead of title
                                // and id.
                                bundle.putString("CourseID", hotRecomList.get(position - 4).getObjId());
                                bundle.putString("CourseName", hotRecomList.get(position - 4).getName());
                                bundle.putString("Thumbnail1", hotRecomList.get(position - 4).getThumbnail());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                            break;
                        }
                    }
                }
            }
        });

    }
    private void gotoLogin()
    {
        Intent intent = new Intent(this,LoginActivity.class);
        startActivity(intent);
    }
    /**
     * Ignores position and returns the height of the first visible child, or 0 when the list has
     * none; onScroll calls it only while that child is the header.
     */
    public int getitemHight(int position) {

        int hight;
        View child = mListView.getChildAt(0);

        if (child != null) {

            hight = child.getHeight();

            return hight;

        } else

            return 0;

    }

    /**
     * Created during construction on the main thread, so both message types are handled there and
     * may safely touch the list and adapter.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A handled REMOVEFOOTER drops REMOVEFOOTER messages still queued, so overlapping timers
            // remove the footer only once.
            if(msg.what == REMOVEFOOTER && handler.hasMessages(REMOVEFOOTER))
                handler.removeMessages(REMOVEFOOTER);
            // Removing the footer lets the next scroll stop add it again.
            if (msg.what == REMOVEFOOTER) {
                mListView.removeFooterView(footerView);
            }
            else if(msg.what == GETHOMEDATA){
                // Uses the trunNewslist field set by the latest updateADViews call.
                adapter_home.updateADView(trunNewslist,ad_viewpage);
            }
        }
    };



    /**
     * Estimates scroll distance as the number of rows above the first visible one times its
     * height, minus its top; at position 0, where onScroll uses it, this is just -top, so a top of
     * -80 gives 80.
     */
    public int getScrollY() {
        int y = 0;

        View child = mListView.getChildAt(0);
        if (child!=null){
         int postion = mListView.getFirstVisiblePosition();
         int top = child.getTop();
         y = -top+postion*child.getHeight();
        }return y;
    }


    @Override
    public void onClick(View v) {
        // Messages and scanning need a logged-in user and otherwise only show a login prompt;
        // search opens without a check.
        switch (v.getId()) {
            case R.id.title_message:
                if (ToolsUtil.logininfo.isLogin()) {
                    Intent t = new Intent(this, MessageInfoActivity.class);
                    startActivity(t);
                }else{
                    ToolsUtil.Toast(this,"请先登录");
                }
                break;

            case R.id.search_text:
                Intent intents = new Intent(this, HomeSearchActivity.class);
                startActivity(intents);
                break;
            case R.id.title_scan:
                if (ToolsUtil.logininfo.isLogin()) {
                    Intent tntent = new Intent(this, CaptureActivity.class);
                    startActivity(tntent);
                }else{
                    ToolsUtil.Toast(this,"请先登录");
                }
                break;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the unread dot refreshes when the user returns; when logged out,
        // no request is made and the dot keeps its current state.
        if (ToolsUtil.logininfo.isLogin()) {
           Get request = new Get(this,HttpUtil.HTTP_GET_HOME_MESSAGE,true);
            // Failures are ignored, leaving the dot unchanged.
            request.setOnFailLisener(new Get.OnFailLisener() {
                @Override
                public void GetFail(String str) {
                }
            });
            request.setOnSuccessLisener(new Get.OnSuccessLisener() {
                @Override
                public void GetSucess(String str) {
                    try{
                        JSONObject json = new JSONObject(str);
                        int notReadMessage = json.getInt("notReadMessage");
                        int notReadNotic = json.getInt("notReadNotic");
                        final FrameLayout dot_red = (FrameLayout) findViewById(R.id.dot_red);
                        // The dot shows if either count is positive, and INVISIBLE keeps its
                        // layout space; a missing key throws JSONException, so only the toast
                        // appears.
                        if(notReadMessage>0 || notReadNotic>0){
                            dot_red.setVisibility(View.VISIBLE);
                        }else{
                            dot_red.setVisibility(View.INVISIBLE);
                        }
                    }catch (JSONException e){
                        ToolsUtil.Toast(HomePageActivity_V2.this,"json解析错误");
                    }
                }
            });
        }
    }

}
