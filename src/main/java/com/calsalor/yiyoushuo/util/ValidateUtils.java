/*
 * Checks passwords and phone numbers against regular expressions, and cuts the part after "@!"
 * from jpg or png image URLs.
 */
package com.calsalor.yiyoushuo.util;

public class ValidateUtils {
    public static boolean isPasswordValid(String password) {
        if (StringUtil.isEmpty(password)) {
            return false;
        }

        return password.matches("^[0-9a-zA-Z\\~!@#$%^&*()_+-=;':\",./\\\\<>?`\\[\\]]{6,16}$");
    }

    public static boolean isPhoneValid(String phoneNumber) {
        if (StringUtil.isEmpty(phoneNumber)) {
            return false;
        }
        // matches requires the whole string to match, so only a 1 followed by ten digits passes,
        // eleven digits in all.
        return phoneNumber.matches("^1\\d{10}");
    }

    public static String removeImageSuffix(String url) {
        if (StringUtil.isEmpty(url)) {
            return null;
        }

        if (url.matches("(.*jpg@!.*?)|(.*png@!.*?)")) {
            int index = url.lastIndexOf("@!");
            // "a.jpg@!small" becomes "a.jpg?"; the cut is made at the last "@!".
            url = url.substring(0, index) + "?";
        }

        return url;
    }
}
