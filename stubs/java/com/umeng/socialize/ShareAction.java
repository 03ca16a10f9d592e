// Stand-in for the Umeng share SDK (not served by Maven Central): no share targets here; a share reports done to its
// listener, and the board, having no choice to show, takes its first target.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private ShareBoardlistener boardListener;
    private String text;
    private String title;
    private String targetUrl;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        targetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        listener = listeners.length > 0 ? listeners[0] : null;
        return this;
    }

    /** Opens the share board: its first target is taken, handed to the board's callback or shared. */
    public void open() {
        if (displayList.length == 0) {
            return;
        }
        if (boardListener != null) {
            boardListener.onclick(new SnsPlatform(displayList[0]), displayList[0]);
        } else {
            done(displayList[0]);
        }
    }

    public void share() {
        done(platform);
    }

    private void done(final SHARE_MEDIA target) {
        if (listener == null || target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Nothing is sent anywhere: Umeng's SDK hands the text, title, URL and media to
                // the target app, but here onResult follows straight after onStart on the main
                // thread, and onError and onCancel are never called.
                listener.onStart(target);
                listener.onResult(target);
            }
        });
    }
}
