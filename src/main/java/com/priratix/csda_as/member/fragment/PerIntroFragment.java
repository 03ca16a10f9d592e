/*
 * Shows and edits a member's profile as ten label/value rows, keeps a snapshot of the loaded
 * values, and sends edits to the server. onCreateView inflates the layout once. initData fills the
 * usermes snapshot from the person model and requests the area and organization lists. bindView
 * then wires the rows and pickers in the same index order as usermes and the label array.
 * saveUserInfo copies the rows into a SaveUserInfo and posts it, and onSuccess makes the current
 * rows the new snapshot. isChanged compares the rows with that snapshot and drives the
 * save-or-discard dialogs shown when the page is hidden or the changed-info broadcast arrives.
 */
package com.priratix.csda_as.member.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.JsonUtil;
import com.priratix.csda_as.custom.AreaSelectPopView;
import com.priratix.csda_as.custom.OrgSelectPopView;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.member.PersonalActivity;
import com.priratix.csda_as.member.bean.CityModel;
import com.priratix.csda_as.member.bean.PerResultModel_Person;
import com.priratix.csda_as.member.bean.SaveUserInfo;
import com.priratix.csda_as.register.Bean.TextValue;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Contract;

/**
 * 用户中心fragment_简介页面
 */
public class PerIntroFragment extends Fragment implements RequestListener {

    /**
     * Every RequestListener callback posts its UI work through this Handler, so dialogs and field
     * reads run on the looper thread it was created on.
     */
    Handler mHandler = new Handler();

    /**
     * Registered in onCreate and unregistered in onDestroy, together with mReceiver.
     */
    private IsUserInfoChangedReceiver mIsUserInfoChangedReceiver;
    //保存点击保存时的receiver
    private SaveUserInfoReceiver mReceiver;
    /**
     * Profile loaded from the server; initData reads it once to build the usermes snapshot.
     */
    private PerResultModel_Person resultModelPerson;
    /**
     * Inflated once and reused by every later onCreateView call, so initData and bindView run only
     * on the first call.
     */
    private View rootview;
    /**
     * Row labels from the personzone_name array; entry i labels row i of mLinearLayouts, so it
     * needs at least ten entries.
     */
    private String[] wordlist;
    /**
     * Its order is the index into usermes and wordlist: name, gender, birth date, years dancing,
     * area, organization, height, weight, measurements, hobby.
     */
    private ArrayList<LinearLayout> mLinearLayouts;//搜罗了所有线性布局的集合

    private LinearLayout gender_lay;//性别
    private LinearLayout date_lay;//出生日期
    private LinearLayout realname_lay;//真实姓名
    private LinearLayout danceage_lay;//从艺年数
    private LinearLayout address_lay;//所在地区
    private LinearLayout departure_lay;//所属机构
    private String oldSign = "";//原始的个人签名
    private LinearLayout height_lay;//身高
    private LinearLayout weight_lay;//体重
    private LinearLayout love_lay;//是否爱好舞蹈
    private LinearLayout thr_lay;//三维度
    private LinearLayout parent_layout;

    /**
     * Last saved text of each row, indexed like mLinearLayouts; isChanged compares against it and
     * onSuccess refreshes it.
     */
    private String[] usermes;

    private Context context;
    /**
     * Province name selected now; it is the key used to read mOrgMap for the organization picker.
     */
    private String currentPri;
    /**
     * Area name selected now, the last level of the path; saveUserInfo turns it into an ID through
     * getCityID.
     */
    private String currentCity;
    /**
     * Organization name selected now; getOrgId turns it into an ID at save time.
     */
    private String currentOrg;
    /**
     * Selection as of the last load or successful save, restored when the user discards changes.
     */
    private String savedPri;
    private String savedCity;
    /**
     * Two-level map handed to the area picker and searched by getCityID; it stays the empty
     * initial map until the area list callback replaces it.
     */
    Map<String, Map<String, List<CityModel>>> cityData = new HashMap<>();
    /**
     * Organization lists keyed by the province name that the address picker stores in currentPri;
     * empty until the organization callback replaces it.
     */
    Map<String, List<TextValue>> mOrgMap = new HashMap<>();
    /**
     * Created once in initData and reused by every save, so a field that a save does not set keeps
     * its value from an earlier save.
     */
    private SaveUserInfo mSaveUserInfo;
    /**
     * Counts setUserVisibleHint calls so the first one can be skipped.
     */
    private int first;

