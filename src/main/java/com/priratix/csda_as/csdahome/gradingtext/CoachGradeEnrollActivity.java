/*
 * Collects a coach's enrollment for one grading notice and posts it to the server. onCreate reads
 * the notice id and title and binds the views. InitView then binds the text fields, and Get_Word
 * starts three GET requests for the sex, dance type and level choices. Each successful reply
 * stores its parsed list and sends message 1 to handler, which counts the replies in flag and
 * fills all three spinners through InitSpinner only after the third one. On submit, InitParamModel
 * validates the form and builds paramModel. If it returns true, a confirmation dialog calls
 * gotoEnroll, which serializes paramModel, posts it and opens MainActivity on success.
 */
package com.priratix.csda_as.csdahome.gradingtext;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.RegexUtils;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.csdahome.gradingtext.model.EnrollParamModel;
import com.priratix.csda_as.custom.CustomSpinnerList;
import com.priratix.csda_as.register.Bean.TextValue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 教练报名页面
 *
 */

public class CoachGradeEnrollActivity extends BaseAcvitity {
    /**
     * Built only by a successful InitParamModel and read by gotoEnroll, so gotoEnroll must run
     * after InitParamModel has returned true.
     */
    private EnrollParamModel paramModel;
    //性别,舞种,级别
    private List<TextValue> list_sex = new ArrayList<TextValue>();
    /**
     * Each list starts empty and is replaced as a whole by the parsed reply of its own request in
     * Get_Word.
     */
    private List<TextValue> list_dancetype = new ArrayList<TextValue>();
    private List<TextValue> list_level = new ArrayList<TextValue>();
    private CustomSpinnerList enrolllevel;
    private CustomSpinnerList enrollsex;
    private CustomSpinnerList enrolldancetype;
    private EditText name;
    private EditText phone;
    private EditText code;
    private EditText orga;
    private TextView submit;
    private String noticeId;//获取上一页传来的ID
    private String title;
    /**
     * Translucent overlay that is shown while a spinner popup is open and hidden again when the
     * popup closes.
     */
    private TextView cover_enroll;
    /**
     * Counts replies starting at -2. The three messages take it to -1, then 0, then 1, and
     * reaching 1 triggers InitSpinner and resets the counter to -2.
     */
    private int flag = -2;
    /**
     * Passed to MainActivity as the "resultcode" extra after a successful enrollment.
     */
    final int RESULT_PAYSUCCESSFORGRADE = 7;

    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to that thread's looper and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler does not know which list arrived, only how many replies have come. Any
            // three messages with what 1 fill the spinners from whatever the lists hold at that
            // moment.
            if (msg.what == 1) {
                flag++;
                if (flag == 1)  //三个下拉框的数据都已加载
                {
                    // Reset before InitSpinner, so a later set of three replies counts again from
                    // -2.
                    flag = -2;
                    InitSpinner();
                }
            } else if (msg.what == 2) {

            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gradeenroll);

        Intent intent = getIntent();
        // Missing extras become empty strings, so noticeId and title are never null after this
        // point.
        noticeId = intent.getStringExtra("noticeid") != null ? intent.getStringExtra("noticeid") : "";
        title = intent.getStringExtra("title") != null ? intent.getStringExtra("title") : "";
        enrolllevel = (CustomSpinnerList) findViewById(R.id.enrollLevel_spinner);
        enrollsex = (CustomSpinnerList) findViewById(R.id.enrollsex_spinner);
        enrolldancetype = (CustomSpinnerList) findViewById(R.id.enrolldancetype_spinner);
        submit = (TextView) findViewById(R.id.sumbit);
        submit.setOnClickListener(new MyonclickLinstener());

        TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText("" + title);
        cover_enroll = (TextView) findViewById(R.id.cover_enroll);

        // setAlpha takes a value from 0 to 255, so 100 leaves the overlay's background about 39%
        // opaque.
        cover_enroll.getBackground().setAlpha(100);

