/*
 * Collects a user's basic registration details and saves them before moving on to the account-type
 * screen. onCreate binds the form, then fetches sex options and a province-to-organization map;
 * each spinner is built only when its response arrives. list_province and list_list_origan are
 * filled in step, so a province's position also indexes its organization list, and
 * Province_position carries the chosen province to submit time. The next button validates the
 * form, serializes a PefectfedInfo with Gson, confirms in a dialog, posts it, re-fetches and
 * caches the user info, then starts RegisterSelectTypeActivity, whose result is passed back up.
 */
package com.priratix.csda_as.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.custom.CustomSpinner;
import com.priratix.csda_as.register.Bean.PefectfedInfo;
import com.priratix.csda_as.register.Bean.TextValue;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInfoActivity extends AutoLayoutActivity implements View.OnClickListener{

    /**
     * Required-field markers; onClick shows the star of whichever document type is selected and
     * hides the other.
     */
    private TextView huzhao_star;
    private TextView idcard_star;

    private EditText edit_idcard;
    private EditText edit_huzhao;

    private RadioButton idcard_button;
    private RadioButton huzhao_button;

    private CustomSpinner spinner_sex;
    private CustomSpinner spinner_province;
    private CustomSpinner spinner_origanzation;


    /**
     * Request code for RegisterSelectTypeActivity; onActivityResult acts only on this code.
     */
    private final int REQUEST_CLICK_NEXT = 1;

    /**
     * Province entries whose value is their own index as a string, so the same index finds the
     * province's organizations in list_list_origan.
     */
    List<TextValue> list_province = new ArrayList<TextValue>();
    /**
     * Entry i holds the organizations of province i, built in the same loop as list_province.
     */
    List<List<TextValue>> list_list_origan = new ArrayList<List<TextValue>>();
    /**
     * Starts at 0 and changes only when a province is picked; at submit it selects the
     * organization list the chosen position is read from.
     */
    private int Province_position=0;

    /**
     * Stays false until both the save and the user-info fetch succeed, so a second press of next
     * does not post the data again.
     */
    boolean update = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerinfo);

        // Views and click handlers are bound before any request is sent, so the form works while
        // the spinners are still loading.
        initButton();

        /*获取性别*/
        Get get = new Get(RegisterInfoActivity.this , HttpUtil.HTTP_GET_SEX , false);
        // spinner_sex is created only in this callback, so it stays null until the response
        // arrives; the next handler checks for that.
        get.setOnSuccessLisener(new Get.OnSuccessLisener(){
            @Override
            public void GetSucess(String results) {
                List<TextValue> list = ToolsUtil.ChangeStringToList(RegisterInfoActivity.this,results);
                initSpinner(list);
            }
        });

        /*获取所有的组织机构*/
        Get get_organzation = new Get(this , HttpUtil.HTTP_GET_ORGANIZATIONGROUP ,false );
        get_organzation.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String results) {
                try {
                    // Each key of the response becomes a province and its value holds that
                    // province's organizations, each with orgName and id.
                    JSONObject obj = new JSONObject(results);

                    Iterator<String> it = obj.keys();
                    int j=0;
                    while(it.hasNext()){
                        String key = (String) it.next();
                        // The value is the running index: the third key gets "2", matching its
                        // position in list_list_origan.
                        list_province.add(new TextValue(key ,String.valueOf(j)));
                        // The value is read as a string and parsed again as an array, so a nested
                        // array and a string holding an array both work.
                        String value = obj.getString(key);

                        /*
                        * 解析每一个value
                        * */
                        JSONArray jsonArray = new JSONArray(value);
                        List<TextValue> list_origan = new ArrayList<>();
                        for(int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            String text = jsonObj.getString("orgName");
                            String id  = jsonObj.getString("id");

                            list_origan.add(new TextValue(text ,id));
                        }
                        list_list_origan.add(list_origan);
                        j++;
                    }

                } catch (JSONException e) {
                    // Returning here skips building both spinners, so they stay null and next
                    // reports that no organization was chosen.
                    Toast.makeText(RegisterInfoActivity.this,"JSON封装错误",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The organization spinner is created empty and before the province spinner,
                // because the province click listener writes into spinner_origanzation.
                initSpinner_Origanzation(new ArrayList<TextValue>());
                initSpinner_province(list_province);
            }
        });

    }


    /*
    * 初始化性别情况
    * */
    private void initSpinner(List<TextValue> list)
    {
        spinner_sex = (CustomSpinner)findViewById(R.id.spinner_sex);
        spinner_sex.setListValuesForInit(list);
        spinner_sex.setFullWidth(true);
    }


    /*
     * 初始化省级机构
     * */
    private void initSpinner_province(List<TextValue> list)
    {
        spinner_province = (CustomSpinner)findViewById(R.id.spinner_province);
        spinner_province.setListValuesForInit(list);
        spinner_province.setFullWidth(true);
        spinner_province.setOnItemClickListener(new CustomSpinner.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String text) {
                // pos indexes list_list_origan because both lists were filled in the same order;
                // picking province 1 loads its organizations into the second spinner.
                Province_position = pos;
                spinner_origanzation.setListValues(list_list_origan.get(pos));
            }
            @Override
            public void onClickSprinner() {}
            @Override
            public void onSpinnerPopDismiss() {}
        });
    }

    /*
     * 初始化二级机构
     * 等同于组织分组
     * */
    private void initSpinner_Origanzation(List<TextValue> list)
    {
        spinner_origanzation = (CustomSpinner)findViewById(R.id.spinner_origanzation);
        spinner_origanzation.setListValuesForInit(list);
        spinner_origanzation.setFullWidth(true);
        // Selecting an organization needs no extra work; its position and value are read from the
        // spinner at submit time.
        spinner_origanzation.setOnItemClickListener(new CustomSpinner.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String text) {

            }

            @Override
            public void onClickSprinner() {

            }

            @Override
            public void onSpinnerPopDismiss() {

            }
        });
    }

    /*
     * 初始化Button键
     * */
    private void initButton() {

        huzhao_star = (TextView)findViewById(R.id.huzhao_star);
        edit_huzhao = (EditText)findViewById(R.id.edit_huzhao);
        idcard_star = (TextView)findViewById(R.id.idcard_star);
        edit_idcard = (EditText)findViewById(R.id.edit_idcard);
        idcard_button = (RadioButton)findViewById(R.id.idcard_button);
        // The ID card is the default document, so ID card validation applies unless the passport
        // option is chosen.
        idcard_button.setChecked(true);
        huzhao_button = (RadioButton)findViewById(R.id.huzhao_button);
        huzhao_button.setChecked(false);
        // Both radio buttons go through onClick, which checks one and unchecks the other.
        huzhao_button.setOnClickListener(this);
        idcard_button.setOnClickListener(this);
        TextView jump = (TextView)findViewById(R.id.jump);
        jump.setOnClickListener(this);
        FrameLayout back = (FrameLayout)findViewById(R.id.back);
        back.setOnClickListener(this);
        Button next = (Button)findViewById(R.id.next);
        next.setOnClickListener(this);

        TextView txt_title = (TextView)findViewById(R.id.register_title_txt);
        txt_title.setText("基础信息");
    }

    /*
     * 检验护照证号是否合法
     * */
    public boolean checkNumLe(String string) {
        string = string.replaceAll("[a-zA-Z]", "");//去除字母部分
        //看剩余部分是不是数字
        char[] num=string.toCharArray();
        for (int i=0; i<num.length; i++) {
            if (!Character.isDigit(num[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Intent intent = new Intent();
                // Back cancels, while jump below returns result code 1, the same code
                // onActivityResult passes up from the next screen.
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.jump:
                intent = new Intent();
                setResult(1 , intent);
                finish();
                break;
            case R.id.idcard_button://选择身份证事件
                // Switching to ID card clears and disables the passport field, so only one number
                // can be entered.
                huzhao_star.setVisibility(View.INVISIBLE);
                huzhao_button.setChecked(false);
                edit_huzhao.setEnabled(false);
                edit_huzhao.setText("");
                idcard_button.setChecked(true);
                idcard_star.setVisibility(View.VISIBLE);
                edit_idcard.setEnabled(true);
                edit_idcard.requestFocus();
                break;
            case R.id.huzhao_button://选择护照点击事件
                huzhao_star.setVisibility(View.VISIBLE);
                edit_huzhao.setEnabled(true);
                edit_huzhao.requestFocus();
                huzhao_button.setChecked(true);
                idcard_star.setVisibility(View.INVISIBLE);
                idcard_button.setChecked(false);
                edit_idcard.setEnabled(false);
                edit_idcard.setText("");
                break;
            case R.id.next:

                /*姓名*/
                EditText edit_realname = (EditText)findViewById(R.id.edit_realname);
                String realname = edit_realname.getText().toString();
                if(!ToolsUtil.judgeRealName(this , realname)){
                    return ;
                }

                /*身份证号码*/
                EditText edit_idcard = (EditText)findViewById(R.id.edit_idcard);
                String str_idcard = edit_idcard.getText().toString();

                // ID card numbers are validated by ToolsUtil. A passport number must be longer
                // than five characters and pass checkNumLe, so "E12345" passes and "E1234" fails.
                if(idcard_button.isChecked()){
                    if(!ToolsUtil.judgeIdCard(this , str_idcard)){
                        return ;
                    }
                }
                else if(huzhao_button.isChecked()){
                    if(edit_huzhao.getText().toString() == null || edit_huzhao.getText().toString().equals(""))
                    {
                        Toast.makeText(this, "护照证号没有填写", Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    str_idcard = edit_huzhao.getText().toString();
                    if(edit_huzhao.getText().toString().length() > 5 && checkNumLe(str_idcard)){
                    }
                    else{
                        Toast.makeText(this , "护照证号非法" , Toast.LENGTH_SHORT).show();
                        return ;
                    }
                }
                // Whichever document is selected, its number goes into str_idcard and is sent in
                // the same field.
                if(idcard_button.isChecked()){
                    str_idcard = edit_idcard.getText().toString();
                }else{
                    str_idcard = edit_huzhao.getText().toString();
                }
                /*电子邮箱*/
                EditText edit_email = (EditText)findViewById(R.id.edit_email);
                String str_email = edit_email.getText().toString();
                // Email is optional and checked only when something was typed.
                if(!str_email.equals("")){
                    if(!ToolsUtil.judgeEmail(this , str_email)){
                        return ;
                    }
                }

                /*性别*/
                String sex_value = spinner_sex == null ? null : spinner_sex.getSelectValue();
                if(sex_value == null){
                    Toast.makeText(this,"性别未选择",Toast.LENGTH_SHORT).show();
                    return ;
                }

                /*机构*/
                if(spinner_origanzation == null || spinner_origanzation.getSelectValue()==null){
                    Toast.makeText(this,"未选择机构",Toast.LENGTH_SHORT).show();
                    return ;
                }

                /*QQ*/
                EditText edit_qq = (EditText)findViewById(R.id.edit_qq);
                String str_qq = edit_qq.getText().toString();
                // ToolsUtil decides whether the QQ number is acceptable; on failure the submit
                // stops here.
                if(ToolsUtil.judgeQQ(this , str_qq)){
                }else{
                    return ;
                }

                /*职务*/
                EditText edit_job = (EditText)findViewById(R.id.edit_job);
                String str_job = edit_job.getText().toString();

                /*住址*/
                EditText edit_address = (EditText)findViewById(R.id.edit_address);
                String str_address = edit_address.getText().toString();


                /*已提交成功后不再重复提交*/
                if(!update){
                    // The organization id is read from list_list_origan using Province_position
                    // and the spinner's selected position. For example, province 1 with position 0
                    // gives the id of the second province's first organization. Nickname and phone
                    // number come from the stored login info.
                    PefectfedInfo pefectfedInfo = new PefectfedInfo(
                            spinner_origanzation.getSelectValue(),
                            realname,
                            ToolsUtil.logininfo.getNickName(),
                            sex_value,
                            str_idcard,
                            str_job,
                            ToolsUtil.logininfo.getTelNo(),
                            str_qq,
                            str_email,
                            str_address,
                            list_list_origan.get(Province_position).get(spinner_origanzation.getSelectPos()).getValue(),
                            "");

                    String json_Str = new Gson().toJson(pefectfedInfo);
                    try {
                        // Every % and + is escaped before decoding, so decoding only turns them
                        // back and the JSON text keeps its literal percent and plus signs.
                        json_Str = URLDecoder.decode(json_Str.replace("%", "%25").replace("+", "%2B"),"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    getuserInfotoIntent(json_Str);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation first. Only "yes" posts the data; "no" leaves the form as it is and
     * update unchanged.
     */
    private void getuserInfotoIntent(final String json_Str) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认保存真实信息？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Post post = new Post(RegisterInfoActivity.this , HttpUtil.HTTP_POST_PEFECTEDINFO,json_Str ,3);
                        post.setOnSucessLisener(new Post.OnSucessLisener() {
                            @Override
                            public void PostSucess(String results) {
                                // On a successful save, the user's latest info is fetched by
                                // appending their user id to the request path.
                                Get get = new Get(RegisterInfoActivity.this
                                        , HttpUtil.HTTP_GET_GETUSERINFO_PART + ToolsUtil.logininfo.getUserid()
                                        ,true);
                                get.setOnSuccessLisener(new Get.OnSuccessLisener() {
                                    @Override
                                    public void GetSucess(String results) {
                                        // Set only now, so after a failed fetch next saves and
                                        // fetches again.
                                        update = true;
                                        // The fresh info is cached before the next screen starts.
                                        ToolsUtil.catchUserInfo(RegisterInfoActivity.this , results);
                                        Intent intent = new Intent(RegisterInfoActivity.this,RegisterSelectTypeActivity.class);
                                        startActivityForResult(intent,REQUEST_CLICK_NEXT);
                                    }
                                });
                                get.setOnFailLisener(new Get.OnFailLisener() {
                                    @Override
                                    public void GetFail(String result) {
                                        // update is still false here, so pressing next again
                                        // repeats both the save and the fetch.
                                        ToolsUtil.Toast(RegisterInfoActivity.this ," 最新信息获取失败,请重试");
                                    }
                                });
                            }
                        });
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of RESULT_OK or 1 from the type screen is passed up and this screen closes. Any
        // other result, such as a cancel, keeps the form open for editing.
        switch (requestCode){
            case REQUEST_CLICK_NEXT:
                if(resultCode ==RESULT_OK){
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else if(resultCode == 1){
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
                }
                break;

        }
    }

}
