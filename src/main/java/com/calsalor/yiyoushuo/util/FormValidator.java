/*
 * Checks phone and password input against ValidateUtils and, on failure, shows a short toast
 * saying why before returning false.
 */
package com.calsalor.yiyoushuo.util;

import android.content.Context;

import com.calsalor.yiyoushuo.R;

public class FormValidator {

    public static boolean checkPhone(Context context, String phone) {
        if (!ValidateUtils.isPhoneValid(phone)) {
            ToastUtils.showShort(context, context.getString(R.string.security_feedback_phone_illegal));
            return false;
        }
        return true;
    }

    public static boolean checkPassword(Context context, String password) {
        if (!ValidateUtils.isPasswordValid(password)) {
            // The message names the cause: an empty password or one outside 6 to 16 characters,
            // such as "abc", gets the length message, and any other rejected password gets the
            // character message.
            if (StringUtil.isEmpty(password) || !(password.length() >= 6 && password.length() <= 16)) {
                ToastUtils.showShort(context, context.getString(R.string.security_feedback_pw_length_illegal));
            } else {
                ToastUtils.showShort(context, context.getString(R.string.security_feedback_pw_char_illegal));
            }
            return false;
        }
        return true;
    }


}
