/*
 * Loads the user's payment records from HttpUtil.HTTP_GET_CHARGE_ORDER and shows them in a list.
 * onCreate sets up the title bar, then the list and its RecordsAdapter, and only then calls
 * GetMessage, so the adapter exists before any reply arrives. The reply is parsed by
 * ChangeStrToPayRecords, and the records are added to the adapter only if parsing succeeded.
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

public class PayRecordsActivity extends AutoLayoutActivity implements View.OnClickListener {

    RecordsAdapter adapter;
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_payrecords);
        super.onCreate(savedInstanceState);
        initButton();
        initList();
        GetMessage();
    }

    private void initList() {
        mListView= (ListView) findViewById(R.id.listview);
        // The adapter is created in payment mode; the records are supplied later through addView.
        adapter = new RecordsAdapter(this,RecordsAdapter.Type.Pay);
        mListView.setAdapter(adapter);
   }

    private void initButton() {
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("支付记录");
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId()){
            case R.id.back:
                Intent intent = new Intent();
                // Returns result code 0 with an empty Intent to the screen that started this one.
                setResult(0, intent);
                finish();
                break;
        }

    }

    //获取支付记录
    public void GetMessage(){
        Get get = new Get(PayRecordsActivity.this, HttpUtil.HTTP_GET_CHARGE_ORDER,true);
        // When parsing fails the result is null, and the list is left as it was.
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String response) {
                ArrayList<RecordsInfo> tvInfos = ChangeStrToPayRecords( response );
                if (tvInfos != null) {
                    adapter.addView(tvInfos);
                }
            }
        });


    }



      /**
       * Maps each object in the JSON array to a RecordsInfo. Example: {"amount":"50",...} becomes
       * the display text "50元".
       */
      private ArrayList<RecordsInfo> ChangeStrToPayRecords(String str){
          ArrayList<RecordsInfo> tvInfos = new ArrayList<>();
          JSONArray jsonArray;

          try{
              jsonArray =  new JSONArray(str);
              for(int i = 0;i < jsonArray.length();i++){
                     JSONObject jsonObj = jsonArray.getJSONObject(i);

                     // getString throws when a key is missing, so a single incomplete record
                     // triggers the catch below.
                     String id = jsonObj.getString("id");
                     String userName = jsonObj.getString("userName");
                     String amount  = jsonObj.getString("amount")+"元";
                     String comments = jsonObj.getString("comments");
                     String chargeDate = jsonObj.getString("chargeDate");

                     RecordsInfo info = new RecordsInfo(id,userName,amount,comments,chargeDate);
                     tvInfos.add(info);
              }
          }catch (JSONException e) {

                  // Any parse error discards the whole list, including records read before it, and
                  // returns null after showing a toast.
                  ToolsUtil.Toast(PayRecordsActivity.this,"JSONArray解析错误");
                  tvInfos = null;
          }


          return tvInfos;
      }




}
