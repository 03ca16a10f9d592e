/*
 * Shows the details of one registration. onCreate binds the title bar and detail rows, titling the
 * page with the "examname" extra. It then creates a Handler and requests "registdetail" for the
 * "registID" extra, with this activity as the listener. Each callback posts its work to that
 * Handler. On success the body is parsed with Gson into a RegisterModel, and updateView fills the
 * fields and shows rows according to the signup type. Failures become a toast.
 */
package com.priratix.csda_as.member;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.custom.MyRegistTitleBar;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.member.bean.RegisterModel;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

public class RegistDetailActivity extends AutoLayoutActivity implements View.OnClickListener, RequestListener {
    // 控件
    private MyRegistTitleBar mMyRegistTitleBar;
    private TextView mAction;
    private FrameLayout mBack;
    /**
     * These rows are made visible in updateView according to the signup type.
     */
    private RelativeLayout mClassIdNo;
    private RelativeLayout mDepareture;
    private RelativeLayout mRegistType;
    private RelativeLayout mRegistGrade;
    private RelativeLayout mRegistID;


    private String mExamName;
    /**
     * Created in initData on the thread running onCreate. Listener callbacks post through it so
     * the view updates run there.
     */
    private Handler mHandler;
    private RegisterModel mRegisterModel;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registdetail);
        bindView();
        initData();

    }
//初始化数据,获取传递过来的数据，去请求网络
    private void initData() {
        // This must be assigned before the request is sent, because any callback dereferences
        // mHandler.
        mHandler = new Handler();
        String registID = getIntent().getStringExtra("registID");
        // A missing "registID" extra is passed on as null.
        MatchHttpUtil.postRegistDetail("registdetail",registID,this);
    }

    //绑定控件
    private void bindView() {
        mMyRegistTitleBar = (MyRegistTitleBar) findViewById(R.id.detail_title);

        mAction = (TextView) mMyRegistTitleBar.findViewById(R.id.jump);
        mAction.setVisibility(View.GONE);
        mBack = (FrameLayout) mMyRegistTitleBar.findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mExamName = getIntent().getStringExtra("examname");
        mMyRegistTitleBar.setTitleText(mExamName);
        mClassIdNo = (RelativeLayout) findViewById(R.id.classIdNo_layout);
        mDepareture = (RelativeLayout) findViewById(R.id.departure_layout);
        mRegistType = (RelativeLayout) findViewById(R.id.regist_type_layout);
        mRegistGrade = (RelativeLayout) findViewById(R.id.regist_grade_layout);
        mRegistID = (RelativeLayout) findViewById(R.id.regist_userID_layout);

    }
//更新页面
    private void updateView(RegisterModel mregisterModel) {
        //注册人名字
        ((TextView)findViewById(R.id.regist_user_name)).setText(""+mregisterModel.getRealName());
        //注册人性别
        if((""+mregisterModel.getUserSex()).equals("F")){
            ((TextView)findViewById(R.id.regist_user_gender)).setText("女");
            findViewById(R.id.regist_gender_img).setBackgroundResource(R.mipmap.icons_famail_selected);
        }else if((""+mregisterModel.getUserSex()).equals("M")){
            ((TextView)findViewById(R.id.regist_user_gender)).setText("男");
            findViewById(R.id.regist_gender_img).setBackgroundResource(R.mipmap.icons_male_selected);
        }

        //联系电话
        ((TextView)findViewById(R.id.regist_user_phone)).setText(ToolsUtil.getNullString(mregisterModel.getTelNo()));

        ((TextView)findViewById(R.id.regist_user_dancetype)).setText(ToolsUtil.getNullString(mregisterModel.getSingupDance()));

        // Putting the constant first makes a null type simply match nothing. "normal" shows
        // department, class card number and grade. "coach" shows grade and department only. Any
        // other type leaves all three rows untouched.
        if("normal".equals(mregisterModel.getSingupType())) {
            mDepareture.setVisibility(View.VISIBLE);
            mClassIdNo.setVisibility(View.VISIBLE);
            mRegistGrade.setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.regist_grade)).setText(ToolsUtil.getNullString(mregisterModel.getSingupLevel()));
            ((TextView) findViewById(R.id.regist_user_numb)).setText(ToolsUtil.getNullString(mregisterModel.getClassCardNo()));
            ((TextView) findViewById(R.id.regist_user_departure)).setText(ToolsUtil.getNullString(mregisterModel.getOrgName()));
        }
        if("coach".equals(mregisterModel.getSingupType())){
            mRegistGrade.setVisibility(View.VISIBLE);
            mDepareture.setVisibility(View.VISIBLE);

            ((TextView)findViewById(R.id.regist_grade)).setText(ToolsUtil.getNullString(mregisterModel.getSingupLevel()));
            ((TextView)findViewById(R.id.regist_user_departure)).setText(ToolsUtil.getNullString(mregisterModel.getOrgName()));
        }
        // The type row is made visible whatever the signup type is.
        mRegistType.setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.regist_user_ID)).setText(ToolsUtil.getNullString(mregisterModel.getIdCard()));
        //报名类型
        ((TextView)findViewById(R.id.regist_type)).setText(ToolsUtil.getNullString(mregisterModel.getSingupTypeValue()));
        TextView money = (TextView)findViewById(R.id.regist_user_state);
        //报名状态
        if(("" + mregisterModel.getPayOrderType()).equals("PAYED")){
            money.setText("报名成功");
        }else if(("" + mregisterModel.getPayOrderType()).equals("TO_PAY")){
            money.setText("待确认");
        }

    }
@Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String tag, final String message) {
        // The outer runnable parses on the Handler's thread and then posts updateView as a second
        // message, so the view update runs after the current message finishes. A null or empty
        // body is ignored and the page stays unfilled.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(message)){
                    Gson gson = new Gson();
                    mRegisterModel = gson.fromJson(message, RegisterModel.class);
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
    public void onFail(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RegistDetailActivity.this,message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFail(final int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RegistDetailActivity.this,fileCode+"错误",Toast.LENGTH_SHORT).show();
            }
        });
    }


}
