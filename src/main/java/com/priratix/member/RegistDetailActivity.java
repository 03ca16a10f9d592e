/*
 * Shows one registration record in detail and links to payment when it is unpaid. The screen is
 * its own RequestVideoListener: initData reads the "registID" extra and asks MatchGetUtil for the
 * details. Each callback posts to mHandler, and a non-empty success reply is parsed by Gson into a
 * RegisterModel and passed to updateView. updateView fills the fields and shows or hides the
 * layout sections according to the registration type.
 */
package com.priratix.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.Pay.EnrollPayActivity;
import com.priratix.csda_as.R;
import com.priratix.match.utils.MatchGetUtil;
import com.priratix.match.utils.RequestVideoListener;
import com.priratix.member.Bean.RegisterModel;
import com.custom.view.MyRegistTitleBar;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

public class RegistDetailActivity extends AutoLayoutActivity implements View.OnClickListener, RequestVideoListener {

    private TextView mAction;
    private FrameLayout mBack;
    private String mExamName;
    private MyRegistTitleBar mMyRegistTitleBar;
    private RelativeLayout mDepareture, mRegistType, mRegistGrade, mRegistID, mClassIdNo;
    private Handler mHandler;
    private RegisterModel mRegisterModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registdetail);
        // bindView runs first so the layout sections are found before any callback can reach
        // updateView.
        bindView();
        initData();
    }

    /**
     * 加载数据
     * 加载数据时得到报名记录的ID
     */
    private void initData() {
        // mHandler must exist before the request starts, because every callback posts through it.
        mHandler = new Handler();
        String registID = getIntent().getStringExtra("registID");
        MatchGetUtil mMatchGetUtil = new MatchGetUtil(this);
        // This activity receives the result through onSuccess or one of the two onFile callbacks.
        mMatchGetUtil.PostRegistDetail(registID, this);
    }

    private void bindView() {
        mMyRegistTitleBar = (MyRegistTitleBar) findViewById(R.id.detail_title);
        mAction = (TextView) mMyRegistTitleBar.findViewById(R.id.jump);
        mAction.setVisibility(View.GONE);
        mBack = (FrameLayout) mMyRegistTitleBar.findViewById(R.id.back);
        mBack.setOnClickListener(this);
        //传递过来变为title的字符串
        mExamName = getIntent().getStringExtra("examname");
        // The title comes from the "examname" extra set by the list screen, not from the fetched
        // record.
        mMyRegistTitleBar.setTitleText(mExamName);
        //找到布局
        //课程卡号
        mClassIdNo = (RelativeLayout) findViewById(R.id.classIdNo_layout);
        //报名单位
        mDepareture = (RelativeLayout) findViewById(R.id.departure_layout);
        //报名类型
        mRegistType = (RelativeLayout) findViewById(R.id.regist_type_layout);
        //报名级别
        mRegistGrade = (RelativeLayout) findViewById(R.id.regist_grade_layout);
        //报名人身份证
        mRegistID = (RelativeLayout) findViewById(R.id.regist_userID_layout);
    }
    /**
     *更新布局控件
     */
    private void updateView(final RegisterModel registermodel) {
        // 姓名
        TextView tv_username = (TextView) findViewById(R.id.regist_user_name);
        // Concatenating with "" turns a null value into the text "null" instead of throwing; the
        // other fields use the same pattern.
        tv_username.setText(""+registermodel.getRealName());
        // 性别
        if((""+registermodel.getUserSex()).equals("F")){
            TextView tv_gender = (TextView) findViewById(R.id.regist_user_gender);
            tv_gender.setText("女");
            // 性别图片
            View img = findViewById(R.id.regist_gender_img);
            img.setBackgroundResource(R.mipmap.icons_famail_selected);
        }else if((""+registermodel.getUserSex()).equals("M")){
            TextView tv_gender = (TextView) findViewById(R.id.regist_user_gender);
            tv_gender.setText("男");
            // 性别图片
            View img = findViewById(R.id.regist_gender_img);
            img.setBackgroundResource(R.mipmap.icons_male_selected);
        }
        //手机号码
        TextView tv_phone = (TextView) findViewById(R.id.regist_user_phone);
        tv_phone.setText(""+registermodel.getTelNo());
        // 舞种
        TextView tv_danctype = (TextView) findViewById(R.id.regist_user_dancetype);
        tv_danctype.setText(""+registermodel.getSingupDanceValue());
        // A "normal" registration shows the department, class card number and grade sections. For
        // example, "coach" skips the class card section, and any other type shows none of the
        // three.
        if ("normal".equals(registermodel.getSingupType())) {
            //满足条件则显示
            mDepareture.setVisibility(View.VISIBLE);
            mClassIdNo.setVisibility(View.VISIBLE);
            // 级别
            mRegistGrade.setVisibility(View.VISIBLE);
            TextView tv_grade = (TextView) findViewById(R.id.regist_grade);
            tv_grade.setText(""+registermodel.getSingupLevel());
            // 课程卡号
            TextView tv_numb = (TextView) findViewById(R.id.regist_user_numb);
            tv_numb.setText(""+registermodel.getClassCardNo());
            // 单位
            TextView tv_departure = (TextView) findViewById(R.id.regist_user_departure);
            tv_departure.setText("" + registermodel.getOrgName());
        }
        if ("coach".equals(registermodel.getSingupType())) {
            //满足条件则显示
            // 级别
            mRegistGrade.setVisibility(View.VISIBLE);
            mDepareture.setVisibility(View.VISIBLE);
            //等级
            TextView tv_grade = (TextView) findViewById(R.id.regist_grade);
            tv_grade.setText(""+registermodel.getSingupLevel());
            //单位
            TextView tv_departure = (TextView) findViewById(R.id.regist_user_departure);
            tv_departure.setText("" + registermodel.getOrgName());
        }
        //报名类型
        mRegistType.setVisibility(View.VISIBLE);
        //证件号码
        TextView tv_userID = (TextView) findViewById(R.id.regist_user_ID);
        tv_userID.setText(""+registermodel.getIdCard());
        //报名类型
        TextView tv_registType = (TextView) findViewById(R.id.regist_type);
        tv_registType.setText(registermodel.getSingupTypeValue());
        //支付状态
        TextView tv_paytype = (TextView) findViewById(R.id.regist_user_state);
        // Only "PAYED" counts as paid; every other state, null included, shows a pay prompt that
        // opens EnrollPayActivity.
        if (("" + registermodel.getPayOrderType()).equals("PAYED")) {
            tv_paytype.setText("报名成功");
        } else {
            tv_paytype.setText("去支付");
            tv_paytype.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RegistDetailActivity.this, EnrollPayActivity.class);
                    Bundle bundle = new Bundle();
                    // The payment screen receives the amount as a string, so for example an amount
                    // of 200 is passed as "200", together with the pay order id and the type label
                    // under "public".
                    bundle.putString("amount", ""+registermodel.getAmount());
                    bundle.putString("id", ""+registermodel.getPayOrderId());
                    bundle.putString("public", registermodel.getSingupTypeValue());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    //获取成功的信息,更新界面
    @Override
    public void onSuccess(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // An empty reply is ignored, so the screen keeps its layout defaults and shows no
                // error.
                if (!TextUtils.isEmpty(message)) {
                    mRegisterModel = new Gson().fromJson(message, RegisterModel.class);
                    // The view update is posted once more, so it runs in a later message after the
                    // model has been stored.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateView(mRegisterModel);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onFile(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RegistDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFile(final int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RegistDetailActivity.this, fileCode + "错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
