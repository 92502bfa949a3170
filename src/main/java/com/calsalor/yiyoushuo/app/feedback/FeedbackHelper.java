/*
 * Keeps a static query string that describes a user and appends it to the feedback page address
 * when the page is opened over the top activity. While the string is empty, the address ends in
 * "feedback?".
 */
package com.calsalor.yiyoushuo.app.feedback;

import android.app.Activity;
import android.net.Uri;

import com.calsalor.yiyoushuo.activity.ActivityStack;
import com.calsalor.yiyoushuo.activity.WebViewActivity;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;

/**
 * The user feedback page: a web page that is told who the logged-in user is.
 */
public class FeedbackHelper {

    private static String userExtInfo = "";

    public static void setUserExtInfo(UserEntity user) {
        // The nickname is URI-encoded so characters such as a space or & cannot break the query;
        // for example, id 42 and nickname "a b" give "uid=42&nickname=a%20b".
        userExtInfo = "uid=" + user.getId() + "&nickname=" + Uri.encode(user.getNickname());
    }

    public static void clearUserExtInfo() {
        userExtInfo = "";
    }

    public static void openFeedback() {
        Activity top = ActivityStack.getInstance().getTopActivity();
        // When no activity is on the stack, nothing opens.
        if (top != null) {
            WebViewActivity.startWithTitle(top, "https://" + ApiUrls.getWebViewDomain() + "/feedback?" + userExtInfo, "意见反馈");
        }
    }
}
