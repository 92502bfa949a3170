package com.calsalor.yiyoushuo.app.config;

import com.calsalor.yiyoushuo.activity.BaseActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;

import io.rong.imlib.RongIMClient;

/**
 * Connects the logged-in user to the IM service with the user's token.
 */
public class AppChannelInfo {

    public interface ConnectCallback {
        void onSuccess(String s);

        void onFailure(String s);
    }

    public static void connect(BaseActivity activity, final ConnectCallback callback) {
        RongIMClient.connect(UserManager.getInstance().getToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                callback.onSuccess(userId);
            }

            @Override
            public void onError(String message) {
                callback.onFailure(message);
            }
        });
    }
}
