/*
 * Collects a coach's enrolment for a grading exam, sends it to the server, then opens the payment
 * screen for the order it gets back. On creation, three GET requests fetch the sex, dance type and
 * level lists; each success posts a message to the handler, which fills the three spinners only
 * after all three have arrived. Pressing submit runs InitParamModel, which validates the form and
 * builds paramModel; a confirmation dialog then calls gotoEnroll, which posts that model as JSON.
 * gotoEnroll depends on paramModel having been built by a successful InitParamModel.
 */
package com.priratix.coach;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.Pay.EnrollPayActivity;
import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.gradingtest.Bean.EnrollOrder;
import com.priratix.gradingtest.Bean.EnrollParamModel;
import com.priratix.register.Bean.TextValue;
import com.custom.view.CustomSpinnerList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CoachGradeEnrollActivity extends AutoLayoutActivity {
    private EditText name;
    private EditText phone;
    private EditText orga;
    private EditText code;
    private TextView submit;
    private TextView cover_enroll;
    private String noticeId;
    private String title;
    /**
     * All three spinners use list id 0, and InitParamModel treats a null from getSelectValue(0) as
     * no choice made.
     */
    private CustomSpinnerList enrollsex, enrollLevel, enrolldancetype;
    private EnrollParamModel paramModel;
    /**
     * Replaced wholesale by the parsed response lists; the empty lists only serve until the
     * responses arrive.
     */
    private List<TextValue> list_sex = new ArrayList<TextValue>();
    private List<TextValue> list_dancetype = new ArrayList<TextValue>();
    private List<TextValue> list_level = new ArrayList<TextValue>();
    /**
     * Response counter for the handler; it starts at -2 so that the third response brings it to 1.
     */
    private int flag = -2;
    final int RESULT_PAYSUCCESSFORGRADE = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gradeenroll);
        Intent intent = getIntent();
        // Missing extras become empty strings, so noticeId and title are never null later.
        noticeId = intent.getStringExtra("noticeid") != null ? intent
                .getStringExtra("noticeid") : "";
        title = intent.getStringExtra("title") != null ? intent
                .getStringExtra("title") : "";
        enrollLevel = (CustomSpinnerList) findViewById(R.id.enrollLevel_spinner);
        enrollsex = (CustomSpinnerList) findViewById(R.id.enrollsex_spinner);
        enrolldancetype = (CustomSpinnerList) findViewById(R.id.enrolldancetype_spinner);
        submit = (TextView) findViewById(R.id.sumbit);
        submit.setOnClickListener(new MyonclickLinstener());
        TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText("" + title);
        cover_enroll = (TextView) findViewById(R.id.cover_enroll);
        // Drawable alpha runs from 0 to 255, so 100 makes the overlay about 39 percent opaque; it
        // is shown while a spinner popup is open.
        cover_enroll.getBackground().setAlpha(100);
        FrameLayout share = (FrameLayout) findViewById(R.id.share);
        share.setVisibility(View.GONE);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoachGradeEnrollActivity.this.finish();
            }
        });
        // InitView must run before the user can press submit, since InitParamModel reads the
        // EditText fields it sets.
        InitView();
        Get_Word();
    }

    /**
     * The three requests can complete in any order and each success posts the same message, so the
     * handler only counts arrivals without knowing which list came in.
     */
    public void Get_Word() {
        Get get = new Get(this, HttpUtil.HTTP_GET_SEX, false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {

            @Override
            public void GetSucess(String result) {
                Type type = new TypeToken<ArrayList<TextValue>>() {
                }.getType();
                Gson gson = new Gson();
                // The field is assigned before the message is sent, so by the time the count
                // reaches 1 all three lists hold their parsed data.
                list_sex = gson.fromJson(result, type);
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        });

        Get get1 = new Get(this, HttpUtil.HTTP_GET_DANCETYPE_PART, false);
        get1.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                Type type = new TypeToken<ArrayList<TextValue>>() {
                }.getType();
                Gson gson = new Gson();
                list_dancetype = gson.fromJson(result, type);
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        });

        Get get2 = new Get(this, HttpUtil.HTTP_GET_examLevel, false);
        get2.setOnSuccessLisener(new Get.OnSuccessLisener() {

            @Override
            public void GetSucess(String result) {
                Type type = new TypeToken<ArrayList<TextValue>>() {
                }.getType();
                Gson gson = new Gson();
                list_level = gson.fromJson(result, type);

                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        });
    }

    public void gotoEnroll() {
        // This is the paramModel built by the last successful InitParamModel; the confirmation
        // dialog only appears after such a call.
        String params = new Gson().toJson(paramModel);
        Post post = new Post(CoachGradeEnrollActivity.this, HttpUtil.HTTP_POST_createApplyInfo, params, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {

            @Override
            public void PostSucess(String result) {
                Log.e("EnrollOrder", "" + result);
                Type type = new TypeToken<EnrollOrder>() {
                }.getType();
                Gson gson = new Gson();
                EnrollOrder order = gson.fromJson(result, type);
                // Starts the payment screen with the amount, the order id and a fixed label, and
                // shows the success toast as it opens; this activity stays on the back stack.
                Intent intent = new Intent(CoachGradeEnrollActivity.this, EnrollPayActivity.class);
                Bundle bundle = new Bundle();
                // The empty-string prefix turns amount and id into strings, so a null value
                // travels as the text null.
                bundle.putString("amount", "" + order.getAmount());
                bundle.putString("id", "" + order.getId());
                bundle.putString("public", "教练员缴费");
                intent.putExtras(bundle);
                startActivity(intent);
                Toast.makeText(CoachGradeEnrollActivity.this, "报名成功，请去我的报名查看！", Toast.LENGTH_SHORT).show();
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String result) {
                // Only a toast is shown; the form keeps its values, so the user can press submit
                // again.
                Toast.makeText(CoachGradeEnrollActivity.this, "报名失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void InitView() {
        name = (EditText) findViewById(R.id.enrollname);
        phone = (EditText) findViewById(R.id.enrollphone);
        code = (EditText) findViewById(R.id.enrollcode);
        orga = (EditText) findViewById(R.id.enrollorga);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: name, class card code and
     * organisation must be non-empty, the membership fee paid, the phone number accepted by
     * ToolsUtil.judgePhoneNums, the user logged in, then sex, dance type and level chosen. Only
     * when all of these pass is a fresh paramModel built and true returned, with the signup type
     * fixed to coach. The local flag shadows the field the handler uses.
     */
    public boolean InitParamModel() {
        boolean flag = false;
        // The phone field is not part of this emptiness check; judgePhoneNums validates it below.
        if (!TextUtils.isEmpty(name.getEditableText().toString())
                && !TextUtils.isEmpty(code.getEditableText().toString())
                && !TextUtils.isEmpty(orga.getEditableText().toString())) {
            if (!ToolsUtil.logininfo.isMerberFeePayed()) {
                Toast.makeText(this, "请先完成建档", Toast.LENGTH_SHORT).show();
            } else if (ToolsUtil.judgePhoneNums(this, phone.getEditableText().toString())) {
                if (!ToolsUtil.logininfo.isLogin()) {
                    Toast.makeText(this, "当前用户未登录", Toast.LENGTH_SHORT).show();
                } else if (enrollsex.getSelectValue(0) == null) {
                    Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                } else if (enrolldancetype.getSelectValue(0) == null) {
                    Toast.makeText(this, "请选择报考舞种", Toast.LENGTH_SHORT).show();
                } else if (enrollLevel.getSelectValue(0) == null) {
                    Toast.makeText(this, "请选择报考级别", Toast.LENGTH_SHORT).show();
                } else {
                    // A new model replaces any earlier one, so a resubmission never carries stale
                    // values.
                    paramModel = new EnrollParamModel();
                    paramModel.setRealName(name.getEditableText().toString());
                    paramModel.setTelNo(phone.getEditableText().toString());
                    paramModel.setClassCardNo(code.getEditableText().toString());
                    paramModel.setOrgName(orga.getEditableText().toString());
                    paramModel.setNoticeId(noticeId);
                    paramModel.setSingupDance(enrolldancetype.getSelectValue(0));
                    paramModel.setUserSex(enrollsex.getSelectValue(0));
                    paramModel.setSingupLevel(enrollLevel.getSelectValue(0));
                    paramModel.setSingupType("coach");
                    flag = true;
                }
            }
        } else {
            Toast.makeText(this, "请先完善信息", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    // Counts the three list responses; the spinners are filled once all have arrived
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Created without a Looper argument, this Handler runs messages on the thread that
            // built the activity, so the spinners are touched on that thread whichever thread the
            // GET callbacks use.
            if (msg.what == 1) {
                // With the start value -2, the three responses give -1, 0 and then 1. At 1 the
                // counter goes back to -2, so a later round of three responses would fill the
                // spinners again.
                flag++;
                if (flag == 1) {
                    flag = -2;
                    InitSpinner();
                }
            } else if (msg.what == 2) {
            }
        }
    };

    /**
     * Gives each spinner its list under list id 0 and wires the same overlay behaviour: opening
     * the popup shows cover_enroll and dismissing it hides it. Item clicks do nothing here; the
     * choice is read later through getSelectValue(0).
     */
    public void InitSpinner() {
        enrollLevel.setListValues(0, list_level);
        enrollLevel
                .setOnListItemClickListener(new CustomSpinnerList.OnListItemClickListener() {

                    @Override
                    public void onListItemClick(int list_id, int pos, String text) {
                    }

                    @Override
                    public void onClickSprinner(int list_id) {
                        cover_enroll.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSpinnerPopDismiss() {
                        cover_enroll.setVisibility(View.GONE);
                    }
                });
        enrollsex.setListValues(0, list_sex);
        enrollsex
                .setOnListItemClickListener(new CustomSpinnerList.OnListItemClickListener() {

                    @Override
                    public void onListItemClick(int list_id, int pos, String text) {
                    }

                    @Override
                    public void onClickSprinner(int list_id) {
                        cover_enroll.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSpinnerPopDismiss() {
                        cover_enroll.setVisibility(View.GONE);
                    }
                });
        enrolldancetype.setListValues(0, list_dancetype);
        enrolldancetype
                .setOnListItemClickListener(new CustomSpinnerList.OnListItemClickListener() {

                    @Override
                    public void onListItemClick(int list_id, int pos, String text) {
                    }

                    @Override
                    public void onClickSprinner(int list_id) {
                        cover_enroll.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSpinnerPopDismiss() {
                        cover_enroll.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The confirmation dialog appears only when InitParamModel returns true, so every path to
     * gotoEnroll passes validation first.
     */
    public class MyonclickLinstener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (InitParamModel()) {
                new AlertDialog.Builder(CoachGradeEnrollActivity.this)
                        .setTitle("提示")
                        .setMessage("信息无误，确认报名！")
                        .setPositiveButton("去支付",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        // The positive button sends the enrolment; the negative
                                        // button only dismisses the dialog, which AlertDialog does
                                        // by default.
                                        gotoEnroll();
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {

                                    }
                                }).show();
            }
        }
    }
}
