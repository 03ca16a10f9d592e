/*
 * Starts a file download for one URL and hands the results to a listener. DownloadFile gives this
 * object's Handler and the URL to OkHttp_DownloadFile. The Handler then routes progress, success
 * and failure messages to the listener. A failure with no listener shows its text as a toast.
 */
package com.priratix.qiniu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.priratix.Tools.okhttp.OkHttp_DownloadFile;

public class QiniuDownloadUitls {

    private String url;

    private Context context;

    private QiniuDownloadUitlsListener listener;

    public QiniuDownloadUitls(Context context, String url, QiniuDownloadUitlsListener listener) {

        this.context = context;

        this.url = url;

        this.listener = listener;
    }


    //下载数据
    public void DownloadFile() {

        new OkHttp_DownloadFile(handler, url).DownLoadFile();
    }

    /**
     * Message codes the handler switches on; any other value is ignored.
     */
    final int HTTP_FAIL = 0x0;
    private final int HTTP_PROGRESS = 0xe3;
    private final int HTTP_SUCCESS = 0xe2;


    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds this object, and its callbacks run on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HTTP_PROGRESS:
                    if (listener != null) {
                        // The payload is unboxed to an int, so a progress message must carry an
                        // Integer.
                        int reMessage = (int) msg.obj;
                        listener.onProgress(reMessage);
                    }
                    break;
                case HTTP_SUCCESS:
                    if (listener != null) {
                        String reMessage = (String) msg.obj;
                        listener.onSucess(reMessage);
                    }
                    break;
                case HTTP_FAIL:
                    String errorMessage = (String) msg.obj;
                    // Only failures fall back to a toast; progress and success are dropped when
                    // there is no listener.
                    if (listener == null) {
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        listener.onError(errorMessage);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public interface QiniuDownloadUitlsListener {
        public void onError(String errorMessage);

        public void onSucess(String reMessage);

        public void onProgress(int progress);
    }
}
