/*
 * Sends one JSON POST on its own thread, where LOGIN adds the client ID and OTHER requires a login
 * and adds three login headers, then posts the whole UTF-8 response body unparsed as msg.obj under
 * what_s. Because resultCode is never read, any 200 response counts as success even when its body
 * reports an error, and the login info is never cleared here; the caller must parse the body.
 * Failures arrive under what_f as text.
 */
package com.priratix.csda_as.Tools.HttpClient;

import android.os.Handler;
import android.os.Message;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class HttpThread_Post_Token extends Thread {
    private Handler handler;
    private String url = "";
    private int what_s = -1;
    private int what_f = -1;
    String json_str = null;
    HttpUtil.TYPE type;

    public HttpThread_Post_Token(Handler handler, String url, String josn, int what_s, int what_f, HttpUtil.TYPE type) {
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
        // LOGIN needs only the client ID; OTHER fails at once when no user is logged in.
        if (type == HttpUtil.TYPE.LOGIN) {// 登录的接口
            httppost.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
        } else if (type == HttpUtil.TYPE.OTHER) {
            // 判断是否登录并设置头文件
            if (ToolsUtil.logininfo.isLogin() == false) {
                SendFailMessage("当前用户未登录");
                return;
            } else {
                httppost.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
                httppost.addHeader("X-Long-Token", ToolsUtil.logininfo.getLongToken());
                httppost.addHeader("X-User-ID", ToolsUtil.logininfo.getUserid());
            }
        }
        StringEntity entity;
        try {
            // The request JSON is encoded as UTF-8, and the response is decoded the same way
            // below.
            entity = new StringEntity(json_str, "UTF-8");
            httppost.setEntity(entity);
            HttpResponse httpResponse = HttpUtil.getHttpClient().execute(
                    httppost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String str = "";
                byte[] r_byte = null;
                r_byte = EntityUtils.toByteArray(httpResponse.getEntity());
                str = new String(r_byte, "UTF-8");
                // 原样返回整个响应内容，由调用方解析
                SendSucessMessage(str);
            } else {
                // Drain the body so the connection is released before posting the status code.
                if (httpResponse.getEntity() != null)
                    httpResponse.getEntity().consumeContent();
                SendFailMessage("服务器:" + httpResponse.getStatusLine().getStatusCode());
            }
        } catch (ClientProtocolException e) {
            // Protocol errors append their message to a fixed timeout text.
            SendFailMessage("服务器响应超时:" + e.getMessage());
        } catch (IOException e) {
            // The I/O exception message is posted bare, so msg.obj can be null when the exception
            // has no message.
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
