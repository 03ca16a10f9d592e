/*
 * Downloads the raw bytes at addr on its own thread and posts them to a Handler. A 200 response
 * sends the whole body as a byte[] in msg.obj under what_s, while a non-200 status or a network
 * exception sends a String under what_f, so the receiver must cast msg.obj according to msg.what.
 */
package com.priratix.csda_as.Tools.HttpClient;

import android.os.Handler;
import android.os.Message;

import com.priratix.csda_as.Tools.HttpUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

//获取七牛资源的字节数据
public class HttpThread_Get_qiniu extends Thread {
    private Handler handler;
    private String addr = "";
    private int what_s = -1;
    private int what_f = -1;

    public HttpThread_Get_qiniu(Handler handler, String addr, int what_s, int
            what_f) {
        this.handler = handler;
        this.addr = addr;
        this.what_s = what_s;
        this.what_f = what_f;
    }

    @Override
    public void run() {
        HttpGet request = new HttpGet(addr);
        try {
            HttpResponse response = HttpUtil.getHttpClient().execute(request);

            if (response.getStatusLine().getStatusCode() == 200) {
                byte[] byte_r = null;
                // The entire body is buffered in memory before it is posted.
                byte_r = EntityUtils.toByteArray(response.getEntity());
                SendSucessMessage(byte_r);
            } else {
                // Consuming the entity releases the connection even though the body is discarded;
                // the message carries only the status code.
                if (response.getEntity() != null)
                    response.getEntity().consumeContent();
                SendFailMessage("error:" + response.getStatusLine().getStatusCode());
            }
        } catch (ClientProtocolException e) {
            // Protocol errors and I/O errors get different fixed texts; only the I/O case appends
            // the exception message.
            SendFailMessage("服务器响应超时");
        } catch (IOException e3) {
            SendFailMessage("网络不通" + e3.getMessage());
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

    private void SendSucessMessage(byte[] str) {
        Message msg = handler.obtainMessage();
        msg.obj = str;
        msg.what = what_s;
        msg.sendToTarget();
    }

}
