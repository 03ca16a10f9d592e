/*
 * Posts a JSON body on its own thread and picks login headers by TYPE. On status 200 it hands the
 * whole decoded body to the Handler under what_s without checking resultCode. The caller therefore
 * parses the reply itself, and server error codes never clear the login info here. Non-200
 * statuses, network errors and a missing login go to what_f as strings.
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

public class HttpThread_Post_Token extends Thread {
	private Handler handler;
	private String url;
	private int what_s = -1;
	private int what_f = -1;

	String json_str = null;

	HttpUtil.TYPE type;

	public HttpThread_Post_Token(android.os.Handler handler, String url,
			String josn, int what_s, int what_f, HttpUtil.TYPE type) {
		this.handler = handler;
		this.url = url;
		this.what_s = what_s;
		this.what_f = what_f;
		json_str = josn;
		this.type = type;
	}

	public void run() {
		// httppost构造
		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("Content-Type", "application/json");

		if (type == HttpUtil.TYPE.LOGIN)// 登录时请求
		{
			httppost.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
		} else if (type == HttpUtil.TYPE.OTHER)// 登录后请求
		{
			// An OTHER request with no logged-in user posts one failure message and sends nothing
			// to the server.
			if (!ToolsUtil.logininfo.isLogin()) {
				SendFailMessage("当前用户未登录");
				return;
			}
			httppost.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
			httppost.addHeader("X-Long-Token",
					ToolsUtil.logininfo.getLongToken());
			httppost.addHeader("X-User-ID", ToolsUtil.logininfo.getUserid());
		}

		try {
			StringEntity paramEntity = new StringEntity(json_str,
					"UTF-8");
			httppost.setEntity(paramEntity);
			HttpResponse httpResponse = HttpUtil.getHttpClient().execute(
					httppost);

			// A 200 reply such as {"resultCode":"5"} is still reported as success, with that text
			// as msg.obj.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				byte[] r_byte = EntityUtils.toByteArray(httpResponse
						.getEntity());// 2进制
				String str = new String(r_byte, "UTF-8");
				SendSucessMessage(str);
			} else {
				// The unread body is consumed so the shared client can reuse the connection.
				if (httpResponse.getEntity() != null)
					httpResponse.getEntity().consumeContent();
				SendFailMessage("服务器:"
						+ httpResponse.getStatusLine().getStatusCode());

			}

		} catch (ClientProtocolException e) {
			SendFailMessage("服务器响应超时:" + e.getMessage());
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
