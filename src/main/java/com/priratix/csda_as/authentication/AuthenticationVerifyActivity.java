/*
 * Shows a submitted identity authentication while it awaits review, and offers re-application when
 * the status extra is REJECT. onCreate binds four read-only rows. fillMyAuthenticationInfo then
 * picks the commit button's state from the status and reapply extras and fills name, ID type, ID
 * number and rank. Re-applying marks the extras with reapply=true and hands them to
 * AuthenticationDetailActivity.
 */
package com.priratix.csda_as.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.music.utils.MultiClickListener;

/**
 * 身份认证审核页面
 */
public class AuthenticationVerifyActivity extends BaseAcvitity implements
        View.OnClickListener{

    private LinearLayout mRealName_ll;
    private LinearLayout mPapersType_ll;
    private LinearLayout mPapersNum_ll;
    private LinearLayout mAuthentication_rank_ll;
    private EditText papersNum_et;
    private EditText papersType_et;
    private EditText name_et;
    private EditText authenticationRrank_et;
    /**
     * Reject-reason layout, inflated only in the REJECT branch; a ViewStub can be inflated once,
     * and fillMyAuthenticationInfo runs once per onCreate.
     */
    private ViewStub mAuthenRecject;

    private TextView mTextView;
    private Bundle mBundle;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_verify);
        mBundle = getIntent().getExtras();
        bindView();
        fillMyAuthenticationInfo();
    }

    private void bindView() {
        //监听返回
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText(R.string.authentication_result);
        FrameLayout share = (FrameLayout) findViewById(R.id.share);
        share.setVisibility(View.GONE);
        mAuthenRecject = (ViewStub) findViewById(R.id.viewstub_authen_reject);
        //填写真实姓名,证件类型,证件号,行政等级，Edittext设置
        mTextView = (TextView) findViewById(R.id.commit);

        mRealName_ll = (LinearLayout) findViewById(R.id.realname_lay);
        mPapersType_ll = (LinearLayout) findViewById(R.id.papers_type_lay);
        mPapersNum_ll = (LinearLayout) findViewById(R.id.papers_num_lay);
        mAuthentication_rank_ll = (LinearLayout) findViewById(R.id.authentication_rank_lay);
        ((TextView)mRealName_ll.findViewById(R.id.base_edit_left)).setText(R.string.infor_edit_hint_name);
        ((TextView)mPapersType_ll.findViewById(R.id.base_edit_left)).setText(R.string.authentication_papers_type);
        ((TextView)mPapersNum_ll.findViewById(R.id.base_edit_left)).setText(R.string.authentication_papers_num);
        ((TextView)mAuthentication_rank_ll.findViewById(R.id.base_edit_left)).setText(R.string.authentication_rank);
        name_et = (EditText) mRealName_ll.findViewById(R.id.base_edit_right);
        name_et.setFocusable(false);
        papersType_et = (EditText) mPapersType_ll.findViewById(R.id.base_edit_right);
        papersType_et.setFocusable(false);
        papersNum_et = (EditText) mPapersNum_ll.findViewById(R.id.base_edit_right);
        papersNum_et.setFocusable(false);
        authenticationRrank_et = (EditText) mAuthentication_rank_ll.findViewById(R.id.base_edit_right);
        authenticationRrank_et.setFocusable(false);

    }
    private void fillMyAuthenticationInfo() {
        String approvedStatus = mBundle.getString("status");
        // getBoolean returns false when the key is absent, so only an explicit true, as set by a
        // previous re-apply, forces the approving state.
        boolean isReapply = mBundle.getBoolean("reapply");
        // The approving state wins: a re-apply flag, a missing status or APPROVING each show the
        // approving text with the button unclickable. For example, status REJECT with reapply true
        // shows approving, while REJECT with reapply false shows the re-apply button. Any other
        // non-null status leaves the button as the layout defines it.
        if (isReapply || approvedStatus == null || "APPROVING".equals(approvedStatus)){
            mTextView.setText(getResources().getString(R.string.authentication_approving));
            mTextView.setClickable(false);
        } else if ("REJECT".equals(approvedStatus)) {
            mTextView.setClickable(true);
            mTextView.setOnClickListener(mReApplyAuthen);
            mTextView.setText(getResources().getString(R.string.authentication_reapply));
            mTextView.setBackgroundResource(R.drawable.shape_login_btn);
            //显示身份认证被拒原因
            mAuthenRecject.inflate();
            // This id exists only after inflate() above, so the lookup must follow it. The reason
            // shown is a fixed string resource, not a value from the extras.
            TextView reject_reason = (TextView) findViewById(R.id.authen_reject_reason);
            reject_reason.setText(R.string.authentication_reject_text);

        }
        //填入数据
        name_et.setText(ToolsUtil.getNullString(mBundle.getString("realName")));
        papersType_et.setText(ToolsUtil.getNullString(mBundle.getString("cardtype")));
        papersNum_et.setText(ToolsUtil.getNullString(mBundle.getString("cardno")));

        // The typetitle extra fills the rank row, a row the result page does not have.
        authenticationRrank_et.setText(ToolsUtil.getNullString(mBundle.getString("typetitle")));
    }

    @Override
    public void onClick(View view) {
        // Only back is handled here; the re-apply click goes through mReApplyAuthen instead.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
    //重新申请认证
    MultiClickListener mReApplyAuthen = new MultiClickListener() {

        @Override
        public void onMultiClick(View view) {
            //进入详细认证
            Intent intent = new Intent(AuthenticationVerifyActivity.this,AuthenticationDetailActivity.class);
            // The flag is written into this activity's own extras bundle before it is copied into
            // the Intent, so the detail page receives reapply=true along with the original name
            // and card fields.
            mBundle.putBoolean("reapply",true);
            intent.putExtras(mBundle);
            startActivity(intent);
            finish();
        }
    };
}
