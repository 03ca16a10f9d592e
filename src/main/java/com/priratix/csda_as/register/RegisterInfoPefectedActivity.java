/*
 * Collects one or more certificate entries (dance type, level and certificate number) for the
 * member type chosen on the previous screen, verifies them with the server, and then lets the user
 * continue. onCreate reads the chosen type from the extras, inflates the first entry and sends two
 * asynchronous GETs whose results fill the level and dance-type spinners of every entry already
 * shown. viewlist holds the inflated entry views in on-screen order and is shared by adding,
 * deleting, refreshing and verifying. The pay button continues only after a successful
 * verification POST has set ischecked; it then reloads the user info and opens MainActivity.
 */
package com.priratix.csda_as.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.activity.MainActivity;
import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.custom.CustomSpinner;
import com.priratix.csda_as.member.WebActivity;
import com.priratix.csda_as.register.Bean.TextValue;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInfoPefectedActivity extends AutoLayoutActivity implements View.OnClickListener {
    Button pay;
    private String selected_value = "";
    private String selected_text = "";
    private final int RESULT_REGISTERSUCCESS = 9;
    /**
     * Inflated entry views in display order; index i is shown as entry i+1, and only the last one
     * may be deleted.
     */
    private ArrayList<View> viewlist = new ArrayList<View>();
    /**
     * Dance-type options from the server; empty until its GET in onCreate returns, and its size
     * caps how many entries may be added.
     */
    List<TextValue> list_type = new ArrayList<TextValue>();
    /**
     * Level options for the selected member type; replaced as a whole when its GET returns.
     */
    List<TextValue> list_level = new ArrayList<TextValue>();

    /**
     * Set only by a successful verification POST; the pay button checks it before continuing.
     */
    boolean ischecked = false;
    /**
     * Request code under which onActivityResult expects the payment screen's result.
     */
    final int REQUEST_CLICK_PAY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerinfopefected);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Both extras are put by RegisterSelectTypeActivity; the value selects the entry layout,
        // the request URLs and the add-button background.
        selected_value = bundle.getString("REGISTER_SELECTED_TPYE_VALUE");
        selected_text = bundle.getString("REGISTER_SELECTED_TPYE_TEXT");
        // Only normal and coach members get this tip text; examiner keeps the layout's default.
        if(selected_value.equals("normal") || selected_value.equals("coach")){
        	((TextView)findViewById(R.id.tip)).setText("所有最高编号添加最高等级");
        }
        // The first entry is inflated before either list arrives, so its spinners start with empty
        // lists and are filled later by the refresh methods.
        addCheckView();

        initButton();

        // 发送请求获取等级
        Get get = new Get(this, HttpUtil.HTTP_GET_GETCompetencyLevel + selected_value, false);
        // The two requests finish in no fixed order; each callback replaces only its own list and
        // pushes it into every entry currently in viewlist.
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String data) {
                list_level = ToolsUtil.ChangeStringToList(RegisterInfoPefectedActivity.this, data);
                RerushDanceLevelSpinner();
            }
        });

        // 发送请求获取舞种类型
        Get get2 = new Get(this, HttpUtil.HTTP_GET_GETCompetencyDancyType + selected_value, false);
        get2.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String data) {
                list_type = ToolsUtil.ChangeStringToList(RegisterInfoPefectedActivity.this, data);
                RerushDanceTypeSpinner();
            }
        });

    }

    /**
     * Asks the user to confirm before paying; on yes it logs an analytics event with the logged-in
     * user's name and id, then starts the given intent for a result under the given request code,
     * so the payment outcome comes back through onActivityResult. Choosing no only closes the
     * dialog.
     */
    public void PopTip(final Intent intent, final int flag) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确认信息正确，去支付？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // 友盟跳转统计
                        Map<String, String> map_ekv = new HashMap<String, String>();
                        map_ekv.put("username", ToolsUtil.logininfo.getRealName());
                        map_ekv.put("ID", ToolsUtil.logininfo.getUserid());
                        MobclickAgent.onEvent(RegisterInfoPefectedActivity.this, "教练员或者考官身份跳转到支付页", map_ekv);
                        startActivityForResult(intent, flag);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();

    }

    // 刷新舞种类型的spinner
    private void RerushDanceTypeSpinner() {
        // Walks every existing entry, so entries added before the list arrived also receive the
        // options.
        for (int i = 0; i < viewlist.size(); i++) {
            CustomSpinner spinner_type = (CustomSpinner) viewlist.get(i).findViewById(R.id.spinner_DanceType);
            spinner_type.setListValues(list_type);
        }
    }

    // 刷新级别的spinner
    private void RerushDanceLevelSpinner() {
        for (int i = 0; i < viewlist.size(); i++) {
            CustomSpinner spinner_lev = (CustomSpinner) viewlist.get(i).findViewById(R.id.spinner_level);
            spinner_lev.setListValues(list_level);
        }
    }

    /**
     * 初始化查询部分的信息，并添加到LinearLayout总布局中 并且设置删除按钮的listener
     */
    public void addCheckView() {
        LinearLayout mLl_parent = (LinearLayout) findViewById(R.id.mainLinearLayout);
        LayoutInflater inflater3 = LayoutInflater.from(RegisterInfoPefectedActivity.this);
        View view = null;
        // normal is tested apart from coach and examiner; the values are distinct, so at most one
        // layout is inflated.
        if(selected_value.equals("normal")){
        	view = inflater3.inflate(R.layout.layout_checkinfo, null);
        }
        if(selected_value.equals("coach")){
        	view = inflater3.inflate(R.layout.layout_checkinfocoach, null);
        }else if(selected_value.equals("examiner")){
        	view = inflater3.inflate(R.layout.layout_checkinfoexamer, null);
        }
        // New spinners get whatever lists are current; if a GET has not returned yet, the matching
        // refresh method fills them later.
        CustomSpinner spinner_lev = (CustomSpinner) view.findViewById(R.id.spinner_level);
        spinner_lev.setListValuesForInit(list_level);
        spinner_lev.setFullWidth(true);
        CustomSpinner spinner_type = (CustomSpinner) view.findViewById(R.id.spinner_DanceType);
        spinner_type.setListValuesForInit(list_type);
        spinner_type.setFullWidth(true);
        viewlist.add(view);
        // len is the 1-based position of this entry, captured for the delete listener; for example
        // the third entry gets len 3 and its label reads 第3项.
        final int len = viewlist.size();
        TextView txt = (TextView) view.findViewById(R.id.txt_pefectedinfonum);
        txt.setText("第" + len + "项");
        mLl_parent.addView(view);
        ImageButton btn_delete = (ImageButton) view.findViewById(R.id.btn_delete);
        // The first entry has no delete button, so at least one entry always remains.
        if (len == 1) {
            btn_delete.setVisibility(View.GONE);
        } else {
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the last entry may be deleted: with entries 1 to 3, pressing delete on
                    // entry 2 (len 2) finds viewlist.get(2) present and shows a toast, while entry
                    // 3 (len 3) removes index 2 from both the layout and the list.
                    if (len < viewlist.size() && viewlist.get(len) != null) {
                        Toast.makeText(RegisterInfoPefectedActivity.this, "请按顺序删除！", Toast.LENGTH_SHORT).show();
                    } else {
                        mLl_parent.removeView(viewlist.get(len - 1));
                        viewlist.remove(len - 1);
                    }
                }
            });
        }
    }

    private void initButton() {
        // 跳过按钮，现在没有用
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);

        // 返回按钮
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(RegisterInfoPefectedActivity.this);

        // 支付按钮
        pay = (Button) findViewById(R.id.pay);
        pay.setOnClickListener(RegisterInfoPefectedActivity.this);

        // title
        TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        // The title joins the member-type text from the previous screen with the 完善信息 suffix.
        register_title_txt.setText(selected_text + "完善信息");

        // 添加按钮
        Button add_new_dancetype = (Button) findViewById(R.id.add_new_dancetype);
        add_new_dancetype.setOnClickListener(this);

        // normal and coach share the add_dance background; examiner gets add_dance_jiaolian.
        if(selected_value.equals("normal")){
        	add_new_dancetype.setBackgroundResource(R.drawable.add_dance);	
        }
        if(selected_value.equals("coach")){
        	add_new_dancetype.setBackgroundResource(R.drawable.add_dance);	
        }else if(selected_value.equals("examiner")){
        	add_new_dancetype.setBackgroundResource(R.drawable.add_dance_jiaolian);	
        }
        
        // 验证信息按钮
        Button btn_check_info = (Button) findViewById(R.id.btn_check_info);
        btn_check_info.setOnClickListener(this);

        // 显示用户许可协议
        TextView dance_protol = (TextView) findViewById(R.id.dance_protol);
        dance_protol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                RegisterInfoPefectedActivity.this.finish();
                break;
            case R.id.pay:
                // Continuing is blocked until verification has succeeded in this activity
                // instance.
                if (ischecked) {
                    // Fetches the user's info and caches it through ToolsUtil.catchUserInfo before
                    // MainActivity is opened.
                    Get get = new Get(this, HttpUtil.HTTP_GET_GETUSERINFO_PART + ToolsUtil.logininfo.getUserid(), true);
                    get.setOnSuccessLisener(new Get.OnSuccessLisener() {
                        @Override
                        public void GetSucess(String data) {
                            ToolsUtil.catchUserInfo(RegisterInfoPefectedActivity.this, data);
                            // Both branches do the same thing: open MainActivity with resultcode 9
                            // and finish this screen.
                            if(selected_value.equals("normal")){
                            	Intent intent = new Intent(RegisterInfoPefectedActivity.this, MainActivity.class);
                                intent.putExtra("resultcode", 9);
                                startActivity(intent);
                                RegisterInfoPefectedActivity.this.finish();
                            }else{
                            	Intent intent = new Intent(RegisterInfoPefectedActivity.this, MainActivity.class);
                                intent.putExtra("resultcode", 9);
                                startActivity(intent);
                                RegisterInfoPefectedActivity.this.finish();
                            }
                        }
                    });
                    get.setOnFailLisener(new Get.OnFailLisener() {
                        @Override
                        public void GetFail(String errorCode) {
                            // On failure the screen stays open and pay can be pressed again.
                            ToolsUtil.Toast(RegisterInfoPefectedActivity.this, " 最新信息获取失败");
                        }
                    });
                } else {
                	ToolsUtil.Toast(RegisterInfoPefectedActivity.this, "未验证信息");
                }
                break;
            case R.id.add_new_dancetype:
                // Entries are capped at the number of dance types; for example with 3 types and 3
                // entries the toast is shown. Before the type list arrives its size is 0, so
                // nothing can be added.
                if (list_type.size() > viewlist.size()) {
                    addCheckView();
                } else {
                    Toast.makeText(this, "增加的内容超过舞种数量", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_check_info:
                JSONArray jsonArray = new JSONArray();
                // Builds one JSON object per entry in display order; the first entry with an empty
                // certificate number or an unselected spinner shows a toast and aborts without
                // sending anything.
                for (int i = 0; i < viewlist.size(); i++) {
                    String str_CertificateNo;
                    EditText edit_CertificateNo = (EditText) viewlist.get(i).findViewById(R.id.edit_CertificateNo);
                    str_CertificateNo = edit_CertificateNo.getText().toString();
                    if (str_CertificateNo.equals("") || str_CertificateNo.equals(null)) {
                        Toast.makeText(this, "信息不完整", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CustomSpinner Spinner_dancyLevel = (CustomSpinner) viewlist.get(i).findViewById(R.id.spinner_level);
                    String dancyLevel = Spinner_dancyLevel.getSelectValue();
                    // A null selection counts as no level chosen.
                    if (dancyLevel == null) {
                        ToolsUtil.Toast(RegisterInfoPefectedActivity.this, "等级未选择");
                        return;
                    }
                    CustomSpinner Spinner_danceType = (CustomSpinner) viewlist.get(i).findViewById(R.id.spinner_DanceType);
                    String danceType = Spinner_danceType.getSelectValue();
                    if (danceType == null) {
                        ToolsUtil.Toast(RegisterInfoPefectedActivity.this, "舞种未选择");
                        return;
                    }
                    try {
                        JSONObject jsonObj = new JSONObject();
                        Log.e("", "danceType,dancyLevel...." + danceType + dancyLevel);
                        jsonObj.put("danceType", danceType);
                        jsonObj.put("dancyLevel", dancyLevel);
                        jsonObj.put("cardNo", str_CertificateNo);
                        jsonArray.put(jsonObj);
                    } catch (JSONException e) {
                        Toast.makeText(this, "json解析错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // 解析json
                JSONObject json;
                try {
                    // The request body is the user's profile fields from adduserData plus the
                    // entry array under userCompetencys.
                    json = new JSONObject();
                    adduserData(json);
                    json.put("userCompetencys", jsonArray);
                } catch (JSONException e) {
                    Toast.makeText(this, "json解析错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("btn_check_info", "onclick");
                Post post = new Post(RegisterInfoPefectedActivity.this, HttpUtil.HTTP_POST_PEFECTEDINFO, json.toString(),
                        3);
                // Success shows the pay button as enabled with the text 确认信息并提交 and sets
                // ischecked; failure only shows the server's message and leaves ischecked as it
                // was.
                post.setOnSucessLisener(new Post.OnSucessLisener() {
                    @Override
                    public void PostSucess(String result) {
                        Toast.makeText(RegisterInfoPefectedActivity.this, "验证成功", Toast.LENGTH_LONG).show();
                        pay.setBackgroundResource(R.color.main_checked_txt);
                        pay.setText("确认信息并提交");
                        pay.setEnabled(true);
                        ischecked = true;
                    }
                });
                post.setOnFailLisener(new Post.OnFailLisener() {

                    @Override
                    public void PostFail(String result) {
                        Toast.makeText(RegisterInfoPefectedActivity.this, "失败！" + result, Toast.LENGTH_LONG).show();

                    }
                });
                break;
            case R.id.dance_protol:
                // Opens the user licence agreement in WebActivity, passing the page title and the
                // URL from HttpUtil as extras.
                Intent in = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户许可协议");
                bundle.putString("url", HttpUtil.HTTP_GET_USERPROTOL);
                in.putExtras(bundle);
                startActivity(in);
                break;
        }
    }

    /**
     * Copies the logged-in user's profile from ToolsUtil.logininfo into the given object; each
     * value is concatenated onto an empty string, so every field is sent as a string. A
     * JSONException is only printed, and the object keeps the fields added before it.
     */
    public void adduserData(JSONObject jsonObject) {
        try {
            jsonObject.put("nickName", "" + ToolsUtil.logininfo.getNickName());
            jsonObject.put("telNo", "" + ToolsUtil.logininfo.getTelNo());
            jsonObject.put("sex", "" + ToolsUtil.logininfo.getSex());
            jsonObject.put("realName", "" + ToolsUtil.logininfo.getRealName());
            jsonObject.put("job", "" + ToolsUtil.logininfo.getJob());
            jsonObject.put("qq", "" + ToolsUtil.logininfo.getQq());
            jsonObject.put("email", "" + ToolsUtil.logininfo.getEmail());
            jsonObject.put("address", "" + ToolsUtil.logininfo.getAddress());
            jsonObject.put("idCard", "" + ToolsUtil.logininfo.getIdCard());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent;
        switch (requestCode) {
            // Result 1 and RESULT_OK from the payment screen are passed on unchanged to this
            // screen's caller before finishing; any other result keeps this screen open.
            case REQUEST_CLICK_PAY:
                if (resultCode == 1) {
                    intent = new Intent();
                    setResult(1, intent);
                    RegisterInfoPefectedActivity.this.finish();
                } else if (resultCode == RESULT_OK) {
                    intent = new Intent();
                    setResult(RESULT_OK, intent);
                    RegisterInfoPefectedActivity.this.finish();
                }
                break;
        }
    }

}
