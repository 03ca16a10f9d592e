/*
 * Wraps OkHttp_DownloadFile so that a caller receives download results through a listener on the
 * thread that created this object. DownloadFile hands the Handler and url to the downloader, which
 * posts messages back. The Handler turns each message code into onProgress, onSucess or onError.
 * The object must be built on a thread with a Looper, because the Handler field is created by its
 * no-argument constructor during construction.
 */
package com.priratix.csda_as.qiniu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.priratix.csda_as.Tools.okhttp.OkHttp_DownloadFile;

public class QiniuDownloadUitls {
    /**
     * These are the msg.what codes the Handler acts on: 226 carries a String file path, 227 an
     * Integer progress value and 0 a String error text.
     */
    private final int HTTP_SUCCESS = 226;
    private final int HTTP_PROGRESS = 227;
    final int HTTP_FAIL = 0;
    private String url;
    private Context context;
    private QiniuDownloadUitlsListener listener;

    public QiniuDownloadUitls(Context context, String url, QiniuDownloadUitlsListener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
    }
    public interface QiniuDownloadUitlsListener {
        void onError(String message);
        void onProgress(int progress);
        void onSucess(String filepath);
    }
    public void DownloadFile() {
        OkHttp_DownloadFile downloadFile = new OkHttp_DownloadFile(handler, url);
        downloadFile.DownLoadFile();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HTTP_PROGRESS:
                    if (listener != null) {
                        // msg.obj must be an Integer here, or the cast throws ClassCastException.
                        int reMessage = (Integer) msg.obj;
                        listener.onProgress(reMessage);
                    }
                    break;
                case HTTP_SUCCESS:
                    if (listener != null) {
                        String reMessage = (String) msg.obj;
                        listener.onSucess(reMessage);
                    }
                    break;
                // Unlike progress and success, a failure is never dropped; with no listener it is
                // shown as a Toast through the stored context.
                case HTTP_FAIL:
                    String reMessage = (String) msg.obj;
                    if (listener == null)
                        Toast.makeText(context, reMessage, Toast.LENGTH_SHORT).show();
                    else
                        listener.onError(reMessage);
                    break;

                // Any other code is ignored.
                default:
                    break;
            }
        }

    };
}
