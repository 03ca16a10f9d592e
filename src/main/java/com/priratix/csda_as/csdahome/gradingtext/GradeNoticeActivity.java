/*
 * Shows an exam notice's title, content and image fetched from the server. onCreate binds the
 * views, then requests the detail with the notice id appended to the notice-info URL. The success
 * callback parses the JSON into ExamNoticeDetail and writes it into those views. Unlike
 * GradeEnrollAbsActivity, this screen offers no way to enroll.
 */
package com.priratix.csda_as.csdahome.gradingtext;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.csdahome.gradingtext.model.ExamNoticeDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 等级考试通知详情
 */
public class GradeNoticeActivity extends BaseAcvitity {
    private  String noticeid;//考试id
    private  String stationid;
    private TextView  content;
    private TextView register_title_txt;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_notice);

        Intent intent=getIntent();
        // There is no default here: a missing extra leaves noticeid null, and string concatenation
        // then appends "null" to the request URL.
        noticeid=intent.getStringExtra("noticeid");
        stationid=intent.getStringExtra("stationid");

        TextView jump= (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        register_title_txt= (TextView) findViewById(R.id.register_title_txt);

        FrameLayout back= (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        content= (TextView) findViewById(R.id.notice_content);
        imageView= (ImageView) findViewById(R.id.notice_pic);
        // The views must be bound before this call because the success callback writes into them.
        Post_getDetail(HttpUtil.HTTP_POST_examNoticeInfo+noticeid);

    }

    /**
     * 获取考试通知详情并展示
     *
     * @param url:请求的接口
     */
    public  void  Post_getDetail(String url){
        Post post=  new Post(GradeNoticeActivity.this,url,null,3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String str) {

                Type type=new TypeToken<ExamNoticeDetail>(){}.getType();
                Gson gson=new Gson();
               // Final so it could be captured by an inner class. A null content or title is shown
               // as the text "null" because of the "" + concatenation.
               final ExamNoticeDetail detial=gson.fromJson(str,type);
                content.setText(""+detial.getContent());
                register_title_txt.setText(""+detial.getTitle());
                HttpUtil.Picasso_loadimage(detial.getImgUrl(),imageView,GradeNoticeActivity.this,false);

            }
        });
    }
}
