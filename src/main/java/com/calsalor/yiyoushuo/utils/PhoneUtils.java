/*
 * Older name for the mobile-number check in util.PhoneValidator.
 */
package com.calsalor.yiyoushuo.utils;

import com.calsalor.yiyoushuo.util.PhoneValidator;

public class PhoneUtils {

    public static boolean isPhoneNumber(String phone) {
        return PhoneValidator.isValid(phone);
    }
}
