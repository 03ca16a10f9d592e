/*
 * Shows a phone-number field, a code field and a get-code button, and runs an SMS verification
 * flow through SMSSDK with a 60-second resend countdown. A click checks the number, asks the SDK
 * to send a code, and starts a background thread that posts one tick per second to handler. When
 * the ticks run out, the thread posts an end message that re-enables the button. SDK results
 * arrive through a registered EventHandler that wraps them in a Message and posts them to the same
 * handler, which turns them into toasts and OnMobMessage calls. CheckRecapcha submits the typed
 * code against the number captured at send time, and the verdict comes back later through
 * OnMobMessage. A PhonenumInterface can take over supplying the number, in which case the number
 * row is hidden.
 */
package com.priratix.csda_as.custom;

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

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.RegexUtils;

import org.json.JSONObject;

public class PhoneCodeComView extends RelativeLayout {
    private RelativeLayout phone_Relativelayout;
    private EditText edit_phonenum;
    private EditText edit_recapcha;
    private Button btn_getrecapcha;
    private LayoutInflater inflater;

    private Context mContext;
    private boolean ishasshow = false;
    /**
     * Countdown length in seconds; seconds counts down from here and is reset to it when the
     * countdown ends.
     */
    private static final int Time_s = 60;
    private int seconds = Time_s;
    /**
     * Number used both to send a code and to submit one. It is filled from the text field on each
     * click, or left to setPhonenum when a PhonenumInterface is set, and is null until then.
     */
    String phonenum = null;

    OnMobMessage onMobMessage;
    private PhonenumInterface phonenumInterface;

