/*
 * Converts between dp and pixels and sizes views to the status bar. dip2px and screenWidth use the
 * application context, so they work only after BaseApplication has stored it.
 */
package basicinfo.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import basicinfo.BaseApplication;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth() {
        return getScreenWidth(BaseApplication.getContext());
    }

    public static int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, truncated
        // to 28.
        return (int) (dp * BaseApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the platform has no such dimension, and the height is 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Gives the placeholder view the status bar's height, for screens drawn under the status bar.
     */
    public static void setStatusBarHeight(Context context, View view) {
        // The view must already have layout params, from inflation or a parent, or this line
        // fails.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getStatusBarHeight(context);
        view.setLayoutParams(params);
    }
}
