/*
 * Edits one member's profile in nine label/value rows: nickname, gender, age, region,
 * organization, dance years, height, weight and specialty. initData copies the passed-in person
 * model into the usermes snapshot and sets up Get calls whose success listeners fill the area and
 * organization maps. bindView wires each row, and initUserInfo fills the rows by index from the
 * snapshot. isChanged compares the rows and the activity's sign against the snapshot, and
 * saveUserInfo posts them with tag "info"; onSuccess then makes the saved values the new snapshot.
 * Two broadcasts registered in onCreate, and the page becoming hidden, trigger a save or a save
 * prompt.
 */
package com.priratix.csda_as.member.personhome.fragment;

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
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.JsonUtil;
import com.priratix.csda_as.Tools.tool.DialogUtils;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseFragment;
import com.priratix.csda_as.custom.AreaSelectPopView;
import com.priratix.csda_as.custom.GenderSelectPopView;
import com.priratix.csda_as.custom.OrgSelectPopView;
import com.priratix.csda_as.match.utils.MatchHttpUtil;
import com.priratix.csda_as.match.utils.RequestListener;
import com.priratix.csda_as.member.personhome.PersonalActivity;
import com.priratix.csda_as.member.personhome.bean.CityModel;
import com.priratix.csda_as.member.personhome.bean.PerResultModel_Person;
import com.priratix.csda_as.member.personhome.bean.SaveUserInfo;
import com.priratix.csda_as.register.Bean.TextValue;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PerIntroFragment extends BaseFragment implements RequestListener{
    private Context context;
    private View rootview;

    private LinearLayout nickname_lay;
    private LinearLayout gender_lay;
    private LinearLayout age_lay;
    private LinearLayout address_lay;
    private LinearLayout departure_lay;
    private LinearLayout danceage_lay;
    private LinearLayout height_lay;
    private LinearLayout weight_lay;
    private LinearLayout love_lay;

    private SaveUserInfo mSaveUserInfo;
    /**
     * Built with no Looper argument, so it uses the looper of the thread that creates the
     * fragment; the request callbacks post their UI work through it.
     */
    Handler mHandler = new Handler();
    private SaveUserInfoReceiver mReceiver;
    private IsUserInfoChangedReceiver mIsUserInfoChangedReceiver;
    /**
     * Row labels, read by the same index i as mLinearLayouts, so the array needs at least nine
     * entries in row order.
     */
    private String[] wordlist;
    /**
     * Personal sign as last loaded or saved; isChanged compares the activity's current sign
     * against it.
     */
    private String oldSign = "";
    /**
     * The order of the adds in bindView fixes the index shared with wordlist and usermes: 0
     * nickname, 1 gender, 2 age, 3 region, 4 organization, 5 dance years, 6 height, 7 weight, 8
     * specialty.
     */
    private ArrayList<LinearLayout> mLinearLayouts = new ArrayList<LinearLayout>();
    //选择的城市
    private String currentPri;
    private String currentCity;
    /**
     * Province and city as last loaded or saved; the discard button puts them back into currentPri
     * and currentCity.
     */
    private String savedPri;
    private String savedCity;
    /**
     * Province name to city name to the list of CityModel entries; it stays empty until the area
     * list loads, and getCityID then returns "" for any name.
     */
    Map<String, Map<String, List<CityModel>>> cityData = new HashMap<>();
    /**
     * Organization lists keyed by the province name held in currentPri; each TextValue holds a
     * display name in text and an id in value.
     */
    Map<String, List<TextValue>> mOrgMap = new HashMap<>();

    /**
     * Snapshot of the nine row texts used to fill the rows, to detect changes and to restore on
     * discard.
     */
    private String[] usermes;
    private String currentOrg;
    private PerResultModel_Person resultModelPerson;

    @SuppressLint("ValidFragment")
    public PerIntroFragment() {
        super();
    }

    /**
     * Only this constructor sets resultModelPerson, which initData reads. It is kept in the
     * arguments too, so a fragment that Android re-creates gets the model back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public PerIntroFragment(Context context,PerResultModel_Person resultModelPerson) {
        super();
        this.resultModelPerson = resultModelPerson;
        Bundle args = new Bundle();
        args.putSerializable("resultModelPerson", resultModelPerson);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        if (getArguments() != null) {
            // Restores the model after the fragment is re-created, overwriting the field set by
            // the two-argument constructor with the same value.
            resultModelPerson = (PerResultModel_Person) getArguments().getSerializable("resultModelPerson");
        }
        //广播，用于保存页面是否有改变，没有保存或不保留直接退出页面
        mReceiver = new SaveUserInfoReceiver();
        IntentFilter intentFilter = new IntentFilter("com.priratix.member.fragment.saveuserinforeceiver");
        context.registerReceiver(mReceiver, intentFilter);
        mIsUserInfoChangedReceiver = new IsUserInfoChangedReceiver();
        IntentFilter intentFilterIsChanged = new IntentFilter("com.priratix.member.fragment.isuserinfochangedreceiver");
        context.registerReceiver(mIsUserInfoChangedReceiver, intentFilterIsChanged);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated and filled once; later calls return the same view, so edits in the
        // fields survive the view being torn down and rebuilt.
        if(rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_per_intro, container, false);
            wordlist = getResources().getStringArray(R.array.personal_item_text);
            initData();//从parentActivity传过来的用户资料
            bindView(rootview);//设置布局
        }
        return rootview;
    }

    /**
     * Counts setUserVisibleHint calls, so the very first call never prompts.
     */
    private int first;
    /**
     * Fragment不可见时，若资料有改动则提示是否保存
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        first++;
        // The prompt appears only when the page is being hidden, and never on the first call.
        if (!isVisibleToUser && first != 1) {
            if (isChanged()) {
                new AlertDialog.Builder(context).setIcon(R.mipmap.icon)
                        .setTitle("是否保存修改信息？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveUserInfo();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Discarding the changes restores the selections and rewrites every field from the usermes snapshot.
                        currentPri = savedPri;
                        currentCity = savedCity;
                        currentOrg = usermes[4];
                        initUserInfo();
                    }
                }).create().show();
            }
        }
    }

    /**
     * 绑定布局控件
     * @param rootview
     */
    private void bindView(View rootview) {
        //昵称
        nickname_lay = (LinearLayout) rootview.findViewById(R.id.nickname_lay);
        EditText nickEditText = (EditText) nickname_lay.findViewById(R.id.right_text);
        // Nicknames are capped at 8 characters.
        nickEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        nickEditText.setHint("请输入昵称");
        mLinearLayouts.add(nickname_lay);
        //性别
        gender_lay = (LinearLayout) rootview.findViewById(R.id.gender_lay);
        TextView genderText = (TextView) gender_lay.findViewById(R.id.right_text);
        genderText.setHint("请选择您的性别");
        // The gender picker writes its text into the row; saveUserInfo later maps that text to a
        // sex code.
        gender_lay.findViewById(R.id.picker_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenderSelectPopView pickerPopWin = new GenderSelectPopView.Builder(context, new GenderSelectPopView.OnGenderPickedListener() {
                    @Override
                    public void onGenderPickCompleted(String genderStr) {
                        TextView genderText = (TextView) gender_lay.findViewById(R.id.right_text);
                        genderText.setText(genderStr);
                    }
                }).textConfirm("确定").textCancel("取消")
                        .btnTextSize(16).viewTextSize(16).colorCancel(Color.parseColor("#999999"))
                        .colorConfirm(Color.parseColor("#009900")).build();
                pickerPopWin.showPopWin(getActivity());
            }
        });
        mLinearLayouts.add(gender_lay);
        //年龄
        age_lay = (LinearLayout) rootview.findViewById(R.id.age_lay);
        EditText ageEditView = (EditText) age_lay.findViewById(R.id.right_text);
        ageEditView.setHint("请输入您的年龄");
        // Hides this row's personal_line view.
        age_lay.findViewById(R.id.personal_line).setVisibility(View.GONE);
        ageEditView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Two digits at most, so an age from 0 to 99.
        ageEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        mLinearLayouts.add(age_lay);
        //所在地区
        address_lay = (LinearLayout) rootview.findViewById(R.id.address_lay);
        TextView cityText = (TextView) address_lay.findViewById(R.id.right_text);
        cityText.setHint("请选择所在城市");
        address_lay.findViewById(R.id.picker_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region picker is built when tapped, so it gets whatever cityData holds at
                // that moment.
                AreaSelectPopView pickerPopWin = new AreaSelectPopView.Builder(context, new AreaSelectPopView.OnAreaPickedListener() {
                    @Override
                    public void onAreaPickCompleted(String pri, String city, String area, String cityId, String areaDesc) {
                        TextView cityText = (TextView) address_lay.findViewById(R.id.right_text);
                        cityText.setText(areaDesc);

                        currentPri = pri;
                        // currentCity takes the area argument, the deepest level chosen, and
                        // getCityID later looks up the city id by that name.
                        currentCity = area;
                        //当选择的城市发生变化之后对应所在机构的选项变化
                       List<TextValue> orgList = mOrgMap.get(currentPri);
                        // If the province has organizations loaded, the organization row jumps to
                        // the first one; otherwise the previous organization stays.
                        if (orgList != null && !orgList.isEmpty()) {
                            TextValue textValue = mOrgMap.get(currentPri).get(0);
                            currentOrg = textValue.getText();
                            TextView orgText = (TextView) departure_lay.findViewById(R.id.right_text);
                            orgText.setText(textValue.getText());
                        }
                    }
                }).textConfirm("确定").textCancel("取消")
                        .btnTextSize(16).viewTextSize(10).colorCancel(Color.parseColor("#999999"))
                        .colorConfirm(Color.parseColor("#009900")).setDataMap(cityData).build();
                pickerPopWin.showPopWin(getActivity());
            }
        });
        mLinearLayouts.add(address_lay);
        //所在机构
        departure_lay = (LinearLayout) rootview.findViewById(R.id.departure_lay);
        TextView teamText = (TextView) departure_lay.findViewById(R.id.right_text);
        teamText.setHint("请选择所在机构");
        departure_lay.findViewById(R.id.picker_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal text "null" counts as no region, as do null and "".
                if (currentPri == null || "".equals(currentPri) || "null".equals(currentPri)) {
                    new AlertDialog.Builder(context).setTitle("请先选择所在地区!")
                            .setPositiveButton("确定",null).show();
                } else {
                    List<TextValue> orgList = mOrgMap.get(currentPri);
                    // Without an organization list for the province, for example before it has
                    // loaded, the tap does nothing.
                    if (orgList != null) {
                        OrgSelectPopView pickerPopWin = new OrgSelectPopView.Builder(context, new OrgSelectPopView.OnOrgPickedListener() {
                            @Override
                            public void onOrgPickCompleted(String orgIds, String orgName) {
                                currentOrg = orgName;
                                TextView orgText = (TextView) departure_lay.findViewById(R.id.right_text);
                                orgText.setText(orgName);
                            }
                        }).textConfirm("确定").textCancel("取消")
                                .btnTextSize(16).viewTextSize(15).colorCancel(Color.parseColor("#999999"))
                                .colorConfirm(Color.parseColor("#009900")).setData(mOrgMap.get(currentPri)).build();
                        pickerPopWin.showPopWin(getActivity());
                    }
                }
            }
        });
        mLinearLayouts.add(departure_lay);
        //舞龄
        danceage_lay = (LinearLayout) rootview.findViewById(R.id.danceage_lay);
        EditText danceEditText = (EditText) danceage_lay.findViewById(R.id.right_text);
        danceEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Dance years are limited to two digits.
        danceEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        danceEditText.setHint("请输入您的舞龄");
        danceage_lay.findViewById(R.id.personal_line).setVisibility(View.GONE);
        mLinearLayouts.add(danceage_lay);
        //身高
        height_lay = (LinearLayout) rootview.findViewById(R.id.height_lay);
        EditText heightEditText = (EditText) height_lay.findViewById(R.id.right_text);
        heightEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Height is limited to three digits.
        heightEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        heightEditText.setHint("请输入您的身高");
        mLinearLayouts.add(height_lay);
        //体重
        weight_lay = (LinearLayout) rootview.findViewById(R.id.weight_lay);
        EditText weightEditText = (EditText) weight_lay.findViewById(R.id.right_text);
        // Weight allows a decimal point within four characters, e.g. "65.5".
        weightEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        weightEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        weightEditText.setHint("请输入您的体重");
        mLinearLayouts.add(weight_lay);
        //特长
        love_lay = (LinearLayout) rootview.findViewById(R.id.love_lay);
        EditText loveEdit = (EditText) love_lay.findViewById(R.id.right_text);
        loveEdit.setHint("请输入您的特长");
        // Same view as loveEdit, kept in the static field that the static filter reads to measure
        // the current text length.
        loveEditText = (EditText) love_lay.findViewById(R.id.right_text);
        loveEditText.setFilters(emojiFilters);
        mLinearLayouts.add(love_lay);
        //初始化用户资料
        initUserInfo();
    }

    /**
     * 表情输入过滤
     */
    static EditText loveEditText;
    /**
     * One filter object is shared by all instances, so it measures whichever field loveEditText
     * points to, not the field being edited.
     */
    private static InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE );
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // The whole inserted chunk is rejected if it contains a surrogate pair in the
            // U+1F000–U+1FFFF range or a character in U+2600–U+27FF. Any insertion is also
            // rejected that would leave the text longer than 20 characters. Deletions still work,
            // because returning "" replaces the deleted range with nothing.
            if (emojiMatcher.find()||(loveEditText!=null&&loveEditText.getEditableText().toString().length()-(dend-dstart)+(end-start)>20)) {
                return "";
            }
            // Returning null keeps the inserted text as typed; e.g. 18 characters with 2 selected
            // and 4 typed gives 18 - 2 + 4 = 20, which is allowed, while 5 typed gives 21 and is
            // rejected.
            return null;
        }
    };
    /**
     * Applied only to the specialty field in bindView.
     */
    public static InputFilter[] emojiFilters = {emojiFilter};

    /**
     * 获取数据
     */
    private void initData() {

        // One SaveUserInfo is reused and overwritten on every save.
        mSaveUserInfo = new SaveUserInfo();

        Get getCityList = new Get(context, HttpUtil.HTTP_GET_AREALIST,false);
        getCityList.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                // The whole area map is replaced on success, so a picker opened earlier keeps the
                // older map.
                cityData = JsonUtil.Json2AreaInfo(context, result);
            }
        });
        Get getOrgList = new Get(context, HttpUtil.HTTP_GET_ORGANIZATIONGROUP,false);
        getOrgList.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                mOrgMap = JsonUtil.Json2OrgList(context, result);
            }
        });
        // A failed organization load leaves mOrgMap as it was, empty at first, so organization
        // lookups find nothing.
        getOrgList.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String message) {
            }
        });
        getOrgList.setOnFailLisener(new Get.OnFailLisener() {
            @Override
            public void GetFail(String message) {
            }
        });

        // Requires resultModelPerson, set by the two-argument constructor or restored from the
        // arguments.
        oldSign = ToolsUtil.getNullString(resultModelPerson.getPersonalSign());

        // Nine entries, one per row in mLinearLayouts order.
        usermes = new String[9];
        /**
         * 默认值
         */
        usermes[0] = ToolsUtil.getNullString(resultModelPerson.getNickName());
        usermes[1] = ToolsUtil.getNullString(resultModelPerson.getSex());
        // An age of "0" is shown as an empty field.
        usermes[2] = ToolsUtil.getNullString(resultModelPerson.getAge()).equals("0")?"":ToolsUtil.getNullString(resultModelPerson.getAge());
        usermes[3] = ToolsUtil.getNullString(resultModelPerson.getCityPathName());
        // The region path is split on "/", and index 0 is skipped; e.g. "/P/C" splits into "",
        // "P", "C", three parts, giving province P and city C. Four parts such as "/P/C/D" take D
        // and skip C, two parts leave the city empty, and any other count leaves both fields
        // untouched, null on first load.
        if("".equals(usermes[3])){
            currentPri = "";
        }else {
            if(usermes[3].split("/").length==2){
                currentPri = usermes[3].split("/")[1];
                currentCity = "";
            }else if(usermes[3].split("/").length==3){
                currentPri = usermes[3].split("/")[1];
                currentCity = usermes[3].split("/")[2];
            }else if(usermes[3].split("/").length==4){
                currentPri = usermes[3].split("/")[1];
                currentCity = usermes[3].split("/")[3];
            }
        }
        // Baseline for the discard button in setUserVisibleHint.
        savedPri = currentPri;
        savedCity = currentCity;
        usermes[4] = ToolsUtil.getNullString(resultModelPerson.getOrgName());
        // The organization is tracked by display name; getOrgId turns it into an id only when
        // saving.
        currentOrg = usermes[4];
        usermes[5] = ToolsUtil.getNullString(resultModelPerson.getDanceYear());
        usermes[6] = ToolsUtil.getNullString(resultModelPerson.getHeight());
        usermes[7] = ToolsUtil.getNullString(resultModelPerson.getWeight());
        usermes[8] = ToolsUtil.getNullString(resultModelPerson.getStrongPoint());
    }

    /**
     * 初始化加载相关资料
     */
    private void initUserInfo() {
        // Row, label and snapshot share index i, so rows added in a different order would pair
        // with the wrong label and value.
        for(int i = 0; i < mLinearLayouts.size(); i++) {
            TextView textView = (TextView) mLinearLayouts.get(i).findViewById(R.id.left_text);
            textView.setText(wordlist[i]);//设置标签
            //右侧内容控件
            View view = mLinearLayouts.get(i).findViewById(R.id.right_text);
            //假如是TextView
            if(view instanceof TextView) {
                ((TextView)view).setText(ToolsUtil.getNullString(usermes[i]));
            }
            //假如是EditText
            if(view instanceof EditText) {
                ((EditText)view).setText(ToolsUtil.getNullString(usermes[i]));
            }
        }
    }

    /**
     * EditText 保存用户资料
     */
    private void saveUserInfo(){
        // An empty nickname stops the save with a dialog, and nothing is sent.
        if("".equals(ToolsUtil.getNullString(((TextView)nickname_lay.findViewById(R.id.right_text)).getText().toString()))){
            DialogUtils.showDialog(context, "昵称不能为空!");
        }else {
            mSaveUserInfo.setNickName(((TextView)nickname_lay.findViewById(R.id.right_text)).getText().toString());
            TextView genderText = (TextView) gender_lay.findViewById(R.id.right_text);
            String genderStr = genderText.getText().toString();
            // Only the exact texts "男" and "女" become M and F; anything else, an empty row
            // included, is sent as "".
            if ("男".equals(genderStr)) {
                mSaveUserInfo.setSex("M");
            } else if ("女".equals(genderStr)) {
                mSaveUserInfo.setSex("F");
            }else {
                mSaveUserInfo.setSex("");
            }
            String ageStr = ToolsUtil.getNullString(((TextView)age_lay.findViewById(R.id.right_text)).getText().toString());
            if("".equals(ageStr)){
                mSaveUserInfo.setAge("");
            }else {
                mSaveUserInfo.setAge(ageStr);
            }
            mSaveUserInfo.setDanceYear(""+((EditText) danceage_lay.findViewById(R.id.right_text)).getText().toString());
            // The city id is found by name in cityData; an empty name, an unknown name or an
            // unloaded map sends "".
            mSaveUserInfo.setCityId(""+getCityID(currentCity));
            // The organization id is found by name across every province's list; no match sends
            // "".
            mSaveUserInfo.setOrgId(""+getOrgId(currentOrg));
            String heightText = ((EditText)height_lay.findViewById(R.id.right_text)).getText().toString();
            if("".equals(ToolsUtil.getNullString(heightText))){
                mSaveUserInfo.setHeight("");
            }else {
                mSaveUserInfo.setHeight(""+heightText);
            }
            String weightText = ((EditText)weight_lay.findViewById(R.id.right_text)).getText().toString();
            if("".equals(ToolsUtil.getNullString(weightText))){
                mSaveUserInfo.setWeight("");
            }else {
                mSaveUserInfo.setWeight(""+weightText);
            }
            mSaveUserInfo.setStrongPoint(""+((EditText)love_lay.findViewById(R.id.right_text)).getText().toString());
            // Assumes the host is a PersonalActivity, which owns the personal sign.
            mSaveUserInfo.setPersonalSign(""+((PersonalActivity)context).getChangeSign());
            // The server reply comes back to this fragment's onSuccess or onFail with the tag
            // "info".
            MatchHttpUtil.postSaveUserInfo("info",mSaveUserInfo,PerIntroFragment.this);
        }
    }

    /**
     * 保存前判断界面是否有数据改动
     */
    private boolean isChanged(){
        // Any row whose text differs from its snapshot marks the page as changed; the region and
        // organization count only through the text their rows show.
        boolean b = false;
        for(int i = 0; i < mLinearLayouts.size(); i++) {
            View view = mLinearLayouts.get(i).findViewById(R.id.right_text);
            if(view instanceof TextView) {
                if (!ToolsUtil.getNullString(usermes[i]).equals(""+((TextView) view).getText().toString())) {
                    b = true;
                }
            }
            if(view instanceof EditText) {
                if (!ToolsUtil.getNullString(usermes[i]).equals(""+((EditText) view).getText().toString())) {
                    b = true;
                }
            }
        }
        // The sign edited in the activity counts as a change as well.
        if(!((PersonalActivity)context).getChangeSign().equals(oldSign)){
            b = true;
        }
        return b;
    }
    /**
     * 获取对应城市的ID
     * @param city
     * @return
     */
    private String getCityID(String city) {
        // An empty or null name returns "" without scanning.
        String id = null;
        if(ToolsUtil.getNullString(city).equals("")){
            id = "";
        }else {
            // Scans every province and city; if several entries share the name, the last one
            // visited wins, and map iteration order decides which that is.
            Iterator<String> iterator_pri = cityData.keySet().iterator();
            while (iterator_pri.hasNext()) {
                String p = iterator_pri.next();
                Map<String, List<CityModel>> cities = cityData.get(p);
                Iterator<String> iterator_city = cities.keySet().iterator();
                while (iterator_city.hasNext()) {
                    String ct = iterator_city.next();
                    List<CityModel> cts = cities.get(ct);
                    for (CityModel c : cts) {
                        if (c.getCityName().equals(city)) {
                            id = c.getId();
                        }
                    }
                }
            }
            // No match, or an empty cityData, gives "" rather than null.
            if (id == null) {
                id = "";
            }
        }
        return id;
    }

    /**
     * 获取相应机构的ID
     * @param org
     * @return
     */
    private String getOrgId(String org) {
        String id = null;
        if(ToolsUtil.getNullString(org).equals("")){
            id = "";
        }else {
            // Searches all provinces, not only currentPri, and the last entry with the same name
            // wins.
            Iterator<String> iterator_city = mOrgMap.keySet().iterator();
            while (iterator_city.hasNext()) {
                String ct = iterator_city.next();
                List<TextValue> cts = mOrgMap.get(ct);
                for (TextValue c : cts) {
                    if (c.getText().equals(org)) {
                        id = c.getValue();
                    }
                }
            }
            if (id == null) {
                id = "";
            }
        }
        return id;
    }

    @Override
    public void onSuccess(final String tag, String message) {
        // The UI work is posted to mHandler so the dialog is shown on that handler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the "info" save is handled; other tags are ignored.
                if (tag.equals("info")) {
                    DialogUtils.showDialog(context, "信息保存成功");
                    // Resets the sign, region and row snapshot to what was just saved, so
                    // isChanged is false until the next edit.
                    oldSign = ((PersonalActivity)context).getChangeSign();
                    savedPri = currentPri;
                    savedCity = currentCity;
                    for(int i = 0; i < mLinearLayouts.size(); i++) {
                        View view = mLinearLayouts.get(i).findViewById(R.id.right_text);
                        if(view instanceof TextView) {
                            usermes[i] = ""+((TextView)view).getText().toString();
                        }
                        if(view instanceof EditText) {
                            usermes[i] = ""+((EditText)view).getText().toString();
                        }
                    }
                    ((PersonalActivity) context).updateTitle(usermes[0]);
                }
            }
        });
    }
    @Override
    public void onFail(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFail(final int fileCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The numeric code is shown as plain text.
                Toast.makeText(context,""+fileCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts Umeng page tracking under the class name; onPause ends it under the same name.
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    /**
     * 保存信息广播
     */
    class SaveUserInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        // Saves without asking, and shows the nickname dialog if the name is empty.
        saveUserInfo();
    }
    }

    /**
     * 判断资料是否被修改广播
     */
    class IsUserInfoChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With changes, the user either saves, which leaves the page open, or discards and
            // exits; with no changes it exits at once.
            if (isChanged()) {
                new AlertDialog.Builder(context).setIcon(R.mipmap.icon)
                        .setTitle("是否保存修改信息？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveUserInfo();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((PersonalActivity) context).exit();
                    }
                }).create().show();
            }else {
                ((PersonalActivity) context).exit();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView reuses rootview, so it is detached from its old parent here to be added
        // again later.
        if(rootview != null) {
            ((ViewGroup) rootview.getParent()).removeView(rootview);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers on the context they were registered on in onCreate.
        context.unregisterReceiver(mReceiver);
        context.unregisterReceiver(mIsUserInfoChangedReceiver);
        // Clears the static field only when it still points at this fragment's view, so another
        // instance's field is left alone.
        if (love_lay != null && loveEditText == love_lay.findViewById(R.id.right_text)) {
            loveEditText = null;
        }
    }
}
