/*
 * Turns strings into lowercase hex digests: MD5 through one shared MessageDigest created at class
 * load, and SHA-1 through a fresh digest on each call. Each digest method encodes its bytes with
 * its own hex helper, and both produce two hex characters per byte.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {
    private final static String ALGORITHM = "MD5";

    //用来将字节转换成 16 进制表示的字符
    private static char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6','7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Created once in the static block and reused by md5. A MessageDigest carries state between
     * updates, so calls must not overlap, which is why md5 is synchronized.
     */
    private static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private HashUtil() {
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset, or null for null input. Synchronized, since all calls share one digest.
     */
    public static synchronized String md5(String str) {
        if (str == null) {
            return null;
        }
        byte[] strTemp = str.getBytes();
        // digest(byte[]) also resets the shared digest, so the next call starts from a clean
        // state.
        byte[] b = digest.digest(strTemp);
        return toHex(b);
    }

    private static String toHex(byte[] data) {
        String temp;
            if (data != null && data.length > 0) {
                char[] hex = new char[2 * data.length];
                int index = 0;
                for (byte b : data) {
                    // Masking drops sign extension: byte -1 becomes 255, whose high and low
                    // nibbles are both 15, giving "ff".
                    int v = b & 0xFF;
                    hex[index++] = HEX_DIGITS[v >>> 4 & 0xF];
                    hex[index++] = HEX_DIGITS[v & 0xF];
                }
                temp = new String(hex);
            } else {
                temp = "";
            }
        return temp;
    }

    /**
     * Returns the 40-character lowercase hex SHA-1 of the string's platform-charset bytes. Returns
     * null for null input or when SHA-1 is unavailable.
     */
    public static String sha1(String inStr){
        MessageDigest sha = null;
        String result=null;
        if(inStr!=null) {
            try {
                sha = MessageDigest.getInstance("SHA-1");
                byte[] byteArray = inStr.getBytes();
                sha.update(byteArray);
                byte[] md5Bytes = sha.digest();
                result = toHexString(md5Bytes);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static String toHexString(byte[] b) {
        String hexStr = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            // Integer.toHexString drops leading zeros, so byte 0x0a yields "a" and is padded here
            // to "0a".
            if (hex.length() == 1)
                hex = '0' + hex;
            hexStr += hex;
        }
        return hexStr;
    }
}
