/*
 * Reads and writes whole text files as UTF-8.
 */
package com.priratix.csda_as.Tools.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 文本缓存文件的读写
 */
public class DataFileUtil {

    /* 读出整个文件；文件不存在时返回null */
    public String readFile(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized once from the file's length. Reading stops when the buffer is
            // full or the stream ends, and only the n bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int n = 0, r;
            while (n < data.length && (r = in.read(data, n, data.length - n)) > 0) {
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8);
        }
    }

    /* 用content覆盖写入文件 */
    public void writeFile(String content, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // FileOutputStream truncates an existing file, so the old content is replaced rather than
        // appended to.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}
