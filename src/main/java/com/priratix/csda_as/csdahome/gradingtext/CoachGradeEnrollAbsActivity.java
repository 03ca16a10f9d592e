/*
 * Shows the summary of one grading notice and leads the user on to the coach enrollment form.
 * onCreate copies the intent extras into fields and into an ExamNoticeDetail. It then binds the
 * views in initViews and only after that calls ShowData, because ShowData writes into views that
 * stay null until initViews has looked them up. The submit button sends a user who is not logged
 * in to LoginActivity, and otherwise opens CoachGradeEnrollActivity with the notice id and title.
 * Post_getDetail is a second path: it loads the detail from a URL, shows it, and swaps in a submit
 * handler that checks the member fee instead of the login.
 */
package com.priratix.csda_as.csdahome.gradingtext;

import android.content.Intent;
import android.os.Bundle;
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
 * 教练报名摘要跟报名页面
 *
 */

public class CoachGradeEnrollAbsActivity extends BaseAcvitity {

    private ImageView imageView;
    private TextView content;
    private String noticeid;  //考级或者晋级信息Id
    private ExamNoticeDetail detail;
    private TextView register_title_txt;   //标题内容
    private TextView enroll_submit;
    private String stationid;           //考级站点
    private String title;
    /**
     * Request code that tags the login screen started by gotoLogin, so its result can be told
     * apart from other results.
     */
    private static final int REQUEST_LOGIN = 0x81;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_abs);
        Intent intent = getIntent();
        noticeid = intent.getStringExtra("noticeid");
        stationid = intent.getStringExtra("stationid");
        title = intent.getStringExtra("title");

        // The detail is filled from the intent extras alone, so no network request is made to show
        // this page.
        detail = new ExamNoticeDetail();
        detail.setImgUrl(intent.getStringExtra("icon_image"));
        detail.setNoticeTime(intent.getStringExtra("time"));
        // The title extra is read twice: the field is passed on to the next screen and the detail
        // copy is displayed.
        detail.setTitle(intent.getStringExtra("title"));
        detail.setContent(intent.getStringExtra("contexttext"));
        detail.setExamStationName(intent.getStringExtra("stationname"));

        initViews();
        ShowData(detail);
    }


    public void initViews() {

        register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        enroll_submit = (TextView) findViewById(R.id.sumbit);
        content = (TextView) findViewById(R.id.enroll_content);
        imageView = (ImageView) findViewById(R.id.enroll_pic);
        enroll_submit.setVisibility(View.VISIBLE);
        enroll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked on every tap, not once in onCreate, so the state at the moment
                // of the click decides which screen opens.
                if (!(ToolsUtil.logininfo.isLogin())) {
                    gotoLogin();
                } else {
                    Intent intent = new Intent(CoachGradeEnrollAbsActivity.this, CoachGradeEnrollActivity.class);
                    intent.putExtra("noticeid", noticeid);
                    // Prefixing with "" turns a missing title into the text "null" rather than a
                    // null extra.
                    intent.putExtra("title", "" + title);
                    startActivity(intent);
                }
            }
        });
    }

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The login screen is started for a result under REQUEST_LOGIN, and this screen stays
        // underneath it on the back stack.
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    public void Post_getDetail(String url) {
        Post post = new Post(this, url, null, 3);
        post.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String str) {
                // The TypeToken hands Gson the target type, so the response body is built straight
                // into an ExamNoticeDetail.
                Type type = new TypeToken<ExamNoticeDetail>() {
                }.getType();
                Gson gson = new Gson();
                final ExamNoticeDetail detial = gson.fromJson(str, type);
                ShowData(detial);

                enroll_submit.setVisibility(View.VISIBLE);
                // This listener replaces the one set in initViews. After a successful fetch, the
                // button checks the member fee instead of the login and passes the fetched title
                // instead of the extra.
                enroll_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断是否已交费
                        if (!(ToolsUtil.logininfo.isMerberFeePayed())) {
                            Toast.makeText(CoachGradeEnrollAbsActivity.this, "你还不是付费会员，请先建档！", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(CoachGradeEnrollAbsActivity.this, CoachGradeEnrollActivity.class);
                            intent.putExtra("noticeid", noticeid);
                            intent.putExtra("title", "" + detial.getTitle());
                            startActivity(intent);
                        }
                    }

                });
            }
        });
    }

    public void ShowData(ExamNoticeDetail detial) {
        HttpUtil.Picasso_loadimage(detial.getImgUrl(), imageView, this, false);
        // Each value is prefixed with "", so a null field shows as the text "null".
        content.setText("" + detial.getContent());
        register_title_txt.setText("" + detial.getTitle());
        // The date and address views are looked up again on every call instead of being kept in
        // fields.
        TextView grade_date = (TextView) findViewById(R.id.grade_date);
        grade_date.setText("" + detial.getNoticeTime());
        TextView grade_address = (TextView) findViewById(R.id.grade_address);
        grade_address.setText("" + detial.getExamStationName());
    }
}
