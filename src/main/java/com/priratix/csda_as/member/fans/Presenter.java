/*
 * Sends a follow request for one user. The Post target is HttpUtil.HTTP_POST_FOCUSUSER with the
 * user id appended, sent with an empty body and the argument 3. On success it shows a toast, then
 * calls callBack.success; on failure it passes the message to callBack.fail.
 */
package com.priratix.csda_as.member.fans;

import android.content.Context;
import android.widget.Toast;

import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.Post;

import org.json.JSONException;

public class Presenter{

    public void focusUser(final Context context, String userId, final CallBack callBack){
        // The user id is concatenated onto the URL as is, so it must already be URL-safe.
        Post mPost = new Post(context, HttpUtil.HTTP_POST_FOCUSUSER+userId, "", 3);
        mPost.setOnSucessLisener(new Post.OnSucessLisener() {
            @Override
            public void PostSucess(String msg) throws JSONException {
                // The toast is shown before the callback, so the user sees confirmation even if
                // the caller's success handler does nothing.
                Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                callBack.success();
            }
        });
        mPost.setOnFailLisener(new Post.OnFailLisener() {
            @Override
            public void PostFail(String msg) {
                callBack.fail(msg);
            }
        });
    }
}
