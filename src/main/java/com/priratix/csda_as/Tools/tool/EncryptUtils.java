/*
 * Computes MD5 digests, either of a string's bytes rendered as lowercase hex or of a file's
 * contents as raw bytes. Both methods report failure by printing the stack trace and returning
 * null, so callers must check for null.
 */
package com.priratix.csda_as.Tools.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    /**
     * Throwing here keeps the class static-only, so even reflective construction fails.
     */
    private EncryptUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * MD5加密 普通字符串
     *
     * @param data 明文字符串
     * @return 16进制密文
     */
    public static String encryptMD5ToString(String data) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes() uses the platform default charset, so non-ASCII input hashes differently
            // when that charset differs.
            byte[] btInput = data.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // Each byte becomes two hex digits, high nibble first; for 0xA3 (-93) the int
                // promotion, >>> 4 and & 0xf give 10 ('a'), the low nibble gives 3, so "a3", and
                // the result is always 32 characters.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取MD5校验码
     *
     * @param file 文件
     * @return MD5校验码
     */
    public static byte[] encryptMD5File(File file) {
        // A null file returns null without opening anything.
        if (file != null) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                MessageDigest md = MessageDigest.getInstance("MD5");
                DigestInputStream digestInputStream = new DigestInputStream(fis, md);
                byte[] buffer = new byte[256 * 1024];
                //noinspection StatementWithEmptyBody
                while (digestInputStream.read(buffer) > 0);
                return digestInputStream.getMessageDigest().digest();
            } catch (NoSuchAlgorithmException | IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether hashing succeeded or failed.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

}
