/*
 * Builds the splash screen for the launch activity. A full-screen vertical layout holds a region
 * for the ad image and a bottom region with a countdown placed by screen width. The ad URL comes
 * from the server when a network is available, and is then cached in Preferences under the request
 * key. Offline, the cached URL is used instead. Either way the image is handed to ShowPopAdTask
 * with the shared handler and the ad container.
 */
package com.priratix.csda_as.launch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priratix.csda_as.Tools.Get;
import com.priratix.csda_as.Tools.HttpUtil;
import com.priratix.csda_as.Tools.tool.NetCheckUtil;
import com.priratix.csda_as.Tools.tool.ToolsUtil;
import com.priratix.csda_as.launch.countdownview.CountDownView;
import com.priratix.csda_as.launch.countdownview.IAction;
import com.priratix.csda_as.music.utils.Preferences;

import org.json.JSONException;

public class LoadingPopAd {
    private static LoadingPopAd mLoadPopAd;

    /**
     * Bound to the looper of the thread that first creates the singleton; it is passed to every
     * ShowPopAdTask.
     */
    private final Handler mHandler = new Handler();
    /**
     * Countdown length in milliseconds; getContentView sets it before getLoadingLayout reads it.
     */
    private int mTime;
    private CountDownView countDownView;
    /**
     * Screen width in pixels, used to pick the countdown's margins.
     */
    int displaySize;

    private LoadingPopAd() {

    }

    /**
     * Creates the singleton on the first call and prepares a Looper on the calling thread if that
     * thread has none.
     */
    public static LoadingPopAd getInstance() {
        if (mLoadPopAd == null) {
            mLoadPopAd = new LoadingPopAd();
        }
        if (Looper.myLooper() == null)
            Looper.prepare();

        return mLoadPopAd;
    }

    /**
     * 返回启动页面的layout
     */
    public View getContentView(Context context, int time) {
        mTime = time;
        // The context is cast to Activity, so it must be an Activity or this throws
        // ClassCastException.
        displaySize = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        return getLoadingLayout(context);
    }



    /**
     * 获取自定义加载布局
     */
    public LinearLayout getLoadingLayout(final Context context) {
        // A new CountDownView replaces the field on each call, so only the latest layout's
        // countdown is referenced.
        countDownView = new CountDownView(context);
        //线性布局
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        // getIdentifier returns 0 when no mipmap named app_ad_splash exists, in which case no
        // background is set.
        int bg_id = context.getResources().getIdentifier("app_ad_splash", "mipmap", context.getPackageName());
        if (bg_id != 0) {
            linearLayout.setBackgroundResource(bg_id);
        }

        //放置广告图片布局的容器
        LinearLayout l_linearLayout = new LinearLayout(context);
        l_linearLayout.setGravity(Gravity.CENTER);
        // Weight 1 here against weight 6 on the bottom container splits the vertical space between
        // the ad region and the countdown region.
        LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        l_linearLayout.setLayoutParams(pl);
        RelativeLayout pop_Layout = new RelativeLayout(context);
        //倒计时
        countDownView.setTime(mTime);
        // The countdown starts before any ad image is requested, so the screen closes on time
        // whether or not an image arrives.
        countDownView.start();
        countDownView.setAction(new IAction() {
            @Override
            public void onAction() {
                ((Activity) context).finish();
            }
        });
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });

        if (!NetCheckUtil.checkNetworkConnection(context)){
            // Offline, the URL saved by an earlier online launch is reused; an empty string means
            // nothing was cached, and no image is shown.
            String url = Preferences.getString(HttpUtil.HTTP_GET_APP_LAUNCH, "");
            if (!"".equals(url)){
                ImageView imageView = AppConnect.getInstance().getPopAdView(context, url);
                new ShowPopAdTask(context, mHandler, imageView, pop_Layout).execute();
            }


        }else{
            // Only a success listener is set, so a failed request adds no image while the
            // countdown keeps running.
            Get get=new Get(context, HttpUtil.HTTP_GET_APP_LAUNCH,false);
            get.setOnSuccessLisener(new Get.OnSuccessLisener() {
                @Override
                //保存并显示启动页图片
                public void GetSucess(String str) throws JSONException {
                    // Blank replies are skipped, so a blank reply never overwrites a cached URL.
                    if (!"".equals(ToolsUtil.getNullString(str))){
                        Preferences.saveString(HttpUtil.HTTP_GET_APP_LAUNCH, str);
                        ImageView imageView = AppConnect.getInstance().getPopAdView(context, str);
                        new ShowPopAdTask(context, mHandler, imageView, pop_Layout).execute();
                    }
                }
            });
        }

        RelativeLayout bottomLayout = new RelativeLayout(context);
        // Id 1 gives the container an id that the RelativeLayout rules below can refer to.
        bottomLayout.setId(1);
        LinearLayout.LayoutParams plv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 6);
        bottomLayout.setLayoutParams(plv);

        RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tempParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, bottomLayout.getId());
        tempParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, bottomLayout.getId());
        // Margins are chosen by exact pixel width: for example, 1080 gives 120 bottom and 50
        // right, while any width not listed, such as 1440, falls back to 60 and 20.
        if (displaySize == 320) {
            tempParams.bottomMargin = 30;
            tempParams.rightMargin = 10;
        } else if (displaySize == 240) {
            tempParams.bottomMargin = 22;
            tempParams.rightMargin = 15;
        } else if (displaySize == 720) {
            tempParams.bottomMargin = 90;
            tempParams.rightMargin = 30;
        } else if (displaySize == 1080) {
            tempParams.bottomMargin = 120;
            tempParams.rightMargin = 50;
        } else {
            tempParams.bottomMargin = 60;
            tempParams.rightMargin = 20;
        }

        bottomLayout.addView(countDownView, tempParams);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // pop_Layout is added while still empty; ShowPopAdTask fills it later with the ad image.
        l_linearLayout.addView(pop_Layout, lp);

        linearLayout.addView(l_linearLayout);
        linearLayout.addView(bottomLayout);

        return linearLayout;
    }

}
