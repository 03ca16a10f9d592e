/*
 * Sums and empties the app's internal and external cache directories, walking each tree
 * recursively; a missing external directory counts as empty.
 */
package com.priratix.csda_as.Tools.tool;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部与外部缓存目录）的统计与清除
 */
public class DataCleanManager {

    /* 缓存总字节数 */
    public static long getTotalCache(Context context) {
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    /* 缓存总大小，如 "1.25MB" */
    public static String getTotalCacheSize(Context context) {
        // Locale.US keeps the decimal point a dot, so 1572864 bytes gives "1.50MB".
        return String.format(Locale.US, "%.2fMB", getTotalCache(context) / 1024f / 1024f);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children are emptied before the delete because a directory can only be deleted once
            // empty. The cache directories themselves are kept, and failed deletions are ignored.
            deleteContents(child);
            child.delete();
        }
    }
}
