/*
 * Builds a screen with a rotating notice line, a course-count ring for students or coaches, and a
 * scrollable day-by-day course grid. onCreate binds the annotated views and creates the presenter,
 * then requests organization info and ads before setting up the grid; showAds and showCourseResult
 * take JSON results and fill the views. The grid grows in two-week blocks: sendLoadMessage marks a
 * load in progress and posts a delayed message, and the handler builds fourteen day titles and
 * inserts them before or after the existing ones. rangeStartTime and currentTime track where the
 * next backward and forward blocks begin, and the loading flag keeps scroll callbacks from
 * queueing overlapping loads.
 */
package com.priratix.csda_as.home.oa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priratix.csda_as.R;
import com.priratix.csda_as.base.BaseTitleBarActivity;
import com.priratix.csda_as.oa.orgnotice.OrgNoticeActivity;
import com.priratix.csda_as.oa.orgnotice.model.AdEntity;
import com.priratix.csda_as.oa.student.model.CourseResultModel;
import com.priratix.csda_as.oa.widget.ADTextView;
import com.priratix.csda_as.home.oa.widget.RationRingView;
import com.priratix.csda_as.home.oa.widget.excelpanel.ExcelPanel;
import com.priratix.csda_as.home.yorghome.adapter.ExcelPanelAdapter;
import com.priratix.csda_as.home.yorghome.util.AdManager;
import com.priratix.csda_as.home.yorghome.entity.Cell;
import com.priratix.csda_as.home.yorghome.entity.ColTitle;
import com.priratix.csda_as.home.yorghome.entity.CourseResultBean;
import com.priratix.csda_as.home.yorghome.entity.RowTitle;
import com.priratix.csda_as.home.yorghome.mvp.contract.CourseContract;
import com.priratix.csda_as.home.yorghome.mvp.presenter.CoursePresenterImpl;
import com.priratix.csda_as.tools.tool.TitleStyler;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class YOrgActivity extends BaseTitleBarActivity implements ExcelPanel.LoadMoreListener, CourseContract.CourseView {

    private SimpleDateFormat dayFormat;
    private SimpleDateFormat weekFormat;

    List<RowTitle> rowTitles;
    ExcelPanelAdapter excelAdapter;

    /**
     * True from sendLoadMessage until the handler finishes the posted load; onLoadPrevious and
     * onLoadNext do nothing while it is set, so those callbacks keep at most one grid load
     * pending.
     */
    boolean loading;

    /**
     * Start of the next block to load when scrolling back, kept two weeks before the earliest
     * loaded day so backward blocks join without gaps or overlap.
     */
    long rangeStartTime;

    /**
     * Start of the latest loaded block; onLoadNext advances it by two weeks before requesting, so
     * each forward block begins right after the previous one.
     */
    long currentTime;

    public static final String[] transportNames = new String[]{"途牛", "携程", "艺龙", "去哪儿", "其他"};
    public static final String[] teacherNames = new String[]{"刘亦菲", "迪丽热巴", "柳岩",
            "范冰冰", "唐嫣", "杨幂", "刘诗诗"};

    List<ColTitle> colTitles;
    List<List<Cell>> cellRows;

    ExcelPanel excelPanel;
    @BindView(R.id.org_notice_tv)
    ADTextView adTextView;

    @BindView(R.id.stub_coach)
    ViewStub mCoachStub;
    @BindView(R.id.stub_student)
    ViewStub mStudentStub;

    @BindView(R.id.excel_course_rp)
    ExcelPanel mExcelPanel;

    private Context context;
    private CourseContract.CoursePresenter presenter;
    private List<AdEntity> adEntities = new ArrayList<>();
    /**
     * Segments for the ring view, in the order showCourseResult adds them.
     */
    private List<CourseResultBean> resultBeans = new ArrayList<>();

    ProgressBar progressBar;

    @Override
    protected void initTitleBar() {
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setTitle("我的课程");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Binding first fills adTextView, the two stubs and mExcelPanel, which showAds and
        // showCourseResult rely on.
        ButterKnife.bind(this);

        // The presenter must exist before loadData, because loadOrgInfo and loadAds both call it.
        presenter = new CoursePresenterImpl(this);

        loadData();
    }

    private void loadData() {
        loadOrgInfo();
        loadAds();//加载广告
        initViews();
    }

    private void loadOrgInfo(){
        // Org info is requested only when the org id, passed through getNullString, is not the
        // empty string.
        if (!"".equals(ToolsUtil.getNullString(ToolsUtil.logininfo.getOrgId()))) {
            presenter.loadOrgInfo(this, ToolsUtil.logininfo.getOrgId());
        }
    }

    private void loadAds() {
        presenter.loadAds(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oa;
    }

    private void initViews() {

        Calendar mCalendar = Calendar.getInstance();

        mCalendar.set(2017, 3, 12);

        int week = mCalendar.get(Calendar.WEEK_OF_YEAR);

        progressBar = (ProgressBar) findViewById(R.id.progress);

        // Same view as mExcelPanel bound by ButterKnife, looked up again by its id.
        excelPanel = (ExcelPanel) findViewById(R.id.excel_course_rp);
        excelAdapter = new ExcelPanelAdapter(this, clickListener);
        excelPanel.setAdapter(excelAdapter);
        excelPanel.setOnLoadMoreListener(this);

        // Runs after the adapter is set, because the load it posts ends with excelAdapter calls
        // inside the handler.
        initTimeline();
    }

    @Override
    public void onLoadPrevious() {
        // Requests the fourteen days starting at rangeStartTime; the handler prepends them and
        // moves rangeStartTime back another two weeks.
        if (!loading) {
            //向前加载
            sendLoadMessage(rangeStartTime, false);
        }
    }

    @Override
    public void onLoadNext() {
        if (!loading) {
            // Adds two weeks (1000*60*60*24*7*2 = 1,209,600,000 ms, still within int range) to
            // currentTime before sending, so the new block starts the day after the last loaded
            // one, e.g. days 0 to 13 are followed by days 14 to 27.
            sendLoadMessage(currentTime += 1000 * 60 * 60 * 24 * 7 * 2, true);
        }
    }

    /**
     * Created during field initialization, so it uses the looper of the thread that constructs the
     * activity; it performs the delayed block loads that sendLoadMessage posts.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // arg1 of 1 appends the block after the existing titles; any other value prepends it.
            if (msg.arg1 == 1) {
                //向后加载
                rowTitles.addAll(buildRowTitles((Long) msg.obj));
                excelAdapter.addHorizontalTitleData(rowTitles);
            } else {
                //向前加载
                rowTitles.addAll(0, buildRowTitles((Long) msg.obj));
                excelAdapter.addHorizontalTitleData(rowTitles);
                // After prepending the block starting at T, the next backward load must start at T
                // minus two weeks so its fourteen days end the day before T.
                rangeStartTime = (Long) msg.obj - 1000 * 60 * 60 * 24 * 7 * 2;
            }

            // Cleared only here, after the titles are in place, which re-enables the scroll
            // callbacks; returning false also lets the Handler's own handleMessage run.
            loading = false;
            return false;
        }
    });

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    };

    private void initTimeline() {
        // Both range markers come from one instant: the first block starts now and the first
        // backward load starts two weeks earlier.
        currentTime = Calendar.getInstance().getTimeInMillis();

        rangeStartTime = currentTime - 1000 * 60 * 60 * 24 * 7 * 2;

        dayFormat = new SimpleDateFormat("dd");
        weekFormat = new SimpleDateFormat("EEEE");

        rowTitles = new ArrayList<>();
        colTitles = new ArrayList<>();
        cellRows = new ArrayList<>();

        for (int i = 0; i < 4; i++) {
            cellRows.add(new ArrayList<Cell>());
        }

        // The initial block goes through the prepend branch: it builds days now through now+13 and
        // resets rangeStartTime to now minus two weeks, the value already set above.
        sendLoadMessage(currentTime, false);

    }

    /**
     * Sets loading before posting so no second request gets in during the one-second delay before
     * the handler builds the titles.
     */
    private void sendLoadMessage(long startTime, boolean isNext) {
        loading = true;

        // arg1: 1 loads after the given time, 2 loads before it
        Message msg = new Message();
        msg.arg1 = isNext ? 1 : 2;
        msg.obj = new Long(startTime);

        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Builds fourteen consecutive day titles from startTime, each holding the two-digit day of
     * month and the full weekday name in the default locale.
     */
    private List<RowTitle> buildRowTitles(long startTime) {
        List<RowTitle> rowTitles = new ArrayList<>();

        Random random = new Random();
        int total = 14;

        for (int i = 0; i < total; i++) {
            RowTitle rowTitle = new RowTitle();
            // The day offset is int arithmetic: 86,400,000 ms times i reaches 1,123,200,000 at i =
            // 13, below the int limit, before it is added to the long startTime.
            rowTitle.setDateString(dayFormat.format(startTime + 1000 * 60 * 60 * 24 * i));
            rowTitle.setWeekString(weekFormat.format(startTime + 1000 * 60 * 60 * 24 * i));

            rowTitles.add(rowTitle);
        }

        return rowTitles;
    }

    final List<ColTitle> buildColTitles() {
        int total = 4;

        List<ColTitle> colTitles = new ArrayList<>();

        for (int i = 0; i < total; i++) {
            colTitles.add(new ColTitle());
        }

        return colTitles;
    }

    /**
     * Builds four rows of fourteen cells each, with random statuses.
     */
    final List<List<Cell>> buildCells() {
        List<List<Cell>> cellRows = new ArrayList<>();

        int mTotal = 4;

        for (int i = 0; i < mTotal; i++) {
            List<Cell> mCells = new ArrayList<>();
            cellRows.add(mCells);

            int tTotal = 14;

            for (int j = 0; j < tTotal; j++) {
                Cell cell = new Cell();

                // nextInt(6) yields 0 to 5; 1, 2 and 3 are kept while 0, 4 and 5 all become 0, so
                // status 0 comes up about half the time.
                int status = new Random().nextInt(6);

                if (status == 1 || status == 2 || status == 3) {
                    cell.setStatus(status);
                } else {
                    cell.setStatus(0);
                }

                mCells.add(cell);
            }
        }

        return cellRows;
    }

    @Override
    public void showAds(String result) {
        adEntities = AdManager.parseAds(result);
        // A null or empty parse result leaves the notice view untouched; otherwise at most the
        // first three ads are shown, e.g. five parsed ads show entries 0 to 2 through a subList
        // view.
        if (adEntities != null && adEntities.size()>0) {
            if (adEntities.size() > 3) {
                adTextView.setmTexts(adEntities.subList(0, 3));
            } else {
                adTextView.setmTexts(adEntities);
            }
        }
    }

    @Override
    public void showCourseResult(String result) {
        if (result != null) {
            // A null result or null parsed model inflates nothing; otherwise the login identity
            // type picks the student or coach stub, and any other type inflates neither.
            CourseResultModel model = new Gson().fromJson(result, CourseResultModel.class);
            if (model != null) {
                if ("member".equals(ToolsUtil.getNullString(ToolsUtil.logininfo.getIdentityType()))) {//用户
                    View inflate = mStudentStub.inflate();
                    TextView mLeavePeriodTv = (TextView) inflate.findViewById(R.id.leavePeriodIv);
                    TextView mLearnedPeriodTv = (TextView) inflate.findViewById(R.id.learnedPeriodIv);
                    TextView mElsePeriodTv = (TextView) inflate.findViewById(R.id.elsePeriodIv);
                    TextView mEscapePeriodTv = (TextView) inflate.findViewById(R.id.escapePeriodIv);
                    RationRingView mRationRingView = (RationRingView) inflate.findViewById(R.id.ration_view_rrv);
                    // Remaining lessons are the total minus leave, cut and completed lessons, e.g.
                    // 20 - 2 - 1 - 10 = 7; the value is not clamped, so larger counts give a
                    // negative number.
                    int elsePeriod = model.getCourseCount() - model.getLeaveCount() - model.getCutCount()-model.getDisCourseCount();
                    // Ring segments go in the order leave, cut, remaining, completed, each in its
                    // own color, and the drawables set below use the matching colors.
                    resultBeans.add(new CourseResultBean(model.getLeaveCount(),getResources().getColor(R.color.yellow_f9da4a)));
                    resultBeans.add(new CourseResultBean(model.getCutCount(),getResources().getColor(R.color.purple_ff68b8)));
                    resultBeans.add(new CourseResultBean(elsePeriod,getResources().getColor(R.color.red_f55757)));
                    resultBeans.add(new CourseResultBean(model.getDisCourseCount(),getResources().getColor(R.color.blue_61bafd)));
                    mRationRingView.setData(resultBeans);
                    mRationRingView.setTitle("全部课时");
                    mRationRingView.refresh();

                    TitleStyler.setDrawable(context, mLeavePeriodTv, R.drawable.roundcorner_yellow_f9da4a_5px, 30, 30, 30, 3);
                    TitleStyler.setDrawable(context, mEscapePeriodTv, R.drawable.roundcorner_purple_ff68b8_5px, 30, 30, 30, 3);
                    TitleStyler.setDrawable(context, mElsePeriodTv, R.drawable.roundcorner_red_f55757_5px, 30, 30, 30, 2);
                    TitleStyler.setDrawable(context, mLearnedPeriodTv, R.drawable.roundcorner_blue_61bafd_5px, 30, 30, 30, 2);

                    mLeavePeriodTv.setText(model.getLeaveCount() + "");
                    mEscapePeriodTv.setText(model.getCutCount() + "");
                    mLearnedPeriodTv.setText(model.getDisCourseCount() + "");
                    mElsePeriodTv.setText(elsePeriod + "");
                } else if ("coach".equals(ToolsUtil.getNullString(ToolsUtil.logininfo.getIdentityType()))) {//教练
                    View inflate = mCoachStub.inflate();
                    TextView mLearnedPeriodTv = (TextView) inflate.findViewById(R.id.learnedPeriodIv);
                    TextView mElsePeriodTv = (TextView) inflate.findViewById(R.id.elsePeriodIv);
                    RationRingView mRationRingView = (RationRingView) inflate.findViewById(R.id.ration_view_rrv);
                    // The coach ring has two segments: lessons not yet completed and completed
                    // ones.
                    resultBeans.clear();
                    // Not-completed lessons are normal lessons minus completed ones, e.g. 12 - 5 =
                    // 7.
                    resultBeans.add(new CourseResultBean(model.getNormalCount()-model.getDisCourseCount(),getResources().getColor(R.color.red_f55757)));
                    resultBeans.add(new CourseResultBean(model.getDisCourseCount(),getResources().getColor(R.color.blue_61bafd)));
                    mRationRingView.setData(resultBeans);
                    mRationRingView.setTitle("全部课时");
                    mRationRingView.refresh();

                    mLearnedPeriodTv.setText(model.getDisCourseCount() + "");
                    // Subtraction and string concatenation share precedence and group left to
                    // right, so the difference is computed before it becomes text.
                    mElsePeriodTv.setText(model.getNormalCount()-model.getDisCourseCount() + "");

                    TitleStyler.setDrawable(context, mElsePeriodTv, R.drawable.roundcorner_red_f55757_5px, 30, 30, 30, 2);
                    TitleStyler.setDrawable(context, mLearnedPeriodTv, R.drawable.roundcorner_blue_61bafd_5px, 30, 30, 30, 2);
                }
            }
        }
    }

    @Override
    public void onRequestStart(String errorMsg) {
    }

    @Override
    public void onRequestFinish(String errorMsg) {
    }

    @Override
    public void onEmptyResult(String errorMsg) {
    }

    @Override
    public void onSaveSuccess(String errorMsg) {
    }

    @Override
    public void onDeleteSuccess(String errorMsg) {
    }

    @Override
    public void onRequestError(String errorMsg) {
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Bound to the notice view; a tap opens OrgNoticeActivity, and any other id falls through to
     * default.
     */
    @OnClick(R.id.org_notice_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.org_notice_tv:
                startActivity(new Intent(context,OrgNoticeActivity.class));
                break;
            default:
                break;
        }
    }
}
