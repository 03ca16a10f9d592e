/*
 * Shows one exam notice built entirely from Intent extras, with no network fetch. onCreate copies
 * the extras into an ExamNoticeDetail, initViews finds the views and wires the back and submit
 * listeners, and then showDetail fills the views. This order matters, because showDetail writes to
 * views that initViews looks up. goLogin opens the login screen for a result with request code
 * 129.
 */
package com.priratix.csda_as.home.yorghome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseActivity;
import com.priratix.csda_as.csdahome.gradingtext.model.ExamNoticeDetail;
import com.priratix.csda_as.login.LoginActivity;
import com.priratix.csda_as.tools.ApiUrls;

public class TestGradeDetailActivity extends BaseActivity {

    private TextView titleText;
    private TextView enrollContent;
    private ImageView picImage;
    private TextView submitButton;

    private ExamNoticeDetail notice;
    private String stationId;
    String noticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_abs);
        Intent intent = getIntent();
        // A missing notice id or station id becomes an empty string, so these two fields are never
        // null; the display extras below are stored as given and may be null.
        noticeId = (intent.getStringExtra("noticeid") == null ? "" : intent.getStringExtra("noticeid"));
        stationId = (intent.getStringExtra("stationid") == null ? "" : intent.getStringExtra("stationid"));
        notice = new ExamNoticeDetail();
        notice.setImgUrl(intent.getStringExtra("icon_image"));
        notice.setNoticeTime(intent.getStringExtra("time"));
        notice.setTitle(intent.getStringExtra("title"));
        notice.setContent(intent.getStringExtra("contexttext"));
        notice.setExamStationName(intent.getStringExtra("stationname"));
        initViews();
        showDetail(notice);
    }

    public void initViews() {
        titleText = (TextView) findViewById(R.id.register_title_txt);
        TextView jump = (TextView) findViewById(R.id.jump);
        // The jump view in this layout is hidden and gets no listener.
        jump.setVisibility(View.GONE);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(new TestGradeBackClickListener(this));

        submitButton = (TextView) findViewById(R.id.sumbit);
        enrollContent = (TextView) findViewById(R.id.enroll_content);
        picImage = (ImageView) findViewById(R.id.enroll_pic);

        // The submit button is made visible explicitly and wired to a listener that holds this
        // activity.
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(new TestGradeSubmitClickListener(this));
    }

    /**
     * The login result comes back to this activity tagged with request code 129.
     */
    final void goLogin() {
        TestGradeDetailActivity.this.startActivityForResult(new Intent(TestGradeDetailActivity.this, LoginActivity.class), 129);
    }

    public void showDetail(ExamNoticeDetail notice) {
        ApiUrls.loadImage(notice.getImgUrl(), picImage, TestGradeDetailActivity.this, false);
        // Concatenating with "" turns each value into a String; a null value shows as the text
        // null.
        enrollContent.setText(notice.getContent() + "");
        titleText.setText(notice.getTitle() + "");
        ((TextView) findViewById(R.id.grade_date)).setText(notice.getNoticeTime() + "");
        ((TextView) findViewById(R.id.grade_address)).setText(notice.getExamStationName() + "");//站点名称
    }
}
