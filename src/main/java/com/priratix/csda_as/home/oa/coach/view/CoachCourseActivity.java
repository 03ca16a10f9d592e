/*
 * Course screen for a coach. It reads the course id from the launching intent's extras, binds the
 * title and content views, and then asks OrgMessageApi.query for the course with a
 * CourseQueryCallback. loadRoster and loadFinishInfo send further requests for the same id, each
 * with its own callback. isToday compares the courseDetail field with today's date, so
 * courseDetail must be set before it is called. When a started screen returns
 * CoachSession.RESULT_REFRESH, the course is requested again.
 */
package com.priratix.csda_as.home.oa.coach.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.home.oa.coach.a.CoachCourseAdapter;
import com.priratix.csda_as.home.oa.coach.b.CoachSession;
import com.priratix.csda_as.home.oa.coach.model.CourseDetailBean;
import com.priratix.csda_as.home.oa.orgmessage.b.OrgMessageApi;
import com.priratix.csda_as.home.oa.orgmessage.model.QueryById;
import com.priratix.csda_as.tools.tool.DateUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.zhy.autolayout.AutoLayoutActivity;

public class CoachCourseActivity extends AutoLayoutActivity implements View.OnClickListener {
    private FrameLayout backButton;
    private TextView titleText;
    CoachCourseAdapter adapter;
    RecyclerView recyclerView;
    private LinearLayout rootView;
    Enum pageType;
    /**
     * Empty until onCreate reads the intent. It stays empty if there are no extras, but getString
     * can make it null when the extras lack the key.
     */
    String courseId = "";

    TextView titleLabel;
    TextView courseNameText;
    TextView courseTimeText;
    TextView leaveListText;

    /**
     * Package-visible and read by isToday, which dereferences it with no null check.
     */
    CourseDetailBean courseDetail;
    private OrgMessageApi requester = new OrgMessageApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coachcourse_layout);
        Intent intent = getIntent();
        if(intent != null){
            Bundle extras = intent.getExtras();
             if(extras != null)
                 courseId = extras.getString("post.course.id.key");
        }
        // The views are bound before loadCourse, so they exist before any response is handled.
        initTitleBar();
        initContent();

        loadCourse();
    }

    public void initTitleBar() {
        TextView jumpText = (TextView) findViewById(R.id.jump);
        titleLabel = (TextView) findViewById(R.id.register_title_txt);
        titleText = (TextView) findViewById(R.id.register_title_txt);
        backButton = (FrameLayout) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        // The jump view gets this listener but is hidden next; onClick acts only on the back id,
        // so any other id falls to default.
        jumpText.setOnClickListener(this);
        jumpText.setVisibility(View.GONE);
    }

    public void initContent(){
        rootView = (LinearLayout)findViewById(R.id.rootview);
        courseNameText = (TextView)findViewById(R.id.coursename);
        courseTimeText = (TextView)findViewById(R.id.coursetime);
        leaveListText = (TextView)findViewById(R.id.leavelist);

        recyclerView =(RecyclerView)findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    private void loadCourse(){
        requester.query(this, new QueryById(courseId), new CourseQueryCallback(this));
    }

    public boolean isToday(){
        // Formats the current time as yyyy-MM-dd and compares it as a string with the item date,
        // after ToolsUtil.getNullString. No parsing is done, so the result is true only when the
        // item date uses exactly that pattern.
        return DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd").equals(ToolsUtil.getNullString(courseDetail.getItemDate()));
    }

    public void loadRoster(){
        // Uses queryList with the same id wrapper as loadCourse, but a different callback.
        requester.queryList(this, new QueryById(courseId), new RosterCallback(this));
    }

    public void loadFinishInfo(){

        requester.queryDetail(this,  new QueryById(courseId),  new CourseFinishCallback(this));
    }

    /**
     * Built when the activity is constructed and given this activity.
     */
    Handler handler = new CoachCourseHandler(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; requestCode is ignored, so any child screen that
        // returns the refresh code causes a reload.
        if(resultCode == CoachSession.RESULT_REFRESH){
            loadCourse();
        }
    }

}
