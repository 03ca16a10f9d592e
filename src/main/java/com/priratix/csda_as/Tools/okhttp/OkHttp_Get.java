/*
 * Sends one asynchronous GET to addr and reports to a Handler with the caller's codes: what_s on
 * success or what_f on failure, each with a String in obj. When type is true, the request carries
 * the client ID, user ID and long token from ToolsUtil.logininfo as headers. A 200 body is parsed
 * as JSON. Its resultCode decides whether the receiver gets a success, a failure, or a failure
 * after the stored login info is cleared. Each execute builds a new request.
 */
package com.priratix.csda_as.Tools.okhttp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * okhttp的get请求
 */

public class OkHttp_Get {
    private Handler handler;
    private String addr;
    /**
     * Caller-chosen message codes let one Handler tell several requests apart.
     */
    private int what_s;
    private int what_f;
    /**
     * execute unboxes this, so it must be non-null.
     */
    Boolean type;

    //type为true时附带登录信息请求头
    public OkHttp_Get(Handler handler, String addr, int what_s, int what_f,Boolean type ){
        this.handler = handler;
        this.addr = addr;
        this.what_s = what_s;
        this.what_f = what_f;
        this.type = type;
    }

    public void execute(){


        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        Request request ;
        if(type){
            // Null getters are replaced by "" because OkHttp's addHeader rejects a null value.
            request = new Request.Builder()
                    .get()
                    .addHeader("X-Client-ID",ToolsUtil.logininfo.getClientId()==null?"":ToolsUtil.logininfo.getClientId())
                    .addHeader("X-User-ID",ToolsUtil.logininfo.getUserid()==null?"":ToolsUtil.logininfo.getUserid())
                    .addHeader("X-Long-Token",ToolsUtil.logininfo.getLongToken()==null?"":ToolsUtil.logininfo.getLongToken())
                    .url(addr)
                    .build();
        }else {
            request =  new Request.Builder().get().url(addr).build();
        }



        // The shared client from HttpUtil is used, so connection settings come from there.
        Call call = HttpUtil.getOkHttpClient().newCall(request);
        //异步请求
        call.enqueue(new Callback() {
            // A network failure reaches the caller as a failure, as in HttpClient/HttpThread_Get.
            @Override
            public void onFailure(Request request, IOException e) {

                Log.e("okhttp_Get","\u8bf7\u6c42\u5931\u8d25");
                SendFailMessage("\u7f51\u7edc\u4e0d\u901a");
            }

            @Override
            public void onResponse(Response response) throws IOException {

                //正常提交到服务器，并收到了返回的响应
                if( response.code()==200){
                    // string() reads the whole body into memory and closes it.
                    String result = response.body().string();
                    Log.e("okhttp_Get","\u8bf7\u6c42\u6210\u529f: " + result);
                    String re = null;
                    String resultMessage = null;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when a key is missing, so a body lacking
                        // resultCode or resultMessage is reported as a parse failure.
                        re = jsonObject.getString("resultCode");
                        resultMessage = jsonObject.getString("resultMessage");


                    } catch (JSONException e) {
                        SendFailMessage("error:json\u6570\u636e\u89e3\u6790\u9519\u8bef");
                        e.printStackTrace();
                        return;
                    }

                    //获取不到返回码
                    if(re==null){
                        SendSucessMessage(result);

                    }else{
                        if(re.equals("0")){ //返回正确
                            Log.e("OkHttp_get",resultMessage+"");
                            // On code "0", the success message carries resultMessage, not the
                            // whole body.
                            SendSucessMessage(resultMessage);
                        }else if(re.equals("103")
                                || re.equals("104")){
                            Log.e("resultcode","103\u6216\u8005104");
                            // For 103 and 104, obj is the code itself rather than resultMessage,
                            // so the receiver can branch on it.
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
                    }

                }else{
                    response.body().close();
                    // Example hint: " response.code:500", with the leading space.
                    SendFailMessage( " response.code:" +response.code());
                }

            }
        });
    }


    //发送回调消息
    private void SendFailMessage(String hint){
        // obtainMessage binds the message to handler, and sendToTarget queues it there.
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
