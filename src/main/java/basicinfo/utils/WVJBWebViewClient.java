/*
 * Connects page JavaScript to native handlers. The constructor turns on JavaScript and exposes
 * this object to pages as _WVJBNative, and onPageFinished injects BRIDGE_JS. A page call goes
 * through _WVJBNative.send with a callback id; send posts to the main thread, looks up the handler
 * by name and passes it the unwrapped data. When the handler answers, the result is encoded as
 * JSON and evaluated as a _respond call, which finds the stored JavaScript callback by id and
 * removes it.
 */
package basicinfo.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebViewClient with a JavaScript bridge. Each page gets window.WebViewJavascriptBridge with
 * callHandler(name, data, responseCallback); the native handler registered under name receives
 * data (a JSONObject, JSONArray, String, number or boolean) on the main thread, and its
 * WVJBResponseCallback hands a value back to responseCallback. The document receives the event
 * "WebViewJavascriptBridgeReady" once the bridge is there.
 */
public class WVJBWebViewClient extends WebViewClient {
    /**
     * The early return keeps a second injection on the same page from replacing the callback
     * table; ids count up as cb_1, cb_2, and a call without a callback sends an empty id.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},id=0;window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var c='';if(cb){c='cb_'+(++id);cbs[c]=cb;}"
            + "_WVJBNative.send(name,JSON.stringify({data:data===undefined?null:data}),c);},"
            + "_respond:function(c,data){var cb=cbs[c];delete cbs[c];if(cb)cb(data);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})()";

    private final WebView webView;
    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // This name must match the _WVJBNative used inside BRIDGE_JS.
        webView.addJavascriptInterface(this, "_WVJBNative");
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        // A second registration under the same name replaces the first.
        handlers.put(handlerName, handler);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Injected after every finished page load, so calls made before that find no bridge
        // object.
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    /**
     * Called from the page's JavaScript thread; message is {"data":...}.
     */
    @JavascriptInterface
    public void send(final String handlerName, final String message, final String callbackId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A name with no registered handler drops the call, and its JavaScript callback is
                // never invoked.
                WVJBHandler handler = handlers.get(handlerName);
                if (handler == null) {
                    return;
                }
                Object data = null;
                try {
                    // JavaScript undefined was sent as null, which arrives as JSONObject.NULL; a
                    // message that fails to parse leaves data null.
                    data = new JSONObject(message).opt("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.request(data == JSONObject.NULL ? null : data, new WVJBResponseCallback() {
                    @Override
                    public void callback(Object result) {
                        // An empty id means the page passed no callback, so there is nothing to
                        // answer.
                        if (callbackId == null || callbackId.isEmpty()) {
                            return;
                        }
                        // wrap turns maps, collections and arrays into JSON text, and numbers and
                        // booleans print as JavaScript literals.
                        String json = result == null ? "null" : JSONObject.wrap(result).toString();
                        if (result instanceof String) {
                            // A String would print unquoted after wrap, so it is quoted: ok
                            // becomes "ok" in the script.
                            json = JSONObject.quote((String) result);
                        }
                        // The id is put inside single quotes and the JSON goes in as a literal, so
                        // the callback receives a decoded value.
                        webView.evaluateJavascript("WebViewJavascriptBridge._respond('" + callbackId + "'," + json + ")", null);
                    }
                });
            }
        });
    }

    /**
     * Implemented by native code for each name a page may call; the callback can be kept and
     * called later.
     */
    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    /**
     * A null data answers the page with null.
     */
    public interface WVJBResponseCallback {
        void callback(Object data);
    }
}
