/*
 * Shows the member page built from the shared login state in ToolsUtil.logininfo. Logged out, it
 * shows a login button. Logged in, it shows a header with avatar, nickname, fan and follow counts,
 * identity and authentication badges, plus cart and unread-message counters. onResume and
 * setUserVisibleHint(true) both set hasresume and the network-refresh flag before calling refresh,
 * which clears hasresume so one pass runs per trigger. refresh requests authentication data and,
 * when flagged, the user profile; both success callbacks end in Freshen, which redraws the header
 * from logininfo and the cached authenStatus. Taps go through onClick, where most entries send a
 * logged-out user to login, while the authentication row dispatches on the Integer tag that
 * Freshen leaves on it.
 */
package com.priratix.csda_as.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentFrameLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.DialogUtils;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.Tools.tool.VersionUtil;
import com.priratix.csda_as.authentication.AuthenticationActivity;
import com.priratix.csda_as.authentication.AuthenticationResultActivity;
import com.priratix.csda_as.authentication.AuthenticationVerifyActivity;
import com.priratix.csda_as.authentication.model.AuthenticationResultModel;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.base.baserecycle.biz.BaseCallback;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.member.fans.FansPageActivity;
import com.priratix.csda_as.member.message.MessageInfoActivity;
import com.priratix.csda_as.member.personhome.PersonalActivity;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.mybook.MybookActivity;
import com.priratix.csda_as.oa.EducationActivity;
import com.priratix.csda_as.shieldabout.addressmanager.AddAddressActivity;
import com.priratix.csda_as.shieldabout.addressmanager.AddressManagerActiity;
import com.priratix.csda_as.shieldabout.addressmanager.model.ReceiverAddressModel;
import com.priratix.csda_as.shieldabout.danceshield.activity.ShieldShopActivity;
import com.priratix.csda_as.shieldabout.danceshield.model.constant;
import com.priratix.csda_as.shieldabout.signin.SignInActivity;
import com.priratix.csda_as.shieldabout.taskcenter.TaskCenterActivity;
import com.priratix.csda_as.shop.OrdersActivity;
import com.priratix.csda_as.shop.ShoppingTrolleyActivity;
import com.priratix.csda_as.shop.presenter.ShopPresenter;
import com.priratix.csda_as.talentcircle.activity.MyCircleActivity;
import com.priratix.csda_as.talentcircle.model.UserInfoBean;
import com.priratix.csda_as.zone.FocuspageActivity;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：会员页面.
 */
