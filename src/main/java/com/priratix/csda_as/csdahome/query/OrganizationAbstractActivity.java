/*
 * Shows one organization's summary page. The title and organization id come from the launching
 * intent, and the id is appended to the organization-summary URL for a GET request. The success
 * callback reads every field of the reply, then fills the code, name, address, phone, level
 * display, thumbnail and introduction views. mOrgName is kept so the share button can build its
 * message. The introduction appears as a picture when its text begins with "http" and as plain
 * text otherwise. Back closes the page with RESULT_CANCELED.
 */
package com.priratix.csda_as.csdahome.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * File descripition:   机构摘要信息
 */

public class OrganizationAbstractActivity extends BaseAcvitity implements View.OnClickListener {
    /**
     * Stays empty until the summary reply is parsed, so sharing before then sends the prefix with
     * no name.
     */
    private String mOrgName = ""; //  机构名称
    private String mOrgId = ""; //机构id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_organizationabstract);
        initButton();
        Intent intent=getIntent();//获取已有的intent对象
        Bundle bundle=intent.getExtras();//获取intent里面的bundle对象
        String string =bundle.getString("title"); // 页面标题
        // The same id builds both the summary URL and the share link.
        mOrgId = bundle.getString("id"); //机构id

        TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText(string);
        /**
         * 请求网络获取摘要信息
         */
        PostMessage(mOrgId);
    }

    /**
     * 初始化返回键和分享键
     */
    private void initButton() {
        FrameLayout back =(FrameLayout)findViewById(R.id.back);
        back.setOnClickListener(this);
        FrameLayout share = (FrameLayout)findViewById(R.id.share);
        share.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.share:
                // Message and title are built from the same text, and getNullString is applied to
                // the whole prefixed string.
                String message = ToolsUtil.getNullString("街舞中国:" + mOrgName);
                String title = ToolsUtil.getNullString("街舞中国:" + mOrgName);
                // The share link is the organization-zone base URL with the organization id
                // appended.
                shareOtherContent(message, title, HttpUtil.HTTP_SHARE_ORGZONE + mOrgId,4);
                break;
        }
    }

    public void PostMessage(String id) {
        Get getthread = new Get(this, HttpUtil.HTTP_GET_ORGANIZATION_ABSTRACT+id, false);
        getthread.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String url) {
                String orgName;
                String orgNo;//机构编号
                String postalAddr ;//机构地址
                String orgIntro;// 详细介绍
                String orgLevel; // 机构等级
                String foundedDate;   //注册时间
                String thumbnail ;//图片地址
                String shopTel;

                try {
                    // All fields are read before any view changes, so a missing key leaves the
                    // page as laid out and only the toast appears.
                    JSONObject json = new JSONObject(url);
                    orgName = ToolsUtil.getNullString(json.getString("orgName"));
                    orgNo = json.getString("orgNo");
                    postalAddr = json.getString("postalAddr");
                    orgIntro = json.getString("orgIntro");
                    orgLevel = json.getString("orgLevel");
                    foundedDate = json.getString("foundedDate");
                    thumbnail = json.getString("thumbnail");
                    shopTel = json.getString("shopTel");

                    TextView orgcode = (TextView) findViewById(R.id.orgcode);
                    orgcode.setText("机构编码:" + "   " + orgNo);
                    mOrgName = orgName;
                    TextView name = (TextView) findViewById(R.id.orgName);
                    name.setText(orgName);
                    TextView addr = (TextView) findViewById(R.id.postalAddr);
                    addr.setText(postalAddr);
                    // org.json returns the text "null" for a JSON null, so that value and the
                    // empty string both leave the phone view untouched.
                    if (!shopTel.equals("")&&!shopTel.equals("null")) {
                        TextView telphone = (TextView) findViewById(R.id.competencyDueTime);
                        telphone.setText("电话：" + " " + shopTel);
                    }
                    // Level "6" shows the tuiguang_Image view in place of the rating bar; any
                    // other value becomes a read-only star rating, so "3" gives 3.0 stars.
                    if(!orgLevel.equals("")&&!orgLevel.equals("null")) {
                        if(orgLevel.equals("6")){
                            findViewById(R.id.tuiguang_Image).setVisibility(View.VISIBLE);
                            findViewById(R.id.ratingBar).setVisibility(View.GONE);

                        }else {
                            findViewById(R.id.tuiguang_Image).setVisibility(View.GONE);
                            findViewById(R.id.ratingBar).setVisibility(View.VISIBLE);
                            float rating=Float.valueOf(orgLevel);
                            RatingBar ratingBar=(RatingBar)findViewById(R.id.ratingBar);
                            ratingBar.setRating(rating);
                            // Disabling the bar keeps the user from changing the displayed rating.
                            ratingBar.setEnabled(false);
                        }
                    }



                    ImageView image = (ImageView) findViewById(R.id.image);
                    HttpUtil.Picasso_loadimage(thumbnail, image, OrganizationAbstractActivity.this,true);
                    // Only a match at position 0 counts: an intro that starts with "http" becomes
                    // an image, while text that contains a link further in is shown as text.
                    int index = orgIntro.indexOf("http");
                    LinearLayout mLl_parent = (LinearLayout) findViewById(R.id.mLl_parent);
                    // 介绍是图片地址时显示图片，否则显示文字
                    if (index==0)
                    {
                        ImageView  imageView = new ImageView(OrganizationAbstractActivity.this);
                        // The picture takes full width and a fixed height of 200 pixels, and
                        // FIT_XY stretches it to fill that box.
                        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,200);
                        imageView.setLayoutParams(params);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        mLl_parent.addView(imageView);
                        HttpUtil.Picasso_loadimage(orgIntro, imageView, OrganizationAbstractActivity.this,true);
                    }else{
                        TextView txt = new TextView(OrganizationAbstractActivity.this);
                        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        txt.setLayoutParams(params);
                        txt.setText(orgIntro);
                        mLl_parent.addView(txt);

                    }


                } catch (JSONException e) {
                    // No retry follows, and the views keep their layout defaults.
                    ToolsUtil.Toast(OrganizationAbstractActivity.this, "json解析错误");

                }
            }
        });
    }
}
