/*
 * Sends a JSON body by HTTP POST on its own thread through the shared HttpUtil client and reports
 * one result to the Handler. The TYPE value picks the headers: LOGIN sends only the client ID,
 * OTHER needs a logged-in user and sends the full identity, and any other value sends none. A
 * reply whose resultCode is "0" yields resultMessage under what_s. Everything else yields an error
 * string under what_f.
 */
package com.priratix.Tools.HttpClient;

import android.os.Handler;
import android.os.Message;

import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.ToolsUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpThread_Post extends Thread{
	private Handler handler;
	private String url;
	private int what_s = -1;
	private int what_f = -1;
	
	String json_str=null;
	

	private HttpUtil.TYPE type;
	public HttpThread_Post(android.os.Handler handler,String url,String josn,int what_s,int what_f,HttpUtil.TYPE type)
	{
		this.handler=handler;
		this.url=url;
		this.what_s=what_s;
		this.what_f=what_f;
		json_str=josn;
		this.type=type;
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
			// With no logged-in user the request is never sent; one failure message is posted and
			// run ends.
			if (!ToolsUtil.logininfo.isLogin()) {
				SendFailMessage("当前用户未登录");
				return;
			}
			httppost.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
			httppost.addHeader("X-Long-Token", ToolsUtil.logininfo.getLongToken());
			httppost.addHeader("X-User-ID", ToolsUtil.logininfo.getUserid());
		}
	
		try {
			// The body is always encoded as UTF-8 text before sending.
			StringEntity paramEntity = new StringEntity(json_str,"UTF-8");
			httppost.setEntity(paramEntity);
			HttpResponse httpResponse=HttpUtil.getHttpClient().execute(httppost);
			
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				byte[] r_byte = EntityUtils.toByteArray(httpResponse
						.getEntity());// 2进制
				String str = new String(r_byte, "UTF-8");

				String re;
				String reMessage;
				// If the reply lacks resultCode or resultMessage, it lands here and reports a
				// parse error instead of a result.
				try {
					JSONObject json = new JSONObject(str);

					re = json.getString("resultCode");
					reMessage = json.getString("resultMessage");
				} catch (JSONException e) {
					SendFailMessage("服务器:json解析错误");
					return;
				}
				if (re.equals("0"))// 服务器接收成功
				{
					SendSucessMessage(reMessage);
				} else {
					// Expiry codes 109, 112 and 113 clear the shared login state. A later OTHER
					// request then fails at the isLogin check without contacting the server.
					if (re.equals("109") || re.equals("112") || re.equals("113"))// 用户登录信息过期
					{
						ToolsUtil.logininfo.clear();
					}
					SendFailMessage("服务器:" + reMessage);
				}
			} else {
				// Consuming the unread body lets the shared client reuse the connection.
				if (httpResponse.getEntity() != null)
					httpResponse.getEntity().consumeContent();
				SendFailMessage("服务器:"+
						httpResponse.getStatusLine().getStatusCode());

			}
			
		} catch (ClientProtocolException e) {
			SendFailMessage("服务器响应超时:"+e.getMessage());
		} catch (IOException e) {
			SendFailMessage(e.getMessage());
		}
		super.run();
	}
	

	private void SendFailMessage(String str) {

		Message msg = handler.obtainMessage();
		msg.obj = str;
		msg.what = what_f;
		msg.sendToTarget();

	}

	private void SendSucessMessage(String str) {
		Message msg = handler.obtainMessage();

		msg.obj = str;
		msg.what = what_s;
		msg.sendToTarget();

	}
}
