/*
 * One shared UploadManager carries out every upload. A bitmap is compressed to JPEG bytes before
 * its put, a file path is passed on as it is, and a video is sent from its own path. Bitmap and
 * path uploads report through QiniuUploadUitlsListener via the shared completion and progress
 * wrappers, while a video upload reports through QiniuUploadListener and hands back the
 * SaveUserVideo. The caller must supply both the key and the token for each upload.
 */
package com.priratix.csda_as.qiniu;

import android.graphics.Bitmap;

import com.priratix.csda_as.member.personhome.bean.SaveUserVideo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * Uploads pictures and videos to the Qiniu bucket with a token from the server
 * (HttpUtil.HTTP_POST_UPLOADTOKEN). With the setting csda.server the uploads go to that host.
 * A finished file is served at HttpUtil.QiniuDName + key; callbacks run on the main thread.
 */
public class QiniuUploadUitls {
    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from
     * building two managers.
     */
    private static QiniuUploadUitls instance;
    private final UploadManager uploadManager;

    private QiniuUploadUitls() {
        // Read only once, when the single instance is built, so a later change to the property has
        // no effect.
        String server = System.getProperty("csda.server");
        Configuration.Builder builder = new Configuration.Builder();
        if (server != null) {
            builder.zone(new FixedZone(new String[]{server.replaceFirst("^https?://", "")}));
        }
        // When no server is set, the builder keeps its default configuration.
        uploadManager = new UploadManager(builder.build());
    }

    public static synchronized QiniuUploadUitls getInstance() {
        if (instance == null) {
            instance = new QiniuUploadUitls();
        }
        return instance;
    }

    public void uploadImage(Bitmap bitmap, String key, String token, QiniuUploadUitlsListener listener) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90; the whole compressed image is held in memory, and since JPEG has no alpha
        // channel, any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        uploadManager.put(out.toByteArray(), key, token, completion(listener), progress(listener));
    }

    /**
     * Same path as uploadImage with a bitmap.
     */
    public void uploadPhoto(Bitmap bitmap, String key, String token, QiniuUploadUitlsListener listener) {
        uploadImage(bitmap, key, token, listener);
    }

    /**
     * The SDK reads the file itself, so nothing is held in memory here.
     */
    public void uploadImage(String filePath, String key, String token, QiniuUploadUitlsListener listener) {
        uploadManager.put(filePath, key, token, completion(listener), progress(listener));
    }

    /**
     * Unlike the other uploads, the error callback here does not pass the video back.
     */
    public void uploadImage(final SaveUserVideo video, String key, String token, final QiniuUploadListener listener) {
        uploadManager.put(video.getVedioPath(), key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    listener.onSucess(video);
                } else {
                    listener.onError(info.statusCode, info.error);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // percent runs from 0 to 1 and is truncated, so 0.999 reports 99 and only 1.0
                // reports 100.
                listener.onProgress((int) (percent * 100), video);
            }
        }, null));
    }

    private UpCompletionHandler completion(final QiniuUploadUitlsListener listener) {
        return new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    // Both success overloads are called, the key first and then the no-argument
                    // one, so an implementer may handle either.
                    listener.onSucess(key);
                    listener.onSucess();
                } else {
                    // Passes on the status code and the error text from ResponseInfo.
                    listener.onError(info.statusCode, info.error);
                }
            }
        };
    }

    /**
     * Despite its name, it builds the whole UploadOptions: no extra params, no mime type, no CRC
     * check and no cancel signal, with only the progress handler set.
     */
    private UploadOptions progress(final QiniuUploadUitlsListener listener) {
        return new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                listener.onProgress((int) (percent * 100));
            }
        }, null);
    }

    /**
     * The listener for bitmap and file-path uploads; success reports the key.
     */
    public interface QiniuUploadUitlsListener {
        /* 上传完成，filepath 为文件的 key（地址为 HttpUtil.QiniuDName + key） */
        void onSucess(String filepath);

        void onSucess();

        void onError(int errorCode, String msg);

        void onProgress(int progress);
    }

    /**
     * The listener for video uploads; each callback except onError gets the video back.
     */
    public interface QiniuUploadListener {
        void onSucess(SaveUserVideo saveUserVideo);

        void onError(int errorCode, String msg);

        void onProgress(int progress, SaveUserVideo saveUserVideo);
    }
}