    /**
     * 数据初始化
     */
    private void initData() {
        mSaveUserInfo = new SaveUserInfo();
        // Two requests fill the lookup maps; until their success callbacks run, both pickers and
        // both ID lookups see the empty initial maps.
        Get get = new Get(context, HttpUtil.HTTP_GET_AREALIST, false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String str) {
                cityData = JsonUtil.Json2AreaInfo(context, str);
            }
        });
        Get orgGet = new Get(context, HttpUtil.HTTP_GET_ORGANIZATIONGROUP, false);
        orgGet.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String str) {
                mOrgMap = JsonUtil.Json2OrgList(context, str);
            }
        });
        // Ten slots, one per row, in the order bindView adds the rows.
        usermes = new String[10];
        // The "" + prefix turns a null getter result into the text "null", which getNullString
        // later treats as empty.
        usermes[0] = "" + resultModelPerson.getRealName();
        usermes[1] = "" + resultModelPerson.getSex();
        // The signature is not a row; it is kept apart and compared with the activity's current
        // signature in isChanged.
        oldSign = getNullString(resultModelPerson.getPersonalSign());
        usermes[2] = "" + resultModelPerson.getBirthdayDay();
        usermes[3] = "" + resultModelPerson.getDanceYear();//从艺年数
        usermes[4] = "" + resultModelPerson.getCityPathName();//所在地区
        // An empty or "null" path leaves currentPri empty, which later makes the organization
        // picker ask for an area first.
        if (("").equals(usermes[4]) || usermes[4] == null || "null".equals(usermes[4])) {
            currentPri = "";
        } else {
            // Example: a path "/A/B/C" splits into "", "A", "B", "C", so currentPri is "A" and
            // currentCity is "C", the last level, matching what the area picker stores.
            currentPri = usermes[4].split("/")[1];
            currentCity = usermes[4].split("/")[3];
        }
        // Snapshot of the loaded selection, which the discard action restores.
        savedPri = currentPri;
        savedCity = currentCity;
        usermes[5] = "" + resultModelPerson.getOrgName();//所属机构
        // The organization starts as the saved name; onSuccess and the discard path use usermes[5]
        // as its saved value.
        currentOrg = usermes[5];
        usermes[6] = "" + resultModelPerson.getHeight();
        usermes[7] = "" + resultModelPerson.getWeight();
        usermes[8] = "" + resultModelPerson.getMeasurements();//三维度
        usermes[9] = "" + resultModelPerson.getStrongPoint();
    }

    /**
     * Returns the year after the current one, so maxYear(getCurrentYear() - 3) in the date picker
     * ends two years before the current year.
     */
    private int getCurrentYear() {
        int currentyear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        return currentyear;
    }

    @SuppressLint("ValidFragment")
    public PerIntroFragment(Context context, PerResultModel_Person resultModelPerson) {
        // Replaced by getActivity() in onCreate, so only the host activity is used after that.
        this.context = context;
        this.resultModelPerson = resultModelPerson;
        // Kept in the arguments too, so a fragment that Android re-creates gets the model back.
        Bundle args = new Bundle();
        args.putSerializable("resultModelPerson", resultModelPerson);
        setArguments(args);
    }

    /**
     * Used when Android re-creates the fragment; onCreate then reads the context and the model
     * back.
     */
    @SuppressLint("ValidFragment")
    public PerIntroFragment() {
    }

    //防止输入表情Emoji的输入过滤器
    private static InputFilter emojiFilter = new InputFilter() {
        // Matches characters stored as surrogate pairs whose high half is D83C or D83D, and single
        // characters in the U+2600 to U+27FF range.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // find() rejects the whole insertion if a matched character appears anywhere in it.
            Matcher emojiMatcher = emoji.matcher(source);
            // Returning "" drops the inserted text and null keeps it. A deletion has an empty
            // source, so it still goes through. The length check reads the static editText1, which
            // bindView points at the hobby field, and blocks input that would leave it holding more
            // than 20 characters.
            if ((emojiMatcher.find() == true) || ((editText1 != null) && (editText1.getEditableText().toString().length() - (dend - dstart) + (end - start) > 20))) {
                // Example: a field holding 18 characters rejects a 3-character paste that replaces
                // nothing (18 - 0 + 3 = 21), but accepts one that replaces 2 characters (18 - 2 +
                // 3 = 19).
                return "";
            }
            return null;
        }
    };

    /**
     * Public and static, so every field using it shares the same filter and the same editText1
     * length check.
     */
    public static InputFilter[] emojiFilters = new InputFilter[]{emojiFilter};
    /**
     * Static and shared by all instances; the latest bindView call points it at its hobby field,
     * and onDestroy clears it only if it still points there.
     */
    static EditText editText1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that Android re-creates has only its host and its arguments.
        context = getActivity();
        if (getArguments() != null) {
            // When the two-argument constructor ran, this reads back the same model that it stored
            // in the arguments.
            resultModelPerson = (PerResultModel_Person) getArguments().getSerializable("resultModelPerson");
        }
        //注册接受点击save时的广播
        mReceiver = new SaveUserInfoReceiver();
        // The action strings must match those the sender broadcasts; both receivers stay
        // registered on the host activity until onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.priratix.member.fragment.saveuserinforeceiver");
        context.registerReceiver(mReceiver, intentFilter);

        //注册接受是否需要修改用户信息的提示的广播
        mIsUserInfoChangedReceiver = new IsUserInfoChangedReceiver();
        IntentFilter userInfoFilter = new IntentFilter("com.priratix.member.fragment.isuserinfochangedreceiver");
        context.registerReceiver(mIsUserInfoChangedReceiver, userInfoFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Its result is ignored; the cached rootview is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        // After onDestroyView the same detached view is returned again, so edited text and picker
        // listeners survive.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_per_intro, null);
            wordlist = getResources().getStringArray(R.array.personzone_name);
            // initData must run before bindView, because bindView ends in initUserInfo, which
            // reads usermes and wordlist.
            initData();
            bindView(rootview);
        }
        return rootview;
    }

    /**
     * 各种实例的绑定
     *
     * @param rootview
     */
    private void bindView(View rootview) {
        // Rows are added in the same order as usermes; moving an add shifts every label and value
        // index.
        mLinearLayouts = new ArrayList<>();
        realname_lay = (LinearLayout) rootview.findViewById(R.id.realname_lay);
        ((TextView) realname_lay.findViewById(R.id.right_text)).setHint("请先完成建档");
        mLinearLayouts.add(realname_lay);

        //性别
        gender_lay = (LinearLayout) rootview.findViewById(R.id.gender_lay);
        mLinearLayouts.add(gender_lay);

        //出生日期
        date_lay = (LinearLayout) rootview.findViewById(R.id.date_lay);
        // The picked date's text replaces the row value, and saveUserInfo sends that text as the
        // birth date.
        date_lay.findViewById(R.id.picker_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Years run from 1970 to two years before the current one; dateChose sets the date
                // shown first.
                DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(
                        context, new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        ((TextView) date_lay.findViewById(R.id.right_text)).setText(dateDesc);
                    }
                }).textConfirm("确定").textCancel("取消")
                        .btnTextSize(16)
                        .viewTextSize(16)
                        .colorCancel(Color.parseColor("#999999"))
                        .colorConfirm(Color.parseColor("#009900"))
                        .minYear(1970) // 最小年份
                        .maxYear(getCurrentYear() - 3) // 最大年份
                        .showDayMonthYear(false)
                        .dateChose("2013-11-11") // 日期选择
                        .build();
                pickerPopWin.showPopWin(getActivity());
            }
        });
        mLinearLayouts.add(date_lay);
        //从艺年数
        danceage_lay = (LinearLayout) rootview.findViewById(R.id.danceage_lay);
        EditText danceageEditText = (EditText) danceage_lay.findViewById(R.id.right_text);
        // At most two characters, so years dancing can be no more than 99.
        danceageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        ((TextView) danceage_lay.findViewById(R.id.unit_text)).setText("年");
        mLinearLayouts.add(danceage_lay);
        //所在省市
        address_lay = (LinearLayout) rootview.findViewById(R.id.address_lay);
        // The picker is built on each tap with cityData as it is then, so data that arrives later
        // is used by later taps.
        address_lay.findViewById(R.id.picker_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaSelectPopView pickerPopWin = new AreaSelectPopView.Builder(
                        context, new AreaSelectPopView.OnAreaPickedListener() {
                    @Override
                    public void onAreaPickCompleted(String pri, String city, String area, String cityId, String dateDesc) {
                        ((TextView) address_lay.findViewById(R.id.right_text)).setText(dateDesc);


                        // currentCity takes the area argument, the last level, just as the path
                        // split in initData does.
                        currentPri = pri;
                        currentCity = area;
                        //改变对应的机构数据
                        List<TextValue> orgs = mOrgMap.get(currentPri);
                        // mOrgMap is keyed by province name. Changing the area resets the
                        // organization to the first one listed for the new province, or clears it
                        // when none is listed, so the two stay consistent.
                        if (orgs == null || orgs.isEmpty()) {
                            currentOrg = "";
                            ((TextView) departure_lay.findViewById(R.id.right_text)).setText("");
                            return;
                        }
                        // departure_lay is assigned later in bindView, but this code runs only
                        // after a tap, when bindView has finished.
                        TextValue textValue = orgs.get(0);
                        currentOrg = textValue.getText();
                        ((TextView) departure_lay.findViewById(R.id.right_text)).setText(textValue.getText());
                    }
                }).textConfirm("确定").textCancel("取消")
                        .btnTextSize(16)
                        .viewTextSize(10)
                        .colorCancel(Color.parseColor("#999999"))
                        .colorConfirm(Color.parseColor("#009900"))
                        .setDataMap(cityData)
                        .build();
                pickerPopWin.showPopWin(getActivity());
            }
        });
        mLinearLayouts.add(address_lay);

        //所属机构
        departure_lay = (LinearLayout) rootview.findViewById(R.id.departure_lay);
        departure_lay.findViewById(R.id.picker_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The organization list depends on the province, so without one the user is told
                // to pick an area first.
                if (("").equals(currentPri) || currentPri == null || "null".equals(currentPri)) {
                    new AlertDialog.Builder(context).setTitle("请先选择所在地区!").setPositiveButton("确定", null).show();
                } else {


                    // The list shown is mOrgMap's entry for currentPri; picking stores only the
                    // name, and getOrgId maps it back to an ID at save time.
                    OrgSelectPopView pickerPopWin = new OrgSelectPopView.Builder(
                            context, new OrgSelectPopView.OnOrgPickedListener() {
                        @Override
                        public void onOrgPickCompleted(String orgIds, String orgName) {

                            currentOrg = orgName;
                            ((TextView) departure_lay.findViewById(R.id.right_text)).setText(orgName);
                        }
                    }).textConfirm("确定").textCancel("取消")
                            .btnTextSize(16)
                            .viewTextSize(15)
                            .colorCancel(Color.parseColor("#999999"))
                            .colorConfirm(Color.parseColor("#009900"))
                            .setData(mOrgMap.get(currentPri))
                            .build();
                    pickerPopWin.showPopWin(getActivity());


                }
            }

        });
        mLinearLayouts.add(departure_lay);
        //身高
        height_lay = (LinearLayout) rootview.findViewById(R.id.height_lay);
        ((TextView) height_lay.findViewById(R.id.unit_text)).setText("cm");
        mLinearLayouts.add(height_lay);

        //体重
        weight_lay = (LinearLayout) rootview.findViewById(R.id.weight_lay);
        ((TextView) weight_lay.findViewById(R.id.unit_text)).setText("kg");
        mLinearLayouts.add(weight_lay);

        //三维度
        thr_lay = (LinearLayout) rootview.findViewById(R.id.thr_lay);
        EditText editText = (EditText) thr_lay.findViewById(R.id.right_text);
        // Nine characters fit a value such as 90-60-90; saveUserInfo checks the full format.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        editText.setHint("(胸围)-(腰围)-(臀围)");
        editText.setHintTextColor(Color.GRAY);
        mLinearLayouts.add(thr_lay);

        //你最大的舞蹈爱好,最高字数为20
        love_lay = (LinearLayout) rootview.findViewById(R.id.love_lay);
        // setFilters replaces any filters set by the layout, so the emoji filter's 20-character
        // check is the only length limit here.
        editText1 = (EditText) love_lay.findViewById(R.id.right_text);
        editText1.setFilters(emojiFilters);
        mLinearLayouts.add(love_lay);
        // Rows are filled only after every row has been added, since initUserInfo walks
        // mLinearLayouts by index.
        initUserInfo();
    }

    /**
     * 初始化selfinfo
     *
     * @param
     */
    private void initUserInfo() {
        // Label i and value i come from the same index, so wordlist, usermes and the row order
        // must agree.
        for (int i = 0; i < mLinearLayouts.size(); i++) {
            TextView textView = (TextView) mLinearLayouts.get(i).findViewById(R.id.left_text);
            textView.setText(wordlist[i]);
            View view = mLinearLayouts.get(i).findViewById(R.id.right_text);
            // Values pass through getNullString, so a missing value shows as an empty field and
            // the hint stays visible.
            if (view instanceof TextView) {
                ((TextView) view).setText(getNullString(usermes[i]));
            }
            if (view instanceof EditText) {
                ((EditText) view).setText(getNullString(usermes[i]));
            }

        }
    }

    /**
     * 保存资料
     */
    private void saveUserInfo() {
        //1.真实姓名
        mSaveUserInfo.setRealName("" + ((TextView) realname_lay.findViewById(R.id.right_text)).getText().toString());
        //2.性别
        String sex = "" + ((TextView) gender_lay.findViewById(R.id.right_text)).getText().toString();
        // Only 男 and 女 map to M and F; any other text leaves the sex from an earlier save in
        // mSaveUserInfo.
        if ("男".equals(sex)) {
            mSaveUserInfo.setSex("M");
        } else if ("女".equals(sex)) {
            mSaveUserInfo.setSex("F");
        }
        //3.出生日期
        mSaveUserInfo.setBirthdayDay("" + ((TextView) date_lay.findViewById(R.id.right_text)).getText().toString());
        //4.从艺年限
        mSaveUserInfo.setDanceYear("" + ((EditText) danceage_lay.findViewById(R.id.right_text)).getText().toString());
        //5.所在城市
        mSaveUserInfo.setCityId("" + getCityID(currentCity));
        //6.所属机构
        mSaveUserInfo.setOrgId("" + getOrgId(currentOrg));
        //7.身高
        String height = ((EditText) height_lay.findViewById(R.id.right_text)).getText().toString();
        // An empty value or the literal text "null" is sent as an empty height; weight below
        // follows the same rule.
        if (!height.equals("") && !TextUtils.isEmpty(height) && !height.equals("null")) {
            mSaveUserInfo.setHeight("" + height);
        } else {
            mSaveUserInfo.setHeight("");
        }
        //8.体重
        String weight = ((EditText) weight_lay.findViewById(R.id.right_text)).getText().toString();
        if (!weight.equals("") && !TextUtils.isEmpty(weight) && !weight.equals("null")) {
            mSaveUserInfo.setWeight("" + weight);
        } else {
            mSaveUserInfo.setWeight("");
        }
        //9.三维度
        String thr = ((EditText) thr_lay.findViewById(R.id.right_text)).getText().toString();
        // An empty measurements field skips the check and leaves the measurement from any earlier
        // save in place.
        if (!TextUtils.isEmpty(thr) && !"".equals(thr)) {
            // Each part needs two or three digits: "88-62-90" passes, while "88-62" and "8-62-90"
            // fail.
            Pattern pattern = Pattern.compile("[0-9]{2,3}-[0-9]{2,3}-[0-9]{2,3}");
            Matcher matcher = pattern.matcher(thr);
            if (!matcher.matches()) {
                new AlertDialog.Builder(context)
                        .setIcon(R.mipmap.xjw)
                        .setTitle("信息填写有误！")
                        .setPositiveButton("确定", null).show();
                ((EditText) thr_lay.findViewById(R.id.right_text)).setError("正确格式:(胸围)-(腰围)-(臀围)");
                // Returning here sends no request, though the fields above have already been
                // written into mSaveUserInfo.
                return;
            }
            mSaveUserInfo.setMeasurement("" + thr);
        }
        //10.最大的舞蹈爱好
        mSaveUserInfo.setStrongPoint("" + ((EditText) love_lay.findViewById(R.id.right_text)).getText().toString());
        //11.个人签名
        mSaveUserInfo.setPersonalSign("" + ((PersonalActivity) context).getChangeSign());

        //发送请求
        MatchHttpUtil.postSaveUserInfo("info", mSaveUserInfo, this);

    }

    /**
     * 判断用户的个人信息是否有所修改
     */
    private boolean isChanged() {
        // Any row whose text differs from its snapshot, or a changed signature, makes the result
        // true.
        boolean isChange = false;
        for (int i = 0; i < mLinearLayouts.size(); i++) {

            View view = mLinearLayouts.get(i).findViewById(R.id.right_text);
            if (view instanceof TextView) {
                // Example: a snapshot of "null" normalizes to "", so an empty field counts as
                // unchanged.
                if (!getNullString(usermes[i]).equals("" + ((TextView) view).getText().toString())) {
                    isChange = true;
                }
            }
            if (view instanceof EditText) {
                if (!getNullString(usermes[i]).equals("" + ((EditText) view).getText().toString())) {
                    isChange = true;
                }
            }
        }
        // The context must be a PersonalActivity, which holds the current signature.
        String news = ((PersonalActivity) context).getChangeSign();//新数据
        if (!news.equals(oldSign)) {
            isChange = true;
        }
        return isChange;
    }

    /**
     * Treats null, an empty string and the text "null" alike, returning "" for all three.
     */
    @Contract("null -> !null")
    private String getNullString(String string) {
        if (string == null || string.equals("") || string.equals("null")) {
            return "";
        } else {
            return string;
        }
    }

    /**
     * Searches every area in cityData by name and returns its ID, or "" when the name is empty or
     * not found.
     */
    private String getCityID(String city) {
        String cityId = "";
        if (getNullString(city).equals("")) {
            cityId = "";
        } else {
            //遍历城市列表
            Iterator<String> iterator = cityData.keySet().iterator();
            while (iterator.hasNext()) {

                String pri = iterator.next();

                Map<String, List<CityModel>> map = cityData.get(pri);
                Iterator<String> areaIterator = map.keySet().iterator();
                while (areaIterator.hasNext()) {
                    String ct = areaIterator.next();
                    List<CityModel> areas = map.get(ct);
                    // The loop does not stop at a match, so when a name repeats, the last one
                    // visited wins.
                    for (CityModel c : areas) {
                        if (c.getCityName().equals(city)) {
                            cityId = c.getId();
                        }
                    }
                }
            }
            // A matching model whose ID is null also yields "".
            if (cityId == null) {
                cityId = "";
            }
        }
        return cityId;
    }

    /**
     * Same search over every province's organization list; when names repeat, the last one visited
     * wins.
     */
    private String getOrgId(String org) {
        String orgId = "";
        if (getNullString(org).equals("")) {
            orgId = "";
        } else {
            Iterator<String> orgIterator = mOrgMap.keySet().iterator();
            while (orgIterator.hasNext()) {
                String ct = orgIterator.next();
                List<TextValue> orgs = mOrgMap.get(ct);
                for (TextValue c : orgs) {
                    if (c.getText().equals(org)) {
                        orgId = c.getValue();
                    }
                }
            }
            if (orgId == null) {
                orgId = "";
            }
        }
        return orgId;
    }

    @Override
    public void onSuccess(String tag, String message) {
        // The response is handled through mHandler, and only the "info" tag that saveUserInfo uses
        // is acted on.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (tag.equals("info")) {
                    new AlertDialog.Builder(context).setIcon(R.mipmap.xjw)
                            .setTitle("信息保存成功！")
                            .setPositiveButton("确定", null)
                            .create().show();
                    oldSign = ((PersonalActivity) context).getChangeSign();//保存成功之后就更新数据
                    // The new selection becomes the one a later discard restores.
                    savedPri = currentPri;
                    savedCity = currentCity;
                    //更新数据源
                    for (int i = 0; i < mLinearLayouts.size(); i++) {
                        // The row texts become the new snapshot, including usermes[5], which the
                        // discard action reads for the organization.
                        View view = mLinearLayouts.get(i).findViewById(R.id.right_text);
                        if (view instanceof TextView) {
                            usermes[i] = "" + ((TextView) view).getText().toString();
                        }
                        if (view instanceof EditText) {
                            usermes[i] = "" + ((EditText) view).getText().toString();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onFail(String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFail(int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The "" + turns the code into text; passing the int alone would select
                // Toast.makeText's string-resource overload.
                Toast.makeText(context, ""+fileCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause are reported as a pair, with the class name as
        // the page name.
        MobclickAgent.onPageStart("" + getClass().getName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("" + getClass().getName()); //统计页面
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Counts every call, so only the very first call has first equal to 1 and is skipped.
        first++;
        // Changes are checked only when the page is being hidden; confirming saves, and cancelling
        // restores the snapshot.
        if (!isVisibleToUser && first != 1) {
            if (isChanged()) {
                new AlertDialog.Builder(context).setIcon(R.mipmap.xjw)
                        .setTitle("是否保存修改信息？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveUserInfo();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling puts the selections and every row back to the last saved snapshot.
                                currentPri = savedPri;
                                currentCity = savedCity;
                                // currentOrg has no separate saved field; usermes[5] holds the
                                // organization text from the last snapshot.
                                currentOrg = usermes[5];
                                initUserInfo();
                            }
                        })
                        .create().show();//创建对话框
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view is detached from its parent so the next onCreateView can attach it
        // again, since a view can have only one parent.
        if (rootview != null) {
            ((ViewGroup) rootview.getParent()).removeView(rootview);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations made in onCreate on the same context.
        context.unregisterReceiver(mReceiver);
        context.unregisterReceiver(mIsUserInfoChangedReceiver);
        // editText1 is static, so it is cleared only while it still points at this fragment's
        // hobby field.
        if (love_lay != null && editText1 == love_lay.findViewById(R.id.right_text)) {
            editText1 = null;
        }
    }

    /**
     * 自定义的广播用户接收点击保存之后的广播信号，随之进行保存个人资料操作
     */
    class SaveUserInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the save action runs the same save as the dialog's confirm
            // button.
            saveUserInfo();
        }
    }

    /***
     * 定义接收者——IsUserInfoChangedReceiver自定义广播接受者
     */
    class IsUserInfoChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {


            // With changes, confirming saves and keeps the page open, while cancelling exits
            // without saving; with no changes it exits at once.
            if (isChanged()) {
                new AlertDialog.Builder(context).setIcon(R.mipmap.xjw).setTitle("是否保存修改信息？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveUserInfo();

                    }
                })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The Context passed to onReceive is cast to PersonalActivity so
                                // that exit can be called on it.
                                PersonalActivity personalActivity = (PersonalActivity) context;
                                personalActivity.exit();
                            }
                        }).create().show();
            } else {
                PersonalActivity personalActivity = (PersonalActivity) context;
                personalActivity.exit();
            }
        }
    }

}