public class MemberFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code for the login screen opened by gotoLogin; when the user comes back, onResume
     * redraws the page from the updated login state.
     */
    private static final int REQUEST_LOGIN = 0x81;
    /**
     * Shown only in the logged-in layout; ToLoginView and ToUnLoginView toggle it opposite to the
     * login button.
     */
    RelativeLayout layout_member_info;
    Button login;
    private ImageView mSignInTagIv;
    private TextView fansnum;
    private TextView favoratenum;
    private ImageView mHeaderIv;
    private ImageView mIdentityType;
    UserInfoBean userInfoBean;
    private TextView courseTagTv;
    private final int REQUEST_CLICK_PAY = 0x85;
    private static final int REQUEST_SETTING = 0x86;
    private static final int REQUEST_SCAN = 0x1;
    /**
     * Gate for refresh: set true by onResume and setUserVisibleHint(true), cleared by refresh
     * itself, so a call to refresh with no trigger since the last pass returns at once.
     */
    private boolean hasresume=false;
    /**
     * Fans/follow row, hidden by initButton and made visible only by ToLoginView.
     */
    private PercentFrameLayout mFasnFocusLl;
    private FrameLayout mFansActionLl;
    private ImageView mAuthentication_iv;//认证图标
    TextView user_identity_tv;//身份表示符大牛\律师之类
    /**
     * Its tag carries an Integer state written by Freshen and read by mMultiClickListener: 242
     * when logininfo reports ifAuthen "1", 241 when authenStatus is empty, and 243 when
     * authenStatus is non-empty and not "APPROVED".
     */
    private FrameLayout mAuthenAction;//认证楼层
    private AuthenticationResultModel authenticationResultModel;
    /**
     * Filled from the authentication record in requestAuthenticationInfo and handed to the verify
     * screen for state 243. The same instance is reused, so keys from an earlier response stay in
     * it when a later response is empty.
     */
    private Bundle mBundle = new Bundle();
    /**
     * Rebuilt from logininfo at click time for state 242; only its "typeid" key is blanked when
     * the authentication response is empty.
     */
    private Bundle authenSuccessBundle = new Bundle();
    /**
     * Null until the first authentication response arrives, "" after an empty response, otherwise
     * the status string of the record.
     */
    private String authenStatus;//获取认证的状态
    private FrameLayout focuslinear;
    private View baseView;
    private Context mContext;
    /**
     * Cart badge filled by getTrolleyGoodsCount.
     */
    private TextView mGoodsCountTv;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        baseView = inflater.inflate(R.layout.activity_member, container, false);
        mContext = getContext();
        // Must run after baseView is set, because every lookup in initButton goes through it; it
        // leaves the page in the logged-out layout until refresh decides otherwise.
        initButton();
        // Asks the next refresh to reload the profile from the network instead of reusing cached
        // login data.
        ToolsUtil.logininfo.setNeed_Netrefresh(true);
        return baseView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {

        super.onResume();
        // The message badge is refreshed on every resume, independent of the hasresume gate that
        // refresh uses.
        refreshMessage();
        Glide.with(getContext()).resumeRequests();
        // Set before refresh so that its hasresume guard lets this pass through.
        hasresume = true;
        ToolsUtil.logininfo.setNeed_Netrefresh(true);
        refresh();
    }

    private void refreshMessage() {
        // Looked up on each call and hidden first, so a count from an earlier session never shows
        // while the request is pending or after logout.
        final TextView  messageView = (TextView) baseView.findViewById(R.id.meaasge_tv);
        messageView.setVisibility(View.GONE);
        if (ToolsUtil.logininfo.isLogin()) {
            // The request is sent only when logged in; when logged out the badge simply stays
            // GONE.
            Get get = new Get(mContext, HttpUtil.HTTP_GET_HOME_MESSAGE, true);
            // Failures are ignored, which leaves the badge hidden from the step above.
            get.setOnFailLisener(new Get.OnFailLisener() {
                @Override
                public void GetFail(String errormsg) {

                }
            });
            get.setOnSuccessLisener(new Get.OnSuccessLisener() {
                @Override
                public void GetSucess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Both keys must be present; a missing one throws JSONException, which
                        // shows a toast and leaves the badge hidden.
                        int notReadMessage = json.getInt("notReadMessage");
                        int notReadNotic = json.getInt("notReadNotic");
                        // The badge shows the sum of the two counts, capped in text only: 80
                        // messages plus 30 notices gives 110 and is shown as "99+", while exactly
                        // 99 is shown as "99".
                        int curMessageCount = notReadMessage + notReadNotic;
                        messageView.setText(curMessageCount + "");

                        if(curMessageCount>99) {
                            messageView.setText("99+");
                        }
                        // INVISIBLE rather than GONE once a response arrives, so the badge keeps
                        // its layout space. A single positive count is enough to show it: 0
                        // messages and 5 notices shows "5".
                        if(notReadMessage<=0&&notReadNotic<=0){
                            messageView.setVisibility(View.INVISIBLE);
                        }else{
                            messageView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        ToolsUtil.Toast(mContext, "json解析错误");
                    }

                }
            });
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            if(mContext!=null)
                Glide.with(getContext()).resumeRequests();
            hasresume = true;
            ToolsUtil.logininfo.setNeed_Netrefresh(true);
            // Runs refresh before refreshMessage; refresh consumes the hasresume flag set just
            // above.
            if (baseView != null) {
                refresh();
                refreshMessage();
            }
        } else {
            if(mContext!=null)
                Glide.with(getContext()).pauseRequests();
        }
    }


    public void refresh() {
        // Clearing the flag first means that a nested or repeated call before the next trigger
        // does nothing.
        if (!hasresume)
            return;
        hasresume = false;
        if (ToolsUtil.logininfo.isLogin()) {
            // The authentication request fires on every logged-in refresh, whatever the
            // need_Netrefresh flag says. Its callback also calls Freshen, so Freshen can run twice
            // per refresh, and the response that arrives last decides what the header shows.
            requestAuthenticationInfo();
            // Switches to the logged-in layout right away; the data fill in when the callbacks
            // arrive.
            ToLoginView();
            if (ToolsUtil.logininfo.isNeed_Netrefresh()) {
                // The user id is appended to the partial-profile path. The response goes to
                // ToolsUtil.catchUserInfo before Freshen reads logininfo, and the flag is cleared
                // only after a successful response.
                Get get = new Get(mContext, HttpUtil.HTTP_GET_GETUSERINFO_PART + ToolsUtil.logininfo.getUserid(), true);
                get.setOnSuccessLisener(new Get.OnSuccessLisener() {
                    @Override
                    public void GetSucess(String result) {
                        ToolsUtil.catchUserInfo(mContext, result);
                        Freshen();
                        ToolsUtil.logininfo.setNeed_Netrefresh(false);
                    }
                });
            } else {
                // When no network reload is pending, Freshen runs only if logininfo asks for it;
                // Freshen clears that request itself.
                if (ToolsUtil.logininfo.isFreshen()) Freshen();
            }

        } else {
            // Logged out: only the layout is switched, and no requests are made.
            ToUnLoginView();

        }
    }

    //更改页面为上一个登录界面
    private void ToLoginView() {
        // Acts only when the login button is still visible, so repeated calls do not redo the
        // visibility changes.
        if (login.getVisibility() == View.VISIBLE) {
            login.setVisibility(View.GONE);
            layout_member_info.setVisibility(View.VISIBLE);
            mSignInTagIv.setVisibility(View.VISIBLE);
            mFasnFocusLl.setVisibility(View.VISIBLE);
        }
    }

    //更改页面为上一个未登录界面
    private void ToUnLoginView() {
        // Mirror of ToLoginView: acts only when the login button is GONE.
        if (login.getVisibility() == View.GONE) {
            login.setVisibility(View.VISIBLE);
            layout_member_info.setVisibility(View.GONE);
            mSignInTagIv.setVisibility(View.GONE);
            mFasnFocusLl.setVisibility(View.GONE);
        }
    }


    //去登录界面
    private void gotoLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        // Shared by the login button and by every login-gated entry in onClick.
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    /**
     * 跳转到粉丝列表
     */
    public void JumpToFansListActivity() {
        // Opens the fans list for the current user id; this entry in onClick does not check the
        // login state.
        Intent intent = new Intent(getContext(), FansPageActivity.class);
        intent.putExtra("userid", ToolsUtil.logininfo.getUserid());
        startActivity(intent);
    }
    /**
     * 跳转到关注界面
     */
    public void JumpToListActivity() {
        Intent intent = new Intent(getContext(), FocuspageActivity.class);
        intent.putExtra("userid", ToolsUtil.logininfo.getUserid());
        startActivity(intent);
    }
    /**
     * Looks up every view in baseView and attaches this fragment as click listener, except on the
     * authentication row, which gets mMultiClickListener. It also sets each entry's top icon and
     * applies ripple backgrounds on Lollipop and later. It must run after inflation and before
     * refresh, whose ToLoginView check relies on the login button being VISIBLE here.
     */
    private void initButton() {
        mSignInTagIv = (ImageView) baseView.findViewById(R.id.sign_in_tag_iv);
        mSignInTagIv.setOnClickListener(this);//签到监听
        mAuthentication_iv=(ImageView) baseView.findViewById(R.id.authentication_iv);
        login = (Button) baseView.findViewById(R.id.login);
        login.setOnClickListener(this);
        layout_member_info = (RelativeLayout) baseView.findViewById(R.id.layout_member_info);
        mFansActionLl = (FrameLayout) baseView.findViewById(R.id.fans_action_ll);
        mFansActionLl.setOnClickListener(this);
        mFasnFocusLl = (PercentFrameLayout) baseView.findViewById(R.id.fans_focus_ll);
        mFasnFocusLl.setVisibility(View.GONE);
        focuslinear = (FrameLayout) baseView.findViewById(R.id.focuslinear);
        focuslinear.setOnClickListener(this);
        mAuthenAction = (FrameLayout) baseView.findViewById(R.id.authen_action_fl);
        // The authentication row has its own listener because its action depends on the tag state,
        // not on the view id.
        mAuthenAction.setOnClickListener(mMultiClickListener);
        user_identity_tv = (TextView) baseView.findViewById(R.id.user_identity_tv);

        // Initial logged-out state; refresh flips it through ToLoginView only once logininfo
        // reports a login.
        layout_member_info.setVisibility(View.GONE);
        mSignInTagIv.setVisibility(View.GONE);
        login.setVisibility(View.VISIBLE);

        favoratenum = (TextView) baseView.findViewById(R.id.favoratenum);
        fansnum = (TextView) baseView.findViewById(R.id.fansnum);

        mHeaderIv = (ImageView) baseView.findViewById(R.id.image);
        mHeaderIv.setOnClickListener(this);
        mIdentityType = (ImageView) baseView.findViewById(R.id.identity_type);


        FrameLayout btn_Myzone = (FrameLayout) baseView.findViewById(R.id.btn_mycycle);
        TextView homeTagTv = (TextView) baseView.findViewById(R.id.home_tag_tv);
        setTextDrawable(homeTagTv, R.mipmap.icons_my_zone);
        btn_Myzone.setOnClickListener(this);

        FrameLayout btn_MyCourse = (FrameLayout) baseView.findViewById(R.id.btn_my_course);
        courseTagTv = (TextView) baseView.findViewById(R.id.course_tag_tv);
        setTextDrawable(courseTagTv, R.mipmap.icons_student);
        // Student icons are the default until Freshen reads a non-empty identity type.
        mIdentityType.setImageResource(R.mipmap.icon_student_tag);
        btn_MyCourse.setOnClickListener(this);

        FrameLayout btn_MyShield = (FrameLayout) baseView.findViewById(R.id.btn_Mycredits);
        TextView creditsTagTv = (TextView) baseView.findViewById(R.id.credits_tag_tv);
        setTextDrawable(creditsTagTv, R.mipmap.icons_me_wudun);
        btn_MyShield.setOnClickListener(this);

        FrameLayout btn_myBooks = (FrameLayout) baseView.findViewById(R.id.btn_my_books);
        TextView myBookTv = (TextView) baseView.findViewById(R.id.my_book_tv);
        setTextDrawable(myBookTv, R.mipmap.icons_me_book);
        btn_myBooks.setOnClickListener(this);

        FrameLayout btn_register = (FrameLayout) baseView.findViewById(R.id.btn_myregister);
        TextView myRegisterTv = (TextView) baseView.findViewById(R.id.my_register_tv);
        setTextDrawable(myRegisterTv, R.mipmap.icons_me_register);
        btn_register.setOnClickListener(this);

        RelativeLayout btn_mymessage = (RelativeLayout) baseView.findViewById(R.id.btn_mymessage);
        TextView messageTv = (TextView) baseView.findViewById(R.id.message_tv);
        setTextDrawable(messageTv, R.mipmap.icons_me_message);
        btn_mymessage.setOnClickListener(this);

        FrameLayout btn_shieldmalls = (FrameLayout) baseView.findViewById(R.id.btn_shieldmalls);
        TextView shieldMallsTv = (TextView) baseView.findViewById(R.id.shield_malls_tv);
        setTextDrawable(shieldMallsTv, R.mipmap.icons_shield_malls);
        btn_shieldmalls.setOnClickListener(this);

        FrameLayout btn_queryOrder = (FrameLayout) baseView.findViewById(R.id.btn_query_order);
        TextView queryOrderTv = (TextView) baseView.findViewById(R.id.query_order_tv);
        setTextDrawable(queryOrderTv, R.mipmap.icons_order_query);
        btn_queryOrder.setOnClickListener(this);

        RelativeLayout btn_goodsTrolley = (RelativeLayout) baseView.findViewById(R.id.btn_goods_trolley);
        TextView goodsTrolleyTv = (TextView) baseView.findViewById(R.id.goods_trolley_tv);
        setTextDrawable(goodsTrolleyTv, R.mipmap.icons_goods_trolley);
        btn_goodsTrolley.setOnClickListener(this);
        mGoodsCountTv = (TextView) baseView.findViewById(R.id.goods_count_tv);

        FrameLayout btn_task_center = (FrameLayout) baseView.findViewById(R.id.btn_task_center);
        TextView taskCenterTv = (TextView) baseView.findViewById(R.id.task_center_tv);
        setTextDrawable(taskCenterTv, R.mipmap.icon_task_center);
        btn_task_center.setOnClickListener(this);

        FrameLayout btn_receive_address = (FrameLayout) baseView.findViewById(R.id.btn_receive_address);
        TextView receiveAddressTv = (TextView) baseView.findViewById(R.id.receive_address_tv);
        setTextDrawable(receiveAddressTv, R.mipmap.icon_receive_address);
        btn_receive_address.setOnClickListener(this);

        FrameLayout btn_watchRecord = (FrameLayout) baseView.findViewById(R.id.btn_watchRecord);
        TextView watchRecordTv = (TextView) baseView.findViewById(R.id.watch_record_tv);
        setTextDrawable(watchRecordTv, R.mipmap.icons_browser_record);
        btn_watchRecord.setOnClickListener(this);

        FrameLayout btn_question = (FrameLayout) baseView.findViewById(R.id.btn_question);
        TextView questionTv = (TextView) baseView.findViewById(R.id.question_tv);
        setTextDrawable(questionTv, R.mipmap.icons_normal_question);
        btn_question.setOnClickListener(this);

        FrameLayout btn_suggest = (FrameLayout) baseView.findViewById(R.id.btn_suggest);
        TextView suggestTv = (TextView) baseView.findViewById(R.id.suggest_tv);
        setTextDrawable(suggestTv, R.mipmap.icons_normal_question);
        btn_suggest.setOnClickListener(this);

        ImageView btn_setting = (ImageView) baseView.findViewById(R.id.btn_setting);
        btn_setting.setOnClickListener(this);

        // Only the listed entries get the ripple background, and only on API 21 or later; earlier
        // versions keep the backgrounds from the layout.
        if(VersionUtil.curAndroidVersionCode()>=Build.VERSION_CODES.LOLLIPOP) {
            btn_Myzone.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            btn_MyCourse.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            btn_MyShield.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            btn_myBooks.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            btn_register.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            btn_shieldmalls.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            btn_mymessage.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            btn_watchRecord.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            btn_question.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            btn_receive_address.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            btn_goodsTrolley.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            btn_suggest.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            btn_task_center.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
            btn_queryOrder.setBackgroundResource(R.drawable.ripple_nobg_rect_gray);
        }

    }

    /**
     * Redraws the logged-in header from logininfo and authenStatus; called from refresh and from
     * both network callbacks.
     */
    public void Freshen() {
        // Cleared first, so the isFreshen branch in refresh will not run this again until
        // something sets the flag.
        ToolsUtil.logininfo.setFreshen(false);
        // A cart-count request is sent on every redraw; the badge updates asynchronously.
        getTrolleyGoodsCount();
        fansnum.setText("粉丝  " + ToolsUtil.get0String(ToolsUtil.logininfo.getFansCount()));
        favoratenum.setText("关注  " + ToolsUtil.get0String(ToolsUtil.logininfo.getFouceCount()));
        // Three cases fall back to the default avatar: null, the empty string, and the literal
        // text "null". Only any other value is passed to Glide_loadRoundimage.
        if (ToolsUtil.logininfo.getIcon() == null) {
            Log.e("Freshen", "头像链接：空指针");
            mHeaderIv.setImageResource(R.mipmap.u130);
        } else if (ToolsUtil.logininfo.getIcon().equals("")) {
            Log.e("Freshen", "头像链接：空字符");
            mHeaderIv.setImageResource(R.mipmap.u130);
        } else if (ToolsUtil.logininfo.getIcon().equals("null")) {
            Log.e("Freshen", "头像链接：等同于字符串null");
            mHeaderIv.setImageResource(R.mipmap.u130);
        } else {
            HttpUtil.Glide_loadRoundimage(ToolsUtil.logininfo.getIcon(), mHeaderIv, mContext, false);
        }
        // When getNullString gives "" the icons are left as they were. "coach" gets the coach
        // icons, and "student" or any other value gets the student icons.
        String userType = ToolsUtil.getNullString(ToolsUtil.logininfo.getIdentityType());
        if(!"".equals(userType)) {
            if ("coach".equals(ToolsUtil.logininfo.getIdentityType())) {
                setTextDrawable(courseTagTv, R.mipmap.icons_coach);
                mIdentityType.setImageResource(R.mipmap.icon_coach_tag);
            }else if("student".equals(ToolsUtil.logininfo.getIdentityType())){
                setTextDrawable(courseTagTv, R.mipmap.icons_student);
                mIdentityType.setImageResource(R.mipmap.icon_student_tag);
            }else {
                mIdentityType.setImageResource(R.mipmap.icon_student_tag);
                setTextDrawable(courseTagTv, R.mipmap.icons_student);
            }
        }
        TextView name = (TextView) baseView.findViewById(R.id.name);
        String nickName = ToolsUtil.logininfo.getNickName();
        // A null nickname or the literal text "null" shows a placeholder; an empty nickname is
        // shown as empty text.
        if (nickName == null || nickName.equals("null")) {
            name.setText("用户名为空");
        } else {

            name.setText(ToolsUtil.logininfo.getNickName());
        }

        // Authenticated users see a title instead of the badge: the honour text if it is
        // non-empty, otherwise the competency text.
        if ("1".equals(ToolsUtil.logininfo.getIfAuthen())) {//1认证;0未认证
            if(!"".equals(ToolsUtil.getNullString(ToolsUtil.logininfo.getAuthenHoner()))) {
                user_identity_tv.setText(ToolsUtil.getNullString(ToolsUtil.logininfo.getAuthenHoner()));
            }else {
                user_identity_tv.setText(ToolsUtil.getNullString(ToolsUtil.logininfo.getUserCompetencyText()));
            }
            mAuthentication_iv.setVisibility(View.GONE);
            user_identity_tv.setVisibility(View.VISIBLE);
            mAuthenAction.setTag(242);
        }else {
            // Not authenticated: an empty status shows the not-authenticated icon with state 241,
            // and any other status except "APPROVED" shows the in-progress icon with state 243.
            // With status "APPROVED" and ifAuthen not "1", the badge, title and tag keep whatever
            // the last redraw set.
            if ("".equals(ToolsUtil.getNullString(authenStatus))) {
                mAuthentication_iv.setImageResource(R.mipmap.authentic_no);
                mAuthentication_iv.setVisibility(View.VISIBLE);
                user_identity_tv.setVisibility(View.GONE);
                mAuthenAction.setTag(241);
            }else if (!"APPROVED".equals(ToolsUtil.getNullString(authenStatus))) {//状态不等于认证通过时才显示去认证
                mAuthentication_iv.setImageResource(R.mipmap.authentic_ing);
                mAuthentication_iv.setVisibility(View.VISIBLE);
                user_identity_tv.setVisibility(View.GONE);
                mAuthenAction.setTag(243);
            }
        }
    }

    /*
    * 获取购物车数量
    * */
    private void getTrolleyGoodsCount(){
        // A new presenter is created for each request; the result is the count as text.
        new ShopPresenter().requestTrolleyGoodsCount(mContext, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty result changes nothing, so the badge keeps its previous state.
                if(!"".equals(result)){
                    if(Integer.valueOf(result)>0){
                        mGoodsCountTv.setText(result);
                        // The cap here starts at 99, unlike the message badge: 99 shows "99+", 98
                        // shows "98".
                        if(Integer.valueOf(result)>=99){
                            mGoodsCountTv.setText("99+");
                        }
                        mGoodsCountTv.setVisibility(View.VISIBLE);
                    }else {
                        // Zero or a negative count hides the badge.
                        mGoodsCountTv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar and the settings, sign-in, fans and FAQ entries do not check login; every
            // other entry opens LoginActivity when logged out.
            case R.id.image:
                intoMyHomePage();
                break;
            case R.id.login:
                gotoLogin();
                break;
            case R.id.btn_setting:
                Intent settingIntent = new Intent(mContext, SettingActivity.class);
                // Settings is opened for a result with REQUEST_SETTING; onResume redraws the page
                // on return.
                startActivityForResult(settingIntent, REQUEST_SETTING);
                break;
            case R.id.sign_in_tag_iv:
                // Started through the context rather than the fragment; the icon is visible only
                // in the logged-in layout.
                mContext.startActivity(new Intent(mContext, SignInActivity.class));
                break;
            case R.id.fans_action_ll:
                //去粉丝列表
                JumpToFansListActivity();
                break;
            case R.id.focuslinear:
                //去关注界面
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    JumpToListActivity();
                }
                break;
            case R.id.btn_mycycle:
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    intoMyCycle();
                }
                break;
            case R.id.btn_my_course:
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    // The course page also needs an organisation id; an empty one shows a dialog
                    // instead of opening the page.
                    if("".equals(ToolsUtil.getNullString(ToolsUtil.logininfo.getOrgId()))) {
                        DialogUtils.showDialog(mContext,"你还没有机构或机构正在审核中！");
                    }else {
                        Intent myCourseIntent = new Intent(mContext, EducationActivity.class);
                        startActivity(myCourseIntent);
                    }
                }
                break;
            case R.id.btn_Mycredits:
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    Intent shieldIntent = new Intent(mContext, MyShieldActivity.class);
                    startActivity(shieldIntent);
                }
                break;
            case R.id.btn_my_books:
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    Intent myBooksIntent = new Intent(mContext, MybookActivity.class);
                    startActivity(myBooksIntent);
                }
                break;
            case R.id.btn_myregister:
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    Intent intentenroll = new Intent(mContext, MyRegisterActivity.class);
                    startActivity(intentenroll);
                }
                break;
            case R.id.btn_mymessage:
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    Intent messageIntent = new Intent(mContext, MessageInfoActivity.class);
                    startActivity(messageIntent);
                }
                break;
            case R.id.btn_shieldmalls:
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    Intent shopIntent = new Intent(mContext, ShieldShopActivity.class);
                    startActivity(shopIntent);
                }
                break;
            case R.id.btn_query_order:
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    Intent orderIntent = new Intent(mContext, OrdersActivity.class);
                    startActivity(orderIntent);
                }
                break;
            case R.id.btn_goods_trolley:
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    Intent trolleyIntent = new Intent(mContext, ShoppingTrolleyActivity.class);
                    startActivity(trolleyIntent);
                }
                break;
            case R.id.btn_task_center:
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    Intent taskIntent = new Intent(mContext, TaskCenterActivity.class);
                    startActivity(taskIntent);
                }
                break;
            case R.id.btn_receive_address://收货地址
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    // Asks the server for saved addresses before choosing a screen. An empty
                    // response, an unparsed model or an empty result list opens the add-address
                    // form, and at least one entry opens the address manager. A failed request
                    // opens nothing.
                    new ShopPresenter().requestReceiverAddress(mContext, new BaseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if("".equals(ToolsUtil.getNullString(result))){
                                startActivity(new Intent(mContext, AddAddressActivity.class));
                            } else {
                                // The JSON is mapped onto ReceiverAddressModel; only its result
                                // list decides which screen opens.
                                ReceiverAddressModel receiverAddressModel = new Gson().fromJson(result,ReceiverAddressModel.class);
                                if(receiverAddressModel!=null){
                                    List<ReceiverAddressModel.ResultBean> list = receiverAddressModel.getResult();
                                    if(list!=null&&list.size()>0){
                                        startActivity(new Intent(mContext, AddressManagerActiity.class));
                                    }else {
                                        startActivity(new Intent(mContext, AddAddressActivity.class));
                                    }
                                }else {
                                    startActivity(new Intent(mContext, AddAddressActivity.class));
                                }
                            }
                        }

                        @Override
                        public void onFail(String error) {
                        }
                    });
                }
                break;
            case R.id.btn_watchRecord://我的浏览记录
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    Intent watchedIntent = new Intent(mContext, WatchedRecordsActivity.class);
                    startActivity(watchedIntent);
                }
                break;
            case R.id.btn_question://常见问题
                // The FAQ page is a web page opened for any user, with its title and URL passed as
                // extras.
                Intent intent=new Intent(mContext, WebActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("title","常见问题");
                bundle.putString("url", HttpUtil.HTTP_GET_QUESTIONS);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.btn_suggest://意见反馈
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    Intent suggestIntent = new Intent(mContext, OpinionActivity.class);
                    startActivity(suggestIntent);
                }
                break;
            default:
                break;
        }
    }

    //请求认证信息
    private void requestAuthenticationInfo() {
        // Loads the user's authentication record, stores its status in authenStatus and its
        // details in mBundle for the verify screen, then redraws through Freshen.
        Get get = new Get(mContext, HttpUtil.HTTP_GET_MY_AUTHENTICATION, true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) throws JSONException {
                // No record: clearing the status to "" makes the next Freshen show the
                // not-authenticated badge with state 241.
                if ("".equals(ToolsUtil.getNullString(result))) {
                    authenticationResultModel = null;
                    authenSuccessBundle.putString("typeid","");
                    authenStatus = "";
                }else {
                    // The nested user authentication type is read three times, so the record is
                    // expected to carry it.
                    authenticationResultModel = new Gson().fromJson(result, AuthenticationResultModel.class);
                    if(authenticationResultModel != null) {
                        mBundle.putString("realName", authenticationResultModel.getRealName());
                        mBundle.putString("cardtype",authenticationResultModel.getCardType());
                        mBundle.putString("cardno",authenticationResultModel.getCardNo());
                        mBundle.putString("typetitle",authenticationResultModel.getUserAuthenType().getTypeName());
                        mBundle.putString("typeid",authenticationResultModel.getUserAuthenType().getId());
                        mBundle.putString("status",authenticationResultModel.getStatus());
                        mBundle.putString("typeseq",authenticationResultModel.getUserAuthenType().getSeq());
                        authenStatus = authenticationResultModel.getStatus();
                    }
                }

                //获取信息之后刷新页面显示条目
                Freshen();
            }
        });
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String errormsg) {
                // The server's error text is shown as a toast; authenStatus and the badge keep
                // their previous values.
                Toast.makeText(mContext, errormsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 进入个人主页.
     */
    private void intoMyHomePage() {
        // Opens the user's personal page. String concatenation turns a null id or icon into the
        // text "null".
        Intent intentp = new Intent(getContext(), PersonalActivity.class);
        Bundle bundlep = new Bundle();
        bundlep.putString("talentId", "" + ToolsUtil.logininfo.getUserid());
        bundlep.putString("talentIcon", "" + ToolsUtil.logininfo.getIcon());
        intentp.putExtras(bundlep);
        startActivity(intentp);
    }

    /**
     * 进入我的圈子.
     */
    private void intoMyCycle() {
        Intent intentp = new Intent(getContext(), MyCircleActivity.class);
        Bundle bundlep = new Bundle();
        // The type extra selects which list the circle screen opens.
        bundlep.putString(constant.TYPE, constant.TYPE3);
        intentp.putExtras(bundlep);
        startActivity(intentp);
    }

    /**
     * Places the icon above the text, sized and spaced from ToolsUtil.screenParams. Bounds must be
     * set by hand because setCompoundDrawables uses the drawable's bounds as they are.
     */
    private void setTextDrawable(TextView tv, int resIcon) {
        @SuppressWarnings("deprecation") Drawable drawable = getResources().getDrawable(resIcon);
        // The square side scales with the screen: a scale of 0.5 gives a 45 x 45 px icon, and the
        // padding below gives 20 px.
        drawable.setBounds(0, 0, (int) (ToolsUtil.screenParams.getScale() * 90), (int) (ToolsUtil.screenParams.getScale() * 90));//第一0是距左边距离，第二0是距上边距离，90分别是长宽
        tv.setCompoundDrawables(null, drawable, null, null); //只放上面
        tv.setCompoundDrawablePadding((int) (ToolsUtil.screenParams.getScale() * 40));
    }

    /**
     * Acts on the tag Freshen stored on the authentication row: 241 opens the application screen,
     * 243 the verify screen with mBundle, and 242 the result screen.
     */
    private MultiClickListener mMultiClickListener = new MultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            // Before the first Freshen the tag is not an Integer, so the state falls to 0 and the
            // click does nothing.
            int authState = mAuthenAction.getTag() instanceof Integer ? (int) mAuthenAction.getTag() : 0;
            switch (authState) {
                case 241:
                    startActivity(new Intent(mContext, AuthenticationActivity.class));
                    break;
                case 243:
                    Intent verifyIntent = new Intent(mContext, AuthenticationVerifyActivity.class);
                    verifyIntent.putExtras(mBundle);
                    startActivity(verifyIntent);
                    break;
                case 242:
                    Intent successIntent = new Intent(mContext, AuthenticationResultActivity.class);
                    // For state 242 the bundle comes from logininfo at click time, not from the
                    // authentication record; these keys overwrite any earlier values, including
                    // the "typeid" blanked by an empty response.
                    authenSuccessBundle.putString("realName", ToolsUtil.getNullString(ToolsUtil.logininfo.getRealName()));
                    authenSuccessBundle.putString("cardtype",ToolsUtil.getNullString(ToolsUtil.logininfo.getUserAuthenCardType()));
                    authenSuccessBundle.putString("cardno", ToolsUtil.getNullString(ToolsUtil.logininfo.getIdCard()));
                    authenSuccessBundle.putString("typetitle",ToolsUtil.getNullString(ToolsUtil.logininfo.getUserAuthenType()));
                    authenSuccessBundle.putString("typeid", ToolsUtil.getNullString(ToolsUtil.logininfo.getUserAuthenTypeId()));
                    successIntent.putExtras(authenSuccessBundle);
                    startActivity(successIntent);
                    break;
                default:
                    break;
            }
        }
    };
}
