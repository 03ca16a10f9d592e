/*
 * Checks whether external storage is mounted, gives its root path, and creates empty files at any
 * path.
 */
package com.priratix.csda_as.Tools.tool;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * SD卡上的文件缓存
 */
public class FileCache {

    public static boolean ExistSDCard() {
        // Only the fully mounted state counts; a read-only mount does not.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /* SD卡根目录，以分隔符结尾 */
    public static String getSdCardDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    /* 建立文件（连同上级目录），已存在时先删除 */
    public static File createdNewFile(String path) {
        File file = new File(path);
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // Deleting first means the returned file starts empty. An IOException is only printed,
            // and the File object is returned either way.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
