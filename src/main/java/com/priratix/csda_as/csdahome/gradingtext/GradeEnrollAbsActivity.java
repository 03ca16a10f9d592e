/*
 * Shows an exam notice built from Intent extras (image, time, title, content, exam station name)
 * and leads the user on to the enrollment form. onCreate reads the extras into noticeid, stationid
 * and a local ExamNoticeDetail, then initViews binds the views and wires the submit button, then
 * ShowData fills those views. The submit button sends a logged-out user to LoginActivity for a
 * result, and a logged-in user to GradeEnrollActivity with the notice id and title.
 * Post_getDetail, when called, fetches the detail from a server instead and swaps in a submit
 * handler that checks the notice's sign-up flag rather than the login state.
 */
package com.priratix.csda_as.csdahome.gradingtext;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.csdahome.gradingtext.model.ExamNoticeDetail;
import com.priratix.csda_as.login.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 展示传入的考试通知信息（图片、时间、标题、内容、考点），并进入报名
 */
public class GradeEnrollAbsActivity extends BaseAcvitity {
    private String noticeid;//考试id
    private String stationid;
    private TextView content;
    private TextView register_title_txt;
    private ImageView imageView;
    private TextView enroll_submit;
    private ExamNoticeDetail detail;
    /**
     * Request code 129 that tags the LoginActivity launch in gotoLogin.
     */
    private  static  final  int  REQUEST_LOGIN=129;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_abs);

        Intent intent=getIntent();
        // A missing extra becomes "" so that noticeid is never null when it is forwarded to
        // GradeEnrollActivity.
        noticeid= intent.getStringExtra("noticeid")==null?"":intent.getStringExtra("noticeid");
        stationid= intent.getStringExtra("stationid")==null?"":intent.getStringExtra("stationid");

        // No request is made here: every displayed field comes from the extras, and any missing
        // extra leaves that field null.
        detail = new ExamNoticeDetail();
        detail.setImgUrl(intent.getStringExtra("icon_image"));
        detail.setNoticeTime(intent.getStringExtra("time"));
        detail.setTitle(intent.getStringExtra("title"));
        detail.setContent(intent.getStringExtra("contexttext"));
        detail.setExamStationName(intent.getStringExtra("stationname"));

        initViews();
        // ShowData writes to the views bound in initViews, so it must run after initViews.
        ShowData(detail);


    }

    public void  initViews(){
        register_title_txt= (TextView) findViewById(R.id.register_title_txt);
        TextView jump= (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        FrameLayout back= (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        enroll_submit= (TextView) findViewById(R.id.sumbit);
        content= (TextView) findViewById(R.id.enroll_content);
        imageView= (ImageView) findViewById(R.id.enroll_pic);

        enroll_submit.setVisibility(View.VISIBLE);
        enroll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared login state is read at click time, so a login finished on the login
                // screen takes effect on the next click.
                if (!ToolsUtil.logininfo.isLogin()){
                    gotoLogin();
                }
                else {
                    Intent intent = new Intent(GradeEnrollAbsActivity.this, GradeEnrollActivity.class);
                    intent.putExtra("noticeid", noticeid);
                    // Concatenating with "" turns a null title into the text "null" rather than a
                    // null extra.
                    intent.putExtra("title", "" + detail.getTitle());
                    startActivity(intent);
                }

            }
        });

    }
    /**
     * 获取考试通知详情并展示，报名按钮根据是否可报名处理
     *
     * @param url:请求的接口
     */
    public void Post_getDetail(String url) {
        Post post = new Post(GradeEnrollAbsActivity.this, url, null, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String str) {
            Log.e("Post_getDetail",""+str);
                Type type = new TypeToken<ExamNoticeDetail>() {
                }.getType();
                Gson gson = new Gson();
                // Declared final so the click listener below can capture this parsed detail.
                final ExamNoticeDetail detial = gson.fromJson(str, type);
                ShowData(detial);
                enroll_submit.setVisibility(View.VISIBLE);
                // Replaces the listener set in initViews, so after this request the button is
                // gated by the server's canSignUp value instead of by login state.
                enroll_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the exact string "yes" allows enrollment; any other value shows the
                        // toast and stays on this screen.
                        if(!detial.getCanSignUp().equals("yes")){
                            Toast.makeText(GradeEnrollAbsActivity.this,"不是会员或者没有购买书籍，无法报名！",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Intent intent = new Intent(GradeEnrollAbsActivity.this, GradeEnrollActivity.class);
                            intent.putExtra("noticeid", noticeid);
                            intent.putExtra("title", "" + detial.getTitle());
                            startActivity(intent);
                        }
                    }
                });

            }
        });
    }

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent,REQUEST_LOGIN);
    }
    public void ShowData(ExamNoticeDetail detial) {
        // The "" + concatenations below render null fields as the text "null"; for example, a
        // missing time extra shows "null" in grade_date.
        HttpUtil.Picasso_loadimage(detial.getImgUrl(), imageView, this, false);
        content.setText("" + detial.getContent());
        register_title_txt.setText("" + detial.getTitle());

        TextView  grade_date= (TextView) findViewById(R.id.grade_date);
        grade_date.setText(""+detial.getNoticeTime());

      TextView  grade_address= (TextView) findViewById(R.id.grade_address);
        grade_address.setText(""+detial.getExamStationName());
    }

}
