/*
 * Home screen of the CSDA section. bindView hides the share icon, sets the title text and wires
 * the back button. It then gives each of six image buttons a MultiClickListener whose onMultiClick
 * opens one screen. The examiner button first reads the login state from ToolsUtil.logininfo and
 * sends a logged-out user to LoginActivity for a result instead. Four of the buttons log a
 * MobclickAgent event before starting their screen; the examiner one logs it only when the user is
 * logged in.
 */
package com.priratix.csda_as.csdahome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.csdahome.gradingtext.CoachGradeActivity;
import com.priratix.csda_as.csdahome.gradingtext.ExaminerGradeActivity;
import com.priratix.csda_as.csdahome.gradingtext.Gradingtestactivity;
import com.priratix.csda_as.csdahome.query.CoachQueryActivity;
import com.priratix.csda_as.csdahome.query.OrganizationQueryActivity;
import com.priratix.csda_as.csdahome.teachinglib.TeachingLibActivity;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.umeng.analytics.MobclickAgent;

public class CsdaActivity extends BaseAcvitity implements View.OnClickListener{
    /**
     * Request code passed to startActivityForResult in gotoLogin. This class does not override
     * onActivityResult.
     */
    private static final int REQUEST_LOGIN = 0x81;

    private ImageView mCoachQuery;
    private ImageView mOrgQuery;
    private ImageView mPublicTest;
    private ImageView mCoachTest;
    private ImageView mExaminerTest;
    private ImageView mStreetDanceTutorial;
    FrameLayout back ;
    TextView register_title_txt;
    private FrameLayout mShare_iv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csda);
        bindView();
    }

    private void bindView() {
        mShare_iv=(FrameLayout)findViewById(R.id.share);//隐藏右上角的图标
        mShare_iv.setVisibility(View.GONE);
        register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText("CSDA");
        // The title views come from the shared header in activity_csda; only their text and
        // visibility change here.
        back = (FrameLayout) findViewById(R.id.back);

        // Back goes through this activity's onClick, while each image button gets its own
        // anonymous listener.
        back.setOnClickListener(this);
        mCoachQuery = (ImageView) findViewById(R.id.coach_query_ib);
        // Each button's action lives in onMultiClick and only starts the target activity with an
        // explicit intent.
        mCoachQuery.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intentC=new Intent(CsdaActivity.this,CoachQueryActivity.class);
                startActivity(intentC);
            }
        });
        mOrgQuery = (ImageView) findViewById(R.id.org_query_ib);
        mOrgQuery.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intentO=new Intent(CsdaActivity.this,OrganizationQueryActivity.class);
                startActivity(intentO);
            }
        });
        mPublicTest = (ImageView) findViewById(R.id.public_test_ib);
        mPublicTest.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The event id string is passed to the analytics SDK as it stands. Changing it
                // changes which event the clicks are counted under.
                MobclickAgent.onEvent(CsdaActivity.this,"点击大众考级");
                Intent intentG=new Intent(CsdaActivity.this,Gradingtestactivity.class);
                startActivity(intentG);
            }
        });
        mCoachTest = (ImageView) findViewById(R.id.caoch_test_ib);
        mCoachTest.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                MobclickAgent.onEvent(CsdaActivity.this,"点击教练考级");
                Intent intent=new Intent(CsdaActivity.this,CoachGradeActivity.class);
                startActivity(intent);
            }
        });
        mExaminerTest = (ImageView) findViewById(R.id.examiner_test_ib);
        mExaminerTest.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Login state is read at tap time, not when the screen is created. A user who logs
                // in from here therefore gets through on the next tap.
                if (!ToolsUtil.logininfo.isLogin()) {
                    gotoLogin();
                } else {
                    // The event is logged only on the path that actually opens the examiner
                    // screen.
                    MobclickAgent.onEvent(CsdaActivity.this,"点击考官考级");
                    Intent intentE=new Intent(CsdaActivity.this,ExaminerGradeActivity.class);
                    startActivity(intentE);
                }
            }
        });
        mStreetDanceTutorial = (ImageView) findViewById(R.id.street_dance_tutorial_ib);
        mStreetDanceTutorial.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                MobclickAgent.onEvent(CsdaActivity.this,"点击教学库");
                Intent intentT=new Intent(CsdaActivity.this,TeachingLibActivity.class);
                startActivity(intentT);
            }
        });
    }

    /**
     * Opens LoginActivity with REQUEST_LOGIN; used only by the examiner button when no one is
     * logged in.
     */
    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    @Override
    public void onClick(View v) {
        // Only R.id.back is handled, because back is the only view in bindView that registers this
        // activity as its listener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
