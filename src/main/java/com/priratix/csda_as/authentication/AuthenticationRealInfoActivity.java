/*
 * Second step of the authentication flow: collects the real name, document type and document
 * number, checks them, and passes them on to AuthenticationDetailActivity. The document type field
 * cannot be typed into. It is filled only from a popup list of ID card and passport, built in
 * initSpinnerPopWindow and opened by the arrow icon, with onItemClick writing the chosen label
 * back. verifyInfo runs its checks in order. Once all pass, it adds realName, cardtype and cardno
 * to the bundle received from the type page and starts the next screen. The name row's clear icon
 * is shown or hidden according to whether the name is empty.
 */
package com.priratix.csda_as.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.App;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.tool.DialogUtils;
import com.priratix.csda_as.Tools.tool.RegexUtils;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.custom.SpinerAdapter;
import com.priratix.csda_as.custom.SpinerPopWindow;
import com.priratix.csda_as.register.Bean.TextValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份认证 真实信息页面
 */

public class AuthenticationRealInfoActivity extends BaseAcvitity implements View.OnClickListener, SpinerAdapter.IOnItemSelectListener {
    /**
     * Three rows sharing one layout: a label at base_edit_left, an input at base_edit_right and an
     * icon at action_iv, each looked up inside its row in bindView.
     */
    private LinearLayout mRealName_ll;
    private LinearLayout mPapersType_ll;
    private LinearLayout mPapersNum_ll;

    //真实姓名
    private EditText name_et;
    //证件类型
    private EditText papersType_et;
    //证件号码
    private EditText papersNum_et;

    /**
     * Clear icon of the name row, hidden while the name is empty; it is the only view here that
     * sends R.id.action_iv to this activity's onClick.
     */
    private ImageView action;

    /**
     * Extras from the type page (typeid, typeseq, typetitle), extended in verifyInfo and forwarded
     * to the detail page.
     */
    private Bundle mBundle ;

