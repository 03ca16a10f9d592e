/*
 * Collects a membership fee with coupon support, using the same flow as the plain register payment
 * screen but with two check boxes as channel choices. A Gson-serialized order goes to PayUtils,
 * whose listener reports the amount, charge data to open in Ping++, a coupon-only success, or a
 * failure. A coupon-only success goes straight to PaySuccessActivity, and so does a successful
 * third-party payment. PaySuccessActivity's result is then passed up to the caller. The confirm
 * button is detached while a charge runs and reattached on failure or return, and the back key is
 * ignored.
 */
package com.priratix.csda_as.Pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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

public class RegisterPayWithCouponsActivity extends AutoLayoutActivity implements View.OnClickListener {


    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    private CheckBox pay_wechat;
    private CheckBox pay_zhifubao;
    Button makesure_pay;
    CheckBox checkbox;
    PayUtils pay;
    String amount = null;

    /**
     * Used both as the request code for PaySuccessActivity and as a result code returned to the
     * caller. The value 1 equals Activity.RESULT_FIRST_USER, distinct from RESULT_OK and
     * RESULT_CANCELED.
     */
    final int RESULT_PAYSUCCESS = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registerpaywithcoupons);
        initButton();
        // PayUtils receives only PayOrder's two default string fields as JSON.
        String json = new Gson().toJson(new PayOrder());
        pay = new PayUtils(this, json);
        pay.setOnPayLisener(new PayUtils.OnPayLisener() {
            @Override
            public void PaySucessByCoupons() {

                // When coupons cover the fee no charge is opened; PaySuccessActivity is started
                // directly and its result arrives in onActivityResult under RESULT_PAYSUCCESS.
                Intent t = new Intent(RegisterPayWithCouponsActivity.this, PaySuccessActivity.class);
                RegisterPayWithCouponsActivity.this.startActivityForResult(t, RESULT_PAYSUCCESS);
                Map<String, String> map_ekv = new HashMap<String, String>();
                map_ekv.put("username", ToolsUtil.logininfo.getRealName());
                map_ekv.put("ID", ToolsUtil.logininfo.getUserid());
                MobclickAgent.onEvent(RegisterPayWithCouponsActivity.this, "普通学员礼券支付成功",map_ekv);
            }

            @Override
            public void CreateCharge(String data) {
                // Opens the payment screen for the charge data; the outcome returns under
                // Pingpp.REQUEST_CODE_PAYMENT. The event records the name and user id from
                // ToolsUtil.logininfo.
                Pingpp.createPayment(RegisterPayWithCouponsActivity.this, data);
                Map<String, String> map_ekv = new HashMap<String, String>();
                map_ekv.put("username", ToolsUtil.logininfo.getRealName());
                map_ekv.put("ID", ToolsUtil.logininfo.getUserid());
                MobclickAgent.onEvent(RegisterPayWithCouponsActivity.this, "普通学员调起三方支付",map_ekv);
            }

            @Override
            public void getAmount(String amount) {
                TextView textView = (TextView) findViewById(R.id.amout_txt);
                textView.setText(amount);
                // Displayed and stored as the raw string PayUtils supplies.
                RegisterPayWithCouponsActivity.this.amount = amount;

            }

            @Override
            public void PayFail() {
                // Restores the confirm button's listener that onClick removed, allowing another
                // attempt.
                RegisterPayWithCouponsActivity.this.makesure_pay.setOnClickListener(RegisterPayWithCouponsActivity.this);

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

        // Enables the Ping++ library's debug logging.
        PingppLog.DEBUG = true;
        pay_wechat = (CheckBox) findViewById(R.id.pay_wechat);
        pay_wechat.setOnClickListener(this);
        pay_zhifubao = (CheckBox)findViewById(R.id.pay_zhifubao);
        pay_zhifubao.setOnClickListener(this);
        makesure_pay = (Button) findViewById(R.id.makesure_pay);
        // Starts on the wx wording; onClick relabels it as the boxes are clicked.
        makesure_pay.setText("微信支付");
        makesure_pay.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.pay_wechat:
                // Check boxes are made mutually exclusive by hand: clicking one clears the other.
                // Clicking a checked box also clears it, so both can end up unchecked.
                pay_zhifubao.setChecked(false);
                makesure_pay.setText("微信支付");
                break;
            case R.id.pay_zhifubao:
                pay_wechat.setChecked(false);
                makesure_pay.setText("支付宝支付");
                break;

            case R.id.makesure_pay:
                // Removing the listener stops repeat taps from starting a second charge until
                // PayFail or onActivityResult restores it. With no box checked, channel remains
                // null and goes to createCharge unchanged.
                makesure_pay.setOnClickListener(null);
                String channel = null;
                if (pay_zhifubao.isChecked()) {
                    channel = CHANNEL_ALIPAY;
                } else if (pay_wechat.isChecked()) {
                    channel = CHANNEL_WECHAT;
                }
                pay.createCharge(channel, "会员缴费");
                break;
            case R.id.jump:
                Intent intent = new Intent();
                // The jump link finishes with RESULT_PAYSUCCESS, the same code passed up after
                // PaySuccessActivity.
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
            // Reattached on every payment-screen return, cancel included; the check boxes keep
            // their listeners because onClick never detaches them.
            makesure_pay.setOnClickListener(this);
            if (resultCode == RESULT_OK) {
                // Only RESULT_OK reads pay_result. "success" logs an event and opens
                // PaySuccessActivity, while any other value logs a failure and shows the error_msg
                // and extra_msg dialog.
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    Map<String, String> map_ekv = new HashMap<String, String>();
                    map_ekv.put("username", ToolsUtil.logininfo.getRealName());
                    map_ekv.put("ID", ToolsUtil.logininfo.getUserid());
                    MobclickAgent.onEvent(RegisterPayWithCouponsActivity.this, "申请普通会员身份支付成功",map_ekv);
                    Intent t = new Intent(RegisterPayWithCouponsActivity.this, PaySuccessActivity.class);
                    startActivityForResult(t, RESULT_PAYSUCCESS);
                } else {
                    Map<String, String> map_ekv = new HashMap<String, String>();
                    map_ekv.put("username", ToolsUtil.logininfo.getRealName());
                    map_ekv.put("ID", ToolsUtil.logininfo.getUserid());
                    MobclickAgent.onEvent(RegisterPayWithCouponsActivity.this, "申请普通会员身份支付失败",map_ekv);
                    String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                    String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
                    showMsg(result, errorMsg, extraMsg);
                    makesure_pay.setOnClickListener(this);

                }
            }
        }
        // PaySuccessActivity's RESULT_PAYSUCCESS or RESULT_OK is passed straight to the caller and
        // this screen finishes. Unlike the plain register screen, the refresh flag is not set
        // here, and other codes keep the screen open.
        if (requestCode == RESULT_PAYSUCCESS) {
            if (resultCode == RESULT_PAYSUCCESS) {
                Intent intent = new Intent();
                setResult(RESULT_PAYSUCCESS, intent);
                finish();
            } else if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Holds a channel name and an integer amount.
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
         * Gson serializes these two strings as the whole order body.
         */
        String typeLevel1 = "PAY";
        String typeLevel2 = "MEMBER_FEE";

    }


    // 屏蔽回退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming KEYCODE_BACK by returning true keeps back from closing the screen; other keys
        // fall through to the default handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    // showMsg用于结果提示信息
    public void showMsg(String title, String msg1, String msg2) {
        // Builds the text from the title plus each non-null, non-empty extra on a new line;
        // ("fail", "err", null) becomes "fail\nerr". The OK button only dismisses.
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterPayWithCouponsActivity.this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

}
