/*
 * Shows a screen of picked videos grouped by category, with a horizontal menu of category names
 * above a ViewPager. onCreate sets the title, wires the back button to finish, hides the jump
 * button and asks the category endpoint for the list. The success callback passes the raw JSON to
 * the handler. The handler parses it with Gson into GetResult objects and builds both the menu
 * labels and the pager adapter from that one list. Menu taps move the pager. Page changes
 * highlight the matching menu entry and record the index in scrollposition.
 */
package com.priratix.csda_as.pickedVideos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.custom.CustomHorizonScrollview;
import com.priratix.csda_as.pickedVideos.adapter.PickedFragmentAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 精选视频接口入口
 */

public class PickedVideoActivity extends BaseAcvitity {


    /**
     * Request code that onActivityResult matches to recognise a reply from the login screen.
     */
    private final static int REQUEST_LOGIN = 0x81;
    CustomHorizonScrollview scroll_menu;
    ViewPager viewPager;
    /**
     * Index of the last selected page, written only by onPageSelected.
     */
    int scrollposition;
    PickedFragmentAdapter adapter;
    /**
     * Message code that marks a handler message as the category-list reply.
     */
    private int GET_TYPE = 0x0C;


    /**
     * Built during construction, so it uses that thread's looper; view updates from the network
     * reply run there rather than inside the callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_TYPE) {
                String type = (String) msg.obj;
                // The anonymous TypeToken subclass keeps the ArrayList<GetResult> element type at
                // runtime, which erasure would otherwise lose for Gson.
                Type listType = new TypeToken<ArrayList<GetResult>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<GetResult> gettypes = gson.fromJson(type, listType);
                // Labels come from the same list, in the same order, that the adapter receives, so
                // menu index i and page i refer to the same category.
                scroll_menu.intiData(getlistString(gettypes),PickedVideoActivity.this);
                scroll_menu.setMenuclicklistener(new CustomHorizonScrollview.MenuClickListener() {
                    @Override
                    public void onclick(int index) {
                        viewPager.setCurrentItem(index);
                    }
                });

                // The adapter gets the full GetResult list, so each page can use its category's
                // fields.
                adapter = new PickedFragmentAdapter(getSupportFragmentManager(), PickedVideoActivity.this,gettypes);
                viewPager.setAdapter(adapter);
                viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickedvideos);
        ((TextView) findViewById(R.id.register_title_txt)).setText("精选视频");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.jump).setVisibility(View.GONE);
        scroll_menu = (CustomHorizonScrollview) findViewById(R.id.scroll_menu);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Asks for the categories only after the menu and pager references are set, because the
        // handler uses both.
        GetDanceType();
    }


    /**
     * Builds a Get for the picked-video category endpoint. Success forwards the body to the
     * handler as a GET_TYPE message. Failure shows the returned text as a toast.
     */
    private void GetDanceType() {

        Get get = new Get(this, HttpUtil.HTTP_GET_PICKEDVIDEOCLASSIFY,false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                Message message = handler.obtainMessage();
                message.what = GET_TYPE;
                message.obj = result;
                handler.sendMessage(message);
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String result) {
                ToolsUtil.Toast(PickedVideoActivity.this, result);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_LOGIN:
                // Shows a toast only for the login request code with RESULT_OK and a LOGIN_STEP
                // extra equal to "login". Other request codes fall through silently.
                if (resultCode == RESULT_OK && data.getExtras().getString("LOGIN_STEP").equals("login"))
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Maps each GetResult to its vedioType, keeping order. A null list gives null and an empty
     * list gives an empty list.
     */
    public ArrayList<String> getlistString(ArrayList<GetResult> gettypes) {
        ArrayList<String> item = null;
        if (gettypes == null)
            return null;
        else {
            item = new ArrayList<>();
            for (int i = 0; i < gettypes.size(); i++) {
                item.add(gettypes.get(i).getVedioType());
            }
        }
        return item;

    }


    /**
     * Gson target for one category entry; Gson fills vedioType and id from JSON keys with the same
     * names.
     */
    public class GetResult {
        public String vedioType;
        public String id;

        public String getVedioType() {
            return vedioType;
        }

        public void setVedioType(String vedioType) {
            this.vedioType = vedioType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Keeps the menu highlight in step with swipes. Only page selection is handled; scroll and
     * state callbacks do nothing.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

          // Shows the zero-based page index, so selecting the third page displays 2.
          Toast.makeText(PickedVideoActivity.this,"点击"+position+"页",Toast.LENGTH_SHORT).show();
            scroll_menu.setMenuSelected(position);
            scrollposition = position;

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
