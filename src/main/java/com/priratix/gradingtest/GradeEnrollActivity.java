/*
 * Collects a grading-exam enrollment form, submits it and hands the resulting order to the payment
 * screen. onCreate reads the notice id and title and binds the views. Get_Word then issues three
 * dictionary requests for sex, dance type and level; each success callback stores its list and
 * posts message 1 to the handler, which calls InitSpinner only after the third. On submit,
 * InitParamModel validates the inputs and builds paramModel, and a confirmation dialog follows.
 * Its positive button calls gotoEnroll, which posts paramModel and opens EnrollPayActivity with
 * the returned order's amount and id.
 */
package com.priratix.gradingtest;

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
import com.priratix.gradingtest.Bean.GradeEnrollParamModel;
import com.priratix.register.Bean.TextValue;
import com.custom.view.CustomSpinnerList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * FileName: GradeEnrollActivity
 * Description:     报名考级
 */
public class GradeEnrollActivity extends AutoLayoutActivity {

    /**
     * Each of the three dropdowns uses list index 0, both when filled in InitSpinner and when read
     * back with getSelectValue(0).
     */
    private CustomSpinnerList enrolllevel, enrollsex, enrolldancetype;
    private TextView submit;
    /**
     * These start empty and are replaced wholesale by the parsed dictionary responses in Get_Word.
     */
    private List<TextValue> list_sex = new ArrayList<TextValue>();
    private List<TextValue> list_dancetype = new ArrayList<TextValue>();
    private List<TextValue> list_level = new ArrayList<TextValue>();
    /**
     * InitParamModel builds this only after every check passes. gotoEnroll serialises it, so
     * gotoEnroll must not run before a successful validation.
     */
    private GradeEnrollParamModel paramModel;
    private EditText name, phone, code, orga, edit_idcard;
    /**
     * Counts dictionary responses starting from -2. Three messages take it to 1, which triggers
     * InitSpinner and resets the counter.
     */
    private int flag = -2;
    private String noticeId, title;
    private TextView cover_enroll;
    final int RESULT_PAYSUCCESSFORGRADE = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_enroll);

        Intent intent = getIntent();
        // Missing extras default to empty strings; noticeId goes into the request model and title
        // into the header text.
        noticeId = intent.getStringExtra("noticeid") != null ? intent.getStringExtra("noticeid") : "";
        title = intent.getStringExtra("title") != null ? intent.getStringExtra("title") : "";

        enrolllevel = (CustomSpinnerList) findViewById(R.id.enrollLevel_spinner);
        enrollsex = (CustomSpinnerList) findViewById(R.id.enrollsex_spinner);
        enrolldancetype = (CustomSpinnerList) findViewById(R.id.enrolldancetype_spinner);
        submit = (TextView) findViewById(R.id.sumbit);
        submit.setOnClickListener(new MyonclickLinstener());

        TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText(""+title);
        cover_enroll = (TextView) findViewById(R.id.cover_enroll);
        // Alpha 100 of 255 makes the cover translucent; it is shown over the form while a dropdown
        // list is open.
        cover_enroll.getBackground().setAlpha(100);
        FrameLayout share = (FrameLayout) findViewById(R.id.share);
        share.setVisibility(View.GONE);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GradeEnrollActivity.this.finish();
            }
        });

        // Binds the text fields that InitParamModel reads later.
        InitView();
        Get_Word();

    }

    public void Get_Word() {

        // Each callback only stores its list and posts message 1, so InitSpinner runs once all
        // three have arrived, whichever arrives last.
        Get getSex = new Get(GradeEnrollActivity.this, HttpUtil.HTTP_GET_SEX, false);
        getSex.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String data) {
                Type type = new TypeToken<ArrayList<TextValue>>() {
                }.getType();
                Gson gson = new Gson();
                list_sex = gson.fromJson(data, type);
                // Posting to the handler moves spinner setup onto the thread whose looper the
                // handler was created with. That is the main thread here, because the handler is a
                // field initialised with the activity.
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });

        Get getDancetype = new Get(GradeEnrollActivity.this, HttpUtil.HTTP_GET_DANCETYPE_PART, false);
        getDancetype.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String data) {

                Type type = new TypeToken<ArrayList<TextValue>>() {
                }.getType();
                Gson gson = new Gson();
                list_dancetype = gson.fromJson(data, type);
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });

        Get getLevel = new Get(GradeEnrollActivity.this, HttpUtil.HTTP_GET_gradelevel, false);
        getLevel.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String data) {
                Type type = new TypeToken<ArrayList<TextValue>>() {
                }.getType();
                Gson gson = new Gson();
                list_level = gson.fromJson(data, type);
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });

    }

    public void gotoEnroll() {
        // paramModel must already hold the validated form; the confirmation dialog that leads here
        // appears only after InitParamModel returned true.
        String jsonString = new Gson().toJson(paramModel);
        final Post post = new Post(GradeEnrollActivity.this, HttpUtil.HTTP_POST_createApplyInfo, jsonString, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String data) {
                Log.e("EnrollOrder", "" + data);
                Type type = new TypeToken<EnrollOrder>() {
                }.getType();
                Gson gson = new Gson();
                EnrollOrder enrollOrder = gson.fromJson(data, type);
                Bundle bundle = new Bundle();
                Intent intent = new Intent(GradeEnrollActivity.this, EnrollPayActivity.class);
                // Amount and id are turned into strings with an empty-string prefix, and
                // EnrollPayActivity also receives a fixed label under the key public.
                bundle.putString("amount", "" + enrollOrder.getAmount());
                bundle.putString("id",""+ enrollOrder.getId());
                bundle.putString("public","大众考级缴费");//大众考级缴费
                intent.putExtras(bundle);
                GradeEnrollActivity.this.startActivity(intent);

               Toast.makeText(GradeEnrollActivity.this,"报名成功，请去我的报名查看！",Toast.LENGTH_SHORT).show();
            }
        });
        post.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String failMessage) {
                Toast.makeText(GradeEnrollActivity.this,"报名失败，请重试！",Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void InitView() {
        name = (EditText) findViewById(R.id.enrollname);
        phone = (EditText) findViewById(R.id.enrollphone);
        code = (EditText) findViewById(R.id.enrollcode);
        orga = (EditText) findViewById(R.id.enrollorga);
        edit_idcard = (EditText) findViewById(R.id.edit_idcard);
    }

    public boolean InitParamModel() {

        // Name, class card number and organisation are required; phone is sent as typed even when
        // it is empty.
        if (TextUtils.isEmpty(name.getEditableText().toString()) || TextUtils.isEmpty(code.getEditableText().toString()) || TextUtils.isEmpty(orga.getEditableText().toString())) {
            Toast.makeText(GradeEnrollActivity.this, "请先完善信息", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!ToolsUtil.logininfo.isMerberFeePayed()) {
            Toast.makeText(GradeEnrollActivity.this, "请先完成建档", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The ID card check is delegated to ToolsUtil, which is also given the activity. When that
        // check fails, this method returns without a toast of its own.
        if (!ToolsUtil.judgeIdCard(GradeEnrollActivity.this,edit_idcard.getEditableText().toString())) {
            return false;
        }

        if (!ToolsUtil.logininfo.isLogin()) {
            Toast.makeText(GradeEnrollActivity.this, "当前用户未登录", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A null selection on list 0 means no item has been picked yet. The checks run in the
        // order sex, dance type, level, so only the first missing one is reported.
        if (enrollsex.getSelectValue(0) == null) {
            Toast.makeText(GradeEnrollActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (enrolldancetype.getSelectValue(0) == null) {
            Toast.makeText(GradeEnrollActivity.this, "请选择报考舞种", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (enrolllevel.getSelectValue(0) == null) {
            Toast.makeText(GradeEnrollActivity.this, "请选择报考级别", Toast.LENGTH_SHORT).show();
            return false;
        }
        paramModel = new GradeEnrollParamModel();
        paramModel.setRealName(name.getEditableText().toString());
        paramModel.setTelNo(phone.getEditableText().toString());
        paramModel.setClassCardNo(code.getEditableText().toString());
        paramModel.setOrgName(orga.getEditableText().toString());
        paramModel.setNoticeId(noticeId);
        paramModel.setIdCard(edit_idcard.getEditableText().toString());
        paramModel.setSingupDance(enrolldancetype.getSelectValue(0));
        paramModel.setUserSex(enrollsex.getSelectValue(0));
        // Every enrollment from this screen is sent with the fixed type normal.
        paramModel.setSingupType("normal");
        paramModel.setSingupLevel(enrolllevel.getSelectValue(0));

        // Serialised here only for the log; gotoEnroll serialises paramModel again when it sends
        // it.
        String jsonString = new Gson().toJson(paramModel);
        Log.e("paramModel", "" + jsonString);

        return true;
    }

    public class MyonclickLinstener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Validation runs before the dialog, so the dialog appears only when paramModel has
            // just been rebuilt from the current inputs.
            if (!InitParamModel()) return;
            new AlertDialog.Builder(GradeEnrollActivity.this)
                    .setTitle("提示")
                    .setMessage("信息无误，确认报名！")
                    .setPositiveButton("去支付", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {//跳转
                            gotoEnroll();
                        }
                    })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                // The cancel button only closes the dialog; paramModel stays built
                                // and is rebuilt on the next submit.
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                }
                            }).show();
        }
    }

    // 三个字典接口都返回后才初始化下拉框
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // Trace: -2 becomes -1 after one message, 0 after two and 1 after three. At 1 the
                // counter goes back to -2 and the dropdowns are filled. If one request never calls
                // back, InitSpinner does not run.
                flag++;
                if (flag == 1) {
                    flag = -2;
                    InitSpinner();
                }
            } else if (msg.what == 2) {
                ;
            }
        }

    };

    public void InitSpinner() {
        // Fills list 0 with the level dictionary; the same pattern follows for sex and dance type.
        enrolllevel.setListValues(0,list_level);
        enrolllevel.setOnListItemClickListener( new CustomSpinnerList.OnListItemClickListener() {
            @Override
            public void onListItemClick(int list_id, int value_id, String text) {
            }

            @Override
            public void onClickSprinner(int list_id) {
                // Opening any dropdown shows the translucent cover, and dismissing its popup hides
                // the cover again.
                cover_enroll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpinnerPopDismiss() {
                cover_enroll.setVisibility(View.GONE);
            }
        });

        enrollsex.setListValues(0,list_sex);
        enrollsex.setOnListItemClickListener( new CustomSpinnerList.OnListItemClickListener() {
            @Override
            public void onListItemClick(int list_id, int value_id, String text) {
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

        enrolldancetype.setListValues(0,list_dancetype);
        enrolldancetype.setOnListItemClickListener( new CustomSpinnerList.OnListItemClickListener() {
            @Override
            public void onListItemClick(int list_id, int value_id, String text) {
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
}
