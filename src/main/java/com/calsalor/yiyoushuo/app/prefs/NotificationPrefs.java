/*
 * Stores four on/off notification switches as bits of a single int under one key in the
 * "cf_app_notification" preferences. Each setter reads the current int, sets or clears its own bit
 * and writes the whole int back; each getter masks out one bit. The singleton is built from
 * AppGlobals.application, so AppGlobals.init must run first.
 */
package com.calsalor.yiyoushuo.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 专门管理msg通知
 *
 */

public class NotificationPrefs extends SharedPrefsBase {
    /**
     * Each flag is a distinct power of two, so the four switches share one int without
     * overlapping.
     */
    public static int FLAG_BIT_1 = 0x1;
    public static int FLAG_BIT_2 = 0x2;
    public static int FLAG_BIT_4 = 0x4;
    public static int FLAG_BIT_8 = 0x8;

    private static NotificationPrefs instance = null;

    private static final String MSG_NOTIFICATION_FLAG = "sys_msg_notification_flag";

    private NotificationPrefs(Context context) {
        super(context);
    }

    public static NotificationPrefs getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new NotificationPrefs(AppGlobals.application);
                }
            }
        }
        return instance;
    }

    @Override
    protected SharedPreferences openPrefs(Context context) {
        return context.getSharedPreferences("cf_app_notification", Context.MODE_PRIVATE);
    }

    /**
     * Example: a stored 5 (bits 1 and 4) with isOpen true gives 5 | 2 = 7; with isOpen false, 7
     * becomes 7 & ~2 = 5.
     */
    public void setFlagBit2(boolean isOpen) {
        int flags = getInt(MSG_NOTIFICATION_FLAG, 0);
        if (isOpen) {
            flags |= FLAG_BIT_2;
        } else {
            flags &= ~FLAG_BIT_2;
        }
        setInt(MSG_NOTIFICATION_FLAG, flags);
    }

    public void setFlagBit1(boolean isOpen) {
        int flags = getInt(MSG_NOTIFICATION_FLAG, 0);
        if (isOpen) {
            flags |= FLAG_BIT_1;
        } else {
            flags &= ~FLAG_BIT_1;
        }
        setInt(MSG_NOTIFICATION_FLAG, flags);
    }

    public void setFlagBit4(boolean isOpen) {
        int flags = getInt(MSG_NOTIFICATION_FLAG, 0);
        if (isOpen) {
            flags |= FLAG_BIT_4;
        } else {
            flags &= ~FLAG_BIT_4;
        }
        setInt(MSG_NOTIFICATION_FLAG, flags);
    }

    public void setFlagBit8(boolean isOpen) {
        int flags = getInt(MSG_NOTIFICATION_FLAG, 0);
        if (isOpen) {
            flags |= FLAG_BIT_8;
        } else {
            flags &= ~FLAG_BIT_8;
        }
        setInt(MSG_NOTIFICATION_FLAG, flags);
    }

    /**
     * Only bits 1 and 2 count; bits 4 and 8 never affect the result.
     */
    public boolean isAnyMsgEnabled() {
        return isFlagBit1Set() || isFlagBit2Set();
    }

    public boolean isFlagBit8Set() {
        int flags = getInt(MSG_NOTIFICATION_FLAG, 0);
        // Example: flags 9 gives 9 & 8 = 8, so the result is true.
        return (flags & FLAG_BIT_8) == FLAG_BIT_8;
    }

    public boolean isFlagBit2Set() {
        int flags = getInt(MSG_NOTIFICATION_FLAG, 0);
        return (flags & FLAG_BIT_2) == FLAG_BIT_2;
    }

    public boolean isFlagBit1Set() {
        int flags = getInt(MSG_NOTIFICATION_FLAG, 0);
        return (flags & FLAG_BIT_1) == FLAG_BIT_1;
    }

    /**
     * Two separate read-modify-write calls, each with its own apply. Example: 15 becomes 15 & ~4 =
     * 11, then 11 & ~1 = 10, leaving bits 2 and 8. UserManager.logout calls this.
     */
    public void clearFlagBits4And1() {
        setFlagBit4(false);
        setFlagBit1(false);
    }
}
