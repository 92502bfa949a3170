/*
 * Connects the IM client with the token that UserManager holds, and forwards its success or error
 * to the app's own ConnectCallback. joinGroupChat opens the tribe's group conversation through a
 * deep-link URI.
 */
package com.calsalor.yiyoushuo.app.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calsalor.yiyoushuo.activity.BaseActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeDetailEntity;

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
                // Receives the user id that the IM service reports for the connection.
                callback.onSuccess(userId);
            }

            @Override
            public void onError(String message) {
                // Passes on the IM client's error message as the failure text.
                callback.onFailure(message);
            }
        });
    }

    /**
     * Opens the tribe's group conversation (the tribe id is the group id) in the chat screen.
     */
    public void joinGroupChat(Context context, TribeDetailEntity tribe) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("group")
                .appendQueryParameter("targetId", String.valueOf(tribe.getId()))
                .appendQueryParameter("title", tribe.getName()).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
