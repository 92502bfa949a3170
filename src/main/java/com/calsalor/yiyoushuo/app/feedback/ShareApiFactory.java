package com.calsalor.yiyoushuo.app.feedback;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;

/**
 * Gives the Umeng share and sign-in API for an activity.
 */
public class ShareApiFactory {

    /**
     * Each call asks the SDK again; this class keeps no instance of its own.
     */
    public static UMShareAPI createShareApi(Activity activity) {
        return UMShareAPI.get(activity);
    }
}
