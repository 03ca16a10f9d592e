/*
 * Shows the member-fee payment screen with two mutually exclusive choices, Alipay or a gift
 * coupon, and drives payment through PayUtils and the Ping++ SDK. Checking either box unchecks the
 * other. The coupon box also shows an amount of 0 and relabels the pay button. Unchecking it
 * restores the price that getAmount stored. Tapping pay detaches the button's listener and then
 * redeems the typed coupon code through PayUtils or creates an Alipay charge. PayFail or a Ping++
 * result re-enables the button. Both a coupon success and a Ping++ success open
 * PaySuccessActivity, whose result is passed back to the caller. The back key is swallowed, so
 * only paying or skipping leaves the screen.
 */
package com.priratix.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratix.Pay.PaySuccessActivity;
import com.priratix.Pay.PayUtils;
import com.priratix.Tools.ToolsUtil;
import com.priratix.csda_as.R;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.android.PingppLog;
import com.zhy.autolayout.AutoLayoutActivity;

public class RegisterPayWithCouponsActivity extends AutoLayoutActivity implements View.OnClickListener {

    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";

    private CheckBox pay_zhifubao;

    Button makesure_pay;

    PayUtils pay;

    /**
     * Null until PayUtils reports a price through getAmount; the coupon toggle relies on it to
     * restore the display.
     */
    String amount = null;

    /**
     * The gift-coupon option; while it is checked, the pay button redeems a coupon instead of
     * creating a charge.
     */
    CheckBox checkbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerpaywithcoupons);
        initButton();
        Gson gson = new Gson();
        String json = gson.toJson(new PayOrder());
        pay = new PayUtils(this, json);
        pay.setOnPayLisener(new PayUtils.OnPayLisener() {
            @Override
            public void PaySucessByCoupons() {
                                      /*
                                       * 跳转支付成功界面
									   */
                Intent t = new Intent(RegisterPayWithCouponsActivity.this, PaySuccessActivity.class);
                // Unlike the plain payment screen, a coupon success also goes through
                // PaySuccessActivity, so the result comes back in onActivityResult.
                startActivityForResult(t, RESULT_PAYSUCCESS);
            }

            @Override
            public void CreateCharge(String data) {
                Pingpp.createPayment(RegisterPayWithCouponsActivity.this, data);
            }

            @Override
            public void getAmount(String a) {
                TextView textView = (TextView) findViewById(R.id.amout_txt);
                textView.setText(a);
                amount = a;
            }

            @Override
            public void PayFail() {
                // Restores the pay button after a failed coupon redemption or charge creation.
                makesure_pay.setOnClickListener(RegisterPayWithCouponsActivity.this);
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
        pay_zhifubao = (CheckBox) findViewById(R.id.pay_zhifubao);
        // checkbox is assigned further down, but this listener only reads it when the user changes
        // the Alipay box, by which time it is set.
        pay_zhifubao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox.setChecked(false);
                }
            }
        });
        Button btn = (Button) findViewById(R.id.makesure_pay);
        makesure_pay = btn;
        btn.setOnClickListener(this);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking shows 0 because the coupon covers the fee. Unchecking shows the stored
                // amount, or toasts if no order price has arrived yet.
                if (isChecked)//选择了礼券支付
                {
                    pay_zhifubao.setChecked(false);
                    TextView textView = (TextView) findViewById(R.id.amout_txt);
                    textView.setText("0");
                    makesure_pay.setText("礼券支付");
                } else {
                    if (amount == null) {
                        ToolsUtil.Toast(RegisterPayWithCouponsActivity.this, "订单未创建");
                    } else {
                        TextView textView = (TextView) findViewById(R.id.amout_txt);
                        textView.setText(amount);
                    }
                    makesure_pay.setText("支付宝支付");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.makesure_pay:
                // Detached before either path so a second tap cannot submit twice; PayFail or
                // onActivityResult re-attaches it.
                makesure_pay.setOnClickListener(null);
                if (checkbox.isChecked())//礼券支付
                {
                    EditText edit = (EditText) findViewById(R.id.edit);
                    String str = edit.getText().toString();
                    // The raw text of the coupon field is passed as typed; returning here skips
                    // charge creation and leaves the button detached until a callback.
                    pay.paybycoupons(str);
                    return;
                }
                // If neither box is checked, channel stays null and is passed to createCharge as
                // is.
                String channel = null;
                if (pay_zhifubao.isChecked()) {
                    channel = CHANNEL_ALIPAY;
                }
                pay.createCharge(channel, "会员缴费");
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
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Re-enabled for every Ping++ outcome; a non-OK resultCode shows no message.
            makesure_pay.setOnClickListener(RegisterPayWithCouponsActivity.this);
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // The error and extra messages are read only after a non-success result, to build
                // the dialog text.
                if (result.equals("success")) {
                    Intent t = new Intent(this, PaySuccessActivity.class);
                    startActivityForResult(t, RESULT_PAYSUCCESS);
                    return;
                }
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
                showMsg(result, errorMsg, extraMsg);
                makesure_pay.setOnClickListener(this);

            }
        }
        // Passes PaySuccessActivity's verdict on: 1 finishes with 1, and -1 (Activity.RESULT_OK)
        // finishes with -1. Other codes keep this screen open.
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
     * Shared as the request code for PaySuccessActivity and as the success result expected from it
     * and returned to the caller.
     */
    final int RESULT_PAYSUCCESS = 1;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Consuming the back key keeps the screen open until pay or skip is used.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Appends only non-null, non-empty parts on new lines, e.g. ("cancel", null, "user") shows
     * "cancel\nuser".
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
