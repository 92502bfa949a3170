/*
 * Login source sent by ordinal, so reordering the constants changes the values sent.
 */
package com.galrifen.commom.ladder;

public enum UserLoginType {
    SYSTEM_DEFAULT,
    SNS_WECHAT,
    SNS_QQ,
    SNS_WEIBO
}
