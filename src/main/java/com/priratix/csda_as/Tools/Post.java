/*
 * Posts a JSON body and delivers the reply on the thread that built the object. The constructor
 * creates a Handler, turns the int type into an HttpUtil.TYPE, and starts an OkHttp_Post with the
 * handler and two message codes. A code-226 message carries the reply text to the success
 * listener, and a code-0 message carries error text to the fail listener or, when none is set, to
 * a toast.
 */
package com.priratix.csda_as.Tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.priratix.csda_as.Tools.okhttp.OkHttp_Post;

import org.json.JSONException;

public class Post{
    Handler handler;
    final int HTTP_FAIL = 0;
    private final int HTTP_SUCCESS = 226;
    Context context;
    OnSucessLisener onSucessLisener = null;
    OnFailLisener onFailLisener = null;

    public void setOnSucessLisener(OnSucessLisener sucessLisener) {
        this.onSucessLisener = sucessLisener;
    }

    public void setOnFailLisener(OnFailLisener onFailLisener) {
        this.onFailLisener = onFailLisener;
    }
    //1：登录请求 2：刚开机进行的请求 3：其他需要登录状态的请求

    /**
     * @param context 上下文
     * @param url     网址
     * @param json    被post的json
     * @param type    1：登录请求 2：刚开机进行的请求 3：其他需要登录状态的请求
     */
    public Post(Context context, String url, String json, int type) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HTTP_FAIL:
                        String str_f = (String) msg.obj;
                        if (onFailLisener == null) {
                            Toast.makeText(Post.this.context, str_f, Toast.LENGTH_SHORT).show();
                        } else {
                            onFailLisener.PostFail(str_f);
                        }
                        break;
                    case HTTP_SUCCESS:
                        String reMessage = (String) msg.obj;
                        if (onSucessLisener != null) {
                            // A JSONException thrown by the success listener is caught and printed
                            // here, so it never propagates out of handleMessage.
                            try {
                                onSucessLisener.PostSucess(reMessage);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        };
        this.context = context;
        HttpUtil.TYPE mType = HttpUtil.TYPE.OTHER;

        // Only 1 selects LOGIN; every other value, including 2, 3 or an unexpected number, is sent
        // as OTHER.
        if (type == 1) {
            mType = HttpUtil.TYPE.LOGIN;
        } else if (type == 3) {
            mType = HttpUtil.TYPE.OTHER;
        }
        new OkHttp_Post(handler, url, json, HTTP_SUCCESS, HTTP_FAIL, mType).execute();
    }

    public interface OnSucessLisener {
        void PostSucess(String reMessage) throws JSONException;
    }

    public interface OnFailLisener {
        void PostFail(String str_f);
    }
}
