/*
 * Screen showing the member's points balance and a list of point records. onCreate sets up the
 * title bar, attaches a RecordsAdapter in integral mode to the list, and then sends a single GET
 * to the points log endpoint. On success the JSON response is parsed. As a side effect of parsing,
 * totalPoints goes straight into the total text view, and each pointsDetail entry becomes a
 * RecordsInfo handed to the adapter. The list is filled only once per screen creation.
 */
package com.priratix.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.member.Adapter.RecordsAdapter;
import com.priratix.member.Bean.RecordsInfo;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralRecordsActivity extends AutoLayoutActivity implements
        View.OnClickListener {
    ListView mListView;
    RecordsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integralrecords);
        super.onCreate(savedInstanceState);
        initButton();
        initList();
        GetMessage();
    }

    private void initList() {
        // 控件获取
        mListView = (ListView) findViewById(R.id.listview);
        adapter = new RecordsAdapter(this, RecordsAdapter.Type.Integral);
        mListView.setAdapter(adapter);
    }

    private void initButton() {
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText("积分记录");
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
     * 获取数据
     */
    public void GetMessage() {
        // Only a success listener is attached, so the list is filled only from a successful
        // response.
        Get get = new Get(this, HttpUtil.HTTP_GET_POINTS_LOG, true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String str) {
                ArrayList<RecordsInfo> tvInfos = ChangeStrToPayRecords(str);
                // null means the pointsDetail array failed to parse. The empty list returned after
                // an outer failure is still passed to the adapter.
                if (tvInfos != null) {
                    adapter.addView(tvInfos);
                }
            }
        });
    }

    /**
     * If the response or either top-level field fails to parse, this shows a toast, returns an
     * empty list and leaves the total unchanged. A failure inside pointsDetail shows a toast and
     * returns null, after the total has already been shown.
     */
    private ArrayList<RecordsInfo> ChangeStrToPayRecords(String str) {
        ArrayList<RecordsInfo> tvInfos = new ArrayList<RecordsInfo>();
        try {
            JSONObject json = new JSONObject(str);
            // pointsDetail is read as text and parsed as an array below, so it may be stored
            // either as a nested array or as a string holding one.
            String pointsDetail = json.getString("pointsDetail");
            String totalPoints = json.getString("totalPoints");
            TextView textView = (TextView) findViewById(R.id.total_integral);
            textView.setText(totalPoints);
            try {
                JSONArray jsonArray = new JSONArray(pointsDetail);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    // The point count gets the 积分 (points) suffix, so points 20 becomes "20积分".
                    String amount = jsonObj.getString("points") + "积分";
                    String comments = jsonObj.getString("comments");
                    String chargeDate = jsonObj.getString("pointsDate");
                    // The first two fields are left empty for points records; the amount, comment
                    // and date fill the remaining slots.
                    RecordsInfo info = new RecordsInfo("", "", amount, comments,
                            chargeDate);
                    tvInfos.add(info);
                }
            } catch (JSONException e) {
                ToolsUtil.Toast(this, "JSONArray解析错误");
                // Rows parsed before the failure are dropped along with the list, so nothing
                // reaches the adapter.
                tvInfos = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToolsUtil.Toast(this, "JSON解析错误");
        }
        return tvInfos;
    }

}
