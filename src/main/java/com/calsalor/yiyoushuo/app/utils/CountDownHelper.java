package com.calsalor.yiyoushuo.app.utils;

import android.os.CountDownTimer;

/**
 * Count-down of a resend button: onTick every interval, onFinish at the end.
 */
public abstract class CountDownHelper extends CountDownTimer {

    /**
     * Both values are in milliseconds; subclasses supply onTick and onFinish.
     */
    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
