/*
 * Collects one or more qualification entries (dance type, level, certificate number) for the
 * registration type given in the launching intent, has the server check them, and then opens a
 * payment screen. onCreate reads the type value and text, adds the first entry row, wires the
 * buttons, and starts two GET requests. Their results fill the level and type lists and refresh
 * the spinners in every row added so far. The check button posts the cached user profile plus all
 * rows, and only its success sets ischecked, which the pay button requires before it refetches
 * user info and opens a payment activity. Payment results are handed back to this activity's
 * caller.
 */
package com.priratix.register;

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

import com.priratix.Pay.RegisterPayActivity;
import com.priratix.Pay.RegisterPayWithCouponsActivity;
import com.priratix.Tools.Get;
import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.Post;
import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.csda_as.R;
import com.priratix.member.WebActivity;
import com.priratix.register.Bean.TextValue;
import com.custom.view.CustomSpinner;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInfoPefectedActivity extends AutoLayoutActivity implements View.OnClickListener{
	Button pay;

	// 注册类型值
	private String selected_value = "";
	// 注册类型名称

	private String selected_text = "";
	/**
	 * Entry rows in on-screen order; a row's 1-based position equals its index plus one, which the
	 * delete handler, the row labels and the add limit rely on.
	 */
	private ArrayList<View> viewlist = new ArrayList<View>();

	/**
	 * Empty until the GET callbacks replace them, so rows added before the data arrives start with
	 * empty spinners and are filled later by the refresh methods.
	 */
	List<TextValue> list_type = new ArrayList<TextValue>();
	List<TextValue> list_level = new ArrayList<TextValue>();
	
	/**
	 * Set true only by a successful check post; the pay button refuses to continue while it is
	 * false.
	 */
	boolean ischecked=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registerinfopefected);

	
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		selected_value = bundle.getString("REGISTER_SELECTED_TPYE_VALUE");
		selected_text = bundle.getString("REGISTER_SELECTED_TPYE_TEXT");
		
		// Only the normal and coach types replace the tip text.
		if(selected_value.equals("normal")||selected_value.equals("coach")){
			TextView tip=(TextView)findViewById(R.id.tip);
			tip.setText("所有最高编号添加最高等级");
		}		

		// The first row is added before the GET requests are built, so each refresh callback has
		// at least that row to fill.
		addCheckView();
		initButton();
				
		// The level and type requests are independent and may answer in either order; each
		// callback replaces only its own list and refreshes only its own spinner column.
		Get get = new Get(RegisterInfoPefectedActivity.this, HttpUtil.HTTP_GET_GETCompetencyLevel + selected_value,false);
		get.setOnSuccessLisener(new Get.OnSuccessLisener() {

			@Override
			public void GetSucess(String str) {			
				
				list_level = ToolsUtil.ChangeStringToList(RegisterInfoPefectedActivity.this, str);	
				
				RerushDanceLevelSpinner();
			}
		});
		
		Get get2 = new Get(RegisterInfoPefectedActivity.this, HttpUtil.HTTP_GET_GETCompetencyDancyType + selected_value,false);
		get2.setOnSuccessLisener(new Get.OnSuccessLisener() {

			@Override
			public void GetSucess(String str) {	
				list_type = ToolsUtil.ChangeStringToList(RegisterInfoPefectedActivity.this, str);

				RerushDanceTypeSpinner();
			}
		});

		
	}
	
	/**
	 * Asks for confirmation before launching the given payment intent with the given request code.
	 * On yes it first logs an analytics event with the cached user's real name and id; on no the
	 * dialog just closes.
	 */
	public void PopTip(final Intent intent,final int flag){
		new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage("确认信息正确，去支付？")
		.setPositiveButton("是",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						Map<String, String> map_ekv = new HashMap<String, String>();
						map_ekv.put("username", ToolsUtil.logininfo.getRealName());
						map_ekv.put("ID", ToolsUtil.logininfo.getUserid());
						MobclickAgent.onEvent(RegisterInfoPefectedActivity.this, "教练员或者考官身份跳转到支付页", map_ekv);
						startActivityForResult(intent, flag);
					}
				})
		.setNegativeButton("否",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {

					}
				}).show();
	}

	/**
	 * Pushes the current type list into the type spinner of every existing row, including rows
	 * created before the list was loaded.
	 */
	private void RerushDanceTypeSpinner() {

		for (int i = 0; i < viewlist.size(); i++) {
		final	CustomSpinner spinner_type = (CustomSpinner) viewlist.get(i)
					.findViewById(R.id.spinner_DanceType);		
		spinner_type.setListValues(list_type);
			
		}
	}

	/**
	 * Same as the type refresh, but for the level spinner of every row.
	 */
	private void RerushDanceLevelSpinner() {
		for (int i = 0; i < viewlist.size(); i++) {
			final CustomSpinner spinner_lev = (CustomSpinner) viewlist.get(i)
					.findViewById(R.id.spinner_level);
			spinner_lev.setListValues(list_level);
		}
	}

	/**
	 * Inflates one entry row, seeds its spinners with whatever lists are loaded at that moment,
	 * and labels it with its position. It then appends the row to the parent layout and to
	 * viewlist and wires its delete button. The first row's delete button is hidden, so at least
	 * one row always remains.
	 */
	public void addCheckView() {
		final LinearLayout mLl_parent = (LinearLayout) findViewById(R.id.mainLinearLayout);
		LayoutInflater inflater3 = LayoutInflater.from(this);
		View view=null;
		if(selected_value.equals("normal"))
			view = inflater3.inflate(R.layout.layout_checkinfo, null);
			if (selected_value.equals("coach")) { // 教练员
				view = inflater3.inflate(R.layout.layout_checkinfocoach, null);
			} else if (selected_value.equals("examiner")) { // 考官
				view = inflater3.inflate(R.layout.layout_checkinfoexamer, null);
			}
			
			CustomSpinner spinner_lev = (CustomSpinner) view
					.findViewById(R.id.spinner_level);
			spinner_lev.setListValuesForInit(list_level);
			spinner_lev.setFullWidth(true);
			
			CustomSpinner spinner_type= (CustomSpinner) view
					.findViewById(R.id.spinner_DanceType);
			spinner_type.setListValuesForInit(list_type);	
			spinner_type.setFullWidth(true);

		viewlist.add(view);

		// Captured per row as its 1-based position at creation; for example the third row added
		// gets len 3 and the label "第3项".
		final int len = viewlist.size();
		TextView txt = (TextView) view.findViewById(R.id.txt_pefectedinfonum);
		txt.setText("第" + len + "项");

		mLl_parent.addView(view);
		ImageButton btn_delete = (ImageButton) view
				.findViewById(R.id.btn_delete);
		if (len == 1) {
			btn_delete.setVisibility(View.GONE);
		} else {
			btn_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// A row may be deleted only when no row follows it. With three rows, the row
					// whose len is 2 finds len < size and an entry at index 2, so a toast asks for
					// deletion in order. When the row is last, index len-1 is removed from both
					// the layout and the list, keeping positions aligned with the labels.
					if (len < viewlist.size() && (viewlist.get(len) != null)) {
						Toast.makeText(RegisterInfoPefectedActivity.this,
								"请按顺序删除！", 0).show();
					} else {
						mLl_parent.removeView(viewlist.get(len - 1));
						viewlist.remove(len - 1);
					}
				}

			});
		}

	}

	/**
	 * Wires the back, pay, add, check and agreement controls to onClick, titles the screen with
	 * selected_text plus a fixed suffix, and picks the add button's background by type.
	 */
	private void initButton() {
		TextView jump = (TextView) findViewById(R.id.jump);
		jump.setVisibility(View.GONE);
		FrameLayout back = (FrameLayout) findViewById(R.id.back);
		back.setOnClickListener(this);

		pay = (Button) findViewById(R.id.pay);
		pay.setOnClickListener(this);

		TextView register_title_txt = (TextView) findViewById(R.id.register_title_txt);
		register_title_txt.setText(selected_text+"完善信息");

		Button add_new_dancetype = (Button) findViewById(R.id.add_new_dancetype);
		add_new_dancetype.setOnClickListener(this);
		if (selected_value.equals("normal")) {
			add_new_dancetype.setBackgroundResource(R.drawable.add_dance);
		}
		if (selected_value.equals("coach")) { // 教练员
			add_new_dancetype.setBackgroundResource(R.drawable.add_dance);
		} else if (selected_value.equals("examiner")) { // 考官
			add_new_dancetype.setBackgroundResource(R.drawable.add_dance_jiaolian);
		}
		Button btn_check_info = (Button) findViewById(R.id.btn_check_info);
		btn_check_info.setOnClickListener(this);

		TextView dance_protol = (TextView) findViewById(R.id.dance_protol);
		dance_protol.setOnClickListener(this);
	}

	/**
	 * Request code shared by both payment activities; onActivityResult matches on it to forward
	 * their results.
	 */
	final int REQUEST_CLICK_PAY = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			RegisterInfoPefectedActivity.this.finish();

			break;
		case R.id.pay:
			// Paying first refetches the user info so the cached login info is current. Normal
			// users then go straight to the coupon payment screen, and the other types go through
			// the confirmation dialog.
			if (!ischecked) {
				ToolsUtil.Toast(this, "未验证信息");
			}else {
				//网络请求获取最新用户信息
				Get get = new Get(this,HttpUtil.HTTP_GET_GETUSERINFO_PART+ToolsUtil.logininfo.getUserid(),true);
				get.setOnSuccessLisener(new Get.OnSuccessLisener(){
					@Override
					public void GetSucess(String str) {
						ToolsUtil.catchUserInfo(RegisterInfoPefectedActivity.this, str);
						if (selected_value.equals("normal")) {
							Map<String, String> map_ekv = new HashMap<String, String>();
							map_ekv.put("username", ToolsUtil.logininfo.getRealName());
							map_ekv.put("ID", ToolsUtil.logininfo.getUserid());
							MobclickAgent.onEvent(RegisterInfoPefectedActivity.this, "大众会员跳转到礼券支付页", map_ekv);
							Intent itent = new Intent(
									RegisterInfoPefectedActivity.this,
									RegisterPayWithCouponsActivity.class);
							startActivityForResult(itent, REQUEST_CLICK_PAY);
						
						} else {
							
							Intent itent = new Intent(
									RegisterInfoPefectedActivity.this,
									RegisterPayActivity.class);
							
							PopTip(itent, REQUEST_CLICK_PAY);
						}
                        
					}
				});
				get.setOnFailLisener(new Get.OnFailLisener(){

					@Override
					public void GetFail(String str) {
						ToolsUtil.Toast(RegisterInfoPefectedActivity.this, " 最新信息获取失败");
						
					}
					
				});
			}

			
			break;

		case R.id.add_new_dancetype:				
				
			// Rows are capped at the number of loaded dance types. With three types a fourth row
			// is refused, and while the type list is still empty no row can be added.
			if(list_type.size()>viewlist.size()){
			addCheckView();		
				
			}
			else {  
				Toast.makeText(this, "增加的内容超过舞种数量",0).show();
			}

			break;
		case R.id.btn_check_info:
			// Every row must have a non-empty certificate number and a selected level and type.
			// The first incomplete row stops the whole check with a toast, so nothing is posted
			// unless all rows are complete.
			JSONArray jsonArray=new JSONArray();
			for (int i = 0; i < viewlist.size(); i++) { // 判断每条内容是够完整							
				EditText edit = (EditText) viewlist.get(i).findViewById(
						R.id.edit_CertificateNo); // 获取输入编号		
				final String str_CertificateNo = edit.getText().toString();
				if (str_CertificateNo.equals("") || str_CertificateNo.equals(null)) {//编号如果为空
					Toast.makeText(this, "信息不完整",0).show();
					 return;
				} else {
					CustomSpinner spinner_level = (CustomSpinner) viewlist.get(i).findViewById(R.id.spinner_level);//获取等级选择框
					String dancyLevel=spinner_level.getSelectValue();
					if(dancyLevel==null){						
						ToolsUtil.Toast(this, "等级未选择");
						return;		
					}
					CustomSpinner spinner_dancytype=(CustomSpinner) viewlist.get(i).findViewById(R.id.spinner_DanceType);
					String danceType = spinner_dancytype.getSelectValue();
					if(danceType==null){						
						ToolsUtil.Toast(this, "舞种未选择");
						return;
					}
					
					try {
						JSONObject jsonObj = new JSONObject();
						Log.e("", "danceType,dancyLevel...."+danceType + dancyLevel);
						jsonObj.put("danceType", danceType);
						jsonObj.put("dancyLevel", dancyLevel);
						jsonObj.put("cardNo", str_CertificateNo);
						jsonArray.put(jsonObj);
					} catch (JSONException e) {
						Toast.makeText(this, "json解析错误",0).show();
						return;
					}				
					}
							
				}
			// The request body holds the profile fields from adduserData plus the row array under
			// "userCompetencys".
			JSONObject jsonObject;
			try {
					jsonObject=new JSONObject();	
					adduserData(jsonObject);
					jsonObject.put("userCompetencys", jsonArray);				
			} catch (JSONException e) {			
				Toast.makeText(this, "json解析错误",0).show();			
				break;
			}
			
			Log.e("btn_check_info", "onclick");
			// Only a successful post unlocks payment: it enables and recolours the pay button and
			// sets ischecked.
			Post post=new Post(this,HttpUtil.HTTP_POST_PEFECTEDINFO,jsonObject.toString(),3);
			post.setOnSucessLisener(new Post.OnSucessLisener() {
				
				@Override
				public void PostSucess(String str) {
					Toast.makeText(RegisterInfoPefectedActivity.this, "验证成功",1).show();
					pay.setBackgroundResource(R.color.clicktext);	
					pay.setEnabled(true);		
					ischecked=true;
					
				}
				
			});
			break;

		case R.id.dance_protol:
			Intent in = new Intent(this, WebActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "用户许可协议");
			bundle.putString("url", HttpUtil.HTTP_GET_USERPROTOL);
			in.putExtras(bundle);
			startActivity(in);
			break;

		default:
			break;
		}

	}
	
	//初始化上传用户信息
	public void adduserData(JSONObject jsonObject){		
		// Copies the cached login profile into the given object as strings. Concatenating with ""
		// turns a null getter result into the text "null" rather than leaving the key out. A
		// JSONException is only printed, which leaves the keys already put in place.
		try {
			jsonObject.put("nickName", ""+ToolsUtil.logininfo.getNickName());
			jsonObject.put("telNo", ""+ToolsUtil.logininfo.getTelNo());
			jsonObject.put("sex", ""+ToolsUtil.logininfo.getSex());
			jsonObject.put("realName", ""+ToolsUtil.logininfo.getRealName());
			jsonObject.put("job", ""+ToolsUtil.logininfo.getJob());
			jsonObject.put("qq", ""+ToolsUtil.logininfo.getQq());
			jsonObject.put("email", ""+ToolsUtil.logininfo.getEmail());
			jsonObject.put("address", ""+ToolsUtil.logininfo.getAddress());
			jsonObject.put("idCard", ""+ToolsUtil.logininfo.getIdCard());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A payment screen returning RESULT_FIRST_USER or RESULT_OK closes this screen and passes
		// the same code back. Any other result keeps the user here to edit the rows.
		switch (requestCode) {
		case REQUEST_CLICK_PAY:
			if (resultCode == RESULT_FIRST_USER) {
				Intent intent = new Intent();
				setResult(RESULT_FIRST_USER, intent);
				this.finish();
			}else if(resultCode==RESULT_OK){
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				this.finish();
			}
			break;
		default:
			break;
		}
	}

}
