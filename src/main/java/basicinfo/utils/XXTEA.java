package basicinfo.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * XXTEA (corrected Block TEA) for the _secdata field. Text is taken as UTF-8 bytes, packed
 * little-endian into 32-bit words with the byte length appended as one more word, encrypted with
 * the 16-byte KEY (UTF-8, zero-padded) and sent as standard Base64.
 */
public class XXTEA {
    /** Shared with the server, which decrypts _secdata with it. */
    public static final String KEY = "csda_as_secdata!";

    private static final int DELTA = 0x9E3779B9;

    public static String encrypt(String data) {
        int[] v = encrypt(toInts(data.getBytes(StandardCharsets.UTF_8), true), key());
        return Base64.encode(toBytes(v, false));
    }

    /**
     * The reverse of encrypt, for the server side; null when the text was not made by encrypt.
     */
    public static String decrypt(String data) {
        byte[] bytes = Base64.decode(data);
        if (bytes.length % 4 != 0) {
            return null;
        }
        bytes = toBytes(decrypt(toInts(bytes, false), key()), true);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static int[] key() {
        return toInts(Arrays.copyOf(KEY.getBytes(StandardCharsets.UTF_8), 16), false);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z = v[n], y, sum = 0, e, p, q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum += DELTA;
            e = sum >>> 2 & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z, y = v[0], e, p, q = 6 + 52 / (n + 1);
        int sum = q * DELTA;
        while (sum != 0) {
            e = sum >>> 2 & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
        return v;
    }

    private static int[] toInts(byte[] data, boolean includeLength) {
        int n = (data.length + 3) >>> 2;
        int[] result = new int[includeLength ? n + 1 : n];
        if (includeLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toBytes(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            n -= 4;
            if (m < n - 3 || m > n) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
