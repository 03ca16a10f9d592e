/*
 * Binds a phone number to a third-party login in steps driven by a server check. A number that
 * passes RegexUtils.isMobileNO enables the check button. Its request returns an integer status,
 * and handle_Phonenum turns that into flagstatus and shows one of three panels. The sure button
 * then validates according to flagstatus. The registered PhoneCodeComView's callback calls
 * bindPhone, which posts the login info as JSON and finishes with RESULT_OK and the server's
 * response.
 */
package com.priratix.csda_as.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.RegexUtils;
import com.priratix.csda_as.custom.PhoneCodeComView;
import com.priratix.csda_as.login.Bean.OthersLoginInfo;
import com.priratix.csda_as.member.WebActivity;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

public class BindThirdActivity extends AutoLayoutActivity implements View.OnClickListener{
    /**
     * Taken from the launching intent; the password and phone number are written into it before
     * bindPhone serializes it.
     */
    private OthersLoginInfo user_base_info=null;        //第三方登录 所携带的用户信息
    private Button sure;
    private LinearLayout condition1;
    private LinearLayout condition2;
    private TextView condition3;
    private EditText mima;
    private EditText bind_phonenum;
    private TextView check_phone;
    private PhoneCodeComView c2_phoneRecapchaView;
    private  PhoneCodeComView c3_phoneRecapchaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindthird);
        Intent intent = getIntent();
        user_base_info = (OthersLoginInfo) intent.getExtras().getSerializable("REGISTER_USER_BASE_INFO");
        initButton();
    }

    private void initButton() {
        Log.e("initButton","condition1..............");
        condition1=((LinearLayout)findViewById((R.id.condition1)));
        condition2=((LinearLayout)findViewById((R.id.condition2)));
        condition3=((TextView)findViewById((R.id.condition3)));
        mima=((EditText)findViewById((R.id.mima)));
        Log.e("initButton","condition1..............");

        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("绑定手机");
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView user_protol = (TextView) findViewById(R.id.user_protol);
        user_protol.setOnClickListener(this);

        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        // Sure stays disabled until a phone check succeeds, when GetSucess enables it.
        sure.setEnabled(false);
        Log.e("initButton","check_phone..............");
        check_phone = ((TextView)findViewById(R.id.check_phone));

        bind_phonenum=((EditText)findViewById(R.id.bind_phonenum));
        // After every edit the whole field is re-validated: a valid number gives the check button
        // its active background and click handler, and any other text greys it out.
        bind_phonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(RegexUtils.isMobileNO(bind_phonenum.getEditableText().toString())){
                    check_phone.setBackgroundResource(R.drawable.roundcorner_bindphone);
                    check_phone.setOnClickListener(BindThirdActivity.this);
                } else {
                    check_phone.setBackgroundResource(R.drawable.roundcorner_gray);
                    // With the listener cleared, taps on the check button do nothing until the
                    // number is valid again.
                    check_phone.setOnClickListener(null);
                }
            }
        });
        Log.e("initButton","c2_phoneRecapchaView..............");
        c2_phoneRecapchaView = (PhoneCodeComView) findViewById(R.id.condition2_phoneCode);
        // The code view pulls the number currently typed in the phone field through this callback
        // instead of holding its own copy.
        c2_phoneRecapchaView.setPhonenumInterface(new PhoneCodeComView.PhonenumInterface() {
            @Override
            public void setphonenum() {
                c2_phoneRecapchaView.setPhonenum(""+bind_phonenum.getEditableText().toString());
            }
        });
        // Either result re-enables sure so the user can retry, but only a correct code leads to
        // bindPhone.
        c2_phoneRecapchaView.setOnMobMessage(new PhoneCodeComView.OnMobMessage() {
            @Override
            public void CheckRecapcha(boolean isright) {
                sure.setEnabled(true);
                if (isright) {
                    bindPhone();
                }
            }
            @Override
            public void Error() {
                sure.setEnabled(true);
            }
        });
        Log.e("initButton","c3_phoneRecapchaView..............");
        c3_phoneRecapchaView =(PhoneCodeComView) findViewById(R.id.condition3_phoneCode);
        c3_phoneRecapchaView.setPhonenumInterface(new PhoneCodeComView.PhonenumInterface() {
            @Override
            public void setphonenum() {
                c3_phoneRecapchaView.setPhonenum(""+bind_phonenum.getEditableText().toString());
            }
        });
        c3_phoneRecapchaView.setOnMobMessage(new PhoneCodeComView.OnMobMessage() {
            @Override
            public void CheckRecapcha(boolean isright) {
                sure.setEnabled(true);
                if (isright) {
                    bindPhone();
                }
            }
            @Override
            public void Error() {
                sure.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.user_protol:
                Intent in = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户许可协议");
                bundle.putString("url", HttpUtil.HTTP_GET_USERPROTOL);
                in.putExtras(bundle);
                startActivity(in);
                break;
            case R.id.sure:
                // flagstatus decides what sure does: -1 means no check yet, 2 refuses the number,
                // 0 requires a valid password before the code check, and 1 checks the code only.
                switch (flagstatus){
                    case -1:
                        Toast.makeText(this,"还没有做验证！",Toast.LENGTH_SHORT).show();
                        return;
                    case 0:
                        // If judgePwd rejects the password, the method returns here and no code
                        // check starts.
                        if(RegexUtils.judgePwd(this,mima.getEditableText().toString())){
                            user_base_info.setPassword(""+mima.getEditableText().toString());
                            // When CheckRecapcha returns true, sure is disabled until the code
                            // view's callback re-enables it.
                            if(c2_phoneRecapchaView.CheckRecapcha()){
                                sure.setEnabled(false);
                            }
                        }else{return;}
                        break;
                    case 1:
                        if(c3_phoneRecapchaView.CheckRecapcha()){
                            sure.setEnabled(false);
                        }
                        break;
                    case 2:
                        Toast.makeText(this,"请换个新号码再绑定！",Toast.LENGTH_SHORT).show();
                        return;

                }
                // Copies the number into the login info that bindPhone later serializes; if
                // judgePhoneNums rejects it, telNo stays unchanged.
                if(RegexUtils.judgePhoneNums(this,bind_phonenum.getEditableText().toString())) {
                    user_base_info.setTelNo("" + bind_phonenum.getEditableText().toString());
                }else{return;}
                break;
            case R.id.check_phone:
                checkphonenum(bind_phonenum.getEditableText().toString());
                break;
            default:
                break;
        }
    }
    /**
     * Only handle_Phonenum sets this, and any status outside 0 to 2 resets it to -1.
     */
    int flagstatus=-1;//-1表示默认状态 0表示要输入密码和验证码 1表示要输入验证码 2表示该号码不能绑定
    public void bindPhone(){
        String json = new Gson().toJson(user_base_info);
        Post post = new Post(BindThirdActivity.this, HttpUtil.HTTP_POST_LOGIN_BY_OTHERS,json, 1);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String str) {
                Intent intent = new Intent();
                Bundle bundle =new Bundle();
                // Unlike BindActivity, the result extra here holds the server's response string.
                bundle.putString("RESULT_OK", str);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String str) {
                // On failure the activity stays open and only the server's message is shown.
                Toast.makeText(BindThirdActivity.this,""+str,Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void checkphonenum(String phonenum){
       if(RegexUtils.isMobileNO(phonenum)){
           // The number is appended directly to the check URL as its last part.
           Get  get=new Get(this, HttpUtil.HTTP_GET_CHECKPHONENUM+phonenum,false);
           get.setOnSuccessLisener(new Get.OnSuccessLisener() {
               @Override
               public void GetSucess(String str) {
                   // Sure is enabled for every status, including 2, so tapping it can show the
                   // matching message.
                   sure.setEnabled(true);
                   Log.e("checkphonenum","返回的数字是："+str);
                   // The response must be a plain integer; any other text makes Integer.valueOf
                   // throw NumberFormatException.
                   handle_Phonenum(Integer.valueOf(str));
               }
           });
           get.setOnFailLisener(new Get.OnFailLisener() {
               @Override
               public void GetFail(String str) {
                   Toast.makeText(BindThirdActivity.this,""+str,Toast.LENGTH_SHORT).show();
               }
           });
       }else{
           Toast.makeText(this,"手机号码格式不正确！",Toast.LENGTH_SHORT).show();
       }
    }

    private void handle_Phonenum(int flag){

        // For example, a response of "1" shows condition2, registers c3_phoneRecapchaView,
        // unregisters c2_phoneRecapchaView, and sets flagstatus to 1, so sure runs the code-only
        // check.
        switch (flag){
            case 0:
                condition1.setVisibility(View.VISIBLE);
                condition2.setVisibility(View.GONE);
                condition3.setVisibility(View.GONE);
                // One view is unregistered before the other is registered, so only the code view
                // matching flagstatus stays registered.
                c3_phoneRecapchaView.unregisterSM();
                c2_phoneRecapchaView.registerSM();
                flagstatus=0;
                break;
            case 1:
                condition1.setVisibility(View.GONE);
                condition2.setVisibility(View.VISIBLE);
                condition3.setVisibility(View.GONE);
                c2_phoneRecapchaView.unregisterSM();
                c3_phoneRecapchaView.registerSM();
                flagstatus=1;
                break;
            case 2:
                condition1.setVisibility(View.GONE);
                condition2.setVisibility(View.GONE);
                condition3.setVisibility(View.VISIBLE);
                // Status 2 hides both code panels and leaves the code views' registration as it
                // was.
                flagstatus=2;
                break;
            default:
                // An unknown status leaves the panels as they were and puts sure back into the "no
                // check yet" state.
                flagstatus=-1;
                break;
        }
    }


}
