/*
 * Maps five short names one to one onto BitmapUtils methods, adding no checks or conversions. Null
 * handling, scaling rules and the save result all come from BitmapUtils.
 */
package com.priratix.csda_as.tools.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.priratix.csda_as.Tools.tool.BitmapUtils;

/**
 * The newer modules' names for {@link BitmapUtils}.
 */
public class BitmapUtil {

    public static Bitmap decodeFile(String path) {
        return BitmapUtils.getimage(path);
    }

    /**
     * scale takes float sizes and calls ratio, while resize takes ints and calls resizeBitmap;
     * these are two separate methods.
     */
    public static Bitmap scale(Bitmap bitmap, float width, float height) {
        return BitmapUtils.ratio(bitmap, width, height);
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return BitmapUtils.resizeBitmap(bitmap, width, height);
    }

    public static boolean save(Bitmap bitmap, String path) {
        return BitmapUtils.saveFile(bitmap, path);
    }

    public static void crop(Uri source, Activity activity) {
        BitmapUtils.Crop(source, activity);
    }
}
