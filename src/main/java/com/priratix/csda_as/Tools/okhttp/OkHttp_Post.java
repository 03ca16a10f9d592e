/*
 * Posts a JSON string to a URL asynchronously and reports to a Handler with the caller's codes
 * what_s and what_f. The TYPE value picks the headers. LOGIN adds only the client ID, and OTHER
 * requires a logged-in user in ToolsUtil.logininfo and adds client ID, user ID and long token. Any
 * other value adds none. A 200 reply must be JSON with resultCode and resultMessage: code 0 is
 * success, other codes are failures, and some of them also clear the login info.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * okhttp的post请求
 */

public class OkHttp_Post {
    private Handler handler;
    private String url;
    private int what_s = -1;
    private int what_f = -1;
    String json_str = null;
    private HttpUtil.TYPE type;

    public OkHttp_Post(Handler handler, String url, String josn, int what_s, int what_f, HttpUtil.TYPE type){
        this.handler = handler;
        this.url = url;
        this.what_s = what_s;
        this.what_f = what_f;
        this.json_str = josn;
        this.type = type;
    }

    public void execute(){
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // A null body becomes "", giving a zero-length request body with the JSON content type.
        if(json_str==null)
            json_str = "";
        RequestBody body = RequestBody.create(JSON, json_str);

        // Each value is made non-null because Headers.of rejects null names or values.
        Map<String, String> map = new HashMap<>();
        if(type== HttpUtil.TYPE.LOGIN){
            map.put("X-Client-ID",ToolsUtil.logininfo.getClientId()==null?"":ToolsUtil.logininfo.getClientId());
        }else if(type== HttpUtil.TYPE.OTHER){

            // An OTHER request without a login fails here with a fixed hint, and nothing is sent.
            if(!ToolsUtil.logininfo.isLogin()){
                SendFailMessage("\u5f53\u524d\u7528\u6237\u672a\u767b\u5f55");
                return ;
            }
            map.put("X-Client-ID",ToolsUtil.logininfo.getClientId()==null?"":ToolsUtil.logininfo.getClientId());
            map.put("X-User-ID",ToolsUtil.logininfo.getUserid()==null?"":ToolsUtil.logininfo.getUserid());
            map.put("X-Long-Token",ToolsUtil.logininfo.getLongToken()==null?"":ToolsUtil.logininfo.getLongToken());
        }


        // headers() replaces every header on the builder with the map built above.
        Request request = new Request.Builder().post(body).headers(Headers.of(map)).url(url).build();

        Call call = HttpUtil.getOkHttpClient().newCall(request);
        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                // A network failure reaches the caller as a failure, as in HttpClient/HttpThread_Post.
                Log.e("OkHttp_Post","\u8bf7\u6c42\u5931\u8d25");
                SendFailMessage("\u7f51\u7edc\u4e0d\u901a");
            }

            @Override
            public void onResponse(Response response) throws IOException {

                if( response.code()==200){
                    String result = response.body().string();

                    Log.e("OkHttp_Post ","\u8bf7\u6c42\u6210\u529f: " + result);
                    String re = null;
                    String resultMessage = null;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws when a key is missing, so past this block re and
                        // resultMessage are both set.
                        re = jsonObject.getString("resultCode");
                        resultMessage = jsonObject.getString("resultMessage");


                    } catch (JSONException e) {
                        SendFailMessage("error:json\u6570\u636e\u89e3\u6790\u9519\u8bef");
                        e.printStackTrace();
                        return;
                    }
                    if(re.equals("0")){ //返回正确
                        // Success carries resultMessage, not the whole body.
                        SendSucessMessage(resultMessage);
                    }else if(re.equals("103")
                            || re.equals("104")){
                        Log.e("resultcode","103\u6216\u8005104");
                        // For 103 and 104, the failure carries the code itself so the receiver can
                        // branch on it.
                        SendFailMessage(re);
                    }else{
                        if (re.equals("109")
                                ||re.equals("112")
                                ||re.equals("113") ){
                            // Codes 109, 112 and 113 clear the stored login info before the
                            // failure is reported.
                            ToolsUtil.logininfo.clear();
                        }
                        SendFailMessage(resultMessage);
                    }
                }else{
                    // Example hint: " response.code:500"; the body is then closed to free the
                    // connection.
                    SendFailMessage( " response.code:" +response.code());
                    response.body().close();
                }

            }
        });
    }


    //发送回调消息
    private void SendFailMessage(String hint){
        // The message goes to handler with code what_f and the hint in obj.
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
