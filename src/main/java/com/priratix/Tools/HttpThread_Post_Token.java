/*
 * Posts JSON on its own thread with the same header rules as the plain POST thread: LOGIN sends
 * the client ID, and OTHER needs a logged-in user and sends all three headers. On status 200 it
 * passes the whole reply body to the Handler as a UTF-8 String under what_s. It does not parse or
 * check resultCode, so it never clears the shared login info. Non-200 statuses and I/O errors go
 * out as String messages under what_f.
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

public class HttpThread_Post_Token extends Thread {
    public enum TYPE {
        LOGIN,OTHER
    }
    private Handler handler;
    private String url;
    private int what_s = -1;
    private int what_f = -1;
    String json_str = null;
    private TYPE type; //请求的种类，如login或其他需要登录的请求

    public HttpThread_Post_Token(Handler handler, String url, String josn, int what_s, int what_f,TYPE type) {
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

        if (type == TYPE.LOGIN) {
            httppost.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
        } else if(type==TYPE.OTHER){
            // Without a login, the failure is sent and the method returns before building the
            // request body.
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
            httppost.setEntity(new StringEntity(json_str, "UTF-8"));

            HttpResponse httpResponse = HttpUtil.getHttpClient().execute(httppost);
            int i = httpResponse.getStatusLine().getStatusCode();
            if (i == 200) {
                byte[] r_byte = EntityUtils.toByteArray(httpResponse.getEntity());
                String str = new String(r_byte, "UTF-8");
                // The body is forwarded unparsed, so any JSON or resultCode handling is left to
                // the receiver.
                SendSucessMessage(str);
            } else {
                if (httpResponse.getEntity() != null)
                    httpResponse.getEntity().consumeContent();
                SendFailMessage("服务器:" + httpResponse.getStatusLine().getStatusCode());
                return;
            }
        } catch (ClientProtocolException e) {
            SendFailMessage("服务器响应超时:" + e.getMessage());
            return;
        } catch (IOException e) {
            // The exception text alone is sent, so obj may be null when the exception has no
            // message.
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
