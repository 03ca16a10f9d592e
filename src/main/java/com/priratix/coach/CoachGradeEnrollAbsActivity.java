/*
 * Shows the detail of one exam notice, fetched by the notice id passed in the intent, and offers a
 * button that leads to CoachGradeEnrollActivity. The submit button stays hidden until the detail
 * request succeeds, so its click handler always has the parsed notice and can pass its title
 * along. Only users whose competency text equals the coach label are forwarded; all others get a
 * toast.
 */
package com.priratix.coach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.gradingtest.Bean.ExamNoticeDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Type;

public class CoachGradeEnrollAbsActivity extends AutoLayoutActivity {
	private TextView register_title_txt;
	private TextView content, enroll_submit;
	private ImageView imageView;
	private String noticeid;
	private String stationid;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_enroll_abs);
		Intent intent = getIntent();
		noticeid = intent.getStringExtra("noticeid");
		stationid = intent.getStringExtra("stationid");
		register_title_txt = (TextView) findViewById(R.id.register_title_txt);
		TextView jump = (TextView) findViewById(R.id.jump);
		jump.setVisibility(View.GONE);
		FrameLayout back = (FrameLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CoachGradeEnrollAbsActivity.this.finish();
			}
		});
		enroll_submit = (TextView) findViewById(R.id.sumbit);
		enroll_submit.setVisibility(View.GONE);
		content = (TextView) findViewById(R.id.enroll_content);
		imageView = (ImageView) findViewById(R.id.enroll_pic);
		// The request starts only after every view field is bound, since the success callback
		// writes into them.
		Post_getDetail(HttpUtil.HTTP_POST_examNoticeInfo + noticeid);
	}

	public void Post_getDetail(String url) {
		Post post = new Post(this, url, null, 3);
		post.setOnSucessLisener(new Post.OnSucessLisener() {

			@Override
			public void PostSucess(String result) {
				Type type = new TypeToken<ExamNoticeDetail>() {
				}.getType();
				Gson gson = new Gson();
				// Gson maps the response fields onto ExamNoticeDetail, and the final local is
				// captured by the submit listener below.
				final ExamNoticeDetail detial = gson.fromJson(result, type);
				ShowData(detial);
				HttpUtil.Picasso_loadimage(detial.getImgUrl(), imageView, CoachGradeEnrollAbsActivity.this, false);
				enroll_submit.setVisibility(View.VISIBLE);
				enroll_submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The competency is read at click time, not at load time, so a profile
						// change made in the meantime is taken into account.
						String type = ToolsUtil.logininfo.getUserCompetencyText();
						if (!"教练员".equals(type)) {
							Toast.makeText(CoachGradeEnrollAbsActivity.this, "你还不是教练，请先建档！", Toast.LENGTH_SHORT).show();
						} else {
							Intent intent = new Intent(CoachGradeEnrollAbsActivity.this, CoachGradeEnrollActivity.class);
							intent.putExtra("noticeid", noticeid);
							// Prefixing with an empty string turns a null title into the text null
							// instead of passing a null extra.
							intent.putExtra("title", ""+detial.getTitle());
							startActivity(intent);
						}
					}
				});
			}
		});
	}

	/**
	 * Fills the four text views from the parsed notice. grade_date and grade_address are looked up
	 * here rather than kept as fields, since nothing else touches them.
	 */
	public void ShowData(ExamNoticeDetail detial) {
		content.setText("" + detial.getContent());
		register_title_txt.setText("" + detial.getTitle());

		TextView grade_date = (TextView) findViewById(R.id.grade_date);
		grade_date.setText("" + detial.getNoticeTime());
		TextView grade_address = (TextView) findViewById(R.id.grade_address);
		grade_address.setText("" + detial.getExamStationName());
	}
}
