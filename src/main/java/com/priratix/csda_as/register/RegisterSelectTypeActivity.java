/*
 * Shows the member-type choices loaded from the server as buttons and routes the user to the next
 * registration step. initButton hides the back button, wires the skip text and requests the type
 * list, whose callback builds one button per entry. Students go to StudentEnsureActivity; any
 * other type goes to RegisterInfoPefectedActivity with the type's value and text. Results from the
 * info screen are forwarded to this screen's caller, and because the hardware back key is
 * swallowed, the screen ends through skip or a forwarded result.
 */
package com.priratix.csda_as.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.register.Bean.TextValue;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册页面，选择会员的身份
 */
public class RegisterSelectTypeActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Request code for RegisterInfoPefectedActivity; it is the only request onActivityResult acts
     * on.
     */
    private final int REQUEST_SELECTED = 1;

    /**
     * Request code used when opening StudentEnsureActivity.
     */
    final int REQUEST_CLICK_PAY = 0;

    /**
     * Starts analytics page and duration tracking; onPause ends both with the same page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterSelectTypeActivity身份选择页面"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterSelectTypeActivity身份选择页面");
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerselecttype);

        final TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("会员建档");

        initButton();

        // 弹出提示框
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("如果不考级，只观看app教程等内容，请选择右上角跳过")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();
    }

    /**
     * Inflates one btn_selecttpye button per TextValue into layout_btn_selectType, in list order;
     * text and value are captured as finals for the click listener.
     */
    private void addViewToLayout(List<TextValue> list) {
        LinearLayout mLl_parent = (LinearLayout) findViewById(R.id.layout_btn_selectType);
        LayoutInflater inflater3 = LayoutInflater.from(RegisterSelectTypeActivity.this);
        for (int i = 0; i < list.size(); i++) {
            final String text = list.get(i).getText();
            final String value = list.get(i).getValue();
            View view = inflater3.inflate(R.layout.btn_selecttpye, null);
            Button btn = (Button) view.findViewById(R.id.btn_sele);
            btn.setText(text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 统计友盟，点击身份选择
                    MobclickAgent.onEvent(RegisterSelectTypeActivity.this, "身份选择", text);
                    // The value, not the shown text, decides the route; student skips certificate
                    // entry entirely.
                    if (value.equals("student")) {// 如果是学员的话
                        Map<String, String> map_ekv = new HashMap<String, String>();
                        map_ekv.put("username", ToolsUtil.logininfo.getRealName());
                        map_ekv.put("ID", ToolsUtil.logininfo.getUserid());
                        MobclickAgent.onEvent(RegisterSelectTypeActivity.this, "选择普通学员身份跳转到礼券支付页", map_ekv);
                        Intent intent = new Intent(RegisterSelectTypeActivity.this, StudentEnsureActivity.class);
                        startActivityForResult(intent, REQUEST_CLICK_PAY);
                    } else {
                        // 友盟跳转统计
                        Map<String, String> map_ekv = new HashMap<String, String>();
                        map_ekv.put("username", ToolsUtil.logininfo.getRealName());
                        map_ekv.put("ID", ToolsUtil.logininfo.getUserid());
                        MobclickAgent.onEvent(RegisterSelectTypeActivity.this, "选择其他三种身份跳转到证书验证页", map_ekv);

                        Intent intent = new Intent(RegisterSelectTypeActivity.this, RegisterInfoPefectedActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("REGISTER_SELECTED_TPYE_VALUE", value);
                        bundle.putString("REGISTER_SELECTED_TPYE_TEXT", text);
                        intent.putExtras(bundle);
                        // RegisterInfoPefectedActivity reads these two extras in its onCreate.
                        startActivityForResult(intent, REQUEST_SELECTED);
                    }
                }
            });
            mLl_parent.addView(view);

        }
    }

    private void initButton() {
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setOnClickListener(RegisterSelectTypeActivity.this);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setVisibility(View.GONE);

        // The type buttons appear only after this GET succeeds and its data is turned into a list.
        Get get = new Get(this, HttpUtil.HTTP_GET_SELECTTYPE, false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String data) {
                List<TextValue> list = ToolsUtil.ChangeStringToList(RegisterSelectTypeActivity.this, data);

                addViewToLayout(list);

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        switch (keyCode) {
            // Back is consumed, so this step cannot be left without choosing a type or skipping.
            case KeyEvent.KEYCODE_BACK:
                // 屏蔽返回键
                b = true;
                break;
            default:
                b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.jump:
                intent = new Intent();
                // Skipping returns result 1, the same code RegisterInfoPefectedActivity forwards
                // upward.
                setResult(1, intent);
                RegisterSelectTypeActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent;
        switch (requestCode) {
            case REQUEST_SELECTED:
                // RESULT_OK or 1 from the info screen is forwarded and this screen finishes;
                // RESULT_CANCELED from that screen's back button leaves the type list showing for
                // another choice.
                if (resultCode == RESULT_OK) {
                    intent = new Intent();
                    setResult(RESULT_OK, intent);
                    RegisterSelectTypeActivity.this.finish();
                } else if (resultCode == 1) {
                    intent = new Intent();
                    setResult(1, intent);
                    RegisterSelectTypeActivity.this.finish();
                }
                break;
        }
    }

}
