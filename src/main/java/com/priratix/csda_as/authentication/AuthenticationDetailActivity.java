/*
 * Last step of the authentication flow: collects a description of the disputed certificate and an
 * optional contact number, then posts them along with the type and identity data carried in the
 * intent extras. verifyInfo gates the submit. authenticationCommit serializes an
 * AuthenticationActionModel with Gson and posts it. On success the page opens
 * AuthenticationVerifyActivity with the same extras and finishes itself. The mSubmitted flag links
 * that success callback to onDestroy, which clears App's recorded activities only in that case.
 */
package com.priratix.csda_as.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.DialogUtils;
import com.priratix.csda_as.Tools.tool.RegexUtils;
import com.priratix.csda_as.authentication.model.AuthenticationActionModel;
import com.priratix.csda_as.base.BaseAcvitity;
import com.google.gson.Gson;

import org.json.JSONException;

/**
 * 证书详情页面
 */

public class AuthenticationDetailActivity extends BaseAcvitity implements View.OnClickListener {

    private EditText mDescribe_et;
    private EditText mContact_et;

    /**
     * Extras from the real-info page: typeid and typeseq from the type list plus realName,
     * cardtype and cardno. They are read in bindView and authenticationCommit and forwarded
     * unchanged on success.
     */
    private Bundle mBundle ;
    /**
     * Set only in the post success callback, so onDestroy can tell a completed submission from a
     * back press.
     */
    private boolean mSubmitted;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_detail);

        mBundle = getIntent().getExtras();
        bindView();
    }

    private void bindView() {
        FrameLayout mBackFl = (FrameLayout) findViewById(R.id.back);
        mBackFl.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText(R.string.authentication);

        FrameLayout share = (FrameLayout) findViewById(R.id.share);
        share.setVisibility(View.GONE);

        mDescribe_et = (EditText) findViewById(R.id.describe_area_et);
        // The type whose seq is "1" gets a different hint for the description box; any other or
        // missing seq keeps the layout's default hint.
        if("1".equals(mBundle.getString("typeseq"))){
            mDescribe_et.setHint(R.string.authentication_kid_hint);
        }

        mContact_et = (EditText) findViewById(R.id.contact_area_et);
        TextView  commit = (TextView) findViewById(R.id.commit);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commit:
                verifyInfo();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 验证是否完成
     */
    private void verifyInfo( ) {
        String describe = mDescribe_et.getText().toString();
        String contact = mContact_et.getText().toString();
        // The description is required; the contact may be left empty, but a non-empty value must
        // pass the phone-number check.
        if(TextUtils.isEmpty(describe)){
            DialogUtils.showDialog(AuthenticationDetailActivity.this,"请说明您要申述的证书的详细信息");
        }else if(!TextUtils.isEmpty(contact) && !RegexUtils.judgePhoneNums(this,contact)){
            DialogUtils.showDialog(AuthenticationDetailActivity.this,"该手机号不存在");
        }else {
            authenticationCommit(describe,contact);
        }
    }

    /**
     * 认证提交
     */
    private void authenticationCommit(String describe,String contact) {
        AuthenticationActionModel model  = new AuthenticationActionModel();
        model.setApplyReason(describe);//申请原因
        model.setAuthenType(mBundle.getString("typeid"));//认证类型
        model.setCardNo(mBundle.getString("cardno"));//证件号码
        model.setCardType(mBundle.getString("cardtype"));//证件类型
        model.setRealName(mBundle.getString("realName"));//真实姓名
        model.setContactWay(contact);//联系方式
        Gson gson = new Gson();
        String json = gson.toJson(model);

        // The model's Gson JSON is sent as the body to the authentication action endpoint.
        Post AuthenticationActionPost = new Post(AuthenticationDetailActivity.this, HttpUtil.HTTP_POST_AUTHENTICATION_ACTION,json,3);
        AuthenticationActionPost.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String result) throws JSONException {
                Intent intent = new Intent(AuthenticationDetailActivity.this,AuthenticationVerifyActivity.class);
                intent.putExtras(mBundle);
                // Set before finish, so it is already true when onDestroy runs.
                mSubmitted = true;
                startActivity(intent);
                finish();
            }
        });
        AuthenticationActionPost.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                // The failure text from Post is shown as is, and the entered fields stay filled so
                // the user can submit again.
                Toast.makeText(AuthenticationDetailActivity.this, result,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除已记录的Activity
        App app = App.getInstance();
        // Runs only after a successful submit. This page never calls addActivity itself.
        if (mSubmitted) {
            app.clearActivitys();
        }
    }
}
