/*
 * Downloads a URL with a plain HTTP GET on its own thread and sends no login headers. On status
 * 200 it hands the raw response bytes to the Handler under what_s. Other statuses and network
 * errors arrive under what_f as strings, so the receiver must cast msg.obj to byte[] or String
 * according to msg.what.
 */
package com.priratix.Tools.HttpClient;

import android.os.Handler;
import android.os.Message;

import com.priratix.Tools.HttpUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class HttpThread_Get_qiniu extends Thread {
	private Handler handler;
	private String addr;
	private int what_s;
	private int what_f;

	public HttpThread_Get_qiniu(android.os.Handler handler, String addr, int what_s, int what_f) {
		super();
		this.handler = handler;
		this.addr = addr;
		this.what_s = what_s;
		this.what_f = what_f;
	}

	@Override
	public void run() {
		HttpGet request = new HttpGet(addr);

		try {
			HttpResponse httpResponse = HttpUtil.getHttpClient().execute(request);// 发送get

			// The body is passed on undecoded, with no JSON or result-code check.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				byte[] byte_r = EntityUtils.toByteArray(httpResponse.getEntity());// 2进制
				SendSucessMessage(byte_r);
			} else {
				// Consuming the unread body frees the connection so the shared client can reuse
				// it.
				if (httpResponse.getEntity() != null)
					httpResponse.getEntity().consumeContent();
				SendFailMessage("error:"+ httpResponse.getStatusLine().getStatusCode());
			}

		} catch (ClientProtocolException e) {
			SendFailMessage("服务器响应超时");
		} catch (IOException e) {
			SendFailMessage("网络不通" + e.getMessage());
		}
		super.run();
	}

	private void SendFailMessage(String str) {

		Message msg = handler.obtainMessage();
		msg.obj = str;
		msg.what = what_f;
		msg.sendToTarget();

	}

	private void SendSucessMessage(byte[] str) {
		Message msg = handler.obtainMessage();

		msg.obj = str;
		msg.what = what_s;
		msg.sendToTarget();

	}
}
