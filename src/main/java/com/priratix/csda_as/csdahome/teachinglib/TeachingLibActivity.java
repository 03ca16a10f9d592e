/*
 * Runs the teaching-library screen. It fetches dance types and dance levels with two GET requests
 * and keeps both lists in ToolsUtil static fields. Each success callback parses its list and posts
 * a message to handler. The handler counts the arrivals and, once both are in, sets up the pager
 * and adds a TeachingLibFragment to the cursor container. Picking a level from the popup rewrites
 * ToolsUtil.queryConditions and ToolsUtil.level. Level index 0 shows the single fragment; any
 * other index shows the type tabs over a rebuilt pager.
 */
package com.priratix.csda_as.csdahome.teachinglib;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.csdahome.teachinglib.Adapater.teachinglibFragmentAdapter;
import com.priratix.csda_as.csdahome.teachinglib.Bean.QueryConditions;
import com.priratix.csda_as.custom.CustomHorizonScrollview;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.shop.Const;
import com.priratix.csda_as.shop.GoodsWebActivity;
import com.priratix.csda_as.shop.ShopActivity;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TeachingLibActivity extends BaseAcvitity implements View.OnClickListener {
    FrameLayout frameLayout;
    PopupWindow popupWindow;
    ListView listView;
    TextView coverView;
    TextView leveltext;
    /**
     * Last page chosen in the pager; when a level change rebuilds the adapter, the pager is sent
     * back to this page.
     */
    int scrollposition;
    teachinglibFragmentAdapter adapter;
    CustomHorizonScrollview scroll_menu;
    ViewPager viewPager;

    Fragment fragment = null;
    TextView cover_spinner;
    FrameLayout search;
    private static final int REQUEST_LOGIN = 129;
    /**
     * Index of the level row currently chosen. It starts at 0, matching the first level that the
     * GET_LEVEL branch sets as default, so tapping that row again changes nothing.
     */
    private int preposition = 0;
    /**
     * Values for Message.what, telling the handler which of the two lists has just been stored.
     */
    private int GET_LEVEL = 11;
    private int GET_TYPE = 12;
    private int POST_DANCETYPE = 13;
    private int POST_DANCELEVEL = 14;
    boolean flag = true;
    /**
     * Counts list arrivals from -1. For example, if types arrive first the count goes -1 to 0, and
     * when levels follow it goes 0 to 1, which triggers page setup; the order of arrival does not
     * matter.
     */
    private int menuflag = -1;
    ImageView mTextBookShopEntry;
    ImageView mTextBookShopEntryDef;
    /**
     * A Handler created without a Looper binds to the thread that builds the activity, so
     * handleMessage and its view changes run on the UI thread whatever thread the callbacks use.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A list that arrives after the screen was left is dropped.
            if (isDestroyed()) return;
            // Appends each level's text to ToolsUtil.levellist, which the popup adapter shows, and
            // takes the first level's value as the default; the list must hold at least one entry
            // because get(0) is read.
            if (msg.what == GET_LEVEL) {
                menuflag++;
                for (int i = 0; i < ToolsUtil.dancelevellist.size(); i++) {
                    ToolsUtil.levellist.add(ToolsUtil.dancelevellist.get(i).getText());
                }
                ToolsUtil.queryConditions.setDancyLevel(ToolsUtil.dancelevellist.get(0).getValue());
            }
            // Turns the type texts into tab labels. It resets the level index to 0, makes the
            // first type and an empty name the default query, and wires a tab click to move the
            // pager to the same position.
            if (msg.what == GET_TYPE) {
                int i;
                ArrayList<String> list = new ArrayList<String>();
                for (i = 0; i < ToolsUtil.dancetypelist.size(); i++) {
                    list.add(ToolsUtil.dancetypelist.get(i).getText());
                }

                ToolsUtil.level = 0;
                ToolsUtil.queryConditions.setDancyType(ToolsUtil.dancetypelist.get(0).getValue());
                ToolsUtil.queryConditions.setName("");
                scroll_menu.intiData(list, TeachingLibActivity.this);
                scroll_menu.setMenuclicklistener(new CustomHorizonScrollview.MenuClickListener() {
                    @Override
                    public void onclick(int position) {
                        viewPager.setCurrentItem(position);
                    }
                });
                menuflag++;

            }
            //舞种和等级都已返回，初始化页面
            if(menuflag == 1){
                scroll_menu.setVisibility(View.GONE);
                adapter = new teachinglibFragmentAdapter(getSupportFragmentManager(), TeachingLibActivity.this);
                viewPager.setAdapter(adapter);
                viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
                menuflag = -1;
                CoverFragment();
                frameLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Query conditions and lists live in ToolsUtil statics rather than in this instance;
        // clearTeachLibData runs as the screen goes away.
        ToolsUtil.clearTeachLibData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachinglib);


        MobclickAgent.openActivityDurationTrack(false);
        // A fresh QueryConditions is created before the requests start, because the handler writes
        // the default type, level and name into it.
        ToolsUtil.queryConditions = new QueryConditions();


        leveltext = (TextView) findViewById(R.id.level_text);
        //叠加层
        FrameLayout cover_spinner_f = (FrameLayout) findViewById(R.id.cover_spinner_f);
        // onClick dispatches by tag, so the frame and its text share "cover_spinner" and either
        // one toggles the level popup.
        cover_spinner_f.setTag("cover_spinner");
        cover_spinner_f.setOnClickListener(this
        );

        cover_spinner = (TextView) findViewById(R.id.cover_spinner);
        cover_spinner.setTag("cover_spinner");
        cover_spinner.setOnClickListener(this
        );

        search = (FrameLayout)findViewById(R.id.searchbutton);
        search.setTag("search");
        search.setOnClickListener(this);



        // Translucent overlay shown while the popup is open; tapping it closes both. Alpha 200 of
        // 255 keeps the content behind it partly visible.
        coverView = (TextView) findViewById(R.id.coverView);
        coverView.setOnClickListener(this);
        coverView.setTag("cover");
        Drawable bk = (Drawable) coverView.getBackground();
        bk.setAlpha(200);


        //放课程Fragment的容器
        frameLayout = (FrameLayout) findViewById(R.id.cursor);
        // The fragment container stays hidden until the handler has received both lists.
        frameLayout.setVisibility(View.GONE);


        mTextBookShopEntryDef = (ImageView) findViewById(R.id.purchase_book_entry_default);
        mTextBookShopEntryDef.setImageResource(R.mipmap.icon_textbook_entry);
        mTextBookShopEntryDef.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(mContext,GoodsWebActivity.class);
                Bundle bundle = new Bundle();
                // Builds the goods-list address from Const.HTTP_GET_GOODS_LIST, a fixed id, and
                // the logged-in user's id, client id and long token from ToolsUtil.logininfo;
                // logininfo must already be set.
                bundle.putString("url",Const.HTTP_GET_GOODS_LIST+"e549b06b5a8cdf0c015a8e5280340242&userId=&userId="+ToolsUtil.logininfo.getUserid()+"&clientId="+ToolsUtil.logininfo.getClientId()+"&longToken="+ToolsUtil.logininfo.getLongToken());
                bundle.putString("id","e549b06b5a8cdf0c015a8e5280340242&userId=");
                bundle.putString("SHARE_TYPE","SHARE_GOODS_LIST");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        mTextBookShopEntry = (ImageView) findViewById(R.id.purchase_book_entry);
        mTextBookShopEntry.setImageResource(R.mipmap.icon_textbook_entry);
        mTextBookShopEntry.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(mContext,ShopActivity.class);
                startActivity(intent);

            }
        });


        scroll_menu = (CustomHorizonScrollview) findViewById(R.id.scroll_menu);
        viewPager = (ViewPager) findViewById(R.id.teachinglib_pager);

        // Starts both list requests; the screen is built only when their callbacks have posted to
        // the handler.
        handleDanceWord();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Glide's in-memory image cache is emptied each time the screen comes to the front.
        Glide.get(this).clearMemory();

        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
        // An open popup and its overlay are closed when the screen leaves the foreground, so
        // neither is still showing on return.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            coverView.setVisibility(View.GONE);
        }
    }

    public void handleDanceWord() {
        //获取舞种
        Get dancetype = new Get(this, HttpUtil.HTTP_GET_DANCETYPE_PART, false);
        dancetype.setOnSuccessLisener(new Get.OnSuccessLisener() {

            @Override
            public void GetSucess(String response) {
                // The list is stored before the message is posted, because the handler reads it
                // from ToolsUtil rather than from the message.
                ToolsUtil.dancetypelist = ToolsUtil.ChangeStringToList(TeachingLibActivity.this, response);


                // Message.obtain takes a message from the shared pool instead of allocating a new
                // one.
                Message message = Message.obtain();
                message.what = GET_TYPE;
                handler.sendMessage(message);
                Log.e("handleGET", response);

            }
        });
        //获取等级
        Get dancelevel = new Get(this, HttpUtil.HTTP_GET_DANCELEVEL_PART, false);
        dancelevel.setOnSuccessLisener(new Get.OnSuccessLisener() {

           @Override
            public void GetSucess(String response) {
                ToolsUtil.dancelevellist = ToolsUtil.ChangeStringToList(TeachingLibActivity.this, response);
                Message message = Message.obtain();
                message.what = GET_LEVEL;
                handler.sendMessage(message);

                Log.e("handleGET", response);

            }
        });


    }

    private void PostRequest(Object object, String url, final Object result) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(object);
        Post post = new Post(this,url,jsonString,1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String response) {
            }
        });
    }

    private void GetRequest(String url, final Object object)
    {
        Get get = new Get(this, url,false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
            }
        });


    }


    @Override
    public void onClick(View v) {
        // Every view registered with this listener gets a string tag in onCreate, and the tag
        // selects the action.
        if (v.getTag().equals("cover_spinner")) {

            // Toggles the level popup together with its overlay.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                coverView.setVisibility(View.GONE);
            } else {
                showPopUp(v);
                coverView.setVisibility(View.VISIBLE);
            }
        } else if (v.getTag().equals("cover")) {
            if (popupWindow.isShowing())
                popupWindow.dismiss();
            if (coverView.getVisibility() == View.VISIBLE) {
                coverView.setVisibility(View.GONE);
            }
        }
        else if (v.getTag().equals("search")){
            // The search button just closes this screen.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a successful login result, a toast is shown only when the LOGIN_STEP extra equals
        // "login"; data and its extras must be present.
        switch (requestCode) {
            case REQUEST_LOGIN:
                if (resultCode == RESULT_OK) {
                    if (data.getExtras().getString("LOGIN_STEP").equals("login")) {
                        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Keeps the tab highlight, the remembered page and the query's dance type in step with the
     * pager. The page position indexes dancetypelist directly, the same list the tabs were built
     * from.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Toast.makeText(TeachingLibActivity.this, "点击" + position + "页", Toast.LENGTH_SHORT);

            scroll_menu.setMenuSelected(position);
            scrollposition = position;

            ToolsUtil.queryConditions.setDancyType(ToolsUtil.dancetypelist.get(position).getValue());


        }

    }



    /**
     * Adds a new TeachingLibFragment to the cursor container and replaces the fragment field.
     * executePendingTransactions applies the add at once rather than on a later loop pass.
     */
    public void CoverFragment(){

        fragment = new TeachingLibFragment(this);
        FragmentManager  fragmentManager =  getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.add( R.id.cursor, fragment);
        // The lists may arrive while the screen is in the background, after its state was saved.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Removes the fragment most recently added by CoverFragment, if any, and applies the removal
     * at once.
     */
    public void RemoveFragment(){


        if (fragment!=null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.remove(fragment);
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }
    }
    /**
     * Builds a new list of level texts each time it opens and shows it as a 250-pixel-wide black
     * dropdown below the tapped view.
     */
    private void showPopUp(final View v) {
        listView = new ListView(this);
        Log.e("showPopUp", "" + ToolsUtil.levellist.size());

        ArrayAdapter<String> Arrayadapter = new ArrayAdapter<String>(this, R.layout.item_spinner, ToolsUtil.levellist);
        listView.setAdapter(Arrayadapter);
        listView.setDividerHeight(15);
        //修改listview分割线
        Drawable d1 = new ColorDrawable(getResources().getColor(R.color.main_checked_txt));
        listView.setDivider(d1);

        LinearLayout layout = new LinearLayout(this);

        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(listView);
        layout.setBackgroundColor(Color.BLACK);

        popupWindow = new PopupWindow(layout, 250, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                coverView.setVisibility(View.GONE);
                popupWindow.dismiss();
                // A tap on the row already chosen only closes the popup. Otherwise the tapped text
                // is matched against dancelevellist to find that level's value and index; if two
                // levels shared a text, the later one would win.
                if (i != preposition) {
                    String codeString = ((TextView) view).getText().toString();
                    leveltext.setText(codeString);

                    for (int j = 0; j < ToolsUtil.dancelevellist.size(); j++) {
                        if (ToolsUtil.dancelevellist.get(j).getText().equals(codeString)) {
                            ToolsUtil.queryConditions.setDancyLevel(ToolsUtil.dancelevellist.get(j).getValue());
                            ToolsUtil.level = j;
                        }
                    }
                    // Level index 0 shows the shop entry and the single fragment without tabs. Any
                    // other level removes that fragment, shows the tabs and installs a fresh
                    // adapter, then returns the pager to the page last chosen.
                    if (ToolsUtil.level == 0) {
                        mTextBookShopEntryDef.setVisibility(View.VISIBLE);
                        scroll_menu.setVisibility(View.GONE);
                        CoverFragment();
                        preposition = i;
                    } else {
                        mTextBookShopEntryDef.setVisibility(View.GONE);
                        RemoveFragment();
                        scroll_menu.setVisibility(View.VISIBLE);
                        if (adapter != null) {
                            // The old adapter's fragments are cleared before a new adapter takes
                            // over the same FragmentManager.
                            adapter.ClearFragments();
                        }
                        adapter = new teachinglibFragmentAdapter(getSupportFragmentManager(), TeachingLibActivity.this);
                        viewPager.setAdapter(adapter);
                        preposition = i;
                        viewPager.setCurrentItem(scrollposition);
                    }

                }

                //等级改变 初始化数据 传舞种和等级 初始化页卡

            }
        });
        popupWindow.showAsDropDown(v);
    }
}
