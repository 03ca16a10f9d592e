/*
 * Handles the payment flow for a points recharge. It turns the "amount" extra into a JSON order
 * through PayOrder and hands it to PayUtils. PayUtils reports the amount to display through
 * getAmount and a Ping++ charge through CreateCharge. The user picks WeChat or Alipay, and the
 * confirm button is disabled between a tap and the payment outcome. After a successful payment,
 * PaySuccessActivity is shown. When it closes, this screen finishes with RESULT_OK, which its
 * caller uses to close itself as well.
 */
package com.priratix.csda_as.Pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.priratix.csda_as.Pay.util.PaySuccessActivity;
import com.priratix.csda_as.Pay.util.PayUtils;
import com.priratix.csda_as.R;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.android.PingppLog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

public class PayActivity extends AutoLayoutActivity implements View.OnClickListener {	

	private static final String CHANNEL_WECHAT = "wx";// 微信支付渠道参数
	private static final String CHANNEL_ALIPAY = "alipay";// 支付宝支付渠道参数
	private RadioButton pay_wechat;
	private RadioButton pay_zhifubao;
	Button makesure_pay;
	PayUtils pay;
	/**
	 * Null until PayUtils calls getAmount; it holds the amount PayUtils reports, not the raw
	 * extra.
	 */
	String amount=null;
	
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PayActivity");
        MobclickAgent.onResume(this);
    }
	@Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PayActivity");
        MobclickAgent.onPause(this);
    }
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		// 设置标题左边按钮
		initButton();
		
		
		//获取具体订单金额
		Intent intent = getIntent();
		Bundle bundle=intent.getExtras();
		// RechargeIntegralActivity stores this extra with putSerializable as a String, so
		// getString can read it.
		String amount_=bundle.getString("amount");
		Gson gson=new Gson();
		// For an amount of "50" this yields
		// {"typeLevel1":"PAY","typeLevel2":"MEMBER_FEE","amount":"50"}.
		String json=gson.toJson(new PayOrder(amount_));
		
		// Unlike PayUtils_v2 in EnrollPayActivity, this receives the whole serialized order rather
		// than a separate amount and id.
		pay=new PayUtils(PayActivity.this,json);
		pay.setOnPayLisener(new PayUtils.OnPayLisener(){
			@Override
			public void PaySucessByCoupons() {
				Intent intent = new Intent();
				PayActivity.this.setResult(RESULT_OK, intent);
				PayActivity.this.finish();
			}
			@Override
			public void CreateCharge(final String data) {
				// Called straight from the callback, without posting to a Handler as
				// EnrollPayActivity does.
				Pingpp.createPayment(PayActivity.this, data);
			}


			@Override
			public void getAmount(String amount2) {
				// The shown amount comes from PayUtils, not from the launching Intent.
				TextView textView=(TextView)findViewById(R.id.amout_txt);
				textView.setText(amount2);
				amount=amount2;
			}	
			@Override
			public void PayFail() {
				// Restores the confirm listener removed on tap so a failed charge can be retried.
				makesure_pay.setOnClickListener(PayActivity.this);
			}		
		});
	}
		
	/**
	 * 设置标题左边按钮
	 */
	private void initButton() {
		TextView jump =(TextView)findViewById(R.id.jump);
		jump.setVisibility(View.GONE);		
		FrameLayout back = (FrameLayout) findViewById(R.id.back);
		back.setOnClickListener(this);// 设置点击事件
		TextView txt = (TextView) findViewById(R.id.register_title_txt);
		txt.setText("支付");
		
		PingppLog.DEBUG = true;		
		//查找控件
		pay_wechat = (RadioButton)findViewById(R.id.pay_wechat);
		pay_zhifubao = (RadioButton)findViewById(R.id.pay_zhifubao);
		//设置点击事件
		pay_wechat.setOnClickListener(this);
		pay_zhifubao.setOnClickListener(this);
		makesure_pay = (Button)findViewById(R.id.makesure_pay);
		makesure_pay.setOnClickListener(this);
		// Default label; the channel sent is decided by the checked radio button at confirm time.
		makesure_pay.setText("微信支付");
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			Intent intent = new Intent();
			this.setResult(RESULT_CANCELED, intent);
			finish();
			break;
		case R.id.pay_wechat:
			pay_zhifubao.setChecked(false);
			makesure_pay.setText("微信支付");
			break;
		case R.id.pay_zhifubao:
			pay_wechat.setChecked(false);
			makesure_pay.setText("支付宝支付");
			break;
		case R.id.makesure_pay:
			// Removing the listener blocks duplicate charges until PayFail or onActivityResult
			// reattaches it.
			makesure_pay.setOnClickListener(null);
			String channel=null;
			// Alipay is checked first; with neither option checked, channel is passed as null.
			if(pay_zhifubao.isChecked()){
				channel=CHANNEL_ALIPAY;
			}
			else if(pay_wechat.isChecked()){
				channel=CHANNEL_WECHAT;
			}
			// The subject is the same fixed recharge label for both channels.
			pay.createCharge(channel,"充值");			
			break;

		default:
			break;
		}
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * 处理返回值
		 * "success" - payment succeed
		 * "fail"    - payment failed
		 * "cancel"  - user canceld
		 * "invalid" - payment plugin not installed
		 */
		if(requestCode==Pingpp.REQUEST_CODE_PAYMENT){
			//重新设置监听器
			pay_zhifubao.setOnClickListener(this);
			pay_wechat.setOnClickListener(this);
			makesure_pay.setOnClickListener(this);
			if (resultCode == RESULT_OK) {
				// Only present when resultCode is RESULT_OK; other codes skip straight past with
				// the buttons re-enabled.
				String result = data.getExtras().getString("pay_result");
				/** 处理返回值
				 * "success" - payment succeed
				 * "fail"    - payment failed
				 * "cancel"  - user canceld
				 * "invalid" - payment plugin not installed
				 */
				if(result.equals("success")){
					Intent intent = new Intent(PayActivity.this,PaySuccessActivity.class);
					// Request code 1 (RESULT_PAYSUCCESS, declared below) routes the return to the
					// else-if branch.
					startActivityForResult(intent, RESULT_PAYSUCCESS);
				}
				else{
					String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
					String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
					// Non-success results are shown in a dialog, and the user stays on this screen
					// to retry.
					showMsg(result, errorMsg, extraMsg);
					makesure_pay.setOnClickListener(this);
				}		
			}		
			
		}
		else if(requestCode==RESULT_PAYSUCCESS){
			// Reached when PaySuccessActivity closes with any result code. RESULT_OK here makes
			// RechargeIntegralActivity finish too.
			Log.e("Payactivity","result——ok");
			Intent intent = new Intent();
			this.setResult(RESULT_OK, intent);
			finish();
		}
	}

	final int RESULT_PAYSUCCESS=1;
	/**
	 * Joins the title with each non-empty message on a new line and shows it in a dialog dismissed
	 * by OK.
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
	

	class PaymentRequest {

		String channel;
		int amount;

		public PaymentRequest(String channel, int amount) {
			this.channel = channel;
			this.amount = amount;
		}
	}
	
	/**
	 * Serialized by Gson into the order JSON passed to PayUtils; only amount comes from the
	 * caller.
	 */
	class PayOrder {
		
		public PayOrder(String amount){
			this.amount = amount;
		}
		
		String typeLevel1 = "PAY";
		
		String typeLevel2 = "MEMBER_FEE";
		
		String amount = null;
	}
}
