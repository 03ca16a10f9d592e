/*
 * Holds app-wide static state and static helpers. The state covers the app bean, the logged-in
 * user, the teaching-library level and query conditions, the location and the screen params. The
 * helpers cover string defaults, "K" abbreviations, JSON parsing, TextView icons, the soft
 * keyboard and form checks. The two catch methods parse login JSON into the shared logininfo, and
 * loginOutClearAllInfo replaces it with a new empty object. clearTeachLibData resets level,
 * levellist and queryConditions together. Helpers that take a Context report bad input with a
 * short Toast and return false or null.
 */
package com.priratix.csda_as.Tools.tool;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.priratix.csda_as.base.model.AppBean;
import com.priratix.csda_as.base.screen.ScreenParams;
import com.priratix.csda_as.csdahome.teachinglib.Bean.QueryConditions;
import com.priratix.csda_as.register.Bean.TextValue;
import com.priratix.csda_as.utils.LoginUserInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 函数工具
 */
public class ToolsUtil {
	public static AppBean appBean;
	/**
	 * Teaching-library depth, kept together with levellist; clearTeachLibData sets it back to 0.
	 */
	public static int level=0;
	public static ArrayList<String> levellist=new ArrayList<String>();
	/**
	 * @return the level
	 */
	public static int getLevel() {
		return level;
	}
	public static String FileCachePath;//文件缓存地址
	public static LoginUserInfo logininfo = new LoginUserInfo();
	public static List<TextValue> dancetypelist = new ArrayList<TextValue>();
	public static List<TextValue> dancelevellist = new ArrayList<TextValue>();
	public static final String REGISTER_SELECTED_TPYE_TEXT = "REGISTER_SELECTED_TPYE_TEXT";
	public static final String REGISTER_SELECTED_TPYE_VALUE = "REGISTER_SELECTED_TPYE_VALUE";
	public static final String REGISTER_USER_BASE_INFO = "REGISTER_USER_BASE_INFO";
	public static AppBean getAppBean() {
		return appBean;
	}
	/**
	 * @param appBean2 the appBean to set
	 */
	public static void setAppBean(AppBean appBean2) {
		appBean = appBean2;
	}
	/**
	 * @return the dancetypelist
	 */
	public List<TextValue> getDancetypelist() {
		return dancetypelist;
	}
	/**
	 * @return the dancelevellist
	 */
	public List<TextValue> getDancelevellist() {
		return dancelevellist;
	}
	public static ScreenParams screenParams = new ScreenParams();

	/**
	 * Toast 提示框
	 * 
	 * @param context
	 * @param info
	 */
	public static void Toast(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 验证string是否为空，为空则返回空字符串
	 */
	public static String getNullString(String str) {
		// The literal text "null" is treated the same as null or "", so the result is "" in all
		// three cases.
		if (null == str || str.equals("") || str.equals("null")) {
			return "";
		} else {
			return str;
		}
	}
	/**
	 * Returns def for null, "" or the text "null"; any other string is returned unchanged.
	 */
	public static String getReplaceString(String str,String def) {
		if (null == str || str.equals("") || str.equals("null")) {
			return def;
		} else {
			return str;
		}
	}
	/**
	 * Same check as getNullString, but "0" is the fallback.
	 */
	public static String get0String(String str) {
		if (null == str || str.equals("") || str.equals("null")) {
			return "0";
		} else {
			return str;
		}
	}
	/**
	 * Values up to 1000 come back unchanged, so "1000" stays "1000". Integer.valueOf throws
	 * NumberFormatException for text that is not an integer, and nothing here catches it.
	 */
	public static String getKNum(String str) {
		String num="0";
		if (str == null || str.equals("") || str.equals("null")||str.equals("0")) {
			return num;
		} else {
			int i = Integer.valueOf(str);
			if(i>1000){
				// A remainder under 100 gives integer thousands, for example 2050 becomes "2K".
				if(i%1000<100){
					num = i/1000+"K";
				}else{
					DecimalFormat decimalFormat = new DecimalFormat("##0.0");
					// One decimal place, for example 1500 becomes "1.5K" and 12345 becomes
					// "12.3K".
					num = decimalFormat.format(i * 1.0f / 1000) + "K";
				}
			}else{
				num=str;
			}
			return num;
		}
	}
	/**
	 * JSON解析获取用户数据
	 * 
	 * @param jsonstr
	 */
	public static boolean catchUserInfo(Context context, String jsonstr) {
		// Only the user part is replaced; the token already stored in logininfo is left as it was.
		boolean iscatched = false;
		try {
			JSONObject userjsonObj = new JSONObject(jsonstr);
			logininfo.setUser(userjsonObj);
			iscatched = true;
		} catch (JSONException e) {
			Toast.makeText(context, "json解析错误", Toast.LENGTH_SHORT).show();;
			iscatched = false;
		}
		return iscatched;
	}

	/**
	 * JSON解析获取用户的token数据
	 * 
	 * @param jsonstr
	 */
	public static boolean catchLoginUserInfo(Context context, String jsonstr) {
		boolean iscatched = false;
		try {
			// This local shadows the static field, which is why the lines below qualify it as
			// ToolsUtil.logininfo.
			JSONObject logininfo = new JSONObject(jsonstr);
			// Both "token" and "user" must be present, and each is read as a string and parsed
			// again into an object.
			String tokenStr = logininfo.getString("token");
			String userStr = logininfo.getString("user");
			// The token is stored before the user string is parsed, so a bad "user" value keeps
			// the new token but still returns false.
			JSONObject tokenobj = new JSONObject(tokenStr);
			ToolsUtil.logininfo.setToken(tokenobj);
			JSONObject userobj = new JSONObject(userStr);
			ToolsUtil.logininfo.setUser(userobj);
			iscatched = true;
		} catch (JSONException e) {
			Toast.makeText(context, "json解析错误", Toast.LENGTH_SHORT).show();;
			iscatched = false;
		}
		return iscatched;
	}
	
	/**
	 * 将json字符串转化为List
	 */
	public static List<TextValue> ChangeStringToList(Context context, String str) {
		// An empty array gives an empty list.
		List<TextValue> list = new ArrayList<TextValue>();
		try {
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				String text = jsonObject.getString("text");
				String value = jsonObject.getString("value");
				list.add(new TextValue(text, value));
			}
		} catch (JSONException e) {
			Toast.makeText(context, "JSONArray解析错误", Toast.LENGTH_SHORT).show();;
			// On any bad element the whole result is null rather than a partial list, so callers
			// must check for null.
			list = null;
		}
		return list;
	}

