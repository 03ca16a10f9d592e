/*
 * Fetches a URL by asynchronous GET without extra headers and hands the raw body bytes to a
 * Handler. A 200 reply sends code what_s with a byte[] in obj. A network failure or any other
 * status sends what_f with a String hint, so the receiver must cast obj according to the code.
 */
package com.priratix.csda_as.Tools.okhttp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.priratix.csda_as.Tools.HttpUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * okhttp的get请求，访问七牛云数据
 */

public class OkHttp_Get_qiniu {
    private Handler handler;
    private String addr;
    private int what_s;
    private int what_f;

    public OkHttp_Get_qiniu(Handler handler, String addr, int what_s, int what_f){
        this.handler = handler;
        this.addr = addr;
        this.what_s = what_s;
        this.what_f = what_f;
    }

    public void execute(){
        Request request =  new Request.Builder().get().url(addr).build();
        Call call = HttpUtil.getOkHttpClient().newCall(request);
        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                // A network failure reaches the caller as a failure, as in HttpClient/HttpThread_Get_qiniu.
                Log.e("OkHttp_Get_qiniu","\u8bf7\u6c42\u5931\u8d25");
                SendFailMessage("\u7f51\u7edc\u4e0d\u901a");
            }

            @Override
            public void onResponse(Response response) throws IOException {

                //正常提交到服务器，并收到了返回的响应
                if( response.code()==200){
                    // bytes() loads the whole body into memory and closes it.
                    byte[] byte_r = response.body().bytes();

                    Log.e("OkHttp_Get_qiniu","\u8bf7\u6c42\u6210\u529f: ");

                    SendSucessMessage(byte_r);

                }else{
                    response.body().close();
                    // Example hint: "error:404".
                    SendFailMessage("error:" +response.code());
                }

            }
        });
    }


    //发送回调消息
    private void SendFailMessage(String hint){
        Message msg = handler.obtainMessage();

        msg.obj=hint;
        msg.what = what_f;
        msg.sendToTarget();
    }


    private void SendSucessMessage(byte[] bytes){
        Message msg = handler.obtainMessage();
        msg.obj=bytes;
        msg.what =what_s;

        msg.sendToTarget();
    }
}
