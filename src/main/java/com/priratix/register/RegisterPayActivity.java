/*
 * Shows a payment screen for a member fee and drives the payment through PayUtils and the Ping++
 * SDK. onCreate serializes a fixed PayOrder with Gson and registers callbacks. getAmount fills in
 * the price, CreateCharge opens the Ping++ payment UI, and PayFail re-arms the pay button. Tapping
 * pay removes the button's listener so a second tap cannot start a second charge. The listener is
 * restored when a charge fails or Ping++ returns. A successful Ping++ result opens
 * PaySuccessActivity, and that activity's result decides what this screen returns. The back key is
 * swallowed, so the screen can only be left by paying or by tapping skip.
 */
package com.priratix.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.priratix.Pay.PaySuccessActivity;
import com.priratix.Pay.PayUtils;
import com.priratix.csda_as.R;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.android.PingppLog;
import com.zhy.autolayout.AutoLayoutActivity;

public class RegisterPayActivity extends AutoLayoutActivity implements View.OnClickListener {

    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";

    private RadioButton pay_zhifubao;

    Button makesure_pay;

    PayUtils pay;

    /**
     * Set only by the getAmount callback; null until PayUtils reports a price.
     */
    String amount = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initButton();
        Gson gson = new Gson();
        // Gson writes the two inner-class fields, giving
        // {"typeLevel1":"PAY","typeLevel2":"MEMBER_FEE"}.
        String json = gson.toJson(new PayOrder());
        pay = new PayUtils(this, json);
        pay.setOnPayLisener(new PayUtils.OnPayLisener() {
            @Override
            public void PaySucessByCoupons() {
                Intent intent = new Intent();
                // -1 is Activity.RESULT_OK, so a coupon-covered payment closes this screen as a
                // plain success.
                setResult(-1, intent);
                finish();

            }

            @Override
            public void CreateCharge(String data) {
                Pingpp.createPayment(RegisterPayActivity.this, data);
            }

            @Override
            public void getAmount(String a) {
                TextView textView = (TextView) findViewById(R.id.amout_txt);
                textView.setText(a);
                amount = a;
            }

            @Override
            public void PayFail() {
                // Re-attaching the listener lets the user retry after a failed charge.
                makesure_pay.setOnClickListener(RegisterPayActivity.this);
            }
        });
    }

    private void initButton() {
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setOnClickListener(this);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("支付");
        PingppLog.DEBUG = true;
        pay_zhifubao = (RadioButton) findViewById(R.id.pay_zhifubao);
        Button btn = (Button) findViewById(R.id.makesure_pay);
        makesure_pay = btn;
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.makesure_pay:
                // Detached until PayFail or onActivityResult puts it back, which blocks repeat
                // taps while a charge is pending.
                makesure_pay.setOnClickListener(null);
                String channel = null;
                // channel stays null when the Alipay option is not checked; PayUtils receives that
                // null as is.
                if (pay_zhifubao.isChecked()) {
                    channel = CHANNEL_ALIPAY;
                }
                pay.createCharge(channel, "充值");
                break;
            case R.id.jump:
                Intent intent = new Intent();
                // Skipping returns result code 1 to the caller.
                setResult(1, intent);
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is restored for any Ping++ outcome; a non-OK resultCode shows nothing and
        // only re-enables the button.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            makesure_pay.setOnClickListener(RegisterPayActivity.this);
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
                // Any pay_result other than "success" is shown in a dialog together with any
                // non-empty error and extra messages.
                if (result.equals("success")) {
                    Intent t = new Intent(this, PaySuccessActivity.class);
                    startActivityForResult(t, RESULT_PAYSUCCESS);
                    return;
                }
                showMsg(result, errorMsg, extraMsg);
                makesure_pay.setOnClickListener(this);
            }
        }
        // Passes PaySuccessActivity's verdict on: 1 finishes with 1, and -1 finishes with -1. Any
        // other code leaves this screen open.
        if (requestCode == RESULT_PAYSUCCESS) {
            if (resultCode == RESULT_PAYSUCCESS) {
                Intent intent = new Intent();
                setResult(RESULT_PAYSUCCESS, intent);
                finish();
            } else if (resultCode == -1) {
                Intent intent = new Intent();
                setResult(-1, intent);
                finish();
            }
        }
    }

    /**
     * Used both as the request code for PaySuccessActivity and as the result code expected back
     * from it and returned to the caller.
     */
    final int RESULT_PAYSUCCESS = 1;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Returning true consumes the back key, so it never closes the screen.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Joins the non-empty parts with newlines, e.g. ("fail", "", "timeout") shows "fail\ntimeout".
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    class PayOrder {
        String typeLevel1 = "PAY";
        String typeLevel2 = "MEMBER_FEE";

    }

    class PaymentRequest {
        int amount;
        String channel;

        public PaymentRequest(String channel, int amount) {
            super();
            this.channel = channel;
            this.amount = amount;
        }

    }

}
