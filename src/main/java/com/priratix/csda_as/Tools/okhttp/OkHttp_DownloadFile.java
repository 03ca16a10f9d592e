/*
 * Downloads one file by HTTP GET into ToolsUtil.FileCachePath and reports the outcome to the
 * caller's Handler as Messages. The constructor stores the Handler and URL and creates an
 * OkHttpClient. DownLoadFile enqueues the request and returns at once. OkHttp's callback thread
 * then streams the body to disk, sending progress messages along the way and finally one success
 * message with the saved path, or a failure message with a hint. The field count carries the last
 * progress value that was sent.
 */
package com.priratix.csda_as.Tools.okhttp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * okhttp下载安装包文件，通过Handler回调失败、进度和成功消息
 */
public class OkHttp_DownloadFile{
    /**
     * Target of every message; each send obtains its Message from this Handler, so handling runs
     * on the Handler's looper thread, not on OkHttp's callback thread.
     */
    Handler mHandler;
    String url;
    //上次发送的下载进度
    int count = 0;

    /**
     * Message codes the receiver uses to tell failure, progress and success apart, so the three
     * values must stay distinct.
     */
    final int  HTTP_FAIL = 0;
    private final int HTTP_PROGRESS=0xe3;
    private final int HTTP_SUCCESS = 0xe2;


    /**
     * Created per instance, unlike the other classes in this package, which share
     * HttpUtil.getOkHttpClient().
     */
    OkHttpClient mOkHttpClient;
    Request request;
//初始化
    public OkHttp_DownloadFile(Handler mHandler,String url){
        this.mOkHttpClient = new OkHttpClient();
        this.mHandler = mHandler;
        this.url = url;

    }
//下载文件
    public void DownLoadFile(){

        // The request is rebuilt on each call, and results arrive only later through the Handler.
        request = new Request.Builder().get().url(url).build();
        final Call call = mOkHttpClient.newCall(request);
        //异步请求
        call.enqueue(new Callback() {
            //正常提交到服务器，并收到了返回的响应
            @Override
            public void onResponse(final Response response) throws IOException {
                Log.e("onResponse", response.code() + "");
                // Only status 200 counts as success; any other code, other 2xx included, becomes a
                // failure message with the code appended.
                if (response.code() == 200) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    long total = 0;//这次下的文件大小
                    FileOutputStream fos = null;
                    String SDPath = ToolsUtil.FileCachePath;
                    try {

                        is = response.body().byteStream();
                        // total is the byte count declared by the response and is the divisor for
                        // the percentage computed in the loop.
                        total = response.body().contentLength();
                        //存缓存的文件夹
                        File cacheDir = new File(ToolsUtil.FileCachePath);
                        // mkdir creates only the last directory level and its result is not
                        // checked; if the folder is still missing, FileOutputStream throws and the
                        // catch sends the failure message.
                        if(!cacheDir.exists()&&!cacheDir.isDirectory())
                            cacheDir.mkdir();

                        // The file name is the current appBean id followed by a fixed suffix; an
                        // earlier file with that name is deleted before writing.
                        if(new File(SDPath,ToolsUtil.appBean.getId()+"XJW.apk").exists()){
                            new File(SDPath,ToolsUtil.appBean.getId()+"XJW.apk").delete();
                        }

                        //储存下载的文件
                        File apkFile = new File(SDPath, ToolsUtil.appBean.getId()+"XJW.apk");
                        fos = new FileOutputStream(apkFile);
                        long sum = 0;
                        int len = 0;


                        while ((len = is.read(buf)) != -1) {

                            fos.write(buf, 0, len);
                            sum += len;
                            // Float percentage of bytes so far, truncated to int: for example,
                            // 30000 of 100000 bytes gives 30.
                            int progress = (int) (sum * 100.0F / total);
                            // A progress message is sent only when the value exceeds the last one
                            // sent by more than 15 points. For example, with count 0, 16 is sent;
                            // the next message needs 32 or more, so the Handler sees only a few
                            // updates.
                            if (count + 15 < progress) {

                                Log.d("h_bl", "progress=" + progress);

                                SendProgressMessage(progress);
                                count = progress;
                            } else {

                                Log.d("h_bl", "progress=" + progress);
                            }

                        }
                        fos.flush();


                        // The success message carries apkFile.getPath(); the streams are closed
                        // afterwards in finally.
                        SendSucessMessage(apkFile.getPath());

                        Log.d("h_bl", "\u6587\u4ef6\u4e0b\u8f7d\u6210\u529f");
                    } catch (Exception e) {

                        SendFailMessage("\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25");
                        Log.d("h_bl", "\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25");

                    } finally {
                        // Close errors are swallowed so that a failure closing one stream does not
                        // skip closing the other.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException ex2) {
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ex2) {
                            }
                        }

                    }

                } else {
                    SendFailMessage("\u9519\u8bef\u7801:" + response.code());
                    // Closing the unread body releases the connection.
                    response.body().close();
                }
            }
            //网络请求失败
            @Override
            public void onFailure(Request request, IOException e) {

                SendFailMessage("OkHttp_Download_\u8bf7\u6c42\u5931\u8d25");
                Log.e("OkHttp_Download","\u8bf7\u6c42\u5931\u8d25");
            }
        });


    }
    //发送回调消息
    private void SendFailMessage(String hint){
        // obj carries the hint text and what carries the failure code.
        Message msg = mHandler.obtainMessage();
        msg.obj=hint;
        msg.what = HTTP_FAIL;
        msg.sendToTarget();
    }

    private void SendSucessMessage(String filepath){

        Message msg = mHandler.obtainMessage();
        msg.obj=filepath;
        msg.what =HTTP_SUCCESS;
        msg.sendToTarget();
    }

    private void SendProgressMessage(int progress){
        Message msg = mHandler.obtainMessage();
        // The progress int is boxed into an Integer in obj.
        msg.obj=progress;
        msg.what =HTTP_PROGRESS;
        msg.sendToTarget();
    }

}
