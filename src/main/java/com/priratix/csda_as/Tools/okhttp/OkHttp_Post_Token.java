/*
 * Posts a JSON string asynchronously with the same TYPE-based header rules as OkHttp_Post, but
 * hands back the reply as plain text without reading resultCode. A 200 reply sends what_s with the
 * whole body decoded as UTF-8. A network failure, another status or an OTHER request without a
 * login sends what_f with a String hint. Each execute builds and sends a new request.
 */
package com.priratix.csda_as.Tools.okhttp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * okhttp的post请求，返回结果按UTF-8转为字符串
 */

public class OkHttp_Post_Token {
    private Handler handler;
    private String url;
    private int what_s = -1;
    private int what_f = -1;
    String json_str = null;
    private HttpUtil.TYPE type;

    public OkHttp_Post_Token(Handler handler, String url, String josn, int what_s, int what_f, HttpUtil.TYPE type){
        this.handler = handler;
        this.url = url;
        this.what_s = what_s;
        this.what_f = what_f;
        this.json_str = josn;
        this.type = type;
    }

    public void execute(){
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(JSON, json_str);

        Map<String, String> map = new HashMap<>();
        if(type== HttpUtil.TYPE.LOGIN){
            // Headers.of throws on a null value, and nothing sets the client ID: it goes as "", as
            // in OkHttp_Post.
            map.put("X-Client-ID",ToolsUtil.logininfo.getClientId()==null?"":ToolsUtil.logininfo.getClientId());
        }else if(type== HttpUtil.TYPE.OTHER){

            // Without a login, an OTHER request stops here: the failure message is queued and no
            // call is made.
            if(!ToolsUtil.logininfo.isLogin()){
                SendFailMessage("\u5f53\u524d\u7528\u6237\u672a\u767b\u5f55");
                return ;
            }
            map.put("X-Client-ID",ToolsUtil.logininfo.getClientId()==null?"":ToolsUtil.logininfo.getClientId());
            map.put("X-User-ID",ToolsUtil.logininfo.getUserid());
            map.put("X-Long-Token",ToolsUtil.logininfo.getLongToken());
        }


        // headers() replaces every header on the builder with the map's entries.
        Request request = new Request.Builder().post(body).headers(Headers.of(map)).url(url).build();

        // The shared client from HttpUtil is used.
        Call call = HttpUtil.getOkHttpClient().newCall(request);
        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                // A network failure reaches the caller as a failure, as in HttpClient/HttpThread_Post_Token.
                Log.e("OkHttp_Post_Token","\u8bf7\u6c42\u5931\u8d25");
                SendFailMessage("\u7f51\u7edc\u4e0d\u901a");
            }

            @Override
            public void onResponse(Response response) throws IOException {

                if( response.code()==200){

                    // bytes() reads the whole body into memory and closes it.
                    byte[] byte_r = response.body().bytes();

                    // The bytes are decoded as UTF-8 whatever charset the response declares.
                    String result = new String(byte_r, "UTF-8");
                    Log.e("OkHttp_Get_qiniu","\u8bf7\u6c42\u6210\u529f: ");

                    SendSucessMessage(result);

                }else{
                    response.body().close();
                    // Example hint: "error:403"; the body is closed first to release the
                    // connection.
                    SendFailMessage("error:" +response.code());
                }

            }
        });
    }


    //发送回调消息
    private void SendFailMessage(String hint){
        // The message goes to handler with what_f and the hint in obj.
        Message msg = handler.obtainMessage();

        msg.obj=hint;
        msg.what = what_f;
        msg.sendToTarget();
    }


    private void SendSucessMessage(String string){
        Message msg = handler.obtainMessage();
        msg.obj=string;
        msg.what =what_s;

        msg.sendToTarget();
    }
}
