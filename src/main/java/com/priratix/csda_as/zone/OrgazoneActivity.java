/*
 * Shows one organization's profile page. It reads orgId from the launching intent and fetches the
 * profile JSON, then fills the header text, a row of rating stars and the video list, and finally
 * loads the backdrop image through mHandler. The follow button's look and click action come only
 * from ChangeStatus, which is fed by the follow check (run in onCreate and again on every resume,
 * so twice on first launch) and by the follow and unfollow POST callbacks. Scrolling the app bar
 * past 20 percent of its range shrinks the follow button and the title block to zero scale, and
 * scrolling back restores them.
 */
package com.priratix.csda_as.zone;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.zone.Bean.ResultModel_Org;
import com.priratix.csda_as.zone.adapter.OrgazoneAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构主页
 */
public class OrgazoneActivity extends BaseAcvitity implements View.OnClickListener,AppBarLayout.OnOffsetChangedListener{
    private RecyclerView video_recycleView;
    private  TextView guanzhu;
    /**
     * Null until the profile request succeeds; the share menu checks for null before reading it,
     * and mHandler reads it only after the success callback has set it.
     */
    private ResultModel_Org resultModel_org;
    private Toolbar toolbar;
    private TextView studentnum,personalSign,coachnum,titletext;
    private ImageView materialup_profile_backdrop;
    private Context mContext;
    private CollapsingToolbarLayout main_collapsing;
    private TextView auth_image;
    /**
     * Appended to every request URL and to the share link, so it must be read from the intent
     * before any request is built.
     */
    private String orgId;
    private LinearLayout materialup_title_container;
    LinearLayout start_linear;
    /**
     * Can still be 0 when read in onCreate because the app bar may not be laid out yet, so
     * onOffsetChanged reads it again while it is 0.
     */
    private int mMaxScrollSize;
    /**
     * Records which scale state was last animated, so each animation starts once per threshold
     * crossing instead of on every scroll callback.
     */
    private boolean mIsImageHidden;
    private static final int PERCENTAGE_TO_SHOW_IMAGE = 20;
    /**
     * Ratio of screen width to a 1080 px design width; for example, a 720 px screen gives 0.667,
     * so a 40 px design size becomes 26 px.
     */
    float scale;
    @Override
    protected void onResume() {
        super.onResume();
        Check_guanzhu();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgzone);
        mContext=this;
        // Reads the extra under the key orgId; if it is absent this is null, and the URLs then end
        // with the text null.
        orgId =getIntent().getStringExtra("orgId");
        // Must run before any request callback, because those callbacks write into these views and
        // use scale.
        initViews();
        AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.flexible_example_appbar);
        toolbar = (Toolbar) findViewById(R.id.flexible_example_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Sharing works only for the item titled 分享 and only once the profile has loaded;
                // content and title are the same string, and 4 is passed through unchanged.
                if(item.getTitle().equals("分享") && resultModel_org != null) {
                    String content = ToolsUtil.getNullString("街舞中国:" + resultModel_org.getOrgName());
                    String title = ToolsUtil.getNullString("街舞中国:" + resultModel_org.getOrgName());
                    shareOtherContent(content, title,HttpUtil.HTTP_SHARE_ORGZONE+orgId, 4);
                }
                return true;
            }
        });;
        // Replaces the listener set above with the same back behaviour.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        appbarLayout.addOnOffsetChangedListener(this);
        mMaxScrollSize = appbarLayout.getTotalScrollRange();
        Get_OrgZone(HttpUtil.HTTP_GET_ORGZONE +orgId);
        Check_guanzhu();
    }


    /**
     * 初始化控件
     */
    public void  initViews(){
        guanzhu=(TextView)findViewById(R.id.guanzhu);
        start_linear=(LinearLayout)findViewById(R.id.start_linear);
        video_recycleView=(RecyclerView)findViewById(R.id.video_recycleView);
        scale = ToolsUtil.screenParams.getWidth()/1080f;
        video_recycleView.setLayoutManager(new LinearLayoutManager(this));
        studentnum=(TextView)findViewById(R.id.studentnum);
        personalSign=(TextView)findViewById(R.id.personalSign);
        coachnum=(TextView)findViewById(R.id.coachnum);
        titletext=(TextView)findViewById(R.id.title);
        materialup_profile_backdrop=(ImageView)findViewById(R.id.materialup_profile_backdrop);
        auth_image=(TextView)findViewById(R.id.auth_image);
        materialup_title_container=(LinearLayout)findViewById(R.id.materialup_title_container);
        main_collapsing=(CollapsingToolbarLayout)findViewById(R.id.main_collapsing);
        // Blank collapsing title, because the organization name is shown in titletext instead.
        main_collapsing.setTitle("");
    }

    /**
     * 显示关注的状态
     */
    public void ChangeStatus(String flag){
        Drawable drawable;
        if (flag != null&&flag.equals("true")) {
            guanzhu.setVisibility(View.VISIBLE);
            guanzhu.setText("已关注");
            guanzhu.setTextColor(getResources().getColor(R.color.main_checked_txt));
            guanzhu.setBackgroundResource(R.drawable.roundcorner_trans1);
            // Converts the scaled 40 px design size to dip and passes it as the text size.
            guanzhu.setTextSize(DensityUtil.px2dip(this, (int) (scale * 40)));
            drawable = getResources().getDrawable(R.drawable.icons_guanzhu_notice);
            if (drawable != null) {
                // Bounds are required, because setCompoundDrawables draws a drawable only at
                // bounds already set on it.
                drawable.setBounds(0, 0, (int) (scale * 40), (int) (scale * 40));
                guanzhu.setCompoundDrawables(drawable, null, null, null);
                //点击取消关注
                guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ToolsUtil.logininfo.isLogin()) {
                            // The button currently shows the followed state, so a click sends an
                            // unfollow.
                            FocusOrg(false);
                        } else {
                            gotoLogin();
                        }
                    }
                });
            }
        }
      if (flag != null&&flag.equals("false")) {
            guanzhu.setVisibility(View.VISIBLE);
            guanzhu.setText("关注");
            guanzhu.setTextColor(getResources().getColor(R.color.white));
            guanzhu.setBackgroundResource(R.drawable.roundcorner_trans);
          guanzhu.setTextSize(DensityUtil.px2dip(this, (int) (scale * 40)));
            drawable = getResources().getDrawable(R.drawable.icons_guanzhu);
            if (drawable != null) {
                drawable.setBounds(0, 0, (int) (scale * 40), (int) (scale * 40));
                guanzhu.setCompoundDrawables(drawable, null, null, null);
                //点击关注
                guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ToolsUtil.logininfo.isLogin()) {
                            FocusOrg(true);
                        } else {
                            gotoLogin();
                        }
                    }
                });
            }
        }


    }

    private void gotoLogin() {
        Intent intent=new Intent(this, LoginActivity.class);
        startActivity(intent);
    }
    /**
     * 关注机构/取消关注机构
     */
    public void FocusOrg(boolean flag){
        if (flag) {
            Post post = new Post(this, HttpUtil.HTTP_POST_FOCUSORG + orgId, "",3);
            post.setOnSucessLisener(new Post.OnSucessLisener() {
                @Override
                public void PostSucess(String json) throws JSONException {
                    Toast.makeText(OrgazoneActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    ChangeStatus("true");
                }
            });
            post.setOnFailLisener(new Post.OnFailLisener() {
                @Override
                public void PostFail(String json) {
                    Toast.makeText(OrgazoneActivity.this,""+json,Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            Post post = new Post(this, HttpUtil.HTTP_POST_UNFOCUSORG + orgId, "",3);
            post.setOnSucessLisener(new Post.OnSucessLisener() {
                @Override
                public void PostSucess(String json) throws JSONException {
                    Toast.makeText(OrgazoneActivity.this, "取消关注", Toast.LENGTH_SHORT).show();
                    ChangeStatus("false");
                }
            });
            post.setOnFailLisener(new Post.OnFailLisener() {
                @Override
                public void PostFail(String json) {
                    Toast.makeText(OrgazoneActivity.this,""+json,Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 判断是否关注
     */
    public void Check_guanzhu(){
        Get get=new Get(this,HttpUtil.HTTP_GET_ISFOCUSORG+orgId,true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String json) throws JSONException{
                JSONObject jsonObject = new JSONObject(json);
                // The key is spelled ifFouced to match the response; if the key is missing,
                // getString throws JSONException.
                String flag = jsonObject.getString("ifFouced");
                ChangeStatus(flag);
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String json) {
                // A failed check is shown as not followed, so the button still appears and offers
                // to follow.
                ChangeStatus("false");
            }
        });
    }

    /**
     * 获取机构空间
     */
    public void Get_OrgZone(String url){
        Get get=new Get(this,url,false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String json) {
                Type type=new TypeToken<ResultModel_Org>(){}.getType();
                Gson gson=new Gson();
                resultModel_org=gson.fromJson(json,type);
                video_recycleView.setAdapter(new OrgazoneAdapter(mContext,resultModel_org,orgId));
                personalSign.setText(ToolsUtil.getNullString(resultModel_org.getSlogan()));
                studentnum.setText(ToolsUtil.getNullString(resultModel_org.getStudentCount()));
                coachnum.setText(ToolsUtil.getNullString(resultModel_org.getCoachCount()));
                titletext.setTextSize(DensityUtil.px2dip(mContext, (int) (scale * 45)));
                titletext.setText(ToolsUtil.getNullString(resultModel_org.getOrgName()));
                // The level string is parsed as an int, so a value that is not numeric throws
                // NumberFormatException here.
                int startcount = Integer.valueOf(ToolsUtil.get0String(resultModel_org.getOrgLevel()));
                LinearLayout.LayoutParams params;
                // A level above 5 shows one 205 by 38 badge instead of stars; otherwise a level of
                // 3, for example, adds 3 yellow and then 2 white stars, so 5 stars in all.
                if(startcount>5){
                    ImageView iv_star = new ImageView(mContext);
                    iv_star.setImageResource(R.drawable.tuiguang);
                    params = new LinearLayout.LayoutParams((int) (205*scale), (int) (38*scale));
                    iv_star.setLayoutParams(params);
                    start_linear.addView(iv_star);
                }else{
                for (int i = 0; i < startcount; i++) {
                    ImageView iv_star = new ImageView(mContext);
                    iv_star.setImageResource(R.drawable.star_yellow);
                    params = new LinearLayout.LayoutParams((int) (42*scale), (int) (42*scale));
                    iv_star.setLayoutParams(params);
                    start_linear.addView(iv_star);
                }
                for (int i = 0; i < 5 - startcount; i++) {
                    ImageView iv_star = new ImageView(mContext);
                    iv_star.setImageResource(R.drawable.star_white);
                    params = new LinearLayout.LayoutParams((int) (42*scale),(int) (42*scale));
                    iv_star.setLayoutParams(params);
                    start_linear.addView(iv_star);
                }}
                // The image load is posted as a message so that it runs only after resultModel_org
                // has been filled above.
                mHandler.sendEmptyMessage(0);
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String json) {
                Toast.makeText(OrgazoneActivity.this,""+json,Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Loads the thumbnail into the backdrop for any message it receives; the empty-string prefix
     * turns a null thumbnail into the text null.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            HttpUtil.Picasso_loadimage(""+resultModel_org.getThumbnail(), materialup_profile_backdrop, App.getInstance(), false);
        };
    };

    @Override
    public void onClick(View v) {

    }
    /**
     * Starts this page from any context with an intent that carries no extras.
     */
    public static void start(Context c) {
        c. startActivity(new Intent(c, OrgazoneActivity.class));
    }

    /**
     * Turns the scroll offset into a percentage of the total range. For example, with a range of
     * 600, an offset of -150 gives 25 percent, which hides the views, and -90 gives 15 percent,
     * which shows them.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (mMaxScrollSize == 0)
            mMaxScrollSize = appBarLayout.getTotalScrollRange();

        int currentScrollPercentage = (Math.abs(verticalOffset)) * 100
                / mMaxScrollSize;

        // Hides the views only on the first callback at or above the threshold, because the flag
        // is set here.
        if (currentScrollPercentage >= PERCENTAGE_TO_SHOW_IMAGE) {
            if (!mIsImageHidden) {
                mIsImageHidden = true;

                ViewCompat.animate(guanzhu).scaleY(0).scaleX(0).setDuration(200).start();
                ViewCompat.animate(materialup_title_container).scaleY(0).scaleX(0).setDuration(200).start();
            }
        }

        if (currentScrollPercentage < PERCENTAGE_TO_SHOW_IMAGE) {
            if (mIsImageHidden) {
                mIsImageHidden = false;
                // The restore sets no duration, so these animations use the default duration
                // rather than the 200 ms used for hiding.
                ViewCompat.animate(guanzhu).scaleY(1).scaleX(1).start();
                ViewCompat.animate(materialup_title_container).scaleY(1).scaleX(1).start();
            }
        }
    }
}
