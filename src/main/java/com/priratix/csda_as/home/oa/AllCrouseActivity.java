/*
 * Shows one month of courses as a vertical timeline and fetches that month's course details in the
 * background. onCreate sets the calendar to the current time and builds both date formats before
 * initViews runs, because initViews reads all three to fill the month title and the request month.
 * initViews wires the previous and next month buttons and attaches an adapter that starts with an
 * empty list. It then calls loadCourses, which posts the month as JSON on a worker thread and
 * hands the reply to queryCallback.
 */
package com.priratix.csda_as.home.oa;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.home.HomeConstants;
import com.priratix.csda_as.home.oa.student.adapter.CourseTimelineAdapter;
import com.priratix.csda_as.home.oa.student.model.QueryCourseOfMonthParams;
import com.priratix.csda_as.home.yorghome.entity.CourseDetailModel;
import com.priratix.csda_as.match.callback.QueryCallback;
import com.priratix.csda_as.tools.ApiUrls;
import com.priratix.csda_as.tools.PostRequestThread;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AllCrouseActivity extends BaseTitleBarActivity {

    TextView thisMonthTv;
    SimpleDateFormat yearMonthFormat;
    SimpleDateFormat monthTitleFormat;
    /**
     * Month being displayed; it must be set in onCreate before initViews formats it for both the
     * title and the request.
     */
    Calendar calendar;
    Date now = new Date();
    Date startDate = new Date(System.currentTimeMillis());
    Date initDate = new Date(System.currentTimeMillis());
    CourseTimelineAdapter courseAdapter;

    private CourseTimelineAdapter.CourseItemListener courseListener
            = new CourseTimelineListener(this);

    Handler handler;
    QueryCallback queryCallback = new CourseQueryCallback(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();

        Date currentDate = new Date(System.currentTimeMillis());

        calendar = Calendar.getInstance();
        // yyyy-MM gives the four-digit year, a hyphen and the zero-padded month, so the fourth
        // month appears as "04" after the hyphen; the title pattern uses the same fields with CJK
        // year and month markers.
        yearMonthFormat = new SimpleDateFormat("yyyy-MM");
        monthTitleFormat = new SimpleDateFormat("yyyy年MM月");
        calendar.setTime(currentDate);
        Date startDate = calendar.getTime();
        initViews();

    }

    private void initViews() {

        String monthStr = yearMonthFormat.format(calendar.getTime());
        ImageView lastMonthFl = (ImageView) findViewById(R.id.last_month_fl);
        thisMonthTv = (TextView) findViewById(R.id.this_month_tv);
        thisMonthTv.setText(monthTitleFormat.format(calendar.getTime()));
        ImageView nextMonthFl = (ImageView) findViewById(R.id.next_month_fl);

        lastMonthFl.setOnClickListener(new PrevMonthClickListener(this));

        nextMonthFl.setOnClickListener(new NextMonthClickListener(this));

        //设置课程时间线
        List<CourseDetailModel> datas = new ArrayList<>();

        RecyclerView courseTimelineRv = (RecyclerView) findViewById(R.id.course_timeline_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // The adapter starts with an empty list, so the timeline shows no rows until something
        // adds data after loadCourses runs.
        courseAdapter = new CourseTimelineAdapter(datas, mContext);
        courseAdapter.setCourseItemListener(courseListener);

        courseTimelineRv.setLayoutManager(layoutManager);
        courseTimelineRv.setAdapter(courseAdapter);
        // Declares that adapter changes do not alter the RecyclerView's own size, so item changes
        // need not re-measure the list itself.
        courseTimelineRv.setHasFixedSize(true);

        // 加载课程数据
        loadCourses(monthStr);
    }


    private void loadCourses(String monthStr) {

        // The month string is the only non-empty query parameter, and the whole query object is
        // serialized with Gson to form the POST body.
        BaseQueryInfo<QueryCourseOfMonthParams> queryInfo = new BaseQueryInfo<>(1, 30,
                new QueryCourseOfMonthParams("", "", monthStr));
        Gson gson = new Gson();
        String paramsStr = gson.toJson(queryInfo);

        // The request runs on its own thread, started right away, so this method returns before
        // any reply; the outcome goes to queryCallback rather than being returned.
        PostRequestThread thread = new PostRequestThread("post.course.of.month.detail.tag",
                HomeConstants.COURSE_OF_MONTH_DETAIL_URL, paramsStr, 250,
                244, ApiUrls.RequestType.OTHER, queryCallback);
        thread.start();
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle("我的所有课程");
        titleBar.setTitleColor(getResources().getColor(R.color.white));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_my_all_course;
    }
}
