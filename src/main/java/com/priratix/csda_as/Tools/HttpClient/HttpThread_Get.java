/*
 * Runs one HTTP GET on its own thread once started and reports the outcome to a Handler as one
 * Message. A 200 body is parsed as JSON whose resultCode picks the success code what_s or the
 * failure code what_f, with resultMessage as msg.obj; codes 109, 112 and 113 also clear
 * ToolsUtil.logininfo. Non-200 statuses, bad JSON and network exceptions become failure text, so
 * msg.obj is always a String.
 */
package com.priratix.csda_as.Tools.HttpClient;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

//get请求通信
public class HttpThread_Get extends Thread {
    /**
     * Results are posted through this handler's obtainMessage, so they are handled on the
     * handler's looper thread, not on this one.
     */
    private Handler handler;
    private String addr = "";
    private int what_s = -1;
    private int what_f = -1;
    Boolean type;

    /**
     * type - ||/true - 带登录验证头的get请求||/false - 直接访问get请求
     */
    public HttpThread_Get(Handler handler, String addr, int what_s, int
            what_f, Boolean type) {
        this.handler = handler;
        this.addr = addr;
        this.what_s = what_s;
        this.what_f = what_f;
        this.type = type;
    }

    @Override
    public void run() {
        HttpGet request = new HttpGet(addr);
        // Only true adds the three login headers taken from the shared login info; false sends a
        // bare GET.
        if (type == true) {
            request.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
            request.addHeader("X-Long-Token", ToolsUtil.logininfo.getLongToken());
            request.addHeader("X-User-ID", ToolsUtil.logininfo.getUserid());
        }

        try {
            HttpResponse response = HttpUtil.getHttpClient().execute(request);

            if (response.getStatusLine().getStatusCode() == 200) {
                String str = "";
                String re, reMessage = "";
                byte[] byte_r = null;
                byte_r = EntityUtils.toByteArray(response.getEntity());
                str = new String(byte_r, "UTF-8");
                JSONObject json = null;
                try {
                    // Both resultCode and resultMessage must be present; a missing key or a
                    // non-JSON body throws JSONException, which is reported as a parse failure and
                    // ends the thread.
                    json = new JSONObject(str);
                    re = json.getString("resultCode");
                    reMessage = json.getString("resultMessage");

                } catch (JSONException e1) {
                    SendFailMessage("error:json解析错误");
                    return;
                }

                // resultCode is compared as text, so a body with resultCode "0" and resultMessage
                // "ok" delivers "ok" under what_s.
                if (re.equals("0")) {
                    Log.e("HttpThread_Get","返回的信息是：" + reMessage);
                    SendSucessMessage(reMessage);

                } else {
                    if (re.equals("109")
                            || re.equals("112")
                            || re.equals("113")
                            ) {
                        // 登录信息发送错误 则重新清空登录信息
                        ToolsUtil.logininfo.clear();
                    }
                    SendFailMessage("error:" + reMessage);
                }

            } else {
                // Drains any unread body before reporting so the connection held by the shared
                // client is released; the failure text is the status code, e.g. error:404.
                if (response.getEntity() != null)
                    response.getEntity().consumeContent();
                SendFailMessage("error:" +  response.getStatusLine().getStatusCode());
            }
        } catch (ClientProtocolException e) {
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

    private void SendSucessMessage(String str) {
        Message msg = handler.obtainMessage();
        msg.obj = str;
        msg.what = what_s;
        msg.sendToTarget();
    }

}
