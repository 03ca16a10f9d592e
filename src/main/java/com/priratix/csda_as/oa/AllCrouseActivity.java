/*
 * Shows one month of the user's courses in a list, with arrows to step to the previous or next
 * month. Tapping an entry broadcasts its date and closes the screen. Each arrow tap first
 * remembers the current month in mControlDate, then moves the shared calendar and posts a query
 * for the new month. The response listener either shows the courses and the new month title, or
 * moves the calendar back and toasts that the month has no courses. The calendar, the saved dates
 * and the adapter are state shared between the click handlers and the response listener.
 */
package com.priratix.csda_as.oa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.MyHttpPostUtil;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.music.utils.MultiClickListener;
import com.priratix.csda_as.oa.student.adapter.CourseDialogAdapter;
import com.priratix.csda_as.oa.student.model.CourseDetailModel;
import com.priratix.csda_as.oa.student.model.QueryCourseOfMonthParams;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCrouseActivity extends BaseTitleBarActivity {

    private TextView thisMonthTv;

    /**
     * Holds the month being shown or requested. The arrows move it, and it is moved back when a
     * request fails or finds nothing.
     */
    private Calendar calendar;

    /**
     * Formats the calendar as year-month for the query parameter; the next field is the format
     * used for the title text.
     */
    private SimpleDateFormat dakeControlText;
    private SimpleDateFormat dateFormater;
    /**
     * The month to return to if the pending request fails or comes back empty. It starts at the
     * current time, so an empty first load keeps the current month.
     */
    private Date mControlDate = new Date();
    private Handler mHandler;
    /**
     * currentDate stays at the launch time, while otherDate is the month last requested. Comparing
     * the two in title format decides which no-course message to show.
     */
    private Date currentDate = new Date(System.currentTimeMillis());
    private Date otherDate = new Date(System.currentTimeMillis());
    private CourseDialogAdapter courseDialogAdapter;
    private CourseDialogAdapter.OnItemClickListener mOnItemClickListener = new CourseDialogAdapter.OnItemClickListener() {
        @Override
        public void onClick(String date) {
            // Tapping a course broadcasts its date under RECEIVER_SPECIAL_DATE_KEY to whichever
            // receiver listens for this action, then closes this screen.
            Intent mIntent = new Intent(Consts.RECEIVER_LOAD_SPECIAL_COURSE_OF_DATE);
            Bundle mBundle = new Bundle();
            mBundle.putString(Consts.RECEIVER_SPECIAL_DATE_KEY,date);
            mIntent.putExtras(mBundle);
            mContext.sendBroadcast(mIntent);
            ((AllCrouseActivity) mContext).finish();
        }

        @Override
        public void onClick(View view) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the UI thread here, so runnables that the response listener posts to it run
        // on that thread.
        mHandler = new Handler();
        final Date nowDate = new Date(System.currentTimeMillis());
        calendar = Calendar.getInstance();
        dakeControlText = new SimpleDateFormat("yyyy-MM");
        dateFormater = new SimpleDateFormat("yyyy年MM月");
        calendar.setTime(nowDate);
        calendar.getTime();
        initDoSome();
    }

    private void initDoSome() {
        // Formatted before any arrow can move the calendar, so the first request is for the launch
        // month.
        String currentMonth = dakeControlText.format(calendar.getTime());
        ImageView lastMonthFl = (ImageView) findViewById(R.id.last_month_fl);
        thisMonthTv = (TextView) findViewById(R.id.this_month_tv);
        thisMonthTv.setText(dateFormater.format(calendar.getTime()));
        ImageView nextMonthFl = (ImageView) findViewById(R.id.next_month_fl);
        lastMonthFl.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Order matters: the old month is saved before the calendar moves, so a failed or
                // empty result can restore it. For example, from month M this tap requests M-1; on
                // an empty reply the calendar returns to M.
                mControlDate = calendar.getTime();
                calendar.add(Calendar.MONTH, -1);
                otherDate = calendar.getTime();
                requestCourseOfMonth(dakeControlText.format(calendar.getTime()));
            }
        });

        nextMonthFl.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Same save-then-move order as the previous-month arrow, stepping forward one
                // month instead.
                mControlDate = calendar.getTime();
                calendar.add(Calendar.MONTH, 1);
                otherDate = calendar.getTime();
                requestCourseOfMonth(dakeControlText.format(calendar.getTime()));
            }
        });
        List<CourseDetailModel> courseList = new ArrayList<>();
        RecyclerView courseRv = (RecyclerView)findViewById(R.id.course_timeline_rv);
        LinearLayoutManager linearLayoutManages = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // The adapter starts with an empty list and is filled only by updateData after a non-empty
        // response.
        courseDialogAdapter = new CourseDialogAdapter(courseList,mContext);
        courseDialogAdapter.setOnItemClickListener(mOnItemClickListener);
        courseRv.setLayoutManager(linearLayoutManages);
        courseRv.setAdapter(courseDialogAdapter);
        courseRv.setHasFixedSize(true);
        requestCourseOfMonth(currentMonth);
    }

    private void requestCourseOfMonth(String date) {
        // Only the month string is set. The query is serialized with Gson and sent under
        // POST_COURSE_OF_MONTH_DETAIL_TAG.
        QueryCourseOfMonthParams mParams = new QueryCourseOfMonthParams("","",date);
        BaseQueryInfo queryInfo = new BaseQueryInfo(1,30,mParams);
        Gson mGson = new Gson();
        String mArgument = mGson.toJson(queryInfo);
        MyHttpPostUtil httpPostUtil = new MyHttpPostUtil(Consts.POST_COURSE_OF_MONTH_DETAIL_TAG, Consts.HTTP_POST_COURSE_OF_MONTH_DETAIL , mArgument, 250, 244, HttpUtil.TYPE.OTHER, mRequestListener);
        httpPostUtil.start();
    }

    /**
     * Turns each element of the result array into a CourseDetailModel with Gson.
     */
    RequestListener mRequestListener = new RequestListener() {
        @Override
        public void onSuccess(String tag, String response) {
            final List<CourseDetailModel> courseList = new ArrayList<>();
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        String itemJson = object1.toString();
                        CourseDetailModel mCourseModel = new Gson().fromJson(itemJson, CourseDetailModel.class);
                        courseList.add(mCourseModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The title changes only when courses arrive, so after launch it only ever names a
                // month that returned courses.
                if(courseList.size()>0){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            thisMonthTv.setText(dateFormater.format(calendar.getTime()));
                            courseDialogAdapter.updateData(courseList);
                        }
                    });

                }else{
                    // Reverts the calendar before the toast is posted, so the next arrow tap
                    // starts from the last month shown.
                    calendar.setTime(mControlDate);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the requested month is the launch month, the toast uses the
                            // this-month wording; any other month is named in the toast.
                            if(dateFormater.format(currentDate).equals(dateFormater.format(otherDate))){
                                Toast.makeText(mContext,"亲,这个月没有课",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(mContext,"亲,"+dateFormater.format(otherDate)+"没有课",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }
        @Override
        public void onFail(String msg) {
            // A failed request also returns the calendar to the month it left; the title and the
            // list stay unchanged.
            calendar.setTime(mControlDate);
        }
        @Override
        public void onFail(int failCode) {
            calendar.setTime(mControlDate);
        }
    };
    @Override
    protected void initTitleBar() {
        mTitleBar.setTitle("我的所有课程");
        mTitleBar.setTitleColor(getResources().getColor(R.color.white));
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_my_all_course;
    }
}
