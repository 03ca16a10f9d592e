/*
 * Sends a JSON POST on a background thread and reports the outcome to a RequestListener. The run
 * method picks authentication headers from the request type and the shared ToolsUtil.logininfo,
 * sends the body as UTF-8, and reads the server's "resultCode" and "resultMessage" from a 200
 * response. Result code "0" goes to onSuccess. Some codes also clear the stored login state before
 * failing. Non-200 statuses and I/O errors go to onFail.
 */
package com.priratix.csda_as.Tools;

import android.util.Log;

import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.match.utils.RequestListener;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装的Http请求
 */
public class MyHttpPostUtil extends Thread{

    private String url;
    private int what_s=-1,what_f=-1;
    String json_str=null;
    private HttpUtil.TYPE type;//表示这个请求的类型：登录请求或其他需要登录状态的请求
    private String tag;
    private RequestListener mRequestListener;
    /**
     * @param url  请求网址
     * @param what_s 成功的吓标
     * @param type  表示这个请求的类型：登录请求或其他需要登录状态的请求
     * @param requestListener 监听器
     */
    public MyHttpPostUtil(String tag,String url, String josn, int what_s, int what_f,HttpUtil.TYPE type,RequestListener requestListener) {
        this.url=url;
        this.what_s=what_s;
        this.what_f=what_f;
        this.json_str=josn;
        this.type=type;
        this.tag=tag;
        mRequestListener=requestListener;
    }

    /**
     * When the thread is started with start(), every listener callback runs on this background
     * thread, not the UI thread.
     */
    @Override
    public void run() {
        HttpPost httppost = new HttpPost(url);
// 添加http头信息
        httppost.addHeader("Content-Type", "application/json");
        if (type == HttpUtil.TYPE.LOGIN){
            httppost.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
        }else if(type == HttpUtil.TYPE.OTHER){
            // If the user isn't logged in, nothing is sent and onSuccess is called with an empty
            // message, so listeners must treat "" as that case.
            if(ToolsUtil.logininfo.isLogin()){
                httppost.addHeader("X-Client-ID", ToolsUtil.logininfo.getClientId());
                httppost.addHeader("X-Long-Token",ToolsUtil.logininfo.getLongToken());
                httppost.addHeader("X-User-ID",ToolsUtil.logininfo.getUserid());
            }else {
                mRequestListener.onSuccess(tag,"");
                return;
            }
        }
        try {
            httppost.setEntity(new StringEntity(json_str, "UTF-8"));
            HttpResponse httpResponse = HttpUtil.getHttpClient().execute(httppost);
            Log.e("CCCCCCCCCCCCC",httppost.getURI().toString() );
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                byte[] b = EntityUtils.toByteArray(httpResponse.getEntity());
                String str = new String(b, "UTF-8");
                String re = null;
                String reMessage = null;
                try {
                    JSONObject json = new JSONObject(str);
                    re = json.getString("resultCode");    //判断是不是有这个COde   错误的就报错
                    reMessage = json.getString("resultMessage");
                    Log.e("..................", reMessage);

                } catch (JSONException e) {
                    // The parse error message is passed on if the body is not JSON or lacks
                    // "resultCode" or "resultMessage".
                    mRequestListener.onFail(e.getMessage());
                    return;
                }

                // "0" passes the server message to onSuccess. Codes 109, 112 and 113 clear the
                // shared login info and fail with the message. Codes 160 and 161 fail with the
                // code text itself, and any other code fails with the message.
                if (re.equals("0")) {    //请求成功，没有问题了
                    mRequestListener.onSuccess(tag,reMessage);
                } else if (re.equals("109") || re.equals("112") || re.equals("113")) {
                    ToolsUtil.logininfo.clear();
                    mRequestListener.onFail(reMessage);
                    return;
                } else if(re.equals("160")||re.equals("161")){
                    mRequestListener.onFail(re);
                    return;
                }else {
                    mRequestListener.onFail(reMessage);
                    return;
                }

            } else {
                // The unread body is consumed before reporting, and the numeric status code is
                // what reaches onFail.
                if (httpResponse.getEntity() != null)
                    httpResponse.getEntity().consumeContent();
                mRequestListener.onFail(httpResponse.getStatusLine().getStatusCode());
                return;
            }
        } catch (ClientProtocolException e) {
            mRequestListener.onFail(e.getMessage());
            return;
        } catch (IOException e) {
            mRequestListener.onFail(e.getMessage());
            return;
        }
        super.run();
    }

}
