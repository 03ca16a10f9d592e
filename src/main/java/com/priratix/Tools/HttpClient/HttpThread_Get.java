/*
 * Runs one HTTP GET off the UI thread through the shared client from HttpUtil and reports the
 * result to the given Handler. A JSON reply with resultCode "0" sends its resultMessage under
 * what_s. Every other outcome sends an error string under what_f. When type is true, login headers
 * are taken from ToolsUtil.logininfo.
 */
package com.priratix.Tools.HttpClient;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.priratix.Tools.HttpUtil;
import com.priratix.Tools.tool.ToolsUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpThread_Get extends Thread {
	private Handler handler;
	private String addr;
	private int what_s;
	private int what_f;
	Boolean type;

	public HttpThread_Get(android.os.Handler handler, String addr, int what_s,
			int what_f,Boolean type) {
		super();
		this.handler = handler;
		this.addr = addr;
		this.what_s = what_s;
		this.what_f = what_f;
		this.type=type;
	}

	@Override
	public void run() {
		HttpGet request = new HttpGet(addr);

		if (type) {
			request.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
			request.addHeader("X-Long-Token", ToolsUtil.logininfo.getLongToken());
			request.addHeader("X-User-ID", ToolsUtil.logininfo.getUserid());
		}
		try {
			HttpResponse httpResponse = HttpUtil.getHttpClient().execute(request);// 发送get

			// Only status 200 is read and parsed. Any other status reports its number, so a 404
			// sends "error:404".
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				byte[] byte_r = EntityUtils.toByteArray(httpResponse
						.getEntity());// 2进制

				String str = new String(byte_r, "UTF-8");

				String re;
				String reMessage;

				// If the reply lacks resultCode or resultMessage, the request fails here and
				// returns before any code check.
				try {
					JSONObject json = new JSONObject(str);

					re = json.getString("resultCode");
					reMessage = json.getString("resultMessage");
				} catch (JSONException e) {
					SendFailMessage("error:json解析错误");
					return;
				}
				if (re.equals("0"))// 服务器接收成功
				{
					Log.e("HttpThread_Get", "返回的信息是：" + reMessage);
					SendSucessMessage(reMessage);
				} else {
					// These three codes clear the shared login info before the failure is sent, so
					// later requests see no user.
					if (re.equals("109") || re.equals("112") || re.equals("113"))// 用户登录信息过期
					{
						ToolsUtil.logininfo.clear();
					}
					SendFailMessage("error:" + reMessage);
				}
			} else {
				if (httpResponse.getEntity() != null)
					httpResponse.getEntity().consumeContent();
				SendFailMessage("error:"
						+ httpResponse.getStatusLine().getStatusCode());
			}

		} catch (ClientProtocolException e) {
			SendFailMessage("服务器响应超时");
		} catch (IOException e) {
			SendFailMessage("网络不通" + e.getMessage());
		}
		super.run();
	}

	/**
	 * Both senders take their Message from the handler, so delivery happens on the handler's own
	 * thread.
	 */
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
