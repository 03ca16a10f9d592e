/*
 * Static bitmap helpers for decoding from bytes, streams or files, shrinking to fit a box or to an
 * exact size, saving as JPEG, and starting a square crop with the Crop library.
 */
package com.priratix.csda_as.Tools.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的解码、缩放、保存与裁剪
 */
public class BitmapUtils {

    public static Bitmap Bytes2Bimap(byte[] b) {
        // Null or empty input returns null without calling the decoder.
        return b == null || b.length == 0 ? null : BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    public static Bitmap decodeStream(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }

    /* 从文件解码，长边大于1280时按2的幂取样 */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles the sample size until the longer side divided by it is at most 1280. A 4000px
        // side tries 1 (4000) and 2 (2000), then stops at 4 (1000). If the bounds can't be read,
        // the loop doesn't run.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > 1280) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /* 等比缩小到不超过 w x h，不放大 */
    public static Bitmap ratio(Bitmap bitmap, float w, float h) {
        if (bitmap == null || w <= 0 || h <= 0) return bitmap;
        // The smaller ratio keeps the aspect: 2000x1000 into 500x500 gives scale 0.25 and a
        // 500x250 result.
        float scale = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
        // At scale 1 or more, the same bitmap object is returned unchanged.
        if (scale >= 1) return bitmap;
        // Math.max keeps each side at least 1px when scaling would round it down to 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
        // Stretches to exactly w x h without keeping the aspect ratio.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /* 以JPEG保存；成功返回true */
    public static boolean saveFile(Bitmap bitmap, String path) {
        if (bitmap == null) return false;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /* 打开正方形裁剪，结果回到 activity 的 onActivityResult(Crop.REQUEST_CROP) */
    public static void Crop(Uri source, Activity activity) {
        // The same file name in the cache directory is reused, so each crop overwrites the
        // previous result.
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "cropped.jpg"));
        Crop.of(source, destination).asSquare().start(activity);
    }
}
