/*
 * Downloads an image from a URL and hands the result back on the thread that built the object. The
 * constructor creates a Handler and then starts an OkHttp_Get_qiniu request, giving it that
 * handler and two message codes. A code-0 message is treated as a failure carrying a String, and a
 * code-226 message as a success carrying raw bytes that are decoded into a Bitmap. Listeners are
 * read from their fields only when a message is handled, so they should be set right after
 * construction.
 */
package com.priratix.csda_as.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.priratix.csda_as.Tools.okhttp.OkHttp_Get_qiniu;
import com.priratix.csda_as.Tools.tool.BitmapUtils;

public class GetImage {

    Handler handler;
    final int HTTP_FAIL = 0;
    private final int HTTP_SUCCESS = 226;

    Context context;
    OnFailLisener onFailLisener;
    OnSuccessLisener onSuccessLisener;

    public void setOnFailLisener(OnFailLisener onFailLisener) {
        this.onFailLisener = onFailLisener;
    }

    public void setOnSuccessLisener(OnSuccessLisener onSuccessLisener) {
        this.onSuccessLisener = onSuccessLisener;
    }

    public GetImage(Context context, String url){
        // A Handler built with no arguments binds to the Looper of the constructing thread, so
        // this constructor must run on a thread that has one, such as the main thread.
        handler =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case HTTP_FAIL:
                        String str_f= (String) msg.obj;
                        // With no fail listener, the error text is shown as a short toast using
                        // the stored context.
                        if(onFailLisener==null){
                            Toast.makeText(GetImage.this.context,str_f,Toast.LENGTH_SHORT).show();
                        }else {
                            onFailLisener.GetFail(str_f);
                        }
                        break;
                    case HTTP_SUCCESS:
                        // With no success listener the downloaded bytes are dropped without being
                        // decoded.
                        if(onSuccessLisener!=null){
                            byte[] conversionStream=(byte[])msg.obj;
                            Bitmap bitmap=null;
                            bitmap= BitmapUtils.Bytes2Bimap(conversionStream);
                            onSuccessLisener.GetSucess(bitmap);
                        }
                        break;
                }
            }
        };
        // Set before the request starts because the failure branch needs it for its toast.
        this.context=context;
        new OkHttp_Get_qiniu(handler,url,HTTP_SUCCESS,HTTP_FAIL).execute();
    }

    public interface OnFailLisener{
        void GetFail(String str_f);
    }

    public interface OnSuccessLisener{
        void GetSucess(Bitmap bitmap);
    }
}
