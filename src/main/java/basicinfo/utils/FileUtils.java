package basicinfo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import basicinfo.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /** Longest side of a compressed image, in pixels. */
    private static final int MAX_SIDE = 1280;

    /**
     * External cache when storage is mounted, else the internal cache.
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * An empty jpg in the cache, for the camera or the cropper to write into.
     */
    public static File createTmpFile(Context context) throws IOException {
        return File.createTempFile("IMG_", ".jpg", getCacheDirectory(context));
    }

    /**
     * Moves the file into dstDir under its own name; false when it could not.
     */
    public static boolean moveFile(String src, String dstDir) {
        File from = new File(src);
        File dir = new File(dstDir);
        if (!from.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
            return false;
        }
        File to = new File(dir, from.getName());
        if (from.renameTo(to)) {
            return true;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            return false;
        }
        return from.delete();
    }

    /**
     * Writes a copy of the image scaled to at most MAX_SIDE pixels as a jpg (quality 80) in the
     * cache and returns it; null when the file is no image.
     */
    public static File compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        try {
            File out = File.createTempFile("compress_", ".jpg", getCacheDirectory(BaseApplication.getContext()));
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            }
            return out;
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
