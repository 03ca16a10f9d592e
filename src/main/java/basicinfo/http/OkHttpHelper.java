/*
 * Sends the app's HTTP requests through one shared OkHttp client and hands the results back
 * through listener interfaces. POST requests get an XXTEA-encrypted "_secdata" field and a custom
 * User-Agent, and getAsyncTask's GET requests use a WebView User-Agent instead. Each request is
 * tagged with the URL as the caller gave it, and sendSuccess later reads that tag to decide
 * whether to inflate the body. The body is then parsed into a ResultModel and routed to onSuccess
 * or onFailure by posting to mHandler. The field call always holds the most recently started
 * request, which is the one cancel() stops.
 */
package basicinfo.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import basicinfo.BaseApplication;
import basicinfo.R;
import basicinfo.activity.DialogActivity;
import basicinfo.model.ExtendModel;
import basicinfo.model.LoginOutEvent;
import basicinfo.model.ResultModel;
import basicinfo.model.Target;
import basicinfo.utils.BaseUtils;
import basicinfo.utils.XXTEA;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OkHttpHelper {
    private final String TAG = getClass().getSimpleName();

    private OkHttpClient client;
    /**
     * Built when the singleton is constructed, so it posts to the Looper of that thread; every
     * listener and download callback except logout() is delivered through it.
     */
    private Handler mHandler=new Handler();
    /**
     * Overwritten by every request method, so cancel() only reaches the latest call whichever
     * method started it.
     */
    private Call call;
    private static volatile OkHttpHelper okHttpHelper;

    private String scheme;
    private String host;
    private String pathSegment;

    private String adUserAgent;//兼容广告页的UA
    private String makeAgent;
    private Gson mGson;

    /**
     * Double-checked locking on the volatile field means that only one instance is created, even
     * if several threads make the first call at once.
     */
    public static OkHttpHelper getInstance() {
        if (okHttpHelper == null) {
            synchronized (OkHttpHelper.class) {
                if (okHttpHelper == null) {
                    okHttpHelper = new OkHttpHelper();
                }
            }
        }
        return okHttpHelper;
    }
    /**
     * getBaseUrl prepends host, so init should run before any relative URL is requested.
     */
    public void init(String scheme,String host,String pathSegment){
        this.scheme=scheme;
        this.host=host;
        this.pathSegment=pathSegment;
    }
    OkHttpHelper() {
        // Each of the three timeouts is 10 seconds, and every request passes through
        // ResponseInterceptor.
        client = new OkHttpClient().newBuilder()// 创建okhttp客户端
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new ResponseInterceptor())
                .retryOnConnectionFailure(true)
                .build();
        mGson = new Gson();
        makeAgent = getString();
    }

    private String getString() {
        // Produces a string shaped like "SportChina/<version>(Android;<channel>;<sdk>)", using the
        // app version, the UMENG_CHANNEL channel and the SDK level.
        return new StringBuffer()
                .append("SportChina/" + BaseUtils.getVersionName(BaseApplication.getContext()))
                .append("(Android;" + BaseUtils.getChannel(BaseApplication.getContext(), "UMENG_CHANNEL"))
                .append(";" + Build.VERSION.SDK_INT + ")").toString();
    }

    /**
     * 兼容广告页WebView的UserAgent
     */
    private void getAdUserAgent() {
        // Reads the default User-Agent from a throwaway WebView; if this throws, adUserAgent stays
        // unset and getAsyncTask tries again on its next call.
        try {
            WebView mWebView = new WebView(BaseApplication.getContext());
            adUserAgent = mWebView.getSettings().getUserAgentString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Request getRequest(String url, Map<String, String> param) {
        // With no network, the dialog activity is started and null is returned, and
        // executeAsyncTask turns that null into a NetworkErrorException failure.
        if (!BaseUtils.isNetworkAvailable(BaseApplication.getContext())) {
            showNetNoneDialog();
            return null;
        } else {
            Request.Builder builder = new Request.Builder();
            builder.url(getBaseUrl(url));

            FormBody.Builder postbuider = new FormBody.Builder();
            String _secdata = BaseUtils.getSign(BaseApplication.getContext());
            // The encrypted sign is added first, ahead of the caller's parameters, in every form
            // body this method builds.
            postbuider.add("_secdata", XXTEA.encrypt(_secdata));

            if (param != null) {
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Entries with an empty or null key or value are silently dropped, so {"a":"",
                    // "b":"1"} posts only b (plus _secdata).
                    if (!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)) {
                        postbuider.add(key, value);
                    }
                }
            }

            builder.post(postbuider.build());
            // The tag is the unresolved URL, not the full one, because sendSuccess checks its
            // prefix to pick plain or inflated decoding.
            builder.tag(url);
            // Clearing the header first leaves exactly one User-Agent, and makeAgent is rebuilt if
            // it was empty.
            builder.removeHeader("User-Agent");
            if (TextUtils.isEmpty(makeAgent)) {
                makeAgent = getString();
            }
            builder.addHeader("User-Agent", makeAgent);
            return builder.build();
        }
    }

    private void showNetNoneDialog() {
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(context, DialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private String getBaseUrl(String url){
        if (url.startsWith("http")) {
            return url;
        } else if (url.startsWith("/service")) {

        }
        return host + url;
    }

    /**
     * Unlike getRequest, this does no network check and sets no User-Agent, and entries are not
     * filtered for empty values.
     */
    private Request getPostFileRequest(String url, Map<String, String> param) {

        Request.Builder builder = new Request.Builder();
        builder.url(getBaseUrl(url));

        MultipartBody.Builder mbuilder = new MultipartBody.Builder();
        mbuilder.setType(MultipartBody.FORM);

        String _secdata = BaseUtils.getSign(BaseApplication.getContext());
        mbuilder.addFormDataPart("_secdata", XXTEA.encrypt(_secdata));

        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // For the key "file", the value is taken as a local path and sent as a file part
                // named after the file, with no media type.
                if ("file".equals(key)) {
                    File file = new File(value);
                    mbuilder.addFormDataPart("file", file.getName(), RequestBody.create(null, file));
                } else {
                    mbuilder.addFormDataPart(key, value);
                }
            }
        }
        builder.post(mbuilder.build());
        builder.tag(url);
        return builder.build();
    }

    public void executeAsyncTask(String url, final HttpResultListener listener) {
        executeAsyncTask(url, new HashMap<String, String>(), listener);
    }

    /**
     * 文件下载
     *
     * @param url      下载url
     * @param path     未使用
     * @param fileName 文件名
     * @param callBack 回调
     * @param <T>      文件
     */
    public <T> void executeDownLoadFile(String url, String path, final String fileName, final ReqCallBack<T> callBack) {
        // Failure is posted when external storage is not in the "mounted" state, before any
        // request is made.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            failedCallBack("sdcard  unmountable", callBack);
            return;
        }
        // 储存下载文件的目录
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();

        // The file goes straight into the external storage root, and any older file with the same
        // name is deleted first.
        final File file = new File(savePath, fileName);
        if (file.exists()) {
            file.delete();
        }
        // This plain GET bypasses getRequest, so it has no form body, no custom User-Agent and no
        // network-dialog check.
        Request request = new Request.Builder().url(url).build();
        call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failedCallBack("downloadFail", callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // The body stream is obtained before the status check, and the finally block
                    // closes it on both paths.
                    if (!response.isSuccessful()) {
                        failedCallBack("downloadFail", callBack);
                        return;
                    }
                    fos = new FileOutputStream(file);
                    // The body is copied in 2048-byte chunks until read returns -1; the success
                    // callback is posted only after the whole body is written and flushed.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    // 处理下载的文件
                    fos.flush();
                    successCallBack((T) file, callBack);
                } catch (IOException e) {
                    failedCallBack("downloadFail", callBack);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }


            }
        });
    }

    /**
     * @param errorMsg 失败
     */
    private <T> void failedCallBack(final String errorMsg, final ReqCallBack<T> callBack) {
        // With a null callback, nothing is posted and the error is dropped.
        if (callBack != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    callBack.onReqFailed(errorMsg);
                }
            });
        }
    }

    /**
     * @param result 回调文件
     * @param <T>    回调文件
     */
    private <T> void successCallBack(final T result, final ReqCallBack<T> callBack) {
        if (callBack != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onReqSuccess(result);
                }
            });
        }
    }

    /**
     * 自定义文件下载和状态回调
     * @param <T>
     */
    public interface ReqCallBack<T> {
        /**
         * 响应成功
         */
        void onReqSuccess(T result);

        /**
         * 响应失败
         */
        void onReqFailed(String errorMsg);
    }

    /**
     * Sends a form POST built by getRequest; transport errors go to sendFailure, and every HTTP
     * response, whatever its status, goes to sendSuccess for decoding.
     */
    public void executeAsyncTask(String url, Map<String, String> param, final HttpResultListener listener) {


        Request request = getRequest(url, param);

        if (request == null) {
            sendFailure(new NetworkErrorException(), listener);
        } else {
            call = client.newCall(request);

            if (!call.isExecuted()) {
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        sendFailure(e, listener);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        sendSuccess(response, listener);
                    }
                });

            }

        }
    }


    public void getAsyncTask(String url, HashMap<String, String> param, final HttpResultListener listener) {
        Request.Builder builder = new Request.Builder();
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append(key);
                sb.append("=");
                sb.append(value);
                sb.append("&");
            }

        }

        builder.url(sb.toString());
        builder.tag(url);
        builder.removeHeader("User-Agent");
        // The WebView User-Agent is fetched lazily here, on the first GET or after an earlier
        // attempt left it empty.
        if (TextUtils.isEmpty(adUserAgent)) {
            getAdUserAgent();
        }
        builder.addHeader("User-Agent", adUserAgent);

        Request request = builder.build();

        if (request == null) {
            sendFailure(new NetworkErrorException(), listener);
        } else {
            call = client.newCall(request);

            if (!call.isExecuted()) {
                call.enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        sendFailure(e, listener);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {

                        sendSuccess(response, listener);
                    }
                });

            }
        }

    }


    /**
     * Sends the multipart request from getPostFileRequest; responses decode through sendSuccess
     * like the form POSTs.
     */
    public void postFile(String url, Map<String, String> param, final HttpResultListener listener) {


        call = client.newCall(getPostFileRequest(url, param));
        call.enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, IOException e) {
                sendFailure(e, listener);
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                sendSuccess(response, listener);
            }
        });
    }

    private void sendSuccess(Response response, final HttpResultListener listener) {
        if (null != listener) {
            try {
                String result = "";
                // The tag set when the request was built decides the decoding: tags starting with
                // "http" or "/service" are read as plain text, and any other tag, such as
                // "/user/info", is read as zlib-compressed data.
                String url = response.request().tag().toString();

                if (url.startsWith("http") || url.startsWith("/service")) {
                    result = response.body().string();
                } else {
                    // 其余接口返回压缩数据，需解压
                    Inflater inflater = new Inflater();
                    // The inflated bytes are read in 1024-byte chunks until the end of the stream
                    // and then decoded as UTF-8.
                    InputStream in = new InflaterInputStream(response.body().byteStream(), inflater);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] b = new byte[1024];
                    while (true) {
                        int read = in.read(b);
                        if (read == -1) {
                            break;
                        }
                        out.write(b, 0, read);
                    }
                    out.flush();
                    out.close();
                    in.close();
                    // Ending the Inflater releases its native memory, which closing the streams
                    // may not do for an Inflater passed in from outside.
                    inflater.end();

                    result = new String(out.toByteArray(), "UTF-8");
                }

                // Exceptions from reading, inflating or routing end in sendFailure, and the body
                // is closed in every case.
                sendState(result, listener, url);
            } catch (Exception e) {
                e.printStackTrace();
                sendFailure(e, listener);
            } finally {
                //释放网络连接资源
                response.body().close();
            }
        } else {
            response.body().close();
        }
    }

    private void sendState(final String result, final HttpResultListener resultListener, String url) {
        try {
            if (!TextUtils.isEmpty(result)) {

                // For bodies starting with {"ret":, the listener is called only when the parsed
                // result is 0.
                if (result.startsWith("{\"ret\":")) {
                    final ResultModel resultModel = getResultModel(result);
                    if (resultModel.getResult() == 0) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                resultListener.onSuccess(resultModel);
                            }
                        });
                    }
                } else {
                    // For other bodies, a result of 1 means success; any other value posts
                    // onFailure with the server's own model.
                    if (result.contains("result")) {
                        final ResultModel resultModel = getResultModel(result);
                        if (resultModel.getResult() == 1) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    resultListener.onSuccess(resultModel);
                                }
                            });
                        } else {
                            sendFailure(new Exception(), resultListener, resultModel);
                            // Error number 9000 also calls logout() directly on the calling
                            // thread, not through mHandler, and posts a LoginOutEvent on the
                            // default EventBus.
                            if (resultModel.getError_no() == 9000) {
                                resultListener.logout();
                                EventBus.getDefault().post(new LoginOutEvent());
                            }
                        }
                    } else {
                        // A non-empty body with no "result" text is reported as a generic failure
                        // with the default model.
                        sendFailure(new Exception(), resultListener);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure(e, resultListener);
        }
    }

    public ResultModel getResultModel(String result) {
        return mGson.fromJson(result, ResultModel.class);

    }

    private void sendFailure(final Exception e, final HttpResultListener resultListener, final ResultModel resultModel) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is checked for null only inside the posted Runnable, so a null
                // listener still costs one post.
                if (null != resultListener) {
                    resultListener.onFailure(e, resultModel);
                }
            }
        });
    }

    private void sendFailure(final Exception e, final HttpResultListener resultListener) {
        // Builds the model used when no server model exists: an error description from resources,
        // a "refresh" target and a refresh button label, with error_msg set to that same
        // description.
        final ResultModel resultModel = new ResultModel();
        ExtendModel em = new ExtendModel();
        em.setDesc(BaseApplication.getContext().getResources().getString(R.string.error_msg));
        Target target = new Target();
        target.setM("refresh");
        em.setTarget(target);
        em.setBtn(BaseApplication.getContext().getString(R.string.base_refresh));
        resultModel.setExtend(em);
        resultModel.setError_msg(em.getDesc());
        sendFailure(e, resultListener, resultModel);


    }

    /**
     * Cancels only the call stored last; earlier calls that are still in flight keep running.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public interface HttpResultListener {

        void onSuccess(ResultModel resultModel);

        void onFailure(Exception e, ResultModel resultModel);

        void onFinish(String response);

        void onProgress(long progress, long total);

        void logout();
    }

    public interface ReqProgressCallBack<T> extends ReqCallBack<T> {
        /**
         * 响应进度更新
         */
        void onProgress(long total, long current);

    }

}
