/*
 * Shows the read-only result of an identity authentication. onCreate parses the user's certificate
 * list from the logged-in user's info, binds the views and a two-column card grid over that list,
 * then fills name, ID type and ID number from the launching Intent's extras. The commit button
 * passes those same extras on to AuthenticationDetailActivity and closes this page. The back
 * button just closes it.
 */
package com.priratix.csda_as.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.JsonUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.authentication.adapter.PapersCardAdapter;
import com.priratix.csda_as.authentication.widget.PapersRecycleView;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.member.bean.UserCompetencysMapModel;

import java.util.ArrayList;

/**
 * 身份认证结果页面
 */
public class AuthenticationResultActivity extends BaseAcvitity implements
        View.OnClickListener{
    /**
     * Row containers; each wraps a left label (base_edit_left) and a right EditText
     * (base_edit_right) that bindView looks up inside that row.
     */
    private LinearLayout mRealName_ll;
    private LinearLayout mPapersType_ll;
    private LinearLayout mPapersNum_ll;
    private EditText papersNum_et;
    private EditText papersType_et;
    private EditText name_et;
    private PapersRecycleView mDanceCardRv;

    private Context mContext;
    private Bundle mBundle;
    private Handler mHandler;
    /**
     * Starts as an empty list, so the grid has an empty but non-null list when no competency JSON
     * is present or parsing returns null.
     */
    private ArrayList<UserCompetencysMapModel> mMapModels = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_result);
        // Must be set before requestCertificateInfo, which passes it to the JSON parser.
        mContext = this;
        mHandler = new Handler();
        mBundle = getIntent().getExtras();
        // Order matters. This call replaces the list reference rather than filling it, and
        // bindView hands the current reference to the adapter, so parsing after bindView would
        // leave the grid on the old empty list. fillMyAuthenticationInfo needs the EditTexts that
        // bindView finds, and it reads mBundle, so the activity expects to be started with extras.
        requestCertificateInfo();
        bindView();
        fillMyAuthenticationInfo();
    }

    private void requestCertificateInfo() {
        String json = ToolsUtil.getNullString(ToolsUtil.logininfo.getUserCompetencysMap());
        // Only a non-empty string is parsed; otherwise mMapModels keeps its empty list.
        if (!"".equals(json)) {
            ArrayList<UserCompetencysMapModel> userCompetencysMapModels = JsonUtil.json2UserCompetencysMap(mContext,json);
            // A null parse result keeps the empty list, so the adapter is never given null from
            // here.
            if (userCompetencysMapModels != null) {
                mMapModels = userCompetencysMapModels;
            }
        }
    }

    private void bindView() {
        //监听返回
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText(R.string.authentication_result);
        FrameLayout share = (FrameLayout) findViewById(R.id.share);
        share.setVisibility(View.GONE);
        //下一步
        TextView commit = (TextView) findViewById(R.id.commit);
        commit.setOnClickListener(this);

        //回到顶部
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_layout);
        // Posting defers the scroll until queued layout work has run, so the scroll applies to the
        // laid-out content and the page opens at its top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        //填写真实姓名,证件类型,证件号，Edittext设置
        mRealName_ll = (LinearLayout) findViewById(R.id.realname_lay);
        mPapersType_ll = (LinearLayout) findViewById(R.id.papers_type_lay);
        mPapersNum_ll = (LinearLayout) findViewById(R.id.papers_num_lay);
        ((TextView)mRealName_ll.findViewById(R.id.base_edit_left)).setText(R.string.infor_edit_hint_name);
        ((TextView)mPapersType_ll.findViewById(R.id.base_edit_left)).setText(R.string.authentication_papers_type);
        ((TextView)mPapersNum_ll.findViewById(R.id.base_edit_left)).setText(R.string.authentication_papers_num);
        name_et = (EditText) mRealName_ll.findViewById(R.id.base_edit_right);
        // Not focusable, so these fields only display values and never take input or open the
        // keyboard.
        name_et.setFocusable(false);
        papersType_et = (EditText) mPapersType_ll.findViewById(R.id.base_edit_right);
        papersType_et.setFocusable(false);
        papersNum_et = (EditText) mPapersNum_ll.findViewById(R.id.base_edit_right);
        papersNum_et.setFocusable(false);
        //舞种，行政等级
        mDanceCardRv = (PapersRecycleView) findViewById(R.id.papers_card_rv);
        // Two columns, vertical, not reversed: cards fill left to right, then wrap; for example,
        // five certificates take three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mDanceCardRv.setLayoutManager(gridLayoutManager);
        PapersCardAdapter mAdapter = new PapersCardAdapter(mMapModels);
        mDanceCardRv.setAdapter(mAdapter);
    }

    private void fillMyAuthenticationInfo() {
        // The extras keys realName, cardtype and cardno are read as strings, and each goes through
        // getNullString before display.
        name_et.setText(ToolsUtil.getNullString(mBundle.getString("realName")));
        papersType_et.setText(ToolsUtil.getNullString(mBundle.getString("cardtype")));
        papersNum_et.setText(ToolsUtil.getNullString(mBundle.getString("cardno")));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //进入详细认证
            case R.id.commit:
                // The unchanged extras go on to the detail page, and finish removes this page, so
                // going back from the detail page does not return here.
                Intent intent = new Intent(this,AuthenticationDetailActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
                finish();
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
