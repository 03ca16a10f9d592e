/*
 * Shows one coach's summary page. The title and coach id come from the launching intent's extras,
 * and the id is appended to the coach-summary URL for a GET request. When the reply arrives,
 * ChangeStrToCoachInfo fills the nickname, sex icon, avatar and real-name views directly, then
 * returns the certificate list. The success callback then adds a dance-type line, a level line and
 * a thin separator to mLl_parent for each certificate. A null list means parsing failed and a
 * toast was already shown, so nothing more is added. The back button closes the page with
 * RESULT_CANCELED.
 */
package com.priratix.csda_as.csdahome.query;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * File descripition:   教练摘要信息
 */

public class CoachAbstractActivity extends BaseAcvitity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coachabstract);
        initButton();
        Intent intent = getIntent();//获取已有的intent对象
        Bundle bundle = intent.getExtras();//获取intent里面的bundle对象
        // The "title" and "id" keys are the ones CoachQueryActivity puts in the bundle when one of
        // its list items is clicked.
        String string = bundle.getString("title");
        String id = bundle.getString("id");
        Log.e("CoachAbstractActivity", "id,string" + id + ".." + string);
        TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);

        register_title_txt.setText(string);
        // The request is sent after setContentView, because the success callback looks up views of
        // this layout with findViewById.
        PostMessage(id);
    }

    /**
     * Parses the summary JSON and writes the personal fields into views as it goes, then returns
     * one Coachcompentncys per element of the "compentncys" array. Any JSONException shows a toast
     * and returns null, so callers must treat null as failure. Views filled before the failing key
     * keep their new text.
     */
    private ArrayList<Coachcompentncys> ChangeStrToCoachInfo(String response) {
        ArrayList<Coachcompentncys> tvInfos = new ArrayList<Coachcompentncys>();
        String realName;
        String nickName;
        String sex;
        String icon;
        String compentncys;
        try {

            JSONObject json = new JSONObject(response);
            realName = json.getString("realName");
            nickName = json.getString("nickName");
            sex = json.getString("sex");
            icon = json.getString("icon");
            final TextView txt_username = (TextView) findViewById(R.id.txt_username);
            txt_username.setText("昵称：" + nickName);
            Drawable drawable = null;
            // Only the two exact sex values get an icon; any other value leaves the nickname
            // without a left drawable.
            if (sex.equals("男")) {
                drawable = getResources().getDrawable(R.drawable.man22);
            } else if (sex.equals("女")) {
                drawable = getResources().getDrawable(R.drawable.female22);
            }
            if (drawable != null) {
                // setCompoundDrawables draws nothing unless the drawable has bounds, so its
                // minimum width and height are used here.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txt_username.setCompoundDrawables(drawable, null, null, null); //设置到控件中
            }
            ImageView image = (ImageView) findViewById(R.id.image);
            HttpUtil.Glide_loadRoundimage(icon, image, this, false);

            TextView realname = (TextView) findViewById(R.id.realname);
            realname.setText("姓名：" + realName);


            /**
             * 获取到证书信息
             */
            compentncys = json.getString("compentncys");

            try {
                // getString hands back the array as JSON text, so it is parsed a second time here;
                // an empty array yields an empty, non-null list.
                JSONArray jsonArray = new JSONArray(compentncys);
                for (int i = 0; i < jsonArray.length(); i++) {
                    //解析每个Result中的每个数组成员
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    String competencyType = jsonObj.getString("competencyType");
                    String cardNo = jsonObj.getString("cardNo");
                    String cardTime = jsonObj.getString("cardTime");
                    String danceType = jsonObj.getString("danceType");
                    String dancyLevel = jsonObj.getString("dancyLevel");
                    String dueTime = jsonObj.getString("dueTime");
                    Coachcompentncys info = new Coachcompentncys(competencyType, cardNo, cardTime, danceType, dancyLevel, dueTime);
                    tvInfos.add(info);

                }
            } catch (JSONException e) {
                ToolsUtil.Toast(this, "JSONArray解析错误");
                // Entries parsed before the bad element are dropped, because null is returned
                // instead of the partial list.
                tvInfos = null;
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(this, "json解析错误");
            tvInfos = null;
        }
        return tvInfos;
    }

    /**
     * 初始化靠返回键
     */
    private void initButton() {
        // The jump view is hidden on this page, and only back gets a click handler.
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Intent intent = new Intent();
                // The caller gets RESULT_CANCELED with an empty intent, so no data goes back.
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
        }
    }

    /**
     * 请求网络获取摘要信息
     */
    public void PostMessage(String id) {
        // The coach id is appended as is to the base URL, and the reply text is passed unchanged
        // to ChangeStrToCoachInfo.
        Get getthread = new Get(this, HttpUtil.HTTP_GET_COACH_ABSTRACT + id, false);

        getthread.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String url) {
                ArrayList<Coachcompentncys> getCoachcompentncys = ChangeStrToCoachInfo(url);
                // 解析失败时已提示错误
                if (getCoachcompentncys == null) {
                    return;
                }
                Log.e("PostMessage", "数据的大小：" + getCoachcompentncys.size());
                LinearLayout mLl_parent = (LinearLayout) findViewById(R.id.mLl_parent);
                int childCount = getCoachcompentncys.size();
                TextView txt_comment = (TextView) findViewById(R.id.txt_comment);
                // The cast needs txt_comment to sit in a LinearLayout; the same parameters object
                // is then given to every view created in the loop below.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txt_comment.getLayoutParams();
                //隐藏占位的TextView，仅借用它的布局参数
                txt_comment.setVisibility(View.GONE);
                // Each certificate adds three children, so two certificates add six views to
                // mLl_parent.
                for (int i = 0; i < getCoachcompentncys.size(); i++) {

                    //在LinearLayout中分别创建TextView控件
                    TextView txt = new TextView(CoachAbstractActivity.this);
                    //3.将先前获取到的布局参数赋值给现在的MyView
                    txt.setLayoutParams(params);
                    txt.setText("舞种类型：" + getCoachcompentncys.get(i).danceType);

                    TextView level = new TextView(CoachAbstractActivity.this);
                    level.setLayoutParams(params);
                    level.setText("舞种等级：" + getCoachcompentncys.get(i).dancyLevel);

                    TextView line = new TextView(CoachAbstractActivity.this);
                    line.setLayoutParams(params);
                    line.setBackgroundColor(getResources().getColor(R.color.pay_bg_gray));
                    mLl_parent.addView(txt);
                    mLl_parent.addView(level);
                    // The separator is added with its own size, full width and 5 pixels high,
                    // which takes the place of the borrowed parameters set on it above.
                    mLl_parent.addView(line, LinearLayout.LayoutParams.MATCH_PARENT, 5);

                }
            }
        });
    }

    /**
     * Holder for one certificate entry; only danceType and dancyLevel are read by the display code
     * here.
     */
    class Coachcompentncys {
        String competencyType;
        String cardNo;
        String cardTime;
        String danceType;
        String dancyLevel;
        String dueTime;

        /**
         * 证书信息
         * (competencyType,证书类型；    cardNo,证书编号；  cardTime,领证时间;danceType,舞种类型；  dancyLevel,舞种等级； dueTime,证书审核通过时间)
         */
        Coachcompentncys(String competencyType, String cardNo, String cardTime, String danceType, String dancyLevel, String dueTime) {
            this.competencyType = competencyType;
            this.cardNo = cardNo;
            this.cardTime = cardTime;
            this.danceType = danceType;
            this.dancyLevel = dancyLevel;
            this.dueTime = dueTime;
        }
    }

}
