/*
 * Downloads the APK named by a VersionModel to a fixed file in the cache directory's download
 * folder, then optionally launches the system installer. Construction starts a background thread
 * that streams the response. It stores byte counts in shared fields and posts message codes to a
 * Handler. The handler runs on the constructing thread's looper and turns those codes into
 * DownloadListener callbacks and the install step. Cancelling interrupts that thread and turns off
 * auto-install; detaching clears pending progress messages and the listener.
 */
package basicinfo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import basicinfo.BaseApplication;
import basicinfo.model.VersionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateManager {
    private Context mContext;
    private String mSavePath;
    private int progress;
    private boolean cancelUpdate = false;
    private int maxProgress = 0;

    private VersionModel versionModel;

    /**
     * Checked when the finish message is handled, so turning it off any time before then
     * suppresses installation.
     */
    private boolean autoInstall = true;

    private String fileName = "update.apk";

    private DownloadListener downloadListener;

    /**
     * Message codes posted from the download thread to mHandler.
     */
    private final int DOWNLOAD = 1;
    private final int DOWNLOAD_FINISH = 2;
    private final int DOWNLOAD_ERROR = 3;

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }


    public interface DownloadListener {
        void onFinish();

        void onError();

        void onDownloading(int progress);
    }

    /**
     * @param autoInstall : 下载完是否自动安装
     */
    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public int getMaxLength() {
        return maxProgress;
    }

    /**
     * Reads progress when the message is handled, not when it is sent, so a late message reports
     * the newest byte count.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    if (downloadListener != null) {
                        downloadListener.onDownloading(progress);
                    }
                    break;
                case DOWNLOAD_FINISH:
                    if (autoInstall) {
                        installApk();
                    }
                    if (downloadListener != null) {
                        downloadListener.onFinish();
                    }
                    break;
                case DOWNLOAD_ERROR:
                    if (downloadListener != null) {
                        downloadListener.onError();
                    }
                    break;
            }
        }
    };

    /**
     * With a null context nothing is stored and no download starts, so no callback ever fires.
     */
    public UpdateManager(Context mContext, VersionModel versionModel) {
        if (null == mContext) {
            return;
        }
        this.mContext = mContext;
        this.versionModel = versionModel;
        downloadApk();
    }

    private downloadApkThread downloadApkThread;

    private void downloadApk() {
        downloadApkThread = new downloadApkThread();
        downloadApkThread.start();
    }

    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            // Only runs when external storage is mounted; otherwise the thread ends without
            // posting any message.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdDir = FileUtils.getCacheDirectory(BaseApplication.getContext());
                mSavePath = sdDir.getAbsolutePath() + "/download/";
                File dir = new File(mSavePath);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                File apkFile = new File(mSavePath, fileName);
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    fos = new FileOutputStream(apkFile);
                    // Timeouts of 1000 minutes let large downloads on slow links run without the
                    // client giving up.
                    OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(1000, TimeUnit.MINUTES).readTimeout(1000, TimeUnit.MINUTES).writeTimeout(1000, TimeUnit.MINUTES).build();
                    Request.Builder builder = new Request.Builder();
                    String url = versionModel.getUrl();
                    builder.url(url);
                    Call call = client.newCall(builder.build());
                    Response response = call.execute();
                    if (response.code() == 200) {
                        is = response.body().byteStream();
                        byte[] buffer = new byte[4096];
                        int len = 0;
                        // contentLength is -1 when the server sends no length.
                        long total = response.body().contentLength(); //获取到文件的大小
                        maxProgress = (int) total;
                        boolean isLoop = true;
                        long length = 0;
                        // Example with a 10000-byte body: reads of 4096, 4096 and 1808 give
                        // progress 4096, 8192 and 10000. At 10000 the length equals total, so a
                        // finish message is posted and the loop stops.
                        while (isLoop) {
                            len = is.read(buffer);
                            // If the stream ends before a known length is reached, the loop exits
                            // with neither a finish nor an error message.
                            if (len == -1) {
                                // Without a length (-1) the end of the stream ends the download.
                                if (total == -1) {
                                    mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                }
                                break;
                            }
                            fos.write(buffer, 0, len);
                            length += len;
                            progress = (int) length;
                            mHandler.sendEmptyMessage(DOWNLOAD);
                            if (length == total) {
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                isLoop = false;
                            }
                        }
                    } else {
                        // Any status other than 200 is reported as an error without writing data.
                        mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Auto-install is also turned off, so a finish message that still arrives does not open the
     * installer.
     */
    public void cancelDownload() {
        if (null != downloadApkThread) {
            downloadApkThread.interrupt();
        }
        setAutoInstall(false);
    }

    /**
     * Only progress messages are removed; pending finish or error messages still run, and with no
     * listener they only perform the install step.
     */
    public void cancelUpdateProcessListener() {
        if (mHandler != null) {
            mHandler.removeMessages(DOWNLOAD);
        }
        downloadListener = null;
    }

    private void installApk() {
        try {
            File apkfile = new File(mSavePath, fileName);
            if (!apkfile.exists()) {
                return;
            }
            Intent i = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri fileUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", apkfile);
                i.setDataAndType(fileUri, "application/vnd.android.package-archive");
            } else {
                i.setDataAndType(Uri
                        .parse("file://" + apkfile.getAbsolutePath()), "application/vnd.android.package-archive");
            }
            // addFlags keeps the read grant set just above. NEW_TASK is needed because mContext
            // may not be an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(Intent.ACTION_VIEW);
            mContext.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
