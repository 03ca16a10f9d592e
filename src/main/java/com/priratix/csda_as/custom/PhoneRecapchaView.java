/*
 * Shows a phone-number field, a code field and a get-code button, and runs SMS verification
 * through SMSSDK with a 60-second resend countdown. The button stays disabled until an
 * 11-character number passes CheckExistPhone, which can be an optional server check. Each text
 * change either disables the button or, at 11 characters, calls CheckExistPhone, which enables the
 * button on a successful GET for that number. A click sends a code, sets counting and starts a
 * thread that posts one tick a second to handler; the end message re-enables the button and clears
 * counting. SDK results are posted to the same handler and become toasts and OnMobMessage calls.
 * The SDK handler is registered at construction, re-registered on attach and removed on detach.
 */
package com.priratix.csda_as.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.RegexUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRecapchaView extends RelativeLayout {
    private EditText edit_phonenum;
    private EditText edit_recapcha;
    private Button btn_getrecapcha;
    private LayoutInflater inflater;

    private Context mContext;
    private boolean ishasshow = false;
    private static final int Time_s = 60;
    private int seconds = Time_s;
    String phonenum = null;
    /**
     * When false, CheckExistPhone skips the server request; set through
     * setEdit_phonenumCheckEnable.
     */
    private boolean isCheck=true;
    /**
     * True from a send click until the countdown ends, so a check that finishes mid-countdown
     * cannot enable the button.
     */
    private boolean counting = false;
    /**
     * Kept in a field so the same instance can be removed and added again on attach and detach.
     */
    private EventHandler eh;
    OnMobMessage onMobMessage;

    public PhoneRecapchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_phonerecapcha, this);
        mContext = context;
        findView();
        initSMSSDK();
    }

    private void initSMSSDK() {
        // Initialises the SDK before the handler is created and registered.
        SMSSDK.initSDK(mContext, "YOUR_APP_KEY", "YOUR_APP_SECRET");
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // SDK callbacks are moved onto handler's thread. what stays 0, so they land in the
                // default branch with event, result and data in arg1, arg2 and obj.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        SMSSDK.registerEventHandler(eh); //注册短信回调
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the constructor's registration, or an earlier attach, from
        // adding eh a second time.
        SMSSDK.unregisterEventHandler(eh);
        SMSSDK.registerEventHandler(eh);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops SDK results reaching handler while the view is detached; the next attach registers
        // it again.
        SMSSDK.unregisterEventHandler(eh);
        super.onDetachedFromWindow();
    }

   /**
    * With checking off the button is enabled at once. Otherwise it is enabled only when the GET
    * succeeds for the number still typed; codes 103 and 104 show a registered-number toast and
    * leave the button disabled. Neither enables it while the countdown runs.
    */
   public void CheckExistPhone(final String phonenumber){
       if(!isCheck){
           if(!counting){
               changeRecapStatus(true);
           }
           return;
       }
       // The number is appended to the check URL as typed. The response body is ignored; only
       // success or failure matters.
       Get get = new Get(getContext(), HttpUtil.HTTP_GET_CheckPhonenumExist+phonenumber,false);
       Log.e("CheckPhoneNumExist",HttpUtil.HTTP_GET_CheckPhonenumExist+"....."+phonenumber);
       get.setOnSuccessLisener(new Get.OnSuccessLisener() {
           @Override
           public void GetSucess(String result) throws JSONException {
               // A response for a number the user has since edited is dropped here, because it no
               // longer matches the field.
               if (!counting && phonenumber.equals(edit_phonenum.getText().toString())) {
                   changeRecapStatus(true);
               }
           }
       });
       get.setOnFailLisener(new Get.OnFailLisener() {
           @Override
           public void GetFail(String code) {
               // Any other failure code leaves the button disabled and shows no toast.
               if(code.equals("103")||code.equals("104")) {
                   Toast.makeText(getContext(), "手机号已注册！", Toast.LENGTH_SHORT).show();
               }
           }
       });
    }

    /**
     * true enables the button with the available background, and false disables it with the other
     * background, so the enabled state and the look change together.
     */
    public void changeRecapStatus(boolean changed){
        if (changed){
            btn_getrecapcha.setEnabled(true);
            btn_getrecapcha.setBackgroundResource(R.drawable.shape_get_captcha_available_btn);
        }else {
            btn_getrecapcha.setEnabled(false);
            btn_getrecapcha.setBackgroundResource(R.drawable.shape_get_captcha_btn);
        }
    }

    public String getPhonenum() {
        // Returns the field's current text, which can differ from phonenum, the number the last
        // code was sent to.
        return edit_phonenum.getText().toString();
    }

    private void findView() {
        edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);
        // Watches every edit so the button follows whether the number has 11 characters.
        edit_phonenum.addTextChangedListener(new EditChangedListener());
        edit_recapcha = (EditText) findViewById(R.id.edit_recapcha);
        btn_getrecapcha = (Button) findViewById(R.id.btn_getrecapcha);
        // Starts disabled; only CheckExistPhone or the end of the countdown enable it.
        btn_getrecapcha.setEnabled(false);
        //获取验证码点击事件
        btn_getrecapcha.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        phonenum = edit_phonenum.getText().toString();
                        //调用方法验证手机号格式 是否是有效手机号
                        if (RegexUtils.judgePhoneNums(mContext, phonenum)) {
                            //调用获取验证码SDK方法
                            SMSSDK.getVerificationCode("86", phonenum);
                            //文字变成倒计时，按钮不可用
                            changeRecapStatus(false);
                            // Set before the thread starts, so a check that completes during the
                            // countdown cannot re-enable the button.
                            counting = true;
                            btn_getrecapcha.setText("重发("+seconds+")");
                            // Counts seconds down to 1 and posts -9 once a second, then posts -8;
                            // a full run takes about 60 seconds.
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
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case -9:
                    // Each tick keeps the button disabled while showing the seconds left, as read
                    // when the message is handled.
                    changeRecapStatus(false);
                    btn_getrecapcha.setText("重新发送(" + seconds + ')');
                    break;
                case -8:
                    // At the end of the countdown the button is enabled whatever the field holds,
                    // seconds is reset to 60 for the next send, and counting is cleared.
                    changeRecapStatus(true);
                    btn_getrecapcha.setText("获取验证码");
                    seconds = Time_s;
                    counting = false;
                    // 没有 break，继续进入 default 分支
                default:
                    // On the -8 fall-through, arg1 and arg2 are 0 and obj is null, since
                    // sendEmptyMessage sets none of them.
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    Log.e("event", "event=" + event);

                    // A completed submit means success, a completed send only shows a toast, and
                    // any other completed event counts as a failed check.
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功,验证通过
                            // onMobMessage has no null check here, so setOnMobMessage must run
                            // before results arrive.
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
                        // A failed cast or JSON parse still clears the code field and calls Error,
                        // except on the countdown-end fall-through.
                        try {
                            Throwable throwable = (Throwable) data;
                            JSONObject object = new JSONObject(
                                    throwable.getMessage());
                            String des = object.optString("detail");//错误描述
                            int status = object.optInt("status");//错误代码
                            if (status > 0) {
                                // 468 gets the fixed wrong-code toast. Other positive statuses
                                // show the detail text, and a missing status reads as 0 and shows
                                // nothing.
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
                            e.printStackTrace();
                        }
                        // Clears the typed code after every handled error so a fresh one must be
                        // entered.
                        edit_recapcha.setText("");
                        onMobMessage.Error();
                    }
                    break;
            }
        }
    };

    public void setEdit_phonenumCheckEnable(boolean canable){
        // false lets CheckExistPhone enable the button as soon as 11 characters are typed, without
        // a server request.
        this.isCheck=canable;
    }

    /**
     * Returns true only when a 4-character code was submitted; the verdict comes later through
     * OnMobMessage. The code is checked against phonenum from the last send click, not the current
     * text, and phonenum is null if no code was requested.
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

    /**
     * Rechecks on every edit. Exactly 11 characters calls CheckExistPhone with the whole text, and
     * any other length disables the button, so deleting one digit of an accepted number disables
     * it at once.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length()==11){
                CheckExistPhone(edit_phonenum.getEditableText().toString());
            }else {
                changeRecapStatus(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }


}
