/*
 * Shows one user's profile page, identified by the "talentId" extra. onCreate binds the views,
 * sets up the collapsing toolbar (back and share), then Get_PersonData fetches the profile JSON
 * and parses it with Gson into resultModelPerson, which fills the header, tabs and images. Follow
 * state comes from Check_guanzhu, is drawn by ChangeStatus and is toggled by FocusPerson, and each
 * step re-renders through ChangeStatus. Anonymous users are sent to LoginActivity, and a RESULT_OK
 * return re-checks follow state. onOffsetChanged hides the avatar once the app bar scrolls past a
 * threshold.
 */
package com.priratix.csda_as.zone;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ConvertUtils;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.custom.CustomToolbar;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.zone.Bean.ResultModel_Person;
import com.priratix.csda_as.zone.adapter.TabsAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonzoneActivity extends BaseAcvitity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Scroll threshold in percent of the app bar's total scroll range. With a range of 400 px, an
     * offset of -80 gives 80*100/400 = 20, which hides the avatar.
     */
    private static final int PERCENTAGE_TO_ANIMATE_AVATAR = 20;
    /**
     * Records which side of the threshold the header is on, so each animation starts once per
     * crossing instead of on every offset callback.
     */
    private boolean mIsAvatarShown = true;
    private ImageView mProfileImage;
    private int mMaxScrollSize;
    private CustomToolbar toolbar;
    private ImageView background;
    private LinearLayout materialup_title_container;
    private TextView nickname;
    private TextView personalSign;
    private TextView fansnum;
    private TextView favoratenum;
    private TextView auth;
    private TextView persontype;
    private LinearLayout auth_linear;
    private TextView guanzhu;
    private TextView text_focus;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Ratio of screen width to a 1080 px design width, set in initViews. On a 720 px screen it is
     * 0.667, so a 45 px design size becomes 30 px.
     */
    float scale;
    private Context mContext;
    /**
     * Parsed profile. It stays null until the profile request succeeds, which is why the avatar
     * click and share paths check it first.
     */
    private ResultModel_Person resultModelPerson;
    /**
     * Appended to every request and share URL. It stays null when the activity was started without
     * extras.
     */
    private String talentId;
    private String talentIcon;

    /**
     * Public accessor for the parsed profile. It returns null before the profile response arrives.
     */
    public ResultModel_Person getResultModelPerson() {
        return resultModelPerson;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Handler() binds to the looper of the thread that builds the activity. Image loading
     * therefore runs as a separate message after the success callback has returned.
     */
    private  Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both image calls read resultModelPerson, so this message must only be sent after
            // parsing has filled it.
            HttpUtil.Picasso_loadimage(resultModelPerson.getIcon(),mProfileImage, App.getInstance(),false);
            HttpUtil.loadBackgroundimage(resultModelPerson.getMainPhoto(),background,App.getInstance());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personzone);
        mContext = PersonzoneActivity.this;
        // Extras are optional. If they are missing, talentId and talentIcon keep their null
        // defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            talentId = (String) bundle.get("talentId");
            talentIcon = (String) bundle.get("talentIcon");
        }
        // Must run before the toolbar setup and before the request, because the success callback
        // writes into the views bound here.
        initViews();
        final AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.materialup_appbar);
        toolbar = (CustomToolbar) findViewById(R.id.materialup_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setGravityCenter();
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
              shareMethod();
                return true;
            }
        });


        appbarLayout.addOnOffsetChangedListener(this);
        // The range can still be 0 before the first layout pass, so onOffsetChanged reads it again
        // in that case.
        mMaxScrollSize = appbarLayout.getTotalScrollRange();
        // The profile URL is the base endpoint with talentId appended.
        Get_PersonData(HttpUtil.HTTP_GET_PERSONZONE+talentId);
    }

    public void initViews(){
        // ToolsUtil.screenParams must already be filled in by the time this runs, because both the
        // width and the scale come from it.
        scale=ToolsUtil.screenParams.getWidth()/1080f;
        guanzhu =(TextView)findViewById(R.id.guanzhu);
        LinearLayout focuslinear=(LinearLayout)findViewById(R.id.focuslinear);
        focuslinear.setOnClickListener(this);
        text_focus=(TextView)findViewById(R.id.text_focus);
        favoratenum=(TextView)findViewById(R.id.favoratenum);
        background=(ImageView) findViewById(R.id.materialup_profile_backdrop);
        auth_linear=(LinearLayout)findViewById(R.id.auth_linear);
        auth_linear.setVisibility(View.GONE);
        tabLayout = (TabLayout) findViewById(R.id.materialup_tabs);
        viewPager = (ViewPager) findViewById(R.id.materialup_viewpager);
        mProfileImage=(ImageView) findViewById(R.id.materialup_profile_image);
        materialup_title_container=(LinearLayout)findViewById(R.id.materialup_title_container);
        personalSign=(TextView)findViewById(R.id.personalSign);
        nickname=(TextView)findViewById(R.id.nickname);
        // The 45 px design size is converted to dp and then scaled to the screen width.
        // setTextSize interprets the value in sp.
        nickname.setTextSize(ConvertUtils.px2dp(this,45)*scale);
        fansnum=(TextView)findViewById(R.id.fansnum);
        persontype=(TextView)findViewById(R.id.persontype);
        auth=(TextView)findViewById(R.id.auth);
        // The avatar's layout size is multiplied by the shared screen scale, so it shrinks or
        // grows together with the rest of the design-pixel layout.
        FrameLayout.LayoutParams mParams5=(FrameLayout.LayoutParams)mProfileImage.getLayoutParams();
        mParams5.height=(int)(mParams5.height* ToolsUtil.screenParams.getScale());
        mParams5.width=(int)(mParams5.width* ToolsUtil.screenParams.getScale());
        mProfileImage.setLayoutParams(mParams5);
        mProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the profile has loaded are ignored. After loading, the icon URL
                // opens as a one-image gallery starting at position "0".
                if (resultModelPerson == null) return;
                String[] images=new String[1];
                images[0]= ToolsUtil.getNullString(resultModelPerson.getIcon());
                Bundle bundle=new Bundle();
                bundle.putString("position","0");
                bundle.putStringArray("imageurl",images);
                Intent intent =new Intent(mContext, PictureViewpageActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        FrameLayout.LayoutParams mParams6=(FrameLayout.LayoutParams)materialup_title_container.getLayoutParams();
        // Sets the left margin to 209 design pixels, scaled, so the title sits beside the avatar.
        mParams6.setMargins((int)(209*ToolsUtil.screenParams.getScale()),0,(int)(0*ToolsUtil.screenParams.getScale()),0);
        materialup_title_container.setLayoutParams(mParams6);
    }


    /**
     * Runs the profile GET. On success it parses the body into resultModelPerson and populates the
     * screen. On failure it only toasts the error message.
     */
    public void Get_PersonData(String url){
        Get get=new Get(this, url, false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                Type type=new TypeToken<ResultModel_Person>(){}.getType();
                Gson gson=new Gson();
                resultModelPerson=gson.fromJson(result,type);
                // Keeps up to three neighbouring pages alive. The adapter receives the parsed
                // profile, and the pager opens on page index 1 without animation.
                viewPager.setOffscreenPageLimit(3);
                viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(), mContext, resultModelPerson));
                tabLayout.setupWithViewPager(viewPager);
                viewPager.setCurrentItem(1,false);
                nickname.setText(""+ getNullString(resultModelPerson.getNickName()));
                personalSign.setTextSize(ConvertUtils.px2dp(PersonzoneActivity.this,39));
                personalSign.setText(ToolsUtil.getNullString(resultModelPerson.getPersonalSign()));
                if("0".equals(resultModelPerson.getFansCount())){
                   fansnum.setText("0");
                }else {
                    fansnum.setText("" + getNullString(resultModelPerson.getFansCount()));
                }
                favoratenum.setText(""+ getNullString(resultModelPerson.getFouceCount()));
                // Hands image loading to mHandler once resultModelPerson is set.
                mHandler.sendEmptyMessage(0);
                String type1=resultModelPerson.getUserCompetency();
                // The auth row appears only for a non-empty competency that is not the literal
                // text "null". For "student", the server-supplied label is replaced by a fixed
                // local label.
                if(type1!=null&&!type1.equals("")&&!type1.equals("null")) {
                    auth_linear.setVisibility(View.VISIBLE);
                    persontype.setText("" + getNullString(resultModelPerson.getUserCompetencyText()));
                    if (type1.equals("student")) {
                        persontype.setText("新进会员");
                    }
                }else {
                    auth_linear.setVisibility(View.GONE);
                }
                // A logged-in user gets the follow state at once. Otherwise the button's click
                // either checks the state, if the user has since logged in, or opens login.
                if(ToolsUtil.logininfo.isLogin()) {
                    Check_guanzhu();
                }else {
                    guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ToolsUtil.logininfo.isLogin()) {
                                Check_guanzhu();
                            } else {
                                gotoLogin();
                            }
                        }
                    });
                }
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String errrorMsg) {
                Toast.makeText(PersonzoneActivity.this,""+errrorMsg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Treats null, empty and the literal string "null" all as empty, because the server may send
     * any of the three for a missing field.
     */
    public String getNullString(String s){
        if(s==null||s.equals("")||s.equals("null")){
            return "";
        }else return s;
    }




    /**
     * Starts this screen from any Context without adding extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonzoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Fallback for a range that was 0 in onCreate. The percentage below divides by this value.
        if (mMaxScrollSize == 0)
            mMaxScrollSize = appBarLayout.getTotalScrollRange();

        // The offset is 0 when fully expanded and grows more negative while collapsing. Integer
        // division turns it into a whole-number percentage from 0 to 100.
        int currentScrollPercentage = (Math.abs(i)) * 100
                / mMaxScrollSize;

        // On crossing upward, the backdrop fill and avatar shrink to nothing over 200 ms, the
        // title container is flattened vertically, and the toolbar gets a solid colour.
        if (currentScrollPercentage >= PERCENTAGE_TO_ANIMATE_AVATAR&&mIsAvatarShown) {
            findViewById(R.id.background_fill).animate().scaleY(0).scaleX(0).setDuration(200).start();

            mIsAvatarShown = false;
            mProfileImage.animate()
                    .scaleY(0).scaleX(0)
                    .setDuration(200)
                    .start();
            materialup_title_container.animate()
                    .scaleY(0).scaleX(1)
                    .setDuration(200)
                    .start();
            toolbar.setBackgroundColor(getResources().getColor(R.color.teachmenu));

        }
        // On crossing back below the threshold, each animation is reversed and the toolbar returns
        // to its shadow drawable.
        if (currentScrollPercentage <  PERCENTAGE_TO_ANIMATE_AVATAR&&!mIsAvatarShown) {
            mIsAvatarShown = true;
            findViewById(R.id.background_fill).animate().scaleY(1).scaleX(1).start();
            mProfileImage.animate().scaleY(1).scaleX(1).start();
            toolbar.setBackgroundResource(R.drawable.shadomtop);
            materialup_title_container.animate().scaleY(1).scaleX(1).start();

        }
    }


// 检查是否关注过该老师，如果关注过，显示取消关注的现实情况，反之，则显示关注

    public void Check_guanzhu(){
        // Queries whether the current user follows talentId and passes the "ifFouced" value on to
        // ChangeStatus.
        Get get=new Get(PersonzoneActivity.this,HttpUtil.HTTP_GET_ISFOCUSUSER+talentId,true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) throws JSONException {
               JSONObject json=new JSONObject(result);
                // org.json's getString throws JSONException if the key is absent, and GetSucess
                // declares that exception.
                String flag=json.getString("ifFouced");
                ChangeStatus(flag);
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String errrorMsg) {
                Toast.makeText(PersonzoneActivity.this,""+errrorMsg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Redraws the follow button. Only "true" and "false" change anything; null or any other value
     * leaves the button as it was. Each branch sets the text, colours, margins of 90 and 45 design
     * px, a 32 px text size and a 40 px icon, all scaled, and a click that toggles the follow
     * state.
     */
    public void ChangeStatus(String flag ){
        if(flag!=null&&flag.equals("true")){
            guanzhu.setVisibility(View.VISIBLE);
            guanzhu.setText("已关注");
            guanzhu.setTextColor(getResources().getColor(R.color.main_checked_txt));
            guanzhu.setBackgroundResource(R.drawable.roundcorner_trans1);
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)guanzhu.getLayoutParams();
            params.setMargins((int)(90*scale),0,(int)(45*scale),0);
            guanzhu.setLayoutParams(params);
            guanzhu.setTextSize(ConvertUtils.px2dp(PersonzoneActivity.this,(int)(32*scale)));
            Drawable drawable=getResources().getDrawable(R.drawable.icons_guanzhu_notice);
            // The click listener is attached only inside this check, so the button stays inert if
            // the icon cannot be loaded.
            if (drawable!=null){
                drawable.setBounds(0,0,(int)(40*scale),(int)(40*scale));
                guanzhu.setCompoundDrawables(drawable,null,null,null);
                guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ToolsUtil.logininfo.isLogin()){
                            FocusPerson(false);
                        }else {
                            gotoLogin();
                        }
                    }
                });
            }
        }

        if(flag!=null&&flag.equals("false")){
            guanzhu.setVisibility(View.VISIBLE);
            guanzhu.setText("关注");
            guanzhu.setTextColor(getResources().getColor(R.color.white));
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)guanzhu.getLayoutParams();
            params.setMargins((int)(90*scale),0,(int)(45*scale),0);
            guanzhu.setLayoutParams(params);
            guanzhu.setBackgroundResource(R.drawable.roundcorner_trans);
            guanzhu.setTextSize(ConvertUtils.px2dp(PersonzoneActivity.this,(int)(32*scale)));
            Drawable drawable=getResources().getDrawable(R.drawable.icons_guanzhu);
            // Same rule as the followed branch: the click listener that calls FocusPerson(true) is
            // only attached when the icon exists.
            if (drawable!=null){
                drawable.setBounds(0,0,(int)(40*scale),(int)(40*scale));
                guanzhu.setCompoundDrawables(drawable,null,null,null);
                guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ToolsUtil.logininfo.isLogin()){
                            FocusPerson(true);
                        }else {
                            gotoLogin();
                        }
                    }
                });
            }
        }
    }

    //post方式关注或者取消关注老师，

    public void FocusPerson(boolean focus){
        // true posts a follow and false posts an unfollow to talentId. On success the button is
        // redrawn locally through ChangeStatus, without re-querying the server.
        if(focus) {
            Post post = new Post(this, HttpUtil.HTTP_POST_FOCUSUSER + talentId, "", 3);
            post.setOnSucessLisener(new Post.OnSucessLisener() {
                @Override
                public void PostSucess(String result) throws JSONException {
                    Toast.makeText(PersonzoneActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    ChangeStatus("true");
                    if (ToolsUtil.logininfo.isLogin()) {
                        String fansText = fansnum.getText().toString();
                        // The displayed fan count is adjusted in place instead of being refetched,
                        // and empty text counts as 0. For example, "12" becomes "13" after a
                        // follow.
                        int num = fansText.isEmpty() ? 0 : Integer.valueOf(fansText);
                        fansnum.setText(num + 1 + "");
                        // Sets a shared flag telling other screens that their network data needs
                        // refreshing after the follow change.
                        ToolsUtil.logininfo.setNeed_Netrefresh(true);
                    }
                }
            });
            post.setOnFailLisener(new Post.OnFailLisener() {
                @Override
                public void PostFail(String errrorMsg) {
                    Toast.makeText(PersonzoneActivity.this,""+errrorMsg,Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            Post post = new Post(this, HttpUtil.HTTP_POST_UNFOCUSUSER + talentId, "", 3);
            post.setOnSucessLisener(new Post.OnSucessLisener() {
                @Override
                public void PostSucess(String result) throws JSONException {
                    Toast.makeText(PersonzoneActivity.this, "取消关注", Toast.LENGTH_SHORT).show();
                    ChangeStatus("false");
                    if (ToolsUtil.logininfo.isLogin()) {
                        String fansText = fansnum.getText().toString();
                        // Mirror of the follow path: "12" becomes "11", and empty text again
                        // counts as 0.
                        int num = fansText.isEmpty() ? 0 : Integer.valueOf(fansText);
                        fansnum.setText(num - 1 + "");
                        ToolsUtil.logininfo.setNeed_Netrefresh(true);
                    }
                }
            });
            post.setOnFailLisener(new Post.OnFailLisener() {
                @Override
                public void PostFail(String errrorMsg) {
                    Toast.makeText(PersonzoneActivity.this,""+errrorMsg,Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    /**
     * Opens the follow list for this profile, passing talentId under the "userid" key.
     */
    public void JumpToListActivity(){
        Intent intent=new Intent(this,FocuspageActivity.class);
        intent.putExtra("userid",talentId);
        startActivity(intent);

    }



    @Override
    public void onClick(View v) {
        // Only the focus row is routed here. The avatar and follow button have their own
        // listeners.
        switch (v.getId()){
            case  R.id.focuslinear:
                JumpToListActivity();

        }
    }
    /**
     * Request code for the login screen, matched in onActivityResult.
     */
    private int GOTOLOGIN=11;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login return triggers a new follow-state query, which then redraws the
        // button through ChangeStatus.
        if(requestCode==GOTOLOGIN){
            if(resultCode==RESULT_OK){
                Check_guanzhu();
            }
        }
    }
    private  void  gotoLogin(){
        Intent intent=new Intent(this, LoginActivity.class);
        startActivityForResult(intent,GOTOLOGIN);
    }





    private void shareMethod(){
        // Sharing needs the nickname from the parsed profile, so the menu does nothing before the
        // profile has loaded.
        if (resultModelPerson == null) return;

        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
        };
        ShareAction shareAction=new ShareAction(this);
        // The share text and title are a fixed prefix plus the nickname. The link is the share
        // endpoint with talentId appended, and the image is the app icon.
        shareAction.setDisplayList(displaylist).withText(getNullString("街舞中国:"+resultModelPerson.getNickName()))
                .withTitle(getNullString("街舞中国:"+resultModelPerson.getNickName())).withTargetUrl(HttpUtil.HTTP_SHARE_PERSONZONE+talentId)
                .withMedia(new UMImage(this, R.mipmap.icon)).setListenerList(mUMShareListener).open();
    }




    /**
     * Reports each share outcome with a toast. A successful WEIXIN_FAVORITE share also appends the
     * platform's enum name to the message.
     */
    UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            if(platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(PersonzoneActivity.this, platform + " 分享成功,"+platform.name(), Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(PersonzoneActivity.this, platform + " 分享成功", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PersonzoneActivity.this,platform + " 分享出错", Toast.LENGTH_SHORT).show();
            // The throwable may be null, so the log line is written only when one was supplied.
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PersonzoneActivity.this, platform + "取消分享", Toast.LENGTH_SHORT).show();
        }
    };



}
