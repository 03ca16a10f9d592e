/*
 * Posts a JSON body on its own thread and reports to a RequestVideoListener instead of a Handler.
 * Its callbacks therefore run on this worker thread, not the UI thread. Headers are chosen by
 * TYPE: LOGIN sends the client ID, and OTHER needs a logged-in user and sends the full identity. A
 * reply with resultCode "0" passes resultMessage to onSuccess. Other codes, parse errors, bad
 * statuses and network errors go to onFile.
 */
package com.priratix.Tools;

import android.util.Log;

import com.priratix.Tools.tool.ToolsUtil;
import com.priratix.match.utils.RequestVideoListener;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpPostUtil extends Thread{
	private String url;
	private int what_s = -1;
	private int what_f = -1;
	
	String json_str=null;
	
	private HttpUtil.TYPE type;
	private RequestVideoListener mRequestVideoListener;
	
	public MyHttpPostUtil(String url,String josn,int what_s,int what_f,HttpUtil.TYPE type,RequestVideoListener requestVideoListener)
	{
		this.url=url;
		this.what_s=what_s;
		this.what_f=what_f;
		json_str=josn;
		this.type=type;
		this.mRequestVideoListener=requestVideoListener;
	}
	public void run()
	{
		//httppost构造
		HttpPost httppost=new HttpPost(url);
		httppost.addHeader("Content-Type", "application/json");
		
		if(type==HttpUtil.TYPE.LOGIN)//登录时请求
		{
			httppost.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
		}
		else if(type==HttpUtil.TYPE.OTHER)//登录后请求
		{
			// With no logged-in user, onSuccess receives an empty string and no request is made.
			if (!ToolsUtil.logininfo.isLogin()) {
				mRequestVideoListener.onSuccess("");
				return;
			}
			httppost.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
			httppost.addHeader("X-Long-Token", ToolsUtil.logininfo.getLongToken());
			httppost.addHeader("X-User-ID", ToolsUtil.logininfo.getUserid());
		}
	
		try {
			StringEntity paramEntity = new StringEntity(json_str,"UTF-8");
			httppost.setEntity(paramEntity);
			
			Log.e("EEEEEEEEEEE", json_str);
			
			HttpResponse httpResponse=HttpUtil.getHttpClient().execute(httppost);
			Log.e("CCCCCCCCCCCCC", httppost.getURI().toString());
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				byte[] r_byte = EntityUtils.toByteArray(httpResponse
						.getEntity());// 2进制
				String str = new String(r_byte, "UTF-8");

				String re;
				String reMessage = null;
				try {
					JSONObject json = new JSONObject(str);

					re = json.getString("resultCode");
					reMessage = json.getString("resultMessage");
					Log.e("..................", reMessage);
				} catch (JSONException e) {
					// A malformed or incomplete reply passes the parser's message to onFile and
					// stops.
					mRequestVideoListener.onFile(e.getMessage());
					return;
				}
				if (re.equals("0"))// 服务器接收成功
				{
					mRequestVideoListener.onSuccess(reMessage);
				} else {
					// Codes 109, 112 and 113 clear the shared login info before onFile, so later
					// OTHER requests stop at the isLogin check.
					if (re.equals("109") || re.equals("112") || re.equals("113"))// 用户登录信息过期
					{
						ToolsUtil.logininfo.clear();
					}
					mRequestVideoListener.onFile(reMessage);
				}
			}else {
				if (httpResponse.getEntity() != null)
					httpResponse.getEntity().consumeContent();
				// Here onFile receives the numeric status code rather than a string.
				mRequestVideoListener.onFile(httpResponse.getStatusLine().getStatusCode());
			}
			
		} catch (ClientProtocolException e) {
			mRequestVideoListener.onFile(e.getMessage());
		} catch (IOException e) {
			mRequestVideoListener.onFile(e.getMessage());
		}
		super.run();
	}
	

}
