/*
 * Shows a course screen as a vertical list driven by one adapter over three fixed section models,
 * filled from three tagged POST requests plus the message request. Each POST carries a string tag,
 * and onSuccess switches on that tag to parse the reply and hand the result to the adapter through
 * mHandler. A broadcast receiver, registered in onCreate and unregistered in onDestroy, lets other
 * code ask for the course details of another date, which then replaces mDate. requestNotMessage
 * runs on every resume, so whatever it loads is refreshed each time the screen comes back to the
 * front.
 */
package com.priratix.csda_as.oa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.MyHttpPostUtil;
import com.priratix.csda_as.Tools.tool.TimeUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.base.baserecycle.biz.Visitable;
import com.priratix.csda_as.base.model.BaseQueryInfo;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.oa.adapter.EducationAdapter;
import com.priratix.csda_as.oa.ibiz.One;
import com.priratix.csda_as.oa.ibiz.Three;
import com.priratix.csda_as.oa.ibiz.Two;
import com.priratix.csda_as.oa.orgnotice.model.AdEntity;
import com.priratix.csda_as.oa.orgnotice.model.OrgNoticeQueryCondition;
import com.priratix.csda_as.oa.student.model.CourseDetailModel;
import com.priratix.csda_as.oa.student.model.CourseResultModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EducationActivity extends BaseTitleBarActivity implements RequestListener {
    private RecyclerView mRecyclerView;
    private EducationAdapter mEducationAdapter;
    /**
     * Holds the three section models in display order; the adapter is built over this same list in
     * bindView.
     */
    private List<Visitable> mModels = new ArrayList<>();
    private LoadSpecialCourseOfDateReceiver mReceiver;
    /**
     * Date string in yyyy-MM-dd form that is appended to the course-detail URL; it starts as today
     * and is replaced by dates sent to the receiver.
     */
    private String mDate;
    /**
     * Created in onCreate on the thread running the activity, so runnables posted to it from
     * request callbacks update the adapter on that thread.
     */
    private Handler mHandler;

    @Override
    protected int getContentView() {
        return R.layout.activity_education;
    }

    @Override
    protected void initTitleBar() {
        mTitleBar.setTitleColor(Color.WHITE);
        mTitleBar.setTitle("我的课程");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before any request starts, because every success and failure
        // callback posts through it.
        mHandler = new Handler();
        registerReceiver();
        // bindView must run before the requests so the adapter already exists when their replies
        // are handled.
        bindView();
        mDate = TimeUtil.mills2FormatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        requestNoticeResult();
        requestCourseResult();
        // Loads today's course details; other dates arrive only through the receiver.
        requestData(mDate);
    }

    private void registerReceiver() {
        mReceiver = new LoadSpecialCourseOfDateReceiver();
        // Only intents carrying exactly this action string reach the receiver, so senders must use
        // the same string.
        IntentFilter intentFilter = new IntentFilter("com.priratix.csda_as.oa.LoadSpecialCourseOfDateReceiver");
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestNotMessage();
    }

    private void bindView() {
        // Added in this order, so the sections sit at positions 0, 1 and 2 of the list given to
        // the adapter.
        mModels.add(new One());
        mModels.add(new Two());
        mModels.add(new Three());

        mRecyclerView = (RecyclerView) findViewById(R.id.education_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mEducationAdapter = new EducationAdapter(mModels);
        mRecyclerView.setAdapter(mEducationAdapter);
    }

    /**
     * 获取公告
     */
    private void requestNoticeResult() {
        // The organisation id from the login info passes through getNullString before being
        // wrapped in the query condition, and the whole query object is serialized by Gson as the
        // POST body.
        BaseQueryInfo baseQueryInfo = new BaseQueryInfo(1, 20, new OrgNoticeQueryCondition(ToolsUtil.getNullString(ToolsUtil.logininfo.getOrgId())));
        String params = new Gson().toJson(baseQueryInfo);
        // The tag routes the reply to the matching case in onSuccess, so it must stay identical to
        // that case label.
        new MyHttpPostUtil("post.org.notice.tag",
                Consts.HTTP_POST_NOTICE_LIST_COURSE, params,
                250, 244,
                HttpUtil.TYPE.OTHER,
                this).start();
    }

    private void requestCourseResult() {
        // Sent with an empty body; the reply is parsed in onSuccess as a single CourseResultModel.
        new MyHttpPostUtil("post.course.result.tag",
                Consts.HTTP_POST_STUDY_SUM_UP, "",
                250, 244,
                HttpUtil.TYPE.OTHER,
                this).start();
    }

    /**
     * The date is appended directly to the URL constant with no separator added here, and the body
     * is empty.
     */
    private void requestData(String date) {
        new MyHttpPostUtil("post.course.detail.tag",
                Consts.HTTP_POST_COURSE_DETAIL + date, "",
                250, 244,
                HttpUtil.TYPE.OTHER,
                this).start();
    }

    /**
     * Same request for the stored mDate; the receiver uses it to reload the current date when a
     * broadcast carries no extras.
     */
    private void requestData() {
        new MyHttpPostUtil("post.course.detail.tag",
                Consts.HTTP_POST_COURSE_DETAIL + mDate, "",
                250, 244,
                HttpUtil.TYPE.OTHER,
                this).start();
    }

    /**
     * 获取消息
     */
    private void requestNotMessage() {
        Get get = new Get(mContext, HttpUtil.HTTP_GET_OA_NOT_READ_MESSAGE, true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) throws JSONException {
                // Null or empty results are skipped, so the adapter keeps whatever unread value it
                // had.
                if (!"".equals(ToolsUtil.getNullString(result))) {
                    mEducationAdapter.updateOrgNotReadMessage(result);
                }
            }
        });
        // Failures of this request are ignored and show nothing.
        get.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String result) {

            }
        });
    }

    @Override
    public void onSuccess(String tag, String result) {
        // A switch on a String compares with equals, so each case must match the tag passed to
        // MyHttpPostUtil exactly.
        switch (tag) {
            case "post.org.notice.tag":
                final List<AdEntity> adEntityList = new ArrayList<>();
                if (result != null) {
                    try {
                        // Expects an object whose result array holds notices; any missing key
                        // throws JSONException, which skips the post below, so no partial notice
                        // list reaches the adapter.
                        JSONObject obj = new JSONObject(result);
                        JSONArray arr = obj.getJSONArray("result");
                        for (int i = 0; i < arr.length(); i++) {
                            AdEntity adEntity = new AdEntity();
                            // The notice title is stored as the back text and its id as the url,
                            // while the front text is left empty.
                            adEntity.setBack(arr.getJSONObject(i).getString("title"));
                            adEntity.setUrl(arr.getJSONObject(i).getString("id"));
                            adEntity.setContent(arr.getJSONObject(i).getString("content"));
                            adEntity.setMessageDate(arr.getJSONObject(i).getString("noticeDate"));
                            adEntity.setIfRead(arr.getJSONObject(i).getString("ifRead"));
                            adEntity.setFront("");
                            adEntityList.add(adEntity);
                        }
                        // Posted even when the array is empty, in which case the adapter receives
                        // an empty list.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mEducationAdapter.updateOrgNotice(adEntityList);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "post.course.result.tag":
                if (result != null) {
                    // Gson returns null for an empty body, which the null check below filters out.
                    final CourseResultModel courseResultModel = new Gson().fromJson(result, CourseResultModel.class);
                    if (courseResultModel != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mEducationAdapter.updateCourseResult(courseResultModel);
                            }
                        });
                    }
                }
                break;
            case "post.course.detail.tag":
                final List<CourseDetailModel> models = new ArrayList<>();
                if (result != null) {
                    try {
                        // The reply must be a top-level JSON array; each element is turned back
                        // into a JSON string and mapped to a CourseDetailModel by Gson.
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String json = object.toString();
                            CourseDetailModel model = new Gson().fromJson(json, CourseDetailModel.class);
                            models.add(model);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty result posts nothing, so the details shown before stay in the
                    // adapter.
                    if (models.size() > 0) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mEducationAdapter.updateCourseDetail(models);
                            }
                        });
                    }
                }
            default:
                break;
        }
    }

    @Override
    public void onFail(final String message) {
        // Failure messages are shown as a short toast through the handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFail(final int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The numeric code itself becomes the toast text.
                Toast.makeText(mContext, "" + fileCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, which happens once per activity instance.
        unregisterReceiver(mReceiver);
    }

    /**
     * Reloads course details when a broadcast with the action registered in registerReceiver
     * arrives.
     */
    class LoadSpecialCourseOfDateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A date under this key moves the adapter to page 2, stores the date in mDate and
                // requests that day; extras without the key trigger nothing.
                String date = (String) bundle.get("receiver.special.date.key");
                if (date != null) {
                    mEducationAdapter.setCurrentPage(2);
                    mDate = date;
                    requestData(mDate);
                }
            } else {
                // With no extras at all, the stored mDate is requested again.
                requestData();
            }
        }
    }
}
