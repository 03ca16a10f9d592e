/*
 * Registers the logged-in user as an examiner and then sends them to payment. onCreateView creates
 * a Handler on the main thread, loads dance types into the spinner and wires the commit button and
 * the gender radios. commit checks login, membership-fee status, empty fields, name, gender, ID
 * card and phone in that order. It then builds a CoachInfoModel with sign-up type "examiner" and
 * posts it through MatchGetUtil with this fragment as listener. The callbacks post onto the
 * Handler, so the toasts and activity launches run on the main thread.
 */
package com.priratix.coach.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.priratix.Pay.EnrollPayActivity;
import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.coach.model.CoachInfoModel;
import com.priratix.csda_as.R;
import com.priratix.gradingtest.Bean.EnrollOrder;
import com.priratix.match.utils.MatchGetUtil;
import com.priratix.match.utils.RequestVideoListener;
import com.custom.view.CustomSpinnerList;
import com.google.gson.Gson;

public class ExamerFragment extends Fragment implements View.OnClickListener, RequestVideoListener {

    /**
     * Created in onCreateView, so it is bound to the main looper; the network callbacks go through
     * it before touching views.
     */
    private Handler mHandler;//interface handler
    private Context context;

    private TextView mCommit;
    private EditText mCoachName, mCoachIdNo, mCoachPhone;
    private CustomSpinnerList mCoachDanceTypes;
    /**
     * Null until a radio button is tapped, then "M" or "F"; commit refuses to submit while it is
     * null.
     */
    private String gender;

    @SuppressLint("ValidFragment")
    public ExamerFragment(Context context) {
        this.context = context;
    }

    @SuppressLint("ValidFragment")
    public ExamerFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coach, container, false);
        mHandler = new Handler();
        initSpinner(view);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        // Clears Glide's in-memory image cache on every resume.
        Glide.get(getContext()).clearMemory();
        super.onResume();
    }

    public void initSpinner(View view) {
        mCoachDanceTypes = (CustomSpinnerList) view.findViewById(R.id.coachdancetype_spinner);

        // The dance-type list is stored in the shared static ToolsUtil.dancetypelist and then
        // shown in spinner slot 0. commit reads the selection from the same slot.
        final Get get = new Get(getActivity(), HttpUtil.HTTP_GET_DANCETYPE_PART, false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(final String str) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToolsUtil.dancetypelist = ToolsUtil.ChangeStringToList(getActivity(), str);
                        mCoachDanceTypes.setListValues(0, ToolsUtil.dancetypelist);
                    }
                });
            }
        });
    }

    private void initView(View view) {
        mCommit = (TextView) view.findViewById(R.id.commit);
        mCommit.setOnClickListener(this);
        RadioButton mCoachMan = (RadioButton) view.findViewById(R.id.coach_man);
        RadioButton mCoachWoman = (RadioButton) view.findViewById(R.id.coach_woman);
        mCoachName = (EditText) view.findViewById(R.id.coach_name);
        mCoachIdNo = (EditText) view.findViewById(R.id.coach_id_no);
        mCoachPhone = (EditText) view.findViewById(R.id.coach_phone);
        mCoachMan.setOnClickListener(this);
        mCoachWoman.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                Log.e("onClick", "commit.........");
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

        public void commit(){
            CoachInfoModel coachInfoModel = new CoachInfoModel();
            String name = mCoachName.getText().toString();
            String id_no = mCoachIdNo.getText().toString();
            String phone = mCoachPhone.getText().toString();
            // The checks run in a fixed order and the first failure stops the submission. For
            // example, a logged-in member with an empty phone field gets "请先完善信息" before the name
            // or ID formats are checked.
            if (!ToolsUtil.logininfo.isLogin()) {
                Toast.makeText(getActivity(), "当前用户未登录", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("commit", "是否是会员建档了：" + ToolsUtil.logininfo.isMerberFeePayed());
                if (!ToolsUtil.logininfo.isMerberFeePayed()) {
                    Toast.makeText(getActivity(), "请先完成建档", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id_no) || TextUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), "请先完善信息", Toast.LENGTH_SHORT).show();
                } else{
                    // When judgeRealName, judgeIdCard or judgePhoneNums returns false, commit
                    // sends nothing and shows no toast of its own.
                    if (ToolsUtil.judgeRealName(getActivity(), name)) {
                        coachInfoModel.setRealName("" + mCoachName.getText().toString());
                        // Gender is checked only after the name passes and before the ID card is
                        // validated.
                        if (gender == null) {
                            Toast.makeText(getActivity(), "请选择性别", Toast.LENGTH_SHORT).show();
                        } else {
                            if (ToolsUtil.judgeIdCard(getActivity(), id_no)) {
                                coachInfoModel.setIdCard(mCoachIdNo.getText().toString());
                                if (ToolsUtil.judgePhoneNums(getActivity(), phone)) {
                                    coachInfoModel.setTelNo("" + mCoachPhone.getText().toString());
                                    coachInfoModel.setSingupDance("" + mCoachDanceTypes.getSelectValue(0));
                                    // Fields this form does not collect are sent as empty strings;
                                    // only the sign-up type is fixed, to "examiner".
                                    coachInfoModel.setClassCardNo("");
                                    coachInfoModel.setOrgName("");
                                    coachInfoModel.setSingupLevel("");
                                    coachInfoModel.setSingupType("examiner");
                                    coachInfoModel.setUserSex("" + gender);
                                    coachInfoModel.setNoticeId("");
                                    String json = new Gson().toJson(coachInfoModel);
                                    Log.e("commit()", "提交数据.........");
                                    // Passes this fragment as the RequestVideoListener, so the
                                    // result comes back through onSuccess or one of the onFile
                                    // overloads.
                                    new MatchGetUtil(getActivity()).PostCoachRegist(json, this);
                                }
                            }
                        }
                    }
                }
            }
        }

    @Override
    public void onSuccess(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("onSuccess", message);
                Gson gson = new Gson();
                // The reply is read as an EnrollOrder. Its amount and id go to EnrollPayActivity
                // together with a fixed "public" label describing the payment.
                EnrollOrder enrollOrder = gson.fromJson(message, EnrollOrder.class);
                Intent intent = new Intent(getActivity(), EnrollPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("amount", enrollOrder.getAmount());
                bundle.putString("public", "大众考官缴费");
                bundle.putString("id", enrollOrder.getId());
                intent.putExtras(bundle);
                startActivity(intent);
                Toast.makeText(getContext(), "报名成功，请去我的报名查看！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onFile(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("onSuccess", message);
                Toast.makeText(getContext(), "提交失败：" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFile(final int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("onSuccess", "" + fileCode);
                Toast.makeText(getContext(), "提交失败：" + fileCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
