/*
 * Collects a membership fee through Ping++. The activity serializes a fixed order type with Gson
 * and hands it to PayUtils. PayUtils then answers through its listener with the amount to show,
 * charge data to open, a PaySucessByCoupons success, or a failure. The user picks one of two radio
 * buttons and presses the confirm button, which is detached while a charge is pending and
 * reattached on failure or when the payment screen returns. A successful payment opens
 * PaySuccessActivity, and its result decides which result code this screen finishes with; the back
 * key is ignored, so confirm-and-finish or the jump link are the only ways out.
 */
package com.priratix.csda_as.Pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.priratix.csda_as.Pay.util.PaySuccessActivity;
import com.priratix.csda_as.Pay.util.PayUtils;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.android.PingppLog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.HashMap;
import java.util.Map;

public class RegisterPayActivity extends AutoLayoutActivity implements View.OnClickListener {


    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    private RadioButton pay_wechat;
    private RadioButton pay_zhifubao;
    Button makesure_pay;
    PayUtils pay;
    String amount = null;

    /**
     * Serves as the request code for PaySuccessActivity and as a result code this screen returns.
     * The value 1 equals Activity.RESULT_FIRST_USER, so it never collides with RESULT_OK (-1) or
     * RESULT_CANCELED (0).
     */
    final int RESULT_PAYSUCCESS = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay);
        initButton();
        // The JSON handed to PayUtils is just PayOrder's two default string fields, so editing
        // those fields changes what PayUtils receives.
        String json = new Gson().toJson(new PayOrder());
        pay = new PayUtils(this, json);

        pay.setOnPayLisener(new PayUtils.OnPayLisener() {
            @Override
            public void PaySucessByCoupons() {
                Intent intent = new Intent();
                RegisterPayActivity.this.setResult(RESULT_OK, intent);
                RegisterPayActivity.this.finish();
            }

            @Override
            public void CreateCharge(String data) {
                // Pingpp.createPayment opens the payment screen for the charge data; its outcome
                // comes back in onActivityResult under Pingpp.REQUEST_CODE_PAYMENT. The analytics
                // event that follows carries the name and user id from the shared
                // ToolsUtil.logininfo.
                Pingpp.createPayment(RegisterPayActivity.this, data);
                Map<String, String> map_ekv = new HashMap<String, String>();
                map_ekv.put("username", ToolsUtil.logininfo.getRealName());
                map_ekv.put("ID", ToolsUtil.logininfo.getUserid());
                MobclickAgent.onEvent(RegisterPayActivity.this, "用户调起三方支付", map_ekv);
            }

            @Override
            public void getAmount(String amount) {
                TextView textView = (TextView) findViewById(R.id.amout_txt);
                textView.setText(amount);
                // The amount is shown and stored exactly as the string PayUtils delivers, with no
                // parsing or formatting.
                RegisterPayActivity.this.amount = amount;

            }

            @Override
            public void PayFail() {
                // Reattaches this activity as the confirm button's listener, undoing the detach
                // done in onClick, so the user can try again.
                RegisterPayActivity.this.makesure_pay.setOnClickListener(RegisterPayActivity.this);

            }
        });
    }


    //按钮列表初始化
    private void initButton() {
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setOnClickListener(this);

        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setVisibility(View.GONE);

        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("支付");

        // Turns on the Ping++ library's debug logging.
        PingppLog.DEBUG = true;
        pay_wechat = (RadioButton) findViewById(R.id.pay_wechat);
        pay_zhifubao = (RadioButton) findViewById(R.id.pay_zhifubao);
        pay_wechat.setOnClickListener(this);
        pay_zhifubao.setOnClickListener(this);
        makesure_pay = (Button) findViewById(R.id.makesure_pay);
        makesure_pay.setOnClickListener(this);
        // The label starts on the wx wording and afterwards follows whichever payment radio button
        // was clicked last.
        makesure_pay.setText("微信支付");


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.pay_wechat:
                // Exclusivity between the two radio buttons is kept by hand here: clicking one
                // unchecks the other and relabels the confirm button.
                pay_zhifubao.setChecked(false);
                makesure_pay.setText("微信支付");
                break;
            case R.id.pay_zhifubao:
                pay_wechat.setChecked(false);
                makesure_pay.setText("支付宝支付");
                break;

            case R.id.makesure_pay:
                // Detaching the listener makes repeat taps do nothing while a charge is in
                // progress; PayFail and onActivityResult attach it again. If neither button is
                // checked, channel stays null and is passed as is.
                makesure_pay.setOnClickListener(null);
                String channel = null;
                if (pay_zhifubao.isChecked()) {
                    channel = CHANNEL_ALIPAY;
                } else if (pay_wechat.isChecked()) {
                    channel = CHANNEL_WECHAT;
                }
                pay.createCharge(channel, "充值");
                break;

            case R.id.jump:
                Intent intent = new Intent();
                // The jump link leaves with RESULT_PAYSUCCESS, the same code PaySuccessActivity
                // can send back in onActivityResult.
                setResult(RESULT_PAYSUCCESS, intent);
                finish();
                break;


            default:
                break;
        }
    }


    //实际调起支付返回判断
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Listeners are restored on every return from the payment screen, including cancel,
            // because onClick detached the confirm button.
            pay_zhifubao.setOnClickListener(this);
            pay_wechat.setOnClickListener(this);
            makesure_pay.setOnClickListener(this);
            if (resultCode == RESULT_OK) {
                // For RESULT_OK, a pay_result of "success" opens PaySuccessActivity. Any other
                // value logs a failure event and shows a dialog built from pay_result, error_msg
                // and extra_msg.
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    Intent t = new Intent(RegisterPayActivity.this, PaySuccessActivity.class);
                    startActivityForResult(t, RESULT_PAYSUCCESS);
                    Map<String, String> map_ekv = new HashMap<String, String>();
                    map_ekv.put("username", ToolsUtil.logininfo.getRealName());
                    map_ekv.put("ID", ToolsUtil.logininfo.getUserid());
                    MobclickAgent.onEvent(RegisterPayActivity.this, "申请教练员或考官身份支付成功",map_ekv);
                } else {
                    Map<String, String> map_ekv = new HashMap<String, String>();
                    map_ekv.put("username", ToolsUtil.logininfo.getRealName());
                    map_ekv.put("ID", ToolsUtil.logininfo.getUserid());
                    MobclickAgent.onEvent(RegisterPayActivity.this, "申请教练员或考官身份支付失败",map_ekv);
                    String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                    String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
                    showMsg(result, errorMsg, extraMsg);
                    makesure_pay.setOnClickListener(this);

                }
            }
        }
        // Result from PaySuccessActivity: RESULT_PAYSUCCESS is passed straight up. RESULT_OK first
        // sets Need_Netrefresh on the shared login info and then finishes with RESULT_OK. Any
        // other code, such as canceled, leaves this screen open.
        if (requestCode == RESULT_PAYSUCCESS) {
            if (resultCode == RESULT_PAYSUCCESS) {
                Intent intent = new Intent();
                setResult(RESULT_PAYSUCCESS, intent);
                finish();
            } else if (resultCode == RESULT_OK) {
                ToolsUtil.logininfo.setNeed_Netrefresh(true);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    /**
     * Pairs a channel name with an integer amount.
     */
    class PaymentRequest {
        public PaymentRequest(String channel, int amount) {
            this.channel = channel;
            this.amount = amount;
        }

        String channel;
        int amount;
    }


    //下单类型信息
    class PayOrder {
        /**
         * These two strings are the only fields Gson writes into the order JSON built in onCreate.
         */
        String typeLevel1 = "PAY";
        String typeLevel2 = "MEMBER_FEE";

    }


    // 屏蔽回退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes KEYCODE_BACK so it never closes the screen; every other key gets
        // the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    // showMsg用于结果提示信息
    public void showMsg(String title, String msg1, String msg2) {
        // The message starts with the title and adds each extra text on its own line only when it
        // is non-null and non-empty; ("fail", "", "x") gives "fail\nx". The OK button has no
        // listener, so it only dismisses the dialog.
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterPayActivity.this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

}
