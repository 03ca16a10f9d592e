/*
 * When a platform is picked on the share board, fills the given ShareAction with the stored text,
 * title, link and app icon, and shares it there. The result goes to a ShareResultListener that
 * carries the activity's current share type.
 */
package com.priratix.csda_as.base;

import android.app.Activity;

import com.priratix.csda_as.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Shares the text, title and link to the platform picked on the share board.
 */
public class ShareBoardCallback implements ShareBoardlistener {
    private final Activity activity;
    private final ShareAction action;
    private final String description;
    private final String title;
    private final String url;

    public ShareBoardCallback(Activity activity, ShareAction action, String description, String title, String url) {
        this.activity = activity;
        this.action = action;
        this.description = description;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
        // setPlatform fixes the target to the tapped platform before share sends it.
        action.setPlatform(platform)
                .withText(description)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(new UMImage(activity, R.mipmap.icon))
                .setCallback(new ShareResultListener(activity, ((BaseActivity) activity).shareType))
                .share();
    }
}
