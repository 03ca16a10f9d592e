/*
 * Report screen for a circle post. It shows which user is being reported and counts the reason's
 * characters as they are typed. The title-bar 提交 action sends the post id and reason as JSON
 * through CircleHelper.submitTipOff. An empty reason stops at an alert. A successful submission
 * shows a toast and closes the screen, while the failure, error and processing callbacks do
 * nothing.
 */
package com.priratix.csda_as.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.circle.entity.TipOffCircleParams;
import com.priratix.csda_as.circle.helper.CircleHelper;
import com.priratix.csda_as.tools.tool.DialogUtil;
import com.priratix.csda_as.tools.tool.DisplayUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.custom.TitleBar;
import com.google.gson.Gson;

/**
 * 圈信息举报界面
 */
public class TipOffActivity extends BaseTitleBarActivity {

    @BindView(R.id.user_tip_off_tv)
    TextView mUserByTipOff;
    @BindView(R.id.reason_tip_off_et)
    EditText mReasonTipOff;
    @BindView(R.id.count_of_text_tv)
    TextView mCountTextTv;
    /**
     * Post id from the "id" extra; it stays null when the activity starts without extras and is
     * sent as is.
     */
    String tipOffId;
    String nickName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tipOffId = bundle.getString("id");//圈Id
            nickName = bundle.getString("nickName");//圈主
        }
        initViews();
    }

    private void initViews() {
        //被举报用户昵称
        if (!"".equals(ToolsUtil.getNullString(nickName))) {
            String str = "你将举报" + "\"" + nickName + "\"" + "的舞圈动态";
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            // The range starts at index 4, the opening quote after the four-character prefix, and
            // ends just past the closing quote. For example, "Amy" gives 6 + 3 = 9, so indices 4
            // to 8 cover "\"Amy\"", drawn at 17sp in opaque red.
            style.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 17.0F)), 4, 6 + nickName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(0xFFFF0000), 4, 6 + nickName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mUserByTipOff.setText(style);
        } else {
            mUserByTipOff.setText("你将举报佚名的舞圈动态");
        }
        //举报理由
        mReasonTipOff.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 1000 after each change; the watcher only
                // displays the count.
                mCountTextTv.setText(s.length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle("举报");
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setActionTextColor(getResources().getColor(R.color.credits_color));
        titleBar.addAction(new TitleBar.TextAction("提交") {
            @Override
            public void performAction(View view) {
                // Submits using the post id that onCreate read from the extras.
                submitReport(tipOffId);
            }
        });
    }

    private void submitReport(String dongtaiId) {
        String content = mReasonTipOff.getText().toString();
        //验证
        if (TextUtils.isEmpty(content)) {
            DialogUtil.showAlert(mContext, "提示", "请填写你的举报理由", new DialogUtil.MDialogOnClickListener() {
                @Override
                public void confirm(AlertDialog dialog) {

                }

                @Override
                public void cancel(AlertDialog dialog) {

                }
            });
            return;
        }

        // The body is the Gson form of TipOffCircleParams built from the post id and the reason.
        String jsonStr = new Gson().toJson(new TipOffCircleParams(dongtaiId, content));
        CircleHelper helper = new CircleHelper();
        helper.submitTipOff(mContext, jsonStr, new CircleHelper.GetCircleListener() {
            @Override
            public void onSuccess(Object result) {
                // Only success gives feedback; the other callbacks below leave the screen open
                // with no message.
                Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(String result) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void processing() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_tip_off;
    }

}
