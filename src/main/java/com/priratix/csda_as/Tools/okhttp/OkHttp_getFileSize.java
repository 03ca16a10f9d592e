/*
 * Asks a server for a file's size with a blocking GET and returns the declared content length.
 * execute() blocks the calling thread, so on Android this must run off the main thread.
 */
package com.priratix.csda_as.Tools.okhttp;

import com.priratix.csda_as.Tools.HttpUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

/**
 * 获取网络文件的大小
 */
public class OkHttp_getFileSize {
    private String url;
    public OkHttp_getFileSize(String url){
        this.url = url;

    }

    public long getFilesize(){
        OkHttpClient mOkHttpClient = HttpUtil.getOkHttpClient();
        Request request = new Request.Builder().url(url).build();
        InputStream is = null;
        // -1 stays the result when the call throws or the status is not 200.
        long total = -1;
        try {
            Response response = mOkHttpClient.newCall(request).execute();
            is = response.body().byteStream();

            if(response.isSuccessful()){
                if(response.code()==200){
                    // The length comes from the response headers; the body stream is never read,
                    // only closed in finally.
                    total  = response.body().contentLength();

                }
            }



        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException ex2) {
                }
        }
        return total;
    }


}