	/**
	 * 切换控件显示图片（左）及字距设置
	 * 
	 * @param cxt
	 *            上下文
	 * @param textview
	 *            显示的对应控件
	 * @param id
	 *            对应图片资源id
	 * @param drawx
	 *            显示图片的宽
	 * @param drawy
	 *            显示图片的高
	 * @param tvpadding
	 *            字体与图标间距
	 */
	public static void drawTextViewPicLeft(Context cxt, TextView textview,
			int id, int drawx, int drawy, int tvpadding) {
		Drawable drawable = cxt.getResources().getDrawable(id);
		/// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0,
				(int) (drawx * screenParams.getScale()),
				(int) (drawy * screenParams.getScale()));
		textview.setCompoundDrawables(drawable,
				null, null, null);
		textview.setCompoundDrawablePadding((int) (tvpadding * screenParams
				.getScale()));
	}
	public static BDLocation location;
	/**
	 * @return the location
	 */
	public static BDLocation getLocation() {
		return location;
	}
	/**
	 * @param location2 the location to set
	 */
	public static void setLocation(BDLocation location2) {
		location = location2;
	}
	/**
	 * 隐藏键盘
	 * 
	 * hideSoftInputFromWindow()
	 * 
	 * @param activity
	 *            页面
	 */
	public static void hideSoftInputBoard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from.
		if (focus == null) {
			return;
		}
		imm.hideSoftInputFromWindow(focus
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/* 教学库的查询条件，离开教学库时随 clearTeachLibData 复位 */
	public static QueryConditions queryConditions = new QueryConditions();

	public static void clearTeachLibData() {
		levellist.clear();
		level = 0;
		queryConditions = new QueryConditions();
	}

	/* 退出登录：清除全部登录信息 */
	public static void loginOutClearAllInfo(Context context) {
		// A new object replaces the old one, so any code still holding the old reference keeps the
		// old data.
		logininfo = new LoginUserInfo();
	}

	public static void showToast(Context context, String info) {
		Toast(context, info);
	}

	public static void log(String message) {
		Log.d("ToolsUtil", message);
	}

	public static boolean isListNullOrEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/* 千以上的数如 1.5K，同 getKNum */
	public static String ifGreaterThousand(int number) {
		return getKNum(String.valueOf(number));
	}

	public static boolean isNumeric(String str) {
		return RegexUtils.isNumeric(str);
	}

	public static boolean judgeIdCard(Context context, String idCard) {
		return RegexUtils.judgeIdCard(context, idCard);
	}

	public static boolean judgeRealName(Context context, String name) {
		return RegexUtils.judgeRealName(context, name);
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	public static boolean judgeEmail(Context context, String email) {
		if (!isEmail(email)) {
			Toast(context, "邮箱格式不正确");
			return false;
		}
		return true;
	}

	/* QQ号可不填；填时为5-11位数字，不以0开头 */
	public static boolean judgeQQ(Context context, String qq) {
		if (qq != null && !qq.isEmpty() && !qq.matches("^[1-9]\\d{4,10}$")) {
			Toast(context, "QQ号码格式不正确");
			return false;
		}
		return true;
	}

	/* 18位身份证号（含校验位）的检查结果 */
	public static IdCardCheck IDCardValidate(String idCard) {
		// The && chain stops early, so checkCode only runs on 17 digits plus a final digit or X.
		// The last character is upper-cased before the comparison, so a lowercase x also passes.
		return new IdCardCheck(idCard != null && idCard.matches("^\\d{17}[\\dXx]$")
				&& RegexUtils.checkCode(idCard) == Character.toUpperCase(idCard.charAt(17)));
	}

	public static class IdCardCheck {
		private final boolean right;

		/**
		 * Package-private constructor, so only code in this package creates results.
		 */
		IdCardCheck(boolean right) {
			this.right = right;
		}

		public boolean isright() {
			return right;
		}
	}
}
