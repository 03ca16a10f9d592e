/*
 * Lets the user pay an amount passed in the starting intent, by WeChat or Alipay through the
 * Ping++ SDK. PayUtils_v2 gets the amount and id and is asked to create a charge when the pay
 * button is tapped. Its listener then either closes the screen with RESULT_OK, hands the charge to
 * Pingpp.createPayment, or re-enables the pay button. The SDK's answer arrives in
 * onActivityResult. It leads to a success screen and then the main screen, to the orders list, or
 * to an error dialog.
 */
package com.priratix.csda_as.shop;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.Pay.util.PaySuccessActivity;
import com.priratix.csda_as.Pay.util.PayUtils_v2;
import com.priratix.csda_as.R;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.android.PingppLog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 点击支付的操作
 */
public class ShoppingPayActivity extends AutoLayoutActivity implements View.OnClickListener{
	private PayUtils_v2 pay;
	private RadioButton pay_wechat;
	private RadioButton pay_zhifubao;
	// 微信支付渠道参数
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    private Button makesure_pay;
	private static String YOUR_URL="http://203.0.113.10/demo/charge";
	private String amount_;
	private String subject;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		initButton();
		Intent intent =getIntent();
		Bundle bundle=intent.getExtras();
		 // Expects extras holding amount, id and public. The amount is shown and passed to
		 // PayUtils_v2, and public serves as the default subject.
		 amount_=bundle.getString("amount");
		String id=bundle.getString("id");
		subject=bundle.getString("public");
		Log.e("EnrollPayActivity","amount,id是："+amount_+","+id);
		TextView amout_txt=(TextView) findViewById(R.id.amout_txt);
		amout_txt.setText(amount_);
		pay=new PayUtils_v2(this, amount_, id);
		pay.setOnPayLisener(new PayUtils_v2.OnPayLisener() {
			@Override
			public void PaySucessByCoupons() {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
			
			@Override
			public void CreateCharge(String result) {
				// 调用 Ping++ 支付
				Pingpp.createPayment(ShoppingPayActivity.this, result);
			}

			@Override
			public void PayFail() {
				// The pay button lost its listener when tapped; restoring it here lets the user
				// try again.
				makesure_pay.setOnClickListener(ShoppingPayActivity.this);
			}
		});
	}
	
    private void initButton() {
    	((TextView) findViewById(R.id.jump)).setVisibility(View.GONE);
    	
        FrameLayout back =(FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        
        ((TextView) findViewById(R.id.register_title_txt)).setText("支付");
		
       
        // 默认开启调试
        PingppLog.DEBUG = true;
        pay_wechat=(RadioButton) findViewById(R.id.pay_wechat);
        pay_zhifubao=(RadioButton) findViewById(R.id.pay_zhifubao);
        pay_wechat.setOnClickListener(this);
        pay_zhifubao.setOnClickListener(this);
        makesure_pay=(Button) findViewById(R.id.makesure_pay);
        makesure_pay.setOnClickListener(this);
        makesure_pay.setText("微信支付");
    }
    
	class PayOrder {
		public String typeLevel1 = "PAY";
		public String typeLevel2 ="MALL_PURCHASE";
		public String amount = null;

		PayOrder(String title) {
			amount =title;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				Intent intent1 = new Intent();
				setResult(RESULT_CANCELED, intent1);
				finish();
				break;
			case R.id.pay_wechat:
				// The two radio buttons are kept exclusive by hand: choosing one unchecks the
				// other and relabels the pay button.
				pay_zhifubao.setChecked(false);
                makesure_pay.setText("微信支付");
				break;
			case R.id.pay_zhifubao:
                pay_wechat.setChecked(false);
                makesure_pay.setText("支付宝支付");
				break;
			case R.id.makesure_pay:
				 // Removing the listener ignores repeat taps until PayFail or a payment result
				 // restores it.
				 makesure_pay.setOnClickListener(null);
				 String channel=null;
				// The chosen channel also replaces the subject from the intent with its own code.
				// If neither button is checked, channel stays null and the intent's subject is
				// kept.
				if(pay_zhifubao.isChecked()){
					channel=CHANNEL_ALIPAY;
					subject="ali";
				}else if(pay_wechat.isChecked()){
					channel=CHANNEL_WECHAT;
					subject="wx";
				}
				pay.createCharge(channel, subject);
				break;

			default:
				break;
		}
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    /** 支付页面返回处理 */
	    if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
	    	// Any answer from the payment screen re-enables all three buttons, whatever the
	    	// result.
	    	pay_zhifubao.setOnClickListener(this);
	    	pay_wechat.setOnClickListener(this);
	    	makesure_pay.setOnClickListener(this);
	        if (resultCode == RESULT_OK) {
	            /* 处理返回值
	             * "success" - payment succeed
	             * "fail"    - payment failed
	             * "cancel"  - user canceld
	             */
	            String result = data.getExtras().getString("pay_result"); 	            
		        // Success opens PaySuccessActivity with request code 1, and its return is handled
		        // below. Cancel and fail both open the order list and close this screen.
		        if (result.equals("success")) {
		        	Intent intent3=new Intent(ShoppingPayActivity.this,PaySuccessActivity.class);
		        	startActivityForResult(intent3, 1);
		        } else if (result.equals("cancel")) {
		        	Intent intent=new Intent(ShoppingPayActivity.this,OrdersActivity.class);
		        	startActivity(intent);
					finish();
				} else if (result.equals("fail")) {
		        	Intent intent1=new Intent(ShoppingPayActivity.this,OrdersActivity.class);
		        	startActivity(intent1);
					finish();
				}else {
		            // Any other result is shown in a dialog with the SDK's error and extra
		            // messages, and the pay button is enabled again.
		            String errorMsg = data.getExtras().getString("error_msg");
		            String extraMsg = data.getExtras().getString("extra_msg");
		            showMsg(result, errorMsg, extraMsg);
		            makesure_pay.setOnClickListener(this);
		        } 
	        }
	    } else if(requestCode == 1){
	    	// Back from the success screen, the main screen opens with resultcode 8 and this
	    	// screen closes.
	    	Intent intent2=new Intent(ShoppingPayActivity.this,MainActivity.class);
	    	intent2.putExtra("resultcode", 8);
	    	startActivity(intent2);
	    	finish();
	    }
	}
	
	/**
	 * Joins the title and each non-empty message on separate lines. For example, title "invalid",
	 * msg1 "bad key" and msg2 null give "invalid", a newline, then "bad key". The OK button only
	 * closes the dialog.
	 */
	public void showMsg(String title, String msg1, String msg2) {
        String str = title ;
        if (null != msg1 && msg1.length() != 0) {
        	str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() !=0) {
        	str += "\n" + msg2;
        }
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}
	@Override
	protected void onResume() {
	    super.onResume();
		// The analytics page start and resume calls here pair with the end and pause calls in
		// onPause.
		MobclickAgent.onPageStart("ShoppingPayActivity");
	    MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
	    super.onPause();
		MobclickAgent.onPageEnd("ShoppingPayActivity");
	    MobclickAgent.onPause(this);
	}
	
}
