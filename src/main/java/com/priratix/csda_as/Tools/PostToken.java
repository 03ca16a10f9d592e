/*
 * Posts JSON through OkHttp_Post_Token and turns the reply into callbacks. The constructor starts
 * the request at once; the reply arrives on the inner Handler, which parses a success body into
 * domain, bucket name, key and token for OnSucessLisener, or passes failure text to OnFailLisener,
 * falling back to a Toast when no fail listener is set.
 */
package com.priratix.csda_as.Tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.priratix.csda_as.Tools.okhttp.OkHttp_Post_Token;

import org.json.JSONException;
import org.json.JSONObject;

public class PostToken {
     Context context = null;

    OnSucessLisener onSucessLisener = null;
    OnFailLisener onFailLisener = null;

    final int HTTP_FAIL = 0x000;
    private final int HTTP_SUCCESS = 0x0e2;

    public PostToken(Context context, String url, String json, int type) {
        this.context = context;
        // type 1 maps to LOGIN; 3 and every other value map to OTHER, e.g. 2 gives OTHER.
        HttpUtil.TYPE type_post = HttpUtil.TYPE.OTHER;
        if(type == 1){
            type_post= HttpUtil.TYPE.LOGIN;
        }else if(type == 3){
            type_post = HttpUtil.TYPE.OTHER;
        }
        // handler is a field initializer, so it already exists when this line runs; the listeners
        // are read only when a message is handled, not here.
        new OkHttp_Post_Token(handler, url, json, HTTP_SUCCESS, HTTP_FAIL, type_post).execute();
    }

    public void setOnSucessLisener(OnSucessLisener onSucessLisener) {
        this.onSucessLisener = onSucessLisener;
    }

    public void setOnFailLisener(OnFailLisener onFailLisener) {
        this.onFailLisener = onFailLisener;
    }


    public interface OnSucessLisener {
        public void PostSucess(String domain, String bucketname, String key,String token);
    }

    public interface OnFailLisener {
        public void PostFail(String message);
    }


    /**
     * The no-argument Handler binds to the constructing thread's looper, so PostToken must be
     * built on a thread that has one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HTTP_FAIL:
                    String reMessage = (String) msg.obj;
                    if (onFailLisener == null)
                        Toast.makeText(context, reMessage, Toast.LENGTH_SHORT).show();
                    else
                        onFailLisener.PostFail(reMessage);
                    break;
                case HTTP_SUCCESS:
                    reMessage = (String) msg.obj;
                    try {
                        JSONObject json = new JSONObject(reMessage);
                        // values is read as a string and parsed again for bucketname, key and
                        // domain, while the token comes from resultMessage. Any missing key goes
                        // to the fail listener only, with no Toast fallback.
                        String values = json.getString("values");
                        String token = json.getString("resultMessage");
                        json = new JSONObject(values);
                        String bucketname = json.getString("bucketname");
                        String key = json.getString("key");
                        String domain = json.getString("domain");
                        if (onSucessLisener != null)
                             onSucessLisener.PostSucess(domain, bucketname, key,token);
                    } catch (JSONException e) {
                        if (onFailLisener != null)
                            onFailLisener.PostFail("token解析错误");
                    }
                    break;
                default:
                    break;
            }
        }
    };


}
