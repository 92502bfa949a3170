/*
 * Computes MD5 digests as lowercase hexadecimal strings, either of a string's UTF-8 bytes or of a
 * file's contents read in 8 KB chunks. The two methods encode hex in different ways. md5 uses
 * Integer.toHexString with zero padding, and fileMd5 uses the HEX_DIGITS table in toHex.
 */
package com.calsalor.yiyoushuo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final char[] HEX_DIGITS =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * A null input gives an empty string; if MD5 or UTF-8 is not supported, the exception is
     * rethrown as a RuntimeException.
     */
    public static String md5(String input) {
        if (input == null) {
            return "";
        }
        byte[] bytes;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            bytes = messageDigest.digest(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255. Values below 0x10 get a
            // leading zero, so 10 becomes "0a" and every byte takes two characters.
            int bt = b & 0xff;
            if (bt < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(bt));
        }
        return sb.toString();
    }

    /**
     * Any failure while opening or reading the file is printed and leaves the result as an empty
     * string; the stream is closed in every case.
     */
    public static String fileMd5(File file) {
        if (file == null) {
            throw new NullPointerException("file is null");
        }
        String md5Result = "";
        MessageDigest mdTemp;
        FileInputStream in = null;
        try {
            mdTemp = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                mdTemp.update(buffer, 0, len);
            }
            byte[] md = mdTemp.digest();
            md5Result = toHex(md);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(in);
        }
        return md5Result;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder r = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble is shifted down and looked up first, so byte 0x3c becomes "3" then
            // "c".
            r.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            r.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return r.toString();
    }

}
