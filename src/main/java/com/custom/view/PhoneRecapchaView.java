/*
 * A phone verification form with phone and code fields and a request button, backed by SMSSDK.
 * Tapping the button validates the number, requests a code and starts a background countdown
 * thread that posts ticks to handler. SDK callbacks reach the same handler through the registered
 * EventHandler. The handler updates the button and reports check results and errors to the
 * OnMobMessage listener. The event handler is registered in the constructor, dropped on detach and
 * registered again on reattach.
 */
package com.custom.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;

import org.json.JSONObject;

public class PhoneRecapchaView extends RelativeLayout {

	/**
	 * Countdown length in seconds.
	 */
	private static final int Time_s = 60;
	private LayoutInflater inflater;
	private Context mContext;

	private EditText edit_phonenum;
	private EditText edit_recapcha;
	private Button btn_getrecapcha;

	private boolean ishasshow = false;
	/**
	 * Shared by the countdown thread, which decrements it, and the handler, which displays it and
	 * resets it to Time_s.
	 */
	private int seconds = Time_s;
	
	/**
	 * Number captured on the last code request; CheckRecapcha submits against this value, not the
	 * current field text.
	 */
	String phonenum = null;

	/**
	 * Created with the no-argument constructor, so it runs on the constructing thread's looper;
	 * the SDK callback and the countdown thread both post here to update views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// -9 and -8 are the countdown's own codes; messages from afterEvent leave what at 0
			// and fall to default.
			case -9:
				btn_getrecapcha.setEnabled(false);
				btn_getrecapcha.setText("重新发送(" + seconds + ")");
				break;
			case -8:
				btn_getrecapcha.setEnabled(true);
				btn_getrecapcha.setText("获取验证码");
				btn_getrecapcha.setClickable(true);
				// Restores the full count so the next request starts again at Time_s.
				seconds = Time_s;
				break;
			default:
				int event = msg.arg1;
				int result = msg.arg2;
				Object data = msg.obj;
				Log.e("event", "event=" + event);
				// onMobMessage is called without a null check, so a listener must be set before
				// any check result or error arrives.
				if (result == SMSSDK.RESULT_COMPLETE) {
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
						
						onMobMessage.CheckRecapcha(true);
					} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						Toast.makeText(mContext, "已发送", Toast.LENGTH_SHORT).show();
					} else {
						onMobMessage.CheckRecapcha(false);
						Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
					}

				} else if (result == 0) {
					
					try {

						// 根据服务器返回的错误，给toast提示
						
							Throwable throwable = (Throwable) data;

							JSONObject object = new JSONObject(throwable
									.getMessage());
							String des = object.optString("detail");// 错误描述
							int status = object.optInt("status");// 错误代码
							if (status > 0) {
								// Status 468 gets the same wrong-code toast as a failed check,
								// other positive statuses show the server's detail text, and zero
								// or missing statuses show nothing.
								if(status == 468){
									Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(mContext, des, Toast.LENGTH_SHORT).show();
								}
							}
						
					} catch (Exception e) {
						// If data is not a Throwable or its message is not JSON, no toast is shown,
						// but the code field is still cleared and onMobMessage.Error() is called.
						Log.e("event", "error payload could not be read", e);
					}
					
					// Clears the entered code after any failed result.
					edit_recapcha.setText("");
					onMobMessage.Error();
				}

				break;
			}
		}

	};

	public PhoneRecapchaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_phonerecapcha, this);
		mContext = context;
		findView();
		initSMSSDK();
	}

	private void initSMSSDK() {
		SMSSDK.initSDK(mContext, "YOUR_SMSSDK_APP_KEY",
				"YOUR_SMSSDK_APP_SECRET");
		// Forwards SDK callbacks to handler, packing the event in arg1, the result in arg2 and the
		// payload in obj.
		eventHandler = new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eventHandler);
		eventHandlerRegistered = true;
	}

	private EventHandler eventHandler;
	private boolean eventHandlerRegistered = false;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The flag keeps the handler from being registered twice when the view attaches right
		// after construction.
		if (!eventHandlerRegistered) {
			SMSSDK.registerEventHandler(eventHandler);
			eventHandlerRegistered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters so a detached view receives no SDK events; onAttachedToWindow registers
		// again.
		SMSSDK.unregisterEventHandler(eventHandler);
		eventHandlerRegistered = false;
		super.onDetachedFromWindow();
	}

	public String getPhonenum() {
		return edit_phonenum.getText().toString();
	}

	private void findView() {
		edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);
		edit_recapcha = (EditText) findViewById(R.id.edit_recapcha);
		btn_getrecapcha = (Button) findViewById(R.id.btn_getrecapcha);

		btn_getrecapcha.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				phonenum = edit_phonenum.getText()
						.toString();
				if (ToolsUtil.judgePhoneNums(mContext,
						phonenum)) {
					// Requests a code with a fixed country code; the button stays unclickable
					// until the countdown's final message re-enables it.
					SMSSDK.getVerificationCode("86", phonenum);
					btn_getrecapcha.setClickable(false);
					btn_getrecapcha.setText("重发(" + seconds + ")");
					// 倒计时，每秒刷新按钮文字
					new Thread(new Runnable() {

						@Override
						public void run() {
							// Posts one tick per second while counting down from 60 to 1, then
							// sends -8 to restore the button.
							while (seconds > 0) {
								handler.sendEmptyMessage(-9);
								if (seconds <= 0) {
									break;
								}
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								seconds--;
							}
							handler.sendEmptyMessage(-8);
						}
					}).start();
				}

			}
		});
	}

	// 验证码
	public boolean CheckRecapcha() {
		String recapcha = edit_recapcha.getText().toString();
		// Only exactly four characters are submitted. A true return means only that the submit was
		// sent; the verification result arrives later through onMobMessage.CheckRecapcha.
		if (recapcha.length() != 4) {
			Toast.makeText(mContext, "请输入4位有效验证码", Toast.LENGTH_SHORT).show();
		} else {
			SMSSDK.submitVerificationCode("86", phonenum, recapcha);
			return true;
		}
		return false;
	}
	
	
	

	OnMobMessage onMobMessage;

	public void setOnMobMessage(OnMobMessage onMobMessage) {
		this.onMobMessage = onMobMessage;
	}

	public interface OnMobMessage {
		/**
		 * 验证结果
		 * @param result true 验证成功 false 验证失败
		 */
		void CheckRecapcha(boolean result);
		
		/**
		 *验证出错
		 */
		void Error();
	}

}
