/*
 * Shows the user's points history: a title bar with a back button, a total-points label and a list
 * backed by a RecordsAdapter of the Integral type. On creation it wires the title bar, creates the
 * adapter, then asks Get for the points log. The success callback parses the JSON reply, writes
 * the total into the label and hands the parsed rows to the adapter.
 */
package com.priratix.csda_as.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.member.Adapter.RecordsAdapter;
import com.priratix.member.Bean.RecordsInfo;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralRecordsActivity extends AutoLayoutActivity implements View.OnClickListener {
    ListView mListView;
    RecordsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integralrecords);
        initButton();
        initList();
        // GetMessage runs last because its success callback writes into adapter, which initList
        // must already have created.
        GetMessage();
    }
    private void initList() {
        mListView = (ListView) findViewById(R.id.listview);
        adapter = new RecordsAdapter(IntegralRecordsActivity.this,RecordsAdapter.Type.Integral);
        mListView.setAdapter(adapter);
    }

    private void initButton() {
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        TextView titile = (TextView) findViewById(R.id.register_title_txt);
        titile.setText("积分记录");
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.back:
                Intent intent = new Intent();
                // No extras are put in the Intent, so a caller reading the result gets only the
                // canceled code.
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
        }
    }

    public void GetMessage() {
        Get get = new Get(IntegralRecordsActivity.this, HttpUtil.HTTP_GET_POINTS_LOG, true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String str) {
                ArrayList<RecordsInfo> tvInfos = ChangeStrToPayRecords(str);
                // A null result means the detail array failed to parse, and the list is left as it
                // was.
                if (tvInfos != null) {
                    adapter.addView(tvInfos);
                }
            }
        });
    }

    /**
     * Expects an object whose pointsDetail holds a JSON array and whose totalPoints fills the
     * total label before any row is parsed.
     */
    private ArrayList<RecordsInfo> ChangeStrToPayRecords(String str) {
        ArrayList<RecordsInfo> tvInfos = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(str);
            String pointsDetail = json.getString("pointsDetail");
            String totalPoints = json.getString("totalPoints");
            TextView integral = (TextView) findViewById(R.id.total_integral);
            integral.setText(totalPoints);
            // An array failure shows a toast; an outer failure shows a toast and prints the stack trace.
            try {
                JSONArray jsonArray = new JSONArray(pointsDetail);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    // For example points 15 becomes the text "15积分"; getString also returns
                    // numeric values as text.
                    String pirce = jsonObj.getString("points")+"积分";
                    String payment = jsonObj.getString("comments");
                    String time = jsonObj.getString("pointsDate");
                    RecordsInfo info = new RecordsInfo("", "", pirce, payment, time);
                    tvInfos.add(info);
                }

            } catch (JSONException e) {
                ToolsUtil.Toast(this,"JSONArray解析错误");
                // Rows parsed before the failure are dropped, so no partial list reaches the
                // adapter.
                tvInfos = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToolsUtil.Toast(this,"JSON解析错误");
        }
        // After an outer failure the still-empty list is returned, so the callback still passes it
        // to addView with no rows.
        return tvInfos;
    }
}
