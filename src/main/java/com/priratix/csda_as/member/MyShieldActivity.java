/*
 * Shows the user's shield points total and a list of point records, with links to the rules page,
 * the shop and the prize record screen. onCreate builds the views and the list adapter. onResume
 * then fetches the points log with Get each time the screen comes to the front, parses it with
 * Gson into RecordsInfo, and passes the total and the detail list to the views. The views exist
 * before any reply arrives because onCreate runs before onResume.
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
import com.priratix.csda_as.Tools.tool.ConvertUtils;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.base.BaseAcvitity;
import com.priratix.csda_as.member.adapter.RecordsAdapter;
import com.priratix.csda_as.member.bean.RecordsInfo;
import com.priratix.csda_as.shieldabout.danceshield.activity.ShieldShopActivity;
import com.priratix.csda_as.shieldabout.goodsrecord.CashPrizeRecordActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyShieldActivity extends BaseAcvitity implements View.OnClickListener {
    /**
     * Starts empty so the adapter has a list before the first reply; each reply reassigns it to
     * the server's detail list.
     */
    private List<RecordsInfo.PointsDetailBean> mRecordsInfos = new ArrayList<>();
    private ListView mListView;
    private RecordsAdapter adapter;
    private TextView creditsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integralrecords);
        initView();
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here refreshes the total and the records whenever the user returns, for
        // example from the shop.
        GetMessage();
    }

    private void initList() {
        mListView = (ListView) findViewById(R.id.listview);
        adapter = new RecordsAdapter(this, mRecordsInfos);
        mListView.setAdapter(adapter);
    }

    private void initView() {
        TextView jump = (TextView) findViewById(R.id.jump);
        jump.setVisibility(View.GONE);
        TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
        register_title_txt.setText(getResources().getString(R.string.myshield));
        FrameLayout back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView creditsDetailRuleTv = (TextView) findViewById(R.id.credits_detail_rule_tv);
        ToolsUtil.drawTextViewPicLeft(this, creditsDetailRuleTv, R.mipmap.icons_rule, 38, 38, 10);
        creditsDetailRuleTv.setOnClickListener(this);
        TextView shieldShopTv = (TextView) findViewById(R.id.shield_shop_tv);
        ToolsUtil.drawTextViewPicLeft(this, shieldShopTv, R.mipmap.icons_mall, 42, 42, 10);
        shieldShopTv.setOnClickListener(this);
        TextView goodsRecordTv = (TextView) findViewById(R.id.goods_record_tv);
        ToolsUtil.drawTextViewPicLeft(this, goodsRecordTv, R.mipmap.icons_record, 42, 42, 10);
        goodsRecordTv.setOnClickListener(this);
        creditsTv = (TextView) findViewById(R.id.credits_tv);
        // setTextSize reads its argument as sp, so the 180 is first passed through
        // ConvertUtils.px2sp.
        creditsTv.setTextSize(ConvertUtils.px2sp(this, 180));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.credits_detail_rule_tv:
                // The rules page opens in WebActivity, which receives its title and address
                // through the "title" and "url" extras.
                Intent creditsRuleHtml = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", getResources().getString(R.string.shield_detail_rule_intro));
                bundle.putString("url", HttpUtil.HTTP_GET_CREDITS_RULE);
                creditsRuleHtml.putExtras(bundle);
                startActivity(creditsRuleHtml);

                break;
            case R.id.shield_shop_tv:
                Intent mallsintent = new Intent(this, ShieldShopActivity.class);
                startActivity(mallsintent);
                break;
            case R.id.goods_record_tv:
                Intent recordIntent = new Intent(this, CashPrizeRecordActivity.class);
                startActivity(recordIntent);
                break;
            case R.id.back:
                // Back returns RESULT_CANCELED with an empty Intent.
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                this.finish();
                break;
        }
    }

    public void GetMessage() {

        Get get = new Get(this, HttpUtil.HTTP_GET_POINTS_LOG, true);
        get.setOnSuccessLisener(new Get.OnSuccessLisener() {
            @Override
            public void GetSucess(String result) {
                RecordsInfo recordsInfo = new Gson().fromJson(result, RecordsInfo.class);
                // Gson gives null for empty text, in which case the total and the list are left as
                // they were.
                if (recordsInfo != null) {
                    creditsTv.setText(ToolsUtil.getNullString(recordsInfo.getTotalPoints() + ""));
                    // The reply's list is given to the adapter through addDatas.
                    mRecordsInfos = recordsInfo.getPointsDetail();
                    adapter.addDatas(mRecordsInfos);
                }

            }
        });


    }
}
