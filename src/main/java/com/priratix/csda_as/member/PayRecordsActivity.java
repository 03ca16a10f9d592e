/*
 * Shows a list of charge records fetched from the server. onCreate sets the layout, hides the
 * title bar's jump view and wires Back, binds the ListView to a PayRecordsAdapter, then sends a
 * GET for charge orders. The success callback parses the JSON array into PayRecordModel objects
 * and hands them to the adapter. The adapter holds the same list instance as mPayRecordModels, so
 * anything added through it also changes the activity's field. A parse error shows a toast and
 * leaves the list unchanged.
 */
package com.priratix.csda_as.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.member.bean.PayRecordModel;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayRecordsActivity extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * Passed by reference into the adapter in initList, so this list is the ListView's backing
     * data.
     */
    private ArrayList<PayRecordModel> mPayRecordModels = new ArrayList<>();

    PayRecordsAdapter adapter;
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payrecords);
        initButton();
        // initList has to run before GetMessage because the success callback calls
        // adapter.addDatas, which needs the adapter to be created.
        initList();
        GetMessage();
    }

    private void initList() {
        mListView = (ListView) findViewById(R.id.listview);
        adapter = new PayRecordsAdapter(this,mPayRecordModels);
        mListView.setAdapter(adapter);
    }

    private void initButton() {
        ((TextView)findViewById(R.id.jump)).setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.register_title_txt);
        title.setText("支付记录");
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                Intent intent_b = new Intent();
                // Back always returns RESULT_CANCELED with an empty intent.
                setResult(RESULT_CANCELED,intent_b);
                finish();
                break;
        }
    }

    // 获取支付记录
    public void GetMessage(){

        // Only the success path is handled here. The parsed records are appended rather than
        // swapped in, so calling this method twice shows each record twice.
        Get get = new Get(this, HttpUtil.HTTP_GET_CHARGE_ORDER,true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String str) {
                ArrayList<PayRecordModel> info = ChangeStrToPayRecords(str);
                if(info !=null){
                    adapter.addDatas(info);
                }
            }
        });
    }


    /**
     * Expects a top-level JSON array whose objects each have id, userName, amount, comments and
     * chargeDate. getString throws if any key is missing, so one bad entry discards the whole
     * batch. An empty array yields an empty list.
     */
    private ArrayList<PayRecordModel> ChangeStrToPayRecords(String str){
        ArrayList<PayRecordModel> tvInfos= new ArrayList<PayRecordModel>();
        try {
            JSONArray ja = new JSONArray(str);
            int length = ja.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObj = ja.getJSONObject(i);
                String id = jsonObj.getString("id");
                String userName = jsonObj.getString("userName");
                // The unit is appended here, and getView later prepends a sign. For example, "50"
                // is stored as "50元" and displayed as "+50元".
                String amount = jsonObj.getString("amount")+"元";
                String comments = jsonObj.getString("comments");
                String chargeDate = jsonObj.getString("chargeDate");
                PayRecordModel info = new PayRecordModel(id,userName,amount,comments,chargeDate);
                tvInfos.add(info);
            }

        } catch (JSONException jsonExc) {
            ToolsUtil.Toast(this,"JSONArray解析错误");
            // Returning null tells GetMessage to skip the adapter update, so earlier rows stay as
            // they were.
            tvInfos = null;
        }

        return tvInfos;

    }

    /**
     * Wraps the list it is given without copying it, so every add or remove here changes the list
     * passed in and then refreshes the ListView.
     */
    public class PayRecordsAdapter extends BaseAdapter {
        List<PayRecordModel> pointsDetail = new ArrayList<>();
        private LayoutInflater inflater;
        Context context;

        public PayRecordsAdapter(Context context, List<PayRecordModel> pointsDetail) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.pointsDetail = pointsDetail;
        }

        @Override
        public int getCount() {

            // A null list is reported as zero rows instead of throwing.
            return pointsDetail == null ? 0 : pointsDetail.size();
        }

        @Override
        public PayRecordModel getItem(int position) {
            return pointsDetail.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row view is inflated once and its TextViews are cached in a ViewHolder tag.
            // Recycled rows reuse those lookups and only have their text reset.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_payrecords, null);
                holder.creditsComments = (TextView) convertView.findViewById(R.id.credits_comments_tv);
                holder.creditsDate = (TextView) convertView.findViewById(R.id.credits_date_tv);
                holder.creditsAmount = (TextView) convertView.findViewById(R.id.credits_amout);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PayRecordModel info = pointsDetail.get(position);

            holder.creditsComments.setText(info.getComments());
            // 金额在解析时已带单位
            holder.creditsAmount.setText("+"+info.getAmount());
            holder.creditsDate.setText(info.getChargeDate());
            return convertView;
        }

        /**
         * Puts the new item at the front by reversing, appending and reversing back. For example,
         * [A,B] becomes [B,A], then [B,A,C], then [C,A,B].
         */
        public void addData(PayRecordModel data) {
            Collections.reverse(pointsDetail);
            pointsDetail.add(data);
            Collections.reverse(pointsDetail);
            notifyDataSetChanged();
        }

        /**
         * Appends at the end, keeping the server's order within each batch.
         */
        public void addDatas(List<PayRecordModel> datas) {
            pointsDetail.addAll(datas);
            notifyDataSetChanged();
        }

        public void remove(int pos) {
            // List.remove(int) throws IndexOutOfBoundsException for a position outside 0..size-1.
            pointsDetail.remove(pos);
            notifyDataSetChanged();
        }

        public void removeAll(){
            pointsDetail.clear();
            notifyDataSetChanged();
        }

        public class ViewHolder {
            TextView creditsComments;
            TextView creditsDate;
            TextView creditsAmount;
        }
    }
}