    public PhoneCodeComView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this view must come before findView, which looks the child views up by
        // id.
        inflater.inflate(R.layout.view_phonerecapcha2, this);
        mContext = context;
        findView();
        // The SDK is initialised on each construction, before this view's event handler is
        // registered.
        SMSSDK.initSDK(mContext, "YOUR_APP_KEY", "YOUR_APP_SECRET");
        initSMSSDK();
    }

    private void initSMSSDK() {
        EventHandler eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Moves SDK callbacks onto handler's thread. what stays 0, so every such message
                // lands in the default branch, with arg1, arg2 and obj carrying event, result and
                // data.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        SMSSDK.registerEventHandler(eh); //注册短信回调
    }

    /**
     * Removes every handler registered with the SDK, not only the one this view added.
     */
    public void unregisterSM(){
        SMSSDK.unregisterAllEventHandler();
    }

    public void registerSM(){
        // Each call registers a fresh handler, so without unregisterSM in between, every SDK event
        // is posted once per registration.
        initSMSSDK();
    }

    public String getPhonenum() {
        // Reads the text field, not the phonenum field, so with a PhonenumInterface set it returns
        // the hidden field's text.
        return edit_phonenum.getText().toString();
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public void setPhonenumInterface(PhonenumInterface phonenumInterface) {
        this.phonenumInterface = phonenumInterface;
        if (phonenumInterface != null){
            // A non-null interface hides the number row, so the number must then come through
            // setphonenum rather than the field.
            phone_Relativelayout.setVisibility(GONE);
        }
    }

    private void findView() {
        phone_Relativelayout = (RelativeLayout) findViewById(R.id.phone_Relativelayout);
        edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);
        edit_recapcha = (EditText) findViewById(R.id.edit_recapcha);
        btn_getrecapcha = (Button) findViewById(R.id.btn_getrecapcha);
        //获取验证码点击事件
        btn_getrecapcha.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without an interface the number is read from the field; with one,
                        // phonenum keeps whatever value it has after setphonenum returns, which
                        // setPhonenum can provide.
                        if (phonenumInterface == null){
                            phonenum=edit_phonenum.getText().toString();
                        }else {
                            phonenumInterface.setphonenum();
                        }
                        //调用方法验证手机号格式 是否是有效手机号
                        if (RegexUtils.judgePhoneNums(mContext, phonenum)) {
                            //调用获取验证码SDK方法
                            SMSSDK.getVerificationCode("86", phonenum);
                            //文字变成倒计时，按钮不可点击
                            btn_getrecapcha.setClickable(false);
                            // Shows the starting count at once, before the first tick from the
                            // thread arrives.
                            btn_getrecapcha.setText("重发("+seconds+")");
                            // Counts seconds down to 1 and posts -9 once a second so the label
                            // updates on the handler's thread, then posts -8 to restore the
                            // button; a full run takes about 60 seconds.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (; seconds > 0; seconds--) {
                                        handler.sendEmptyMessage(-9); // 重新设置倒计时
                                        if (seconds <= 0) {
                                            break;
                                        }
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    handler.sendEmptyMessage(-8); // 结束倒计时，重置
                                }
                            }).start();
                        }
                    }
                }
        );
    }


    //处理倒计时和短信回调结果
    Handler handler = new Handler() {
        // Built with the no-argument Handler constructor, so it runs on the looper of the thread
        // that created the view. -9 and -8 come from the countdown thread and everything else from
        // the SDK callback.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case -9:
                    // Each tick keeps the button disabled and shows seconds as read when the
                    // message is handled.
                    btn_getrecapcha.setEnabled(false);
                    btn_getrecapcha.setText("重新发送(" + seconds + ')');
                    btn_getrecapcha.setBackgroundResource(R.drawable.shape_get_captcha_btn);
                    break;
                case -8:
                    btn_getrecapcha.setEnabled(true);
                    btn_getrecapcha.setText("获取验证码");
                    btn_getrecapcha.setClickable(true);
                    btn_getrecapcha.setBackgroundResource(R.drawable.shape_get_captcha_available_btn);
                    // Restoring Time_s lets the next click count a full 60 seconds again;
                    // setClickable(true) undoes the click handler's setClickable(false).
                    seconds = Time_s;
                    // 没有 break，继续进入 default 分支
                default:
                    // On the -8 fall-through, arg1 and arg2 are 0 and obj is null, because
                    // sendEmptyMessage sets none of them.
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    Log.e("event", "event=" + event);

                    // A completed submit reports success, a completed send only shows a toast, and
                    // any other completed event counts as a failed check.
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功,验证通过
                            // onMobMessage is used without a null check, so setOnMobMessage must
                            // be called before any SDK result arrives.
                            onMobMessage.CheckRecapcha(true);
                        } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                            Toast.makeText(mContext, "已发送", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            onMobMessage.CheckRecapcha(false);
                            Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else if (result == SMSSDK.RESULT_ERROR) {
                        try {
                            // On error the SDK data is a Throwable whose message is parsed as
                            // JSON; if the cast or parsing fails, no toast is shown but the code
                            // field is still cleared and Error is called, except on the
                            // countdown-end fall-through.
                            Throwable throwable = (Throwable) data;
                            JSONObject object = new JSONObject(
                                    throwable.getMessage());
                            String des = object.optString("detail");//错误描述
                            int status = object.optInt("status");//错误代码
                            if (status > 0) {
                                // Status 468 gets the fixed wrong-code toast. Other positive
                                // statuses show the SDK's detail text, and a missing status reads
                                // as 0 through optInt and shows nothing.
                                if (status == 468) {
                                    Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, des,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            if (msg.what == -8) {
                                break;
                            }
                            Log.e("event", "error result not parsed", e);
                        }
                        // Clears the typed code so a new one has to be entered after any error.
                        edit_recapcha.setText("");
                        onMobMessage.Error();
                    }
                    break;
            }
        }
    };


    /**
     * Returns true only when a 4-character code was submitted, meaning the request went out, not
     * that the code is right; the verdict arrives through OnMobMessage. For example, "123" shows a
     * toast and returns false. The code is checked against phonenum from the last send, which is
     * null if no code was requested.
     */
    public boolean CheckRecapcha() {
        String CheckRecapcha = edit_recapcha.getText().toString();
        boolean success=false;
        if (CheckRecapcha.length() != 4) {
            Toast.makeText(mContext, "请输入4位有效验证码", Toast.LENGTH_SHORT).show();
        } else {
            SMSSDK.submitVerificationCode("86", phonenum, CheckRecapcha);
            success=true;
        }
        return success;
    }


    public void setOnMobMessage(OnMobMessage onMobMessage) {
        this.onMobMessage = onMobMessage;
    }

    /**
     * Receives results on the handler's thread: CheckRecapcha(true) after a completed submit,
     * CheckRecapcha(false) for completed events other than sending, and Error after an SDK error.
     */
    public interface OnMobMessage {
        void CheckRecapcha(boolean success);

        void Error();//验证出错
    }

    public interface PhonenumInterface {
        /**
         * Called on each get-code click when set, in place of reading the number field.
         */
        void setphonenum();
    }
}
