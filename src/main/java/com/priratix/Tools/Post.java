/*
 * Wraps one OkHttp_Post request with a Handler that turns its result codes into listener
 * callbacks. The request starts inside the constructor, so listeners are set afterwards. A failure
 * with no fail listener is shown as a short Toast.
 */
package com.priratix.Tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.priratix.Tools.okhttp.OkHttp_Post;

public class Post {
	
	Context context;
	public Post(Context context,String url,String json, int type)
	{
		this.context=context;
		HttpUtil.TYPE t=HttpUtil.TYPE.OTHER;
		// Only 1 selects LOGIN; 3 and every other value fall back to OTHER.
		if(type==1)t=HttpUtil.TYPE.LOGIN;
		else if(type==3)t=HttpUtil.TYPE.OTHER;
		
		// The handler field is already built here, because instance field initializers run before
		// the constructor body.
		new OkHttp_Post(handler, url, json, HTTP_SUCCESS, HTTP_FAIL, t).execute();
		
	}
	
	final int HTTP_FAIL = 0;
	private final int HTTP_SUCCESS = 0XE2;
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HTTP_SUCCESS:
				String str = (String) msg.obj;
				if(onSucessLisener!=null)
					onSucessLisener.PostSucess(str);
				break;
			case HTTP_FAIL:
				String err = (String) msg.obj;
				if(onFailLisener!=null)
					onFailLisener.PostFail(err);else
					Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
				break;
			}

		}
	};	
	OnSucessLisener onSucessLisener=null;
	OnFailLisener onFailLisener=null;
	public interface OnSucessLisener
	{
		void PostSucess(String resultMessage);
	}
	public interface OnFailLisener
	{
		void PostFail(String error);
	}

	public void setOnSucessLisener(OnSucessLisener onSucessLisener) {
		this.onSucessLisener = onSucessLisener;
	}

	public void setOnFailLisener(OnFailLisener onFailLisener) {
		this.onFailLisener = onFailLisener;
	}
	
}
