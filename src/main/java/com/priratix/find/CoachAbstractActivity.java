/*
 * Shows one coach's profile: it reads the coach id and title from the launching Intent, requests
 * that coach's details over HTTP and renders the reply. The success callback in PostMessage hands
 * the raw reply to ChangeStrToCoachInfo. That method fills the header views (nickname, sex icon,
 * avatar, real name) as it parses and returns the certificate entries as Coachcompentncys objects.
 * The callback then turns each entry into rows added below the header.
 */
package com.priratix.find;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoachAbstractActivity extends AutoLayoutActivity implements View.OnClickListener {

    @Override
    public void onResume() {
        // Drops Glide's in-memory image cache on every resume, so images shown afterwards are not
        // served from memory.
        Glide.get(this).clearMemory();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coachabstract);
        super.onCreate(savedInstanceState);
        initButton();
        Intent intent = getIntent();
        // Precondition: the Intent carries extras under the keys title and id, as
        // CoachQueryActivity supplies; the title becomes the header text and the id is appended to
        // the request URL.
        Bundle bundle = intent.getExtras();
        String string = bundle.getString("title");
        String id = bundle.getString("id");
        Log.e("CoachAbstractActivity", "id,string" + id + ".." + string);
        TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText(string);
        PostMessage(id);
    }

    /**
     * Parses the coach JSON object and writes its top-level fields into the header views before it
     * reads the certificate array. Returns null after a toast when the object or the array fails
     * to parse. In that case the header may already be filled, for example when realName,
     * nickName, sex and icon parse but compentncys is missing.
     */
    private ArrayList<Coachcompentncys> ChangeStrToCoachInfo(String str) {
        ArrayList<Coachcompentncys> tvInfos = new ArrayList<Coachcompentncys>();
        try {
            JSONObject json = new JSONObject(str);
            String realName = json.getString("realName");
            String nickName = json.getString("nickName");
            String sex = json.getString("sex");
            String icon = json.getString("icon");
            TextView txt_username = (TextView) findViewById(R.id.txt_username);
            txt_username.setText("昵称：" + nickName);
            Drawable drawable = null;
            // Only the exact strings 男 and 女 select an icon; any other value leaves drawable null
            // and the name shows with no icon.
            if (sex.equals("男")) {
                drawable = getResources().getDrawable(R.drawable.man22);
            } else if (sex.equals("女")) {
                drawable = getResources().getDrawable(R.drawable.female22);
            }
            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's existing bounds, so they are set
                // here to its minimum size; with empty bounds nothing would be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txt_username.setCompoundDrawables(drawable, null, null, null);
            }
            ImageView image = (ImageView) findViewById(R.id.image);
            HttpUtil.Glide_loadRoundimage(icon, image, CoachAbstractActivity.this, false);
            TextView realname = (TextView) findViewById(R.id.realname);
            realname.setText("姓名：" + realName);
            String compentncys = json.getString("compentncys");
            try {
                JSONArray jsonArray = new JSONArray(compentncys);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    String competencyType = jsonObj.getString("competencyType");
                    String cardNo = jsonObj.getString("cardNo");
                    String cardTime = jsonObj.getString("cardTime");
                    String danceType = jsonObj.getString("danceType");
                    String dancyLevel = jsonObj.getString("dancyLevel");
                    String dueTime = jsonObj.getString("dueTime");
                    // Each of the six keys must be present in every entry, or the inner catch
                    // discards the whole list.
                    Coachcompentncys info = new Coachcompentncys(competencyType, cardNo, cardTime, danceType, dancyLevel,
                            dueTime);
                    tvInfos.add(info);
                }
            } catch (JSONException e) {
                ToolsUtil.Toast(CoachAbstractActivity.this, "JSONArray解析错误");
                tvInfos = null;
            }
        } catch (JSONException e) {
            ToolsUtil.Toast(CoachAbstractActivity.this, "json解析错误");
            tvInfos = null;
        }
        return tvInfos;
    }

    private void initButton() {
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
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Starts one GET for this coach; GetSucess returns early and adds nothing when parsing
     * returned null.
     */
    public void PostMessage(String id) {
        Get get = new Get(CoachAbstractActivity.this, HttpUtil.HTTP_GET_COACH_ABSTRACT + id, false);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {

            @Override
            public void GetSucess(String str) {
                ArrayList<Coachcompentncys> list = ChangeStrToCoachInfo(str);
                if (list == null) {
                    return;
                }
                Log.e("PostMessage", "数据的大小：" + list.size());
                LinearLayout mLl_parent = (LinearLayout) findViewById(R.id.mLl_parent);
                int size = list.size();
                TextView txt_comment = (TextView) findViewById(R.id.txt_comment);
                // The hidden placeholder's layout params are shared by every generated text row,
                // so the rows take the placeholder's size and margins.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txt_comment.getLayoutParams();
                txt_comment.setVisibility(View.GONE);
                // Each entry appends three views in order: dance type, level and a divider. Two
                // entries give six new children after whatever mLl_parent already holds.
                for (int i = 0; i < list.size(); i++) {
                    TextView txt = new TextView(CoachAbstractActivity.this);
                    txt.setLayoutParams(params);
                    txt.setText("舞种类型：" + list.get(i).danceType);
                    TextView level = new TextView(CoachAbstractActivity.this);
                    level.setLayoutParams(params);
                    level.setText("舞种等级：" + list.get(i).dancyLevel);
                    TextView line = new TextView(CoachAbstractActivity.this);
                    line.setLayoutParams(params);
                    line.setBackgroundColor(getResources().getColor(R.color.pay_bg_gray));
                    mLl_parent.addView(txt);
                    mLl_parent.addView(level);
                    // This addView overload builds new layout params from the given width and
                    // height, so the divider spans the full width at 5 pixels high and the params
                    // set on it above are replaced.
                    mLl_parent.addView(line, LinearLayout.LayoutParams.MATCH_PARENT, 5);
                }
            }
        });
    }

    /**
     * 证书信息
     */
    class Coachcompentncys {
        String competencyType;
        String cardNo;
        String cardTime;
        String danceType;
        String dancyLevel;
        String dueTime;

        /**
         * Stores one parsed certificate entry; the rows built in GetSucess read only its danceType
         * and dancyLevel.
         */
        Coachcompentncys(String competencyType, String cardNo, String cardTime, String danceType, String dancyLevel,
                         String dueTime) {
            this.competencyType = competencyType;
            this.cardNo = cardNo;
            this.cardTime = cardTime;
            this.danceType = danceType;
            this.dancyLevel = dancyLevel;
            this.dueTime = dueTime;

        }

    }
}
