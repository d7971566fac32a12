/*
 * Turns strings and bytes into text encodings: an HMAC-SHA1 signature as URL-safe Base64 on a
 * single line, character codes joined by commas, lowercase hex, and Base64 encoding and decoding
 * with logging. hmacSha1 passes the Base64 output bytes to convert to build its String. Every
 * string-to-bytes step here uses the platform default charset.
 */
package com.lanbevio.baobeiwansha.player;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    public static String hmacSha1(String val, String key) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {

        SecretKeySpec secret = new SecretKeySpec(key.getBytes(), "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(secret);
        // An HMAC-SHA1 result is 20 bytes, so its URL-safe Base64 text is 28 characters ending in
        // one '=' pad, plus the line break the encoder adds, which is stripped below.
        byte[] digest = mac.doFinal(val.getBytes());
        //base64编码
        byte[] b64 = Base64.encode(digest, Base64.URL_SAFE);
        Arrays.toString(b64);
        String base64EncodeStr = convert(b64);
        //去掉回车
        base64EncodeStr = base64EncodeStr.replaceAll("(\r\n|\r|\n|\n\r)", "");

        return base64EncodeStr;
    }

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Maps each byte to the char with the same code. A negative byte, meaning one outside ASCII,
     * throws IllegalArgumentException, and Base64 output never contains one. An empty array gives
     * an empty string.
     */
    public static String convert(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length);
        for (int i = 0; i < data.length; i++) {
            if (data[i] < 0)
                throw new IllegalArgumentException();
            builder.append((char) data[i]);
        }
        return builder.toString();
    }

    /**
     * 把字符串转为ASCII码，码与码之间用逗号“,”隔开
     */
    public static String stringToAscii(String value) {
        // Uses UTF-16 code units, so "ab" becomes "97,98" with no trailing comma, and an empty
        // string gives an empty result.
        StringBuffer sbu = new StringBuffer();
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i != chars.length - 1) {
                sbu.append((int) chars[i]).append(",");
            } else {
                sbu.append((int) chars[i]);
            }
        }
        return sbu.toString();
    }

    /**
     * Masking with 0xFF turns a signed byte into 0 to 255 before it is split into its high and low
     * nibbles, so byte -1 becomes "ff"; the result is twice the input length.
     */
    private static String toHex(byte[] data) {


        char[] chars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            int b = data[i] & 0xFF;
            chars[i * 2] = HEX_DIGITS[b >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[b & 0xF];
        }
        Log.d("HMACSHA1", chars.toString());

        return new String(chars);
    }

    public static String base64Encode(String str, int flags) {
        byte[] encoded = android.util.Base64.encode(str.getBytes(), flags);

        String encodedStr = new String(encoded);
        Log.d("", "base 64 encode = " + encodedStr);
        return encodedStr;
    }

    /**
     * flags must match those used to encode, and malformed input makes Base64.decode throw
     * IllegalArgumentException.
     */
    public static String base64Decode(String str, int flags) {
        byte[] decoded = android.util.Base64.decode(str.getBytes(), flags);

        String decodedStr = new String(decoded);
        Log.d("", "base 64 decode = " + decodedStr);
        return decodedStr;
    }
}
