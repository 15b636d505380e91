/*
 * Turns a UTF-8 string into a lowercase hex digest: md5 yields 32 characters, which md5Mid16 cuts
 * down and md5Upper upper-cases, and sha1 yields 40 characters written out one nibble at a time.
 */
package com.galrovel.android.sdk.mutiapi.http;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 摘要工具类（MD5、SHA-1）
 * 
 */
public final class HashUtil {

    /**
     * MD5加密
     * 
     * @param str 传递进去的字符串
     * @return 返回md5加密后的字符串
     */
    public static final String md5(String str) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(str.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException e) {} catch (UnsupportedEncodingException e) {}
        byte[] digest = md.digest();
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // toHexString drops leading zeros, so a byte like 0x0A gives "a" and is padded to "0a"
            // to keep two characters per byte.
            if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                hexString.append("0").append(Integer.toHexString(0xFF & digest[i]));
            } else {
                hexString.append(Integer.toHexString(0xFF & digest[i]));
            }
        }
        return hexString.toString();
    }

    /**
     * 取加密的从8-24共16个字符串
     * 
     * @param str 传递进来的字符串
     * @return 返回加密的中间部分字符串
     */
    public static final String md5Mid16(String str) {
        // Keeps characters 8 to 23 of the 32-character MD5 hex string, the middle 16.
        return md5(str).substring(8, 24);
    }

    /**
     * 加密字符串后转换为大写字母
     * 
     * @param str 加密的字符串
     * @return 返回加密并且大写的字符串
     */
    public static final String md5Upper(String str) {
        return md5(str).toUpperCase(Locale.US);
    }

    public static String sha1(String str) {

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
            md.update(str.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e1) {}
        byte[] digest = md.digest();

        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // High nibble first; after the first pass i becomes the low nibble, and cnt ends the
            // loop after two passes.
            int i = b >>> 4 & 0xf;
            int cnt = 0;
            // 每个字节输出高、低两位十六进制字符
            do {
                if (0 <= i && i <= 9) {
                    sb.append((char) (i + 48));
                } else {
                    // Maps 10 to 15 onto 'a' to 'f', e.g. 11 gives 11 - 10 + 97 = 98, which is
                    // 'b'; values 0 to 9 add 48, the code of '0'.
                    sb.append((char) (i - 10 + 97));
                }
                i = b & 0xf;
            } while (cnt++ < 1);
        }
        return sb.toString();
    }
}
