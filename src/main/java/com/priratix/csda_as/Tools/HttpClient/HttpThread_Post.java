/*
 * Sends one JSON POST on its own thread and reports the outcome to a Handler as one Message. The
 * TYPE decides the auth headers: LOGIN sends only the client ID, while OTHER sends all three login
 * headers and fails before any network call when no user is logged in. A 200 body is read as JSON
 * whose resultCode picks what_s or what_f with resultMessage as msg.obj, and codes 109, 112 and
 * 113 clear ToolsUtil.logininfo. Failure texts carry a server prefix.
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpThread_Post extends Thread {
    private Handler handler;
    private String url = "";
    private int what_s = -1;
    private int what_f = -1;
    /**
     * Raw JSON text sent as the request body.
     */
    String json_str = null;
    private HttpUtil.TYPE type;

    public HttpThread_Post(Handler handler, String url, String josn, int
            what_s,int what_f, HttpUtil.TYPE type) {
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
        // The content type is set for every TYPE; a TYPE other than LOGIN or OTHER adds no login
        // headers.
        httppost.addHeader("Content-Type", "application/json");
        if(type == HttpUtil.TYPE.LOGIN){// 登录的接口
            httppost.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
        }else if(type == HttpUtil.TYPE.OTHER){
            // 判断是否登录并设置头文件
            if(ToolsUtil.logininfo.isLogin() == false){
                SendFailMessage("当前用户未登录");
                return;
            }else{
                httppost.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
                httppost.addHeader("X-Long-Token", ToolsUtil.logininfo.getLongToken());
                httppost.addHeader("X-User-ID", ToolsUtil.logininfo.getUserid());
            }
        }
        String re, reMessage = "";
        StringEntity entity;
        try {
            // The body is encoded explicitly as UTF-8 rather than the ISO-8859-1 default of
            // StringEntity.
            entity = new StringEntity(json_str, "UTF-8");
            httppost.setEntity(entity);
            HttpResponse httpResponse = HttpUtil.getHttpClient().execute(
                    httppost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String str = "";
                byte[] r_byte = null;
                r_byte = EntityUtils.toByteArray(httpResponse.getEntity());
                str = new String(r_byte, "UTF-8");
                JSONObject json = null;
                try {
                    json = new JSONObject(str);
                    Log.e("HttpThread_Post",""+json);
                    re = json.getString("resultCode");
                    reMessage = json.getString("resultMessage");
                } catch (JSONException e1) {

                    SendFailMessage("服务器:json解析错误");
                    return;
                }

                // Success carries only resultMessage; any other fields of the response are
                // dropped.
                if (re.equals("0")) {
                    SendSucessMessage(reMessage);

                } else {
                    // These codes wipe the shared login info before the failure is posted; other
                    // non-zero codes leave it untouched.
                    if (re.equals("109")
                            || re.equals("112")
                            || re.equals("113")
                            ) {
                        // 登录信息发送错误 则重新清空登录信息
                        ToolsUtil.logininfo.clear();
                    }
                    SendFailMessage("服务器:" + reMessage);
                }
            } else {
                // Drain the unread body so the connection is released, then report the status
                // code, e.g. a 500 gives the server prefix followed by 500.
                if (httpResponse.getEntity() != null)
                    httpResponse.getEntity().consumeContent();
                SendFailMessage("服务器:" + httpResponse.getStatusLine().getStatusCode());
            }
        } catch (ClientProtocolException e) {
            SendFailMessage("服务器响应超时:"+e.getMessage());
        } catch (IOException e) {
            SendFailMessage("IOException"+e.getMessage());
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