        FrameLayout share = (FrameLayout) findViewById(R.id.share);
        share.setVisibility(View.GONE);

        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        InitView();
        // Get_Word runs last, after the spinners and text fields are bound, because its replies
        // end up filling those spinners.
        Get_Word();
    }

    public void Get_Word() {
        // Nothing here orders the three replies. The handler's counter waits for all three,
        // whatever order they come in.
        Get get = new Get(this, HttpUtil.HTTP_GET_SEX, false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String str) {
                Type type = new TypeToken<ArrayList<TextValue>>() {
                }.getType();
                Gson gson = new Gson();
                // The parsed list replaces the field, and the message that follows tells the
                // handler one more reply is in.
                list_sex = gson.fromJson(str, type);
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        });
        Get get2 = new Get(this, HttpUtil.HTTP_GET_DANCETYPE_PART, false);
        get2.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String str) {
                Type type = new TypeToken<ArrayList<TextValue>>() {
                }.getType();
                Gson gson = new Gson();
                list_dancetype = gson.fromJson(str, type);
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        });
        Get get3 = new Get(this, HttpUtil.HTTP_GET_examLevel, false);
        get3.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String str) {
                Type type = new TypeToken<ArrayList<TextValue>>() {
                }.getType();
                Gson gson = new Gson();
                list_level = gson.fromJson(str, type);
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        });

    }

    public void gotoEnroll() {
        Gson gson = new Gson();
        // Serializes the model built by the last successful InitParamModel call.
        String paramjson = gson.toJson(paramModel);

        Post post = new Post(this, HttpUtil.HTTP_POST_createApplyInfo, paramjson, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String str) {
                // On success this opens MainActivity with resultcode 7 rather than simply
                // finishing this screen.
                Intent intent = new Intent(CoachGradeEnrollActivity.this, MainActivity.class);
                intent.putExtra("resultcode", RESULT_PAYSUCCESSFORGRADE);
                startActivity(intent);
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String str) {
                // A failed post only shows a toast; the form stays filled, so the user can submit
                // again.
                Toast.makeText(CoachGradeEnrollActivity.this, "报名失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public void InitView() {
        name = (EditText) findViewById(R.id.enrollname);
        phone = (EditText) findViewById(R.id.enrollphone);
        code = (EditText) findViewById(R.id.idcode);
        orga = (EditText) findViewById(R.id.enrollorga);
    }


    public boolean InitParamModel() {
        // Checks run in a fixed order and stop at the first failure: empty name, id or
        // organization, then member fee, phone format, login, and finally the three spinners. An
        // empty phone is left to judgePhoneNums, and this method shows no message of its own when
        // that check fails.
        if (TextUtils.isEmpty(name.getEditableText().toString()) || TextUtils.isEmpty(code.getEditableText().toString()) || TextUtils.isEmpty(orga.getEditableText().toString())) {
            Toast.makeText(CoachGradeEnrollActivity.this, "请先完善信息", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!(ToolsUtil.logininfo.isMerberFeePayed())) {
            Toast.makeText(CoachGradeEnrollActivity.this, "请先完成建档", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!(RegexUtils.judgePhoneNums(CoachGradeEnrollActivity.this, phone.getEditableText().toString()))) {
            return false;
        }

        if (!(ToolsUtil.logininfo.isLogin())) {
            Toast.makeText(CoachGradeEnrollActivity.this, "当前用户未登录", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A null from getSelectValue(0) is treated as no choice made on list 0 of that spinner.
        if (enrollsex.getSelectValue(0) == null) {
            Toast.makeText(CoachGradeEnrollActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (enrolldancetype.getSelectValue(0) == null) {
            Toast.makeText(CoachGradeEnrollActivity.this, "请选择报考舞种", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (enrolllevel.getSelectValue(0) == null) {
            Toast.makeText(CoachGradeEnrollActivity.this, "请选择报考级别", Toast.LENGTH_SHORT).show();
            return false;
        }

        // A new model is built on every successful validation, so the values sent are those in the
        // form when submit was tapped.
        paramModel = new EnrollParamModel();
        paramModel.setRealName(name.getEditableText().toString());
        paramModel.setTelNo(phone.getEditableText().toString());
        paramModel.setIdCard(code.getEditableText().toString());
        paramModel.setOrgName(orga.getEditableText().toString());
        paramModel.setNoticeId(noticeId);
        paramModel.setSingupDance(enrolldancetype.getSelectValue(0));
        paramModel.setUserSex(enrollsex.getSelectValue(0));
        paramModel.setSingupLevel(enrolllevel.getSelectValue(0));
        // The sign-up type is fixed to "coach" for this form, while ExaminerGradeActivity sends
        // "examiner".
        paramModel.setSingupType("coach");

        return true;

    }

    public void InitSpinner() {

        // Each spinner gets its list under id 0, the same id that InitParamModel reads with
        // getSelectValue(0).
        enrolllevel.setListValues(0, list_level);
        enrolllevel.setOnListItemClickListener(new CustomSpinnerList.OnListItemClickListener() {
            @Override
            public void onListItemClick(int list_id, int pos, String text) {

            }

            @Override
            public void onClickSprinner(int list_id) {
                // Opening any of the three spinners shows the cover, and dismissing its popup
                // hides the cover again.
                cover_enroll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpinnerPopDismiss() {
                cover_enroll.setVisibility(View.GONE);
            }
        });
        enrollsex.setListValues(0, list_sex);
        enrollsex.setOnListItemClickListener(new CustomSpinnerList.OnListItemClickListener() {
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
        enrolldancetype.setOnListItemClickListener(new CustomSpinnerList.OnListItemClickListener() {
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

    /***
     * 监听事件，确认报名
     *
     *
     *
     */
    public class MyonclickLinstener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The dialog opens only when validation has passed. Only its positive button sends the
            // request; cancelling closes the dialog and leaves paramModel unsent.
            if (InitParamModel()) {
                new AlertDialog.Builder(CoachGradeEnrollActivity.this)
                        .setTitle("提示")
                        .setMessage("信息无误！")
                        .setPositiveButton("报名确认",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        gotoEnroll();
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                })
                        .show();
            }
        }
    }
}
