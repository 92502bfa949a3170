/*
 * Shows a user's level as "LV" plus the number (level 7 gives "LV7") and sets the gender icon
 * through CommentTextHelper.
 */
package com.calsalor.yiyoushuo.ui.helper;

import android.widget.ImageView;
import android.widget.TextView;

import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;

public class UserInfoHelper {

    public static void setLevel(TextView textView, int level) {
        textView.setText(String.format("LV%d", level));
    }

    public static void setGender(ImageView imageView, int gender) {
        CommentTextHelper.setGenderIcon(imageView, gender);
    }
}
