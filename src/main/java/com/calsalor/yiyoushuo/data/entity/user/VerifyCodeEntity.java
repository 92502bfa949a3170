/*
 * Defines two int codes that separate a registration code request from a password reset request.
 */
package com.calsalor.yiyoushuo.data.entity.user;

import com.calsalor.yiyoushuo.data.entity.IEntry;

public class VerifyCodeEntity implements IEntry {
    public static final int REGISTER_TYPE = 1;
    public static final int RESET_PWD_TYPE = 2;
}
