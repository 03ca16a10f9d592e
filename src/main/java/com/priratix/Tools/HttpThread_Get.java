/*
 * Runs one HTTP GET on its own thread and reports the outcome to a Handler as a message whose what
 * is what_s or what_f and whose obj is a String. When type is true it first adds client ID, long
 * token and user ID headers from the shared ToolsUtil.logininfo. A 200 reply is read as UTF-8 JSON
 * carrying resultCode and resultMessage; "0" sends resultMessage as success. Codes 109, 112 and
 * 113 also clear the shared login info before the failure is sent.
 */
package com.priratix.Tools;

import android.os.Handler;
import android.os.Message;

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

    /**
     * Must not be null, because the if in run() unboxes it.
     */
    Boolean type;//false为一般get请求,true为需要登录的get请求

    public HttpThread_Get(Handler handler, String addr, int what_s, int what_f, Boolean type) {
        this.handler = handler;
        this.addr = addr;
        this.what_s = what_s;
        this.what_f = what_f;
        this.type = type;
    }

    public void run() {
        HttpGet request = new HttpGet(addr);
        if (type) {
            request.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
            request.addHeader("X-Long-Token", ToolsUtil.logininfo.getLongToken());
            request.addHeader("X-User-ID", ToolsUtil.logininfo.getUserid());
        }
        HttpResponse response;
        try {
            response = HttpUtil.getHttpClient().execute(request);
			/* 若状态码为200 ok */
            if (response.getStatusLine().getStatusCode() == 200) {
                // Only a 200 reply is decoded, and its whole body is read into memory as UTF-8.
                byte[] byte_r = EntityUtils.toByteArray(response.getEntity());
                String str = new String(byte_r, "UTF-8");
                String re;
                String reMessage;
                try {
                    JSONObject json = new JSONObject(str);
                    re = json.getString("resultCode");
                    reMessage = json.getString("resultMessage");
                } catch (JSONException e) {
                    SendFailMessage("error:json解析错误");
                    return;
                }
                if (re.equals("0"))
                    SendSucessMessage(reMessage);
                else {
                    if (re.equals("109")||re.equals("112")||re.equals("113")) {
                        ToolsUtil.logininfo.clear();
                    }
                    SendFailMessage("error:" + reMessage);
                }
            } else {//出现错误
                // Consuming the unread body lets the shared client release the connection before
                // the failure is reported.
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
        // The thread was built without a Runnable, so this does nothing; the IOException path
        // returns before reaching it.
        super.run();
    }

    //向句柄返回错误
    private void SendFailMessage(String str) {
        // obtainMessage binds the message to handler, so sendToTarget delivers it on the thread
        // that owns that handler.
        Message msg = handler.obtainMessage();
        msg.obj = str;
        msg.what = what_f;
        msg.sendToTarget();

    }

    //向句柄返回成功
    private void SendSucessMessage(String str) {
        Message msg = handler.obtainMessage();
        msg.obj = str;
        msg.what = what_s;
        msg.sendToTarget();
    }
}
