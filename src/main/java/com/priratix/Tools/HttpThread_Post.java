/*
 * Sends a JSON POST on its own thread and reports the outcome to a Handler as a String message
 * tagged what_s or what_f. Headers depend on type: LOGIN adds only the client ID. OTHER first
 * requires ToolsUtil.logininfo.isLogin() and then adds client ID, long token and user ID. A 200
 * reply must be JSON with resultCode and resultMessage; only "0" counts as success, and each
 * failure string is prefixed with the same label.
 */
package com.priratix.Tools;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpThread_Post extends Thread {
    /**
     * Chooses which headers are attached; LOGIN is for requests made before a session exists.
     */
    public enum TYPE {
        LOGIN,OTHER
    }
    private Handler handler;
    private String url;
    /**
     * Placeholders only; the constructor always overwrites both values.
     */
    private int what_s = -1;
    private int what_f = -1;
    String json_str = null;
    private TYPE type; //请求的种类，如login或其他需要登录的请求

    public HttpThread_Post(Handler handler, String url, String josn, int what_s, int what_f,TYPE type) {
        this.handler = handler;
        this.url = url;
        this.what_s = what_s;
        this.what_f = what_f;
        this.json_str = josn;
        this.type = type;
    }

    @Override
    public void run() {
        HttpPost httppost = new HttpPost(url);
        httppost.addHeader("Content-Type", "application/json");

        // A null type matches neither branch, so the request still goes out with only the
        // Content-Type header.
        if (type == TYPE.LOGIN) {
            httppost.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
        } else if(type==TYPE.OTHER){
            // A logged-out user fails at once with what_f, and no network call is made.
            if (!ToolsUtil.logininfo.isLogin()) {
                SendFailMessage("当前用户未登录");
                return;
            }
            else{
                httppost.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
                httppost.addHeader("X-Long-Token", ToolsUtil.logininfo.getLongToken());
                httppost.addHeader("X-User-ID", ToolsUtil.logininfo.getUserid());
            }
        }
        try {
            // The JSON text is sent as the request body, encoded as UTF-8.
            httppost.setEntity(new StringEntity(json_str, "UTF-8"));

            HttpResponse httpResponse = HttpUtil.getHttpClient().execute(httppost);
            int i = httpResponse.getStatusLine().getStatusCode();
            if (i == 200) {
                byte[] r_byte = EntityUtils.toByteArray(httpResponse.getEntity());
                String str = new String(r_byte, "UTF-8");
                String re;
                String reMessage;
                try {
                    JSONObject json = new JSONObject(str);
                    re = json.getString("resultCode");
                    reMessage = json.getString("resultMessage");
                } catch (JSONException e) {
                    SendFailMessage("服务器:json解析错误");
                    return;
                }
                if (re.equals("0")) {
                    SendSucessMessage(reMessage);
                } else {
                    // Codes 109, 112 and 113 clear the shared login info before the failure is
                    // sent; any other non-zero code only reports resultMessage.
                    if (re.equals("109")||re.equals("112")||re.equals("113")) {
                        ToolsUtil.logininfo.clear();
                    }
                    SendFailMessage("服务器:" + reMessage);
                }
            } else {
                if (httpResponse.getEntity() != null) {
                    httpResponse.getEntity().consumeContent();
                }
                // Any status other than 200 is reported as its number, e.g. a 500 reply gives the
                // label followed by "500".
                SendFailMessage("服务器:" + httpResponse.getStatusLine().getStatusCode());
                return;
            }
        } catch (ClientProtocolException e) {
            SendFailMessage("服务器响应超时:" + e.getMessage());
            return;
        } catch (IOException e) {
            SendFailMessage(e.getMessage());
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

    private void SendSucessMessage(String str) {
        Message msg = handler.obtainMessage();
        msg.obj = str;
        msg.what = what_s;
        msg.sendToTarget();
    }

}
