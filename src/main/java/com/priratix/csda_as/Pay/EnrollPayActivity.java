/*
 * Lets the user pay for an order by WeChat or Alipay through the Ping++ SDK, using the amount, id
 * and subject passed in the launching Intent. PayUtils_v2 gets the amount and id and reports back
 * through its listener. A charge string it delivers is handed to Pingpp.createPayment, and the
 * outcome returns in onActivityResult. A successful payment opens PaySuccessActivity, and when
 * that closes the screen starts MainActivity with "resultcode" 7 and finishes. The confirm
 * button's listener is removed on each tap and restored on failure or when a payment result
 * arrives, so repeated taps are ignored in between.
 */
package com.priratix.csda_as.Pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.android.PingppLog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

public class EnrollPayActivity extends AutoLayoutActivity implements View.OnClickListener {	

	private static String YOUR_URL = "http://203.0.113.1/demo/charge";// 请求服务器地址
	private static final String CHANNEL_WECHAT = "wx";// 微信支付渠道参数
	private static final String CHANNEL_ALIPAY = "alipay";// 支付宝支付渠道参数
	/**
	 * Starts as the "public" extra, is replaced by the channel code when confirm is tapped, and is
	 * passed to createCharge as its second argument.
	 */
	private String subject;

	/**
	 * Created in onCreate on the UI thread, so posting through it makes Pingpp.createPayment run
	 * there whatever thread CreateCharge is called on.
	 */
	private Handler mHandler;
	private RadioButton pay_wechat;
	private RadioButton pay_zhifubao;
	Button makesure_pay;
	PayUtils_v2 pay;
	/**
	 * The "amount" extra exactly as received: shown unparsed and passed to PayUtils_v2.
	 */
	String amount_;	
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Handler();
		setContentView(R.layout.activity_pay);
		// 设置标题左边按钮
		initButton();
		
		//获取具体订单金额
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The caller must supply the "amount", "id" and "public" extras.
		amount_=bundle.getString("amount");
		String id=bundle.getString("id");
		subject=bundle.getString("public");
		Log.e("EnrollPayActivity", "amount,id是："+amount_+","+id);

		TextView textView=(TextView)findViewById(R.id.amout_txt);
		textView.setText(amount_);
		Gson gson=new Gson();
		String json=gson.toJson(new PayOrder(amount_));
		
		// The listener is set here in onCreate, before any click can reach createCharge in
		// onClick.
		pay=new PayUtils_v2(EnrollPayActivity.this,amount_,id);
		pay.setOnPayLisener(new PayUtils_v2.OnPayLisener(){
			@Override
			public void PaySucessByCoupons() {
				Intent intent = new Intent();
				EnrollPayActivity.this.setResult(RESULT_OK, intent);
				EnrollPayActivity.this.finish();
			}
			@Override
			public void CreateCharge(final String data) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							Pingpp.createPayment(EnrollPayActivity.this, data);
						}
					});
			}
			@Override
			public void PayFail() {
				// Re-attaches the listener removed in onClick so the user can try again.
				makesure_pay.setOnClickListener(EnrollPayActivity.this);
			}			
		});	
	}
	
	final int RESULT_PAYSUCCESSFORGRADE=7;
	/**
	 * Request code for PaySuccessActivity; onActivityResult tells the two flows apart because it
	 * differs from Pingpp.REQUEST_CODE_PAYMENT.
	 */
	final int RESULT_PAYSUCCESS=1;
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
		
		// A static flag, so Ping++ SDK logging stays on for the whole process, not just this
		// screen.
		PingppLog.DEBUG = true;		
		//查找控件
		pay_wechat = (RadioButton)findViewById(R.id.pay_wechat);
		pay_zhifubao = (RadioButton)findViewById(R.id.pay_zhifubao);
		//设置点击事件
		pay_wechat.setOnClickListener(this);
		pay_zhifubao.setOnClickListener(this);
		makesure_pay = (Button)findViewById(R.id.makesure_pay);
		makesure_pay.setOnClickListener(this);
		// Default label only; the channel actually used depends on which radio button is checked
		// at confirm time.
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
			// Each option clears the other by hand, so at most one is checked after a click.
			pay_zhifubao.setChecked(false);
			makesure_pay.setText("微信支付");
			break;
		case R.id.pay_zhifubao:
			pay_wechat.setChecked(false);
			makesure_pay.setText("支付宝支付");
			break;
		case R.id.makesure_pay:
			// Detached first so further taps do nothing until PayFail or onActivityResult restores
			// it.
			makesure_pay.setOnClickListener(null);
			String channel=null;
			// Alipay wins if checked. If neither option is checked, channel stays null and subject
			// keeps its previous value.
			if(pay_zhifubao.isChecked()){
				channel=CHANNEL_ALIPAY;
				subject="ali";
			}
			else if(pay_wechat.isChecked()){
				channel=CHANNEL_WECHAT;
				subject="wx";
			}
			pay.createCharge(channel,subject);			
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
			// Only RESULT_OK carries "pay_result"; any other code just leaves the re-enabled
			// buttons in place.
			if (resultCode == RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				/** 处理返回值
				 * "success" - payment succeed
				 * "fail"    - payment failed
				 * "cancel"  - user canceld
				 * "invalid" - payment plugin not installed
				 */
				if(result.equals("success")){
					// A "success" result opens the confirmation screen with request code 1,
					// handled in the branch below.
					Intent intent = new Intent(EnrollPayActivity.this,PaySuccessActivity.class);
					startActivityForResult(intent, RESULT_PAYSUCCESS);
				}
				else{
					String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
					String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
					// Any other result such as "fail", "cancel" or "invalid" becomes the dialog
					// title, followed by the error texts.
					showMsg(result, errorMsg, extraMsg);
					makesure_pay.setOnClickListener(this);
				}		
			}		
			
		}
		else if(requestCode==RESULT_PAYSUCCESS){
			// Runs when PaySuccessActivity closes, whatever its result code. It goes to
			// MainActivity with "resultcode" 7 instead of returning a result to this screen's
			// caller.
			Log.e("EnrollPayactivity","result——ok");
			Intent intent = new Intent(EnrollPayActivity.this,MainActivity.class);
			intent.putExtra("resultcode", 7);
			startActivity(intent);
			EnrollPayActivity.this.finish();
		}
	}

	/**
	 * Appends each non-empty message on its own line, e.g. ("fail", "timeout", null) gives
	 * "fail\ntimeout". The OK button has no listener and only dismisses.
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
	 * Gson writes these fields as JSON properties named after them; the type fields are fixed and
	 * only amount varies.
	 */
	class PayOrder {
		
		public PayOrder(String amount){
			this.amount = amount;
		}
		
		String typeLevel1 = "PAY";
		
		String typeLevel2 = "MEMBER_FEE";
		
		String amount = null;
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so Umeng records the time spent on this page.
        MobclickAgent.onPageStart("EnrollPayActivity");
        MobclickAgent.onResume(this);
    }
	@Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EnrollPayActivity");
        MobclickAgent.onPause(this);
    }
}
