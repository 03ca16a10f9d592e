/*
 * Fetches a URL with a plain GET on its own thread and hands the raw body to a Handler, with no
 * login headers and no JSON parsing. Status 200 sends what_s with a byte[] in obj. Any other
 * status, a protocol error or an I/O error sends what_f with a String, so the receiver must check
 * what before casting obj.
 */
package com.priratix.Tools;

import android.os.Handler;
import android.os.Message;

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

    public HttpThread_Get_qiniu(Handler handler, String addr, int what_s, int what_f) {
        this.handler = handler;
        this.addr = addr;
        this.what_s = what_s;
        this.what_f = what_f;
    }

    public void run() {
        HttpGet request = new HttpGet(addr);
        HttpResponse response;
        try {
            response = HttpUtil.getHttpClient().execute(request);
			/* 若状态码为200 ok */
            if (response.getStatusLine().getStatusCode() == 200) {
                // The full body is buffered in memory before it is sent on.
                byte[] byte_r = EntityUtils.toByteArray(response.getEntity());
                SendSucessMessage(byte_r);
            } else {//出现错误
                if (response.getEntity() != null)
                    response.getEntity().consumeContent();
                SendFailMessage("error:" + response.getStatusLine().getStatusCode());
            }
        } catch (ClientProtocolException e) {
            SendFailMessage("服务器响应超时");
        } catch (IOException e) {
            SendFailMessage("网络不通" + e.getMessage());
            return;
        }
        super.run();
    }

    private void SendFailMessage(String str) {
        Message msg = handler.obtainMessage();
        msg.obj = str;
        msg.what = what_f;
        msg.sendToTarget();

    }

    /**
     * Despite the parameter name, obj here is the raw byte[] body, not a String.
     */
    private void SendSucessMessage(byte[] str) {
        Message msg = handler.obtainMessage();
        msg.obj = str;
        msg.what = what_s;
        msg.sendToTarget();
    }
}
