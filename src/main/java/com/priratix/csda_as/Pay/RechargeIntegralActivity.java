/*
 * Shows the rate table for buying points and starts a payment for the chosen entry. Get fetches a
 * JSON object whose keys are prices and whose values are point counts. Each pair becomes an
 * inflated cell, and cells are laid out three per TableRow. Tapping a cell opens PayActivity with
 * that price as "amount". A RESULT_OK coming back from PayActivity closes this screen with
 * RESULT_OK as well.
 */
package com.priratix.csda_as.Pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.priratix.csda_as.R;
import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeIntegralActivity extends Activity implements
		View.OnClickListener {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Custom title must be requested before setContentView, and setFeatureInt applied after
		// it, or the title bar layout is not installed.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargeintegral);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar_register);
		initButton();
		// The table is filled later, inside the request's success callback, not here.
		GetMessage();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RechargeIntegralActivity");
        MobclickAgent.onResume(this);
    }
	@Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RechargeIntegralActivity");
        MobclickAgent.onPause(this);
    }

	/**
	 * 初始化按钮跟Header
	 */
	private void initButton() {
		TextView jump =(TextView)findViewById(R.id.jump);
		jump.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.register_title_txt);
		title.setText("积分充值");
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
	 * 获取积分兑换比例并填充表格
	 */
	public void GetMessage(){
		Get g=new Get(RechargeIntegralActivity.this, HttpUtil.HTTP_GET_CashPointsRate,false);
		g.setOnSuccessLisener(new Get.OnSuccessLisener() {
			@Override
			public void GetSucess(String string) {
					//获取控件
					TableLayout table_layout=(TableLayout)findViewById(R.id.table_layout);
					//存储表格的每一行
					final List<TableRow> tablerow_list=new ArrayList<TableRow>();
					//创建布局填充器
					LayoutInflater inflater = LayoutInflater.from(RechargeIntegralActivity.this);
					//解析取到的数据
					try {
						JSONObject jsonObject=new JSONObject(string);
						//循环填充布局
						Iterator<String> i = jsonObject.keys();
						// Counts placed cells. With 5 keys, rows are made at j=0 and j=3, cells 0
						// to 2 go into row 0 and cells 3 and 4 into row 1.
						int j=0;
						while(i.hasNext()){
							//设置3为单位换行
							if(j%3==0){
								TableRow tableRow = new TableRow(RechargeIntegralActivity.this);
								table_layout.addView(tableRow);
								tablerow_list.add(tableRow);
							}
							//获取单元数据
							final String key=i.next();
							String value=jsonObject.getString(key);
							// Inflated with no parent, so the item root's layout attributes are
							// not applied against a parent here.
							View table_item=inflater.inflate(R.layout.item_rechargeintegral,null);
							//设置监听器
							table_item.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(RechargeIntegralActivity.this,PayActivity.class);
									Bundle bundle=new Bundle();
									// The price key travels as "amount"; PayActivity reads it back
									// with getString.
									bundle.putSerializable("amount", key);
									intent.putExtras(bundle);
									// REQUEST_PAY (240) is what onActivityResult matches to
									// recognise PayActivity's return.
									startActivityForResult(intent, REQUEST_PAY);
								}
							});
							//取出布局的TextView控件
							TextView integral=(TextView)table_item.findViewById(R.id.integral);
							TextView money=(TextView)table_item.findViewById(R.id.money);
							//设置数据			
							integral.setText(value+"积分");
							money.setText("售价"+key+"元");
							//加入布局
							tablerow_list.get(j/3).addView(table_item);
							j++;
						}						
					} catch (JSONException e) {
						// Rows and cells added before the parse error stay on screen.
						Toast.makeText(RechargeIntegralActivity.this, "JSON封装错误", Toast.LENGTH_SHORT).show();
					}
			}
		});	
	}
	
	static final int REQUEST_PAY=240;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_PAY:
			// Any other result keeps this screen open so another entry can be chosen.
			if(resultCode==RESULT_OK){
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
			break;

		default:
			break;
		}
	}
}
