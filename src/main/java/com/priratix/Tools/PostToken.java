/*
 * Starts an OkHttp_Post_Token request in its constructor and turns the reply into upload
 * parameters for a listener. On success its Handler reads resultMessage as the token. It also
 * reads a values object holding bucketname, key and domain.
 */
package com.priratix.Tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.priratix.Tools.okhttp.OkHttp_Post_Token;

import org.json.JSONException;
import org.json.JSONObject;

public class PostToken {
	
	Context context;
	public PostToken(Context context,String url,String json, int type)
	{
		this.context=context;
		HttpUtil.TYPE t=HttpUtil.TYPE.OTHER;
		// As in Post, only 1 selects LOGIN; any other value sends OTHER.
		if(type==1)t=HttpUtil.TYPE.LOGIN;
		else if(type==3)t=HttpUtil.TYPE.OTHER;
		
		new OkHttp_Post_Token(handler, url, json, HTTP_SUCCESS, HTTP_FAIL, t).execute();
		
	}
	
	final int HTTP_FAIL = 0;
	private final int HTTP_SUCCESS = 0XE2;
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HTTP_SUCCESS:
				String reMessage = (String) msg.obj;
				
				try {
					JSONObject json=new JSONObject(reMessage);
					// values is read as text and parsed again, so it must hold JSON object text.
					// For example,
					// {"resultMessage":"T","values":{"bucketname":"b","key":"k","domain":"d"}}
					// gives PostSucess("d","b","k","T").
					String values=json.getString("values");
					String token=json.getString("resultMessage");
					
					JSONObject v=new JSONObject(values);
					String bucketname=v.getString("bucketname");
					String key=v.getString("key");
					String domain=v.getString("domain");
					
					if(onSucessLisener!=null)
						onSucessLisener.PostSucess(domain,bucketname,key,token);
				} catch (JSONException e) {
					// A parse failure reaches only the fail listener; unlike HTTP_FAIL, there is
					// no Toast fallback.
					if(onFailLisener!=null)
					onFailLisener.PostFail("token解析错误");
				}
				
				break;
			case HTTP_FAIL:
				String err = (String) msg.obj;
				if(onFailLisener!=null)
					onFailLisener.PostFail(err);
				else
					Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
				break;
			}

		}
	};	
	OnSucessLisener onSucessLisener=null;
	OnFailLisener onFailLisener=null;
	public interface OnSucessLisener
	{
		void PostSucess(String domain,String bucketname,String key,String token);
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
