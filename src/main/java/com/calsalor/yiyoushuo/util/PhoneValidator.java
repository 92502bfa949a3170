package com.calsalor.yiyoushuo.util;

import java.util.regex.Pattern;

public class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValid(String phone) {
        // Null is invalid. Any extra character, including surrounding spaces, fails the match.
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