    private List<TextValue> mListType = new ArrayList<>();
    private SpinerAdapter mAdapter;
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Never set to true in this class, so showSpinnerPopWindow always takes the row-width, plain
     * drop-down path.
     */
    private boolean isFullWidth = false;
    private int popWidth = 0;
    private int x_location = 0;
    /**
     * Vertical drop-down offset for the full-width popup, given against a 1920-pixel height and
     * scaled to the screen in showSpinnerPopWindow.
     */
    int mov_y = 34;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticition_realinfo);

        App app = App.getInstance();
        app.addActivity(this);
        mBundle = getIntent().getExtras();
        initSpinnerPopWindow();
        bindView();
    }

    /**
     * 初始化证件数据
     */
    private void initSpinnerPopWindow() {
        // Labels come from resources; the second argument, "1" or "2", is the item's value, but
        // only the label is copied into the form.
        mListType.add(new TextValue(getResources().getString(R.string.authentication_identitity_card), "1"));
        mListType.add(new TextValue(getResources().getString(R.string.authentication_passport), "2"));
        mAdapter = new SpinerAdapter(AuthenticationRealInfoActivity.this, mListType);
        mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow.setAdatper(mAdapter);
        mSpinerPopWindow.refreshData(mListType, 0);
        mSpinerPopWindow.setItemListener(this);
    }


    private void bindView() {
        FrameLayout mBackFl = (FrameLayout) findViewById(R.id.back);
        mBackFl.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText(R.string.authentication);

        FrameLayout share = (FrameLayout) findViewById(R.id.share);
        share.setVisibility(View.GONE);

        mRealName_ll= (LinearLayout) findViewById(R.id.realname_lay);
        mPapersType_ll = (LinearLayout) findViewById(R.id.papers_type_lay);
        mPapersNum_ll = (LinearLayout) findViewById(R.id.papers_num_lay);
        TextView mRealNamekey = (TextView) mRealName_ll.findViewById(R.id.base_edit_left);
        mRealNamekey.setText(R.string.infor_edit_hint_name);
        TextView mPapersTypekey = (TextView) mPapersType_ll.findViewById(R.id.base_edit_left);
        mPapersTypekey.setText(R.string.authentication_papers_type);
        TextView mPapersNumkey = (TextView) mPapersNum_ll.findViewById(R.id.base_edit_left);
        mPapersNumkey.setText(R.string.authentication_papers_num);

        //具体内容设置
        action = (ImageView) mRealName_ll.findViewById(R.id.action_iv);
        action.setImageResource(R.mipmap.icons_delete_music);
        action.setVisibility(View.GONE);
        action.setOnClickListener(this);
        ImageView actionmore = (ImageView) mPapersType_ll.findViewById(R.id.action_iv);
        actionmore.setImageResource(R.mipmap.icons_down);
        actionmore.setFocusable(true);
        actionmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinnerPopWindow();
            }
        });

        name_et = (EditText) mRealName_ll.findViewById(R.id.base_edit_right);
        name_et.setInputType(InputType.TYPE_CLASS_TEXT);
        // Shows the clear icon while the field holds text and hides it when the field is emptied;
        // both callbacks apply the same rule to the text they receive.
        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!TextUtils.isEmpty( s)){
                    action.setVisibility(View.VISIBLE);
                }else {
                    action.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty( s)){
                    action.setVisibility(View.VISIBLE);
                }else {
                    action.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        papersType_et = (EditText) mPapersType_ll.findViewById(R.id.base_edit_right);
        // Not focusable, so typing cannot change it and its value comes only from the popup via
        // onItemClick.
        papersType_et.setFocusable(false);
        papersNum_et = (EditText)mPapersNum_ll.findViewById(R.id.base_edit_right);

        TextView  commit = (TextView) findViewById(R.id.commit);
        commit.setOnClickListener(this);
    }

    /**
     * 弹出框
     */
    private void showSpinnerPopWindow() {
        // The width is set once, on the first show while the popup still reports zero; later calls
        // reuse it even if the row has been resized.
        if (mSpinerPopWindow.getWidth() <= 0) {
            if (isFullWidth) {
                popWidth = getResources().getDisplayMetrics().widthPixels;
            } else {
                popWidth = mPapersType_ll.getWidth();
            }
            mSpinerPopWindow.setWidth(popWidth);
        }
        if (isFullWidth) {
            if (x_location == 0) {
                int[] location = new int[2];
                papersType_et.getLocationInWindow(location);
                // The negative of the field's window x, which shifts the full-width popup back to
                // the window's left edge; cached after the first nonzero read.
                x_location = -location[0];
            }
            // Integer scaling: with a screenParams height of 1080, 34 * 1080 / 1920 gives 19
            // pixels.
            int h = mov_y * ToolsUtil.screenParams.getHeight() / 1920;
            mSpinerPopWindow.showAsDropDown(mPapersType_ll, x_location, h);
        } else {
            mSpinerPopWindow.showAsDropDown(mPapersType_ll);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commit:
                verifyInfo();
                break;
            case R.id.back:
                finish();
                break;
            // Only the name row's clear icon reaches this case; the type row's icon with the same
            // id has its own listener.
            case R.id.action_iv:
                name_et.setText(null);
                action.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 验证是否完成
     */
    private void verifyInfo( ) {
        String realname = name_et.getText().toString();
        String papersType = papersType_et.getText().toString();
        String papersNum = papersNum_et.getText().toString();

        // Checks stop at the first failure, each showing a dialog. The order is: all fields
        // filled, name format, then a number rule chosen by document type.
        if (TextUtils.isEmpty(realname) || TextUtils.isEmpty(papersType) || TextUtils.isEmpty(papersNum)) {
            DialogUtils.showDialog(AuthenticationRealInfoActivity.this,"请先完善信息");
        }else if(!RegexUtils.judgeRealName(this,realname)){
            DialogUtils.showDialog(AuthenticationRealInfoActivity.this,"请填写真实姓名");
        }else if(getResources().getString(R.string.authentication_identitity_card).equals(papersType)&&!RegexUtils.judgeIdCard(this,papersNum)){
            DialogUtils.showDialog(AuthenticationRealInfoActivity.this,"该身份证号码不存在");
        }else if(!getResources().getString(R.string.authentication_identitity_card).equals(papersType)&&(papersNum.length()<=5 || !checkNumLe(papersNum))){
            DialogUtils.showDialog(AuthenticationRealInfoActivity.this,"该护照号码不存在");
        }else {
                // cardtype stores the displayed label, not the "1"/"2" value from the list.
                mBundle.putString("realName",name_et.getText().toString());
                mBundle.putString("cardtype",papersType_et.getText().toString());
                mBundle.putString("cardno",papersNum_et.getText().toString());

                Intent intent = new Intent(AuthenticationRealInfoActivity.this,AuthenticationDetailActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
        }
    }

    /**
     * 数字+英文字母验证
     */
    public boolean checkNumLe(String str) {
        // ASCII letters are stripped first, so the loop only has to find a non-digit; a string of
        // letters alone leaves nothing and returns true.
        str = str.replaceAll("[a-zA-Z]", "");
        char[] numArr = str.toCharArray();
        for (int i = 0; i < numArr.length; i++) {
            if (!Character.isDigit(numArr[i])) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onItemClick(int pos) {
        // Positions outside the list are ignored, leaving the field unchanged.
        if (pos >= 0 && pos < mListType.size()) {
            String value = mListType.get(pos).getText();
            papersType_et.setText(value.toString());
        }
    }
}
