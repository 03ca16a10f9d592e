/*
 * Collects an examiner's sign-up (name, id number, phone, gender and dance type) and posts it
 * through MatchHttpUtil. onCreate creates mHandler on the main thread, starts the dance type
 * request in initSpinner and binds the views in initView. The two gender radio buttons and the
 * commit button share onClick, which either records "M" or "F" in gender or runs commit. commit
 * validates the form in order and posts a CoachInfoModel. The activity itself is the
 * RequestListener, and each of its callbacks posts its UI work to mHandler.
 */
package com.priratix.csda_as.csdahome.gradingtext;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.RegexUtils;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.csdahome.gradingtext.model.CoachInfoModel;
import com.priratix.csda_as.custom.CustomSpinnerList;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.google.gson.Gson;

public class ExaminerGradeActivity extends BaseAcvitity implements View.OnClickListener, RequestListener {
    private EditText mCoachName,   //申报姓名
            mCoachIdNo,            //证件号
            mCoachPhone;            //手机
    private CustomSpinnerList mCoachDanceTypes;        //舞种
    private TextView mCommit;       //提交
    /**
     * Stays null until one of the radio buttons is tapped, and commit will not send while it is
     * null.
     */
    private String gender;          //性别
    /**
     * Created in onCreate, so runnables posted to it from the request callbacks run on the main
     * thread.
     */
    private Handler mHandler;

    /**
     * Passed to MainActivity as the "resultcode" extra after a successful sign-up.
     */
    final int RESULT_PAYSUCCESSFORGRADE = 7;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examiner_enroll);
        mHandler = new Handler();
        // initSpinner looks up mCoachDanceTypes itself, so it can run before initView.
        initSpinner();
        initView();
    }

    /***
     * 下拉选择框
     */
    public void initSpinner() {
        mCoachDanceTypes = (CustomSpinnerList) findViewById(R.id.coachdancetype_spinner);
        Get get = new Get(this, HttpUtil.HTTP_GET_DANCETYPE_PART, false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(final String str) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The parsed list is stored in the shared ToolsUtil.dancetypelist and also
                        // shown in the spinner under list id 0, which is the id commit reads.
                        ToolsUtil.dancetypelist = ToolsUtil.ChangeStringToList(ExaminerGradeActivity.this, str);
                        mCoachDanceTypes.setListValues(0, ToolsUtil.dancetypelist);
                    }
                });
            }
        });
    }

    private void initView() {
        mCommit = (TextView) findViewById(R.id.commit);
        mCommit.setOnClickListener(this);
        RadioButton mCoachMan = (RadioButton) findViewById(R.id.coach_man);
        RadioButton mCoachWoman = (RadioButton) findViewById(R.id.coach_woman);
        mCoachName = (EditText) findViewById(R.id.coach_name);
        mCoachIdNo = (EditText) findViewById(R.id.coach_id_no);
        mCoachPhone = (EditText) findViewById(R.id.coach_phone);
        mCoachMan.setOnClickListener(this);
        mCoachWoman.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Clears Glide's in-memory image cache on every resume, before the base class handles the
        // resume.
        Glide.get(this).clearMemory();
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                commit();
                break;
            case R.id.coach_man:
                gender = "M";
                break;
            case R.id.coach_woman:
                gender = "F";
                break;
        }
    }

    /***
     * 官方表—-提交人员
     * **/
    public void commit() {
        CoachInfoModel coachInfoModel = new CoachInfoModel();
        String etName = mCoachName.getText().toString();
        String etIdNo = mCoachIdNo.getText().toString();
        String etPhone = mCoachPhone.getText().toString();
        // Checks stop at the first failure, in this order: login, empty fields, member fee, name
        // format, gender, id format, phone format, dance type. The regex helpers receive the
        // context, and this method shows no message of its own when they fail.
        if (!ToolsUtil.logininfo.isLogin()) {
            Toast.makeText(this, "当前用户未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etName) || TextUtils.isEmpty(etIdNo) || TextUtils.isEmpty(etPhone)) {
            Toast.makeText(this, "请先完善信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!(ToolsUtil.logininfo.isMerberFeePayed())) {
            Toast.makeText(this, "请先完成建档", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!(RegexUtils.judgeRealName(this, etName))) {
            return;
        }
        // Fields are copied into the model as each check passes, so an early return leaves a
        // partly filled model that is simply dropped.
        coachInfoModel.setRealName("" + mCoachName.getText().toString());
        if (gender == null) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!(RegexUtils.judgeIdCard(this, etIdNo))) {
            return;
        }
        coachInfoModel.setIdCard(mCoachIdNo.getText().toString());

        if (!(RegexUtils.judgePhoneNums(this, etPhone))) {
            return;
        }
        coachInfoModel.setTelNo("" + mCoachPhone.getText().toString());
        if (mCoachDanceTypes.getSelectValue(0) == null) {
            Toast.makeText(this, "请选择报考舞种", Toast.LENGTH_SHORT).show();
            return;
        }
        coachInfoModel.setSingupDance("" + mCoachDanceTypes.getSelectValue(0));
        // Fields this form does not collect are sent as empty strings, and the sign-up type is
        // fixed to "examiner".
        coachInfoModel.setClassCardNo("");
        coachInfoModel.setOrgName("");
        coachInfoModel.setSingupLevel("");
        coachInfoModel.setSingupType("examiner");
        coachInfoModel.setUserSex("" + gender);
        coachInfoModel.setNoticeId("");

        Gson gson = new Gson();
        String toJson = gson.toJson(coachInfoModel);
        // Sent under the tag "coachregist" with this activity as the listener, so the reply
        // arrives in onSuccess or in one of the onFail methods.
        MatchHttpUtil.postCoachRegist("coachregist", toJson, this);
    }

    @Override
    public void onSuccess(String tag, String message) {
        // The tag and message are not read, so any success opens MainActivity with resultcode 7.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ExaminerGradeActivity.this, MainActivity.class);
                intent.putExtra("resultcode", RESULT_PAYSUCCESSFORGRADE);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFail(final String message) {
        // Failures are logged under the tag "onSuccess" and reported to the user with a toast.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("onSuccess", message);
                Toast.makeText(ExaminerGradeActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFail(final int fileCode) {
        // Handled the same way as the string onFail, except that the numeric code is logged
        // instead of a message.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("onSuccess", fileCode + "");
                Toast.makeText(ExaminerGradeActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
