/*
 * Shows the introduction of one grading-exam notice and, when allowed, leads on to the enrollment
 * form. onCreate reads the notice id from the intent, binds the views and calls Post_getDetail
 * with the notice URL. The success callback parses an ExamNoticeDetail, fills the text through
 * ShowData and loads the picture. Only then does it reveal the submit button, which opens
 * GradeEnrollActivity with the notice id and title when sign-up is allowed and shows a toast
 * otherwise.
 */
package com.priratix.gradingtest;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.csda_as.R;
import com.priratix.gradingtest.Bean.ExamNoticeDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;

/**
 * FileName: GradeEnrollAbsActivity
 * Description:     考级考试报名简介页面
 */
public class GradeEnrollAbsActivity extends AutoLayoutActivity {

    private TextView content;
    private ImageView imageView;
    private TextView register_title_txt;
    private String noticeid,stationid;
    private TextView enroll_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_enroll_abs);

        Intent intent = getIntent();
        // A missing extra becomes an empty string. The URL built below then ends with the base
        // address rather than the text null, which plain string concatenation would give.
        noticeid = intent.getStringExtra("noticeid") == null?"":intent.getStringExtra("noticeid");
        stationid = intent.getStringExtra("stationid") == null?"":intent.getStringExtra("stationid");

        register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GradeEnrollAbsActivity.this.finish();
            }
        });

        enroll_submit = (TextView) findViewById(R.id.sumbit);
        // Hidden until the detail arrives, because its click handler needs the parsed detail to
        // decide whether enrollment is allowed.
        enroll_submit.setVisibility(View.GONE);
        content = (TextView) findViewById(R.id.enroll_content);
        imageView = (ImageView) findViewById(R.id.enroll_pic);
        Post_getDetail(HttpUtil.HTTP_POST_examNoticeInfo+noticeid);

    }

    //获取数据
    public void Post_getDetail(String url) {
        Post post = new Post(GradeEnrollAbsActivity.this, url,null,3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String data) {
                Log.e("Post_getDetail",""+data);
                Type type = new TypeToken<ExamNoticeDetail>() {
                }.getType();
                Gson gson = new Gson();
                // Declared final so the click listener below can read it; its fields feed the text
                // views, the image and the sign-up decision.
                final ExamNoticeDetail detial = gson.fromJson(data, type);
                ShowData(detial);
                HttpUtil.Picasso_loadimage(detial.getImgUrl(),imageView,GradeEnrollAbsActivity.this,false);
                enroll_submit.setVisibility(View.VISIBLE);
                enroll_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the exact lowercase string yes allows sign-up, and any other value,
                        // including null, falls through to the toast. Calling equals on the
                        // literal keeps a null value from being dereferenced.
                        if("yes".equals(detial.getCanSignUp())){
                            Intent intent = new Intent(GradeEnrollAbsActivity.this,GradeEnrollActivity.class);
                            // GradeEnrollActivity reads these two extras under the same keys,
                            // noticeid and title.
                            intent.putExtra("noticeid",noticeid);
                            intent.putExtra("title",""+detial.getTitle());
                            startActivity(intent);
                        }else{
                            Toast.makeText(GradeEnrollAbsActivity.this,"不是会员或者没有购买书籍，无法报名！",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    public void ShowData(ExamNoticeDetail detial){
        // The empty-string prefix turns each getter result into text, so a null field is shown as
        // the word null.
        content.setText(""+detial.getContent());
        register_title_txt.setText(""+detial.getTitle());
        TextView grade_date = (TextView) findViewById(R.id.grade_date);
        grade_date.setText(""+detial.getNoticeTime());
        TextView grade_address = (TextView) findViewById(R.id.grade_address);
        grade_address.setText(""+detial.getExamStationName());
    }

}
