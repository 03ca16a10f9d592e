/*
 * Displays one exam notice, with its title, body text and picture fetched for the notice id passed
 * in the intent. onCreate binds the views and calls Post_getDetail. Its success callback parses an
 * ExamNoticeDetail and fills the views directly. Unlike the enrollment intro screen, there is no
 * submit action.
 */
package com.priratix.gradingtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.csda_as.R;
import com.priratix.gradingtest.Bean.ExamNoticeDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;

/**
 * FileName: GradeNoticeActivity
 * Description:     考试通知
 */
public class GradeNoticeActivity extends AutoLayoutActivity {

    private TextView content;
    private ImageView imageView;
    private TextView register_title_txt;
    private String noticeid,stationid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_enroll_notice);

        Intent intent = getIntent();
        // These extras are not defaulted, so a missing noticeid is appended to the URL below as
        // the text null.
        noticeid = intent.getStringExtra("noticeid");
        stationid = intent.getStringExtra("stationid");
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GradeNoticeActivity.this.finish();
            }
        });

        content = (TextView) findViewById(R.id.notice_content);
        imageView = (ImageView) findViewById(R.id.notice_pic);
        Post_getDetail(HttpUtil.HTTP_POST_examNoticeInfo+noticeid);

    }

    //获取数据
    public void Post_getDetail(String url) {
        // Same request as the enrollment intro screen: the notice URL with no body.
        Post post = new Post(GradeNoticeActivity.this, url,null,3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String data) {
                Type type = new TypeToken<ExamNoticeDetail>() {
                }.getType();
                Gson gson = new Gson();
                // The parsed detail supplies the body, title and image URL; the empty-string
                // prefixes below show null fields as the word null.
                final ExamNoticeDetail detial = gson.fromJson(data, type);
                content.setText(""+detial.getContent());
                register_title_txt.setText(""+detial.getTitle());
                // The image is loaded after the text is set, into the notice_pic view bound in
                // onCreate.
                HttpUtil.Picasso_loadimage(detial.getImgUrl(),imageView,GradeNoticeActivity.this,false);

            }
        });
    }

}
