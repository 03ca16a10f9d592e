/*
 * Creating a Get starts the request at once, handing OkHttp_Get the handler and the two message
 * codes. The handler passes success text to the success listener. It passes failure text to the
 * fail listener, or to a toast when none is set.
 */
package com.priratix.csda_as.Tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.priratix.csda_as.Tools.okhttp.OkHttp_Get;

import org.json.JSONException;

/**
 * Sends one GET and delivers the result as listener calls, or a toast, on the constructing
 * thread; the GET twin of {@link Post}.
 */
public class Get {
    final int HTTP_FAIL = 0;
    private final int HTTP_SUCCESS = 227;
    Context context;
    OnSuccessLisener onSuccessLisener = null;
    OnFailLisener onFailLisener = null;

    /**
     * Built with the no-argument Handler constructor while the Get is constructed, so it runs on
     * that thread's Looper, which must exist.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HTTP_FAIL) {
                // Listeners are read when the message is handled, not when the request starts.
                if (onFailLisener == null) {
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                } else {
                    onFailLisener.GetFail((String) msg.obj);
                }
            } else if (msg.what == HTTP_SUCCESS && onSuccessLisener != null) {
                // A success with no listener is dropped, and a JSONException thrown by the
                // listener is only printed.
                try {
                    onSuccessLisener.GetSucess((String) msg.obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * @param withLogin true: send the login headers X-Client-ID, X-User-ID and X-Long-Token
     */
    public Get(Context context, String url, boolean withLogin) {
        this.context = context;
        new OkHttp_Get(handler, url, HTTP_SUCCESS, HTTP_FAIL, withLogin).execute();
    }

    public void setOnSuccessLisener(OnSuccessLisener onSuccessLisener) {
        this.onSuccessLisener = onSuccessLisener;
    }

    public void setOnFailLisener(OnFailLisener onFailLisener) {
        this.onFailLisener = onFailLisener;
    }

    public interface OnSuccessLisener {
        void GetSucess(String str) throws JSONException;
    }

    public interface OnFailLisener {
        void GetFail(String str);
    }
}
