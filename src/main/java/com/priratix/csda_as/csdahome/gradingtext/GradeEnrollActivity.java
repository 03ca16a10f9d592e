/*
 * Collects a grade-exam enrollment form and posts it to the server. onCreate reads the notice id
 * and title, binds the spinners and the submit button, and Get_Word starts three GET requests for
 * the sex, dance-type and level option lists. Each success stores its list and posts a what=1
 * message; the handler counts these with flag and fills the spinners only after all three have
 * arrived. Submit runs InitParamModel, which validates the form and builds paramModel; a
 * confirmation dialog then calls gotoEnroll, which posts paramModel as JSON and opens MainActivity
 * on success. Picking level "lv4" empties and blocks the dance-type spinner.
 */
package com.priratix.csda_as.csdahome.gradingtext;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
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
import com.priratix.csda_as.Tools.tool.DialogUtils;
import com.priratix.csda_as.Tools.tool.RegexUtils;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.csdahome.gradingtext.model.GradeEnrollParamModel;
import com.priratix.csda_as.custom.CustomSpinnerList;
import com.priratix.csda_as.register.Bean.TextValue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GradeEnrollActivity extends BaseAcvitity {
    private EditText name;
    private EditText phone;
    private EditText code;
    private EditText orga;
    private CustomSpinnerList enrollsex;
    private CustomSpinnerList enrolldancetype;
    private CustomSpinnerList enrolllevel;
    private GradeEnrollParamModel paramModel;
    private TextView submit;
    private TextView cover_enroll;
    private EditText edit_idcard;
    private String noticeId;
    private String title;
    /**
     * Each list starts empty and is replaced as a whole by the Gson result of its request.
     */
    private List<TextValue> list_sex = new ArrayList<TextValue>();
    private List<TextValue> list_dancetype = new ArrayList<TextValue>();
    private List<TextValue> list_level = new ArrayList<TextValue>();
    /**
     * Response counter for the handler: it starts at -2 so the third what=1 message brings it to
     * 1.
     */
    private int flag = -2;
    /**
     * Sent to MainActivity as the "resultcode" extra after a successful enrollment.
     */
    final int RESULT_PAYSUCCESSFORGRADE = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll);
        Intent intent = getIntent();
        // Missing extras become "", so the notice id sent in paramModel and the title shown are
        // never null.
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
        // Alpha 100 out of 255 makes the overlay's background partly see-through; it is shown
        // while a spinner popup is open.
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
        Get_Word();

    }

    // 三个列表都返回后（flag 从 -2 增到 1）再初始化 spinner
    private Handler handler = new Handler() {
        // A Handler built with no Looper uses the creating thread's Looper, so flag is only
        // changed on the thread that created the activity.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only what=1 is counted; what=2 is accepted but does nothing.
            if (msg.what == 1) {
                flag++;
                if (flag == 1) {
                    // Trace: messages move flag from -2 to -1, then 0, then 1, and the third one
                    // resets it to -2 and calls InitSpinner. The reset means a further set of
                    // three responses would fill the spinners again.
                    flag = -2;
                    InitSpinner();
                }
            } else if (msg.what == 2)

            {
            }

        }
    };

    /**
     * 获取平台关键字
     */
    public void Get_Word() {
        // Each callback writes its own list and sends one message, so the count does not depend on
        // which response arrives first. No failure listener is set, so if any of the three never
        // reaches GetSucess, flag stays below 1 and the spinners stay empty.
        Get get = new Get(GradeEnrollActivity.this, HttpUtil.HTTP_GET_SEX, false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String str) {
                Type type = new TypeToken<ArrayList<TextValue>>() {
                }.getType();
                Gson gson = new Gson();
                list_sex = gson.fromJson(str, type);
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
        Get get1 = new Get(GradeEnrollActivity.this, HttpUtil.HTTP_GET_DANCETYPE_PART, false);
        get1.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String str) {
                Type type = new TypeToken<ArrayList<TextValue>>() {
                }.getType();
                Gson gson = new Gson();
                list_dancetype = gson.fromJson(str, type);
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
        Get get2 = new Get(GradeEnrollActivity.this, HttpUtil.HTTP_GET_gradelevel, false);
        get2.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String str) {
                Type type = new TypeToken<ArrayList<TextValue>>() {
                }.getType();
                Gson gson = new Gson();
                list_level = gson.fromJson(str, type);
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 报名
     */
    public void gotoEnroll() {
        // paramModel is built by InitParamModel; this method is reached only from the confirmation
        // dialog, which is shown only after InitParamModel returned true.
        Gson gson = new Gson();
        String j = gson.toJson(paramModel);
        Post post = new Post(GradeEnrollActivity.this, HttpUtil.HTTP_POST_createApplyInfo, j, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String str) {
                // On success MainActivity is started with result code 7, and this activity is not
                // finished here.
                Intent intent = new Intent(GradeEnrollActivity.this, MainActivity.class);
                intent.putExtra("resultcode", RESULT_PAYSUCCESSFORGRADE);
                startActivity(intent);
            }
        });
        // On failure only a toast is shown; the form keeps its contents, so the user can submit
        // again.
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String str) {
                Toast.makeText(GradeEnrollActivity.this, "报名失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 初始化界面
     */
    public void InitView() {
        name = (EditText) findViewById(R.id.enrollname);
        phone = (EditText) findViewById(R.id.enrollphone);
        code = (EditText) findViewById(R.id.enrollcode);
        orga = (EditText) findViewById(R.id.enrollorga);
        edit_idcard = (EditText) findViewById(R.id.edit_idcard);
    }

    /**
     * 初始化报名参数
     */
    public boolean InitParamModel() {
        // This local flag hides the handler's counter field of the same name, so validation never
        // changes the counter.
        boolean flag = false;
        // Name, class card code and organisation must be non-empty; phone is not checked and is
        // sent as typed.
        if (!TextUtils.isEmpty(name.getEditableText().toString()) &&
                !TextUtils.isEmpty(code.getEditableText().toString()) && !TextUtils.isEmpty(orga.getEditableText().toString())) {
            // The checks run in a fixed order: membership fee, ID card, login, sex, dance type,
            // level. Only the first failing check gives feedback.
            if (!ToolsUtil.logininfo.isMerberFeePayed()) {
                Toast.makeText(GradeEnrollActivity.this, "请先完成建档", Toast.LENGTH_SHORT).show();
            } else {
                // When judgeIdCard returns false, no toast is shown here and the method returns
                // false.
                if (RegexUtils.judgeIdCard(GradeEnrollActivity.this, edit_idcard.getEditableText().toString())) {
                    if (!ToolsUtil.logininfo.isLogin()) {
                        Toast.makeText(GradeEnrollActivity.this, "当前用户未登录", Toast.LENGTH_SHORT).show();
                    } else if (enrollsex.getSelectValue(0) == null) {
                        Toast.makeText(GradeEnrollActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
                    } else if (!("lv4".equals(ToolsUtil.getNullString(enrolllevel.getSelectValue(0)))) &&
                            enrolldancetype.getSelectValue(0) == null) {
                        // Dance type is required only when the level is not "lv4", so an lv4
                        // enrollment may carry a null dance. Dance is checked before level, so
                        // with neither chosen the user is asked for the dance type first.
                        Toast.makeText(GradeEnrollActivity.this, "请选择报考舞种", Toast.LENGTH_SHORT).show();

                    } else if (enrolllevel.getSelectValue(0) == null) {
                        Toast.makeText(GradeEnrollActivity.this, "请选择报考级别", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new model is built on each valid submit, so a resubmission sends the
                        // current field values.
                        paramModel = new GradeEnrollParamModel();
                        paramModel.setRealName(name.getEditableText().toString());
                        paramModel.setTelNo(phone.getEditableText().toString());
                        paramModel.setClassCardNo(code.getEditableText().toString());
                        paramModel.setOrgName(orga.getEditableText().toString());
                        paramModel.setNoticeId(noticeId);
                        paramModel.setIdCard(edit_idcard.getEditableText().toString());
                        paramModel.setSingupDance(enrolldancetype.getSelectValue(0));
                        paramModel.setUserSex(enrollsex.getSelectValue(0));
                        // The sign-up type is always "normal" on this form.
                        paramModel.setSingupType("normal");
                        paramModel.setSingupLevel(enrolllevel.getSelectValue(0));
                        Gson gson = new Gson();
                        String json = gson.toJson(paramModel);
                        Log.e("paramModel", "" + json);
                        // True only when every check above has passed and paramModel has been
                        // filled.
                        flag = true;
                    }
                }
            }
        } else {
            Toast.makeText(GradeEnrollActivity.this, "请先完善信息", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * 初始化spinner
     */
    public void InitSpinner() {
        // Called only from the handler, after all three lists have been received.
        enrolllevel.setListValues(0, list_level);
        enrolllevel.setOnListItemClickListener(new CustomSpinnerList.OnListItemClickListener() {
            @Override
            public void onListItemClick(int list_id, int pos, String text) {
                // Reads the level just picked, so the dance-type spinner is updated on each level
                // change.
                String value = enrolllevel.getSelectValue(0);
                // 四级不区分舞种，清空舞种选择
                if ("lv4".equals(value)) {
                    if (!("".equals(ToolsUtil.getNullString(enrolldancetype.getSelectValue(0))))) {
                        // The selection is cleared before the empty list is installed, and only
                        // when a dance type was selected.
                        enrolldancetype.setSelectItem(0, -1);
                    }
                    enrolldancetype.setListValues(0, new ArrayList<TextValue>());
                } else {
                    // Choosing any other level restores the full dance list but not the earlier
                    // dance choice.
                    enrolldancetype.setListValues(0, list_dancetype);
                }

            }

            @Override
            public void onClickSprinner(int list_id) {
                // The overlay is shown when a popup opens and hidden on dismiss; all three
                // spinners share this pair.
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
                // With level lv4, the dance spinner shows a prompt instead of raising the overlay.
                if (enrolllevel.getSelectValue(0) != null && "lv4".equals(enrolllevel.getSelectValue(0))) {
                    DialogUtils.showPromptDialog(GradeEnrollActivity.this, "四级不区分舞种.");
                } else {
                    cover_enroll.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSpinnerPopDismiss() {
                cover_enroll.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Submit handler: nothing happens unless InitParamModel passes. Only the positive dialog
     * button sends the request; the negative button just closes the dialog.
     */
    public class MyonclickLinstener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (InitParamModel()) {
                new AlertDialog.Builder(GradeEnrollActivity.this)
                        .setTitle("提示")
                        .setMessage("信息无误！")
                        .setPositiveButton("报名确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gotoEnroll();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        }

    }
}
