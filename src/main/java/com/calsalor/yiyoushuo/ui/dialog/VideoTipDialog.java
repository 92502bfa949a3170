/*
 * A two-button prompt whose whole content is fixed in its constructor.
 */
package com.calsalor.yiyoushuo.ui.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calsalor.yiyoushuo.R;

/**
 * The tip a video player shows before it plays over mobile data: the user can cancel or go on.
 */
public class VideoTipDialog extends MaterialDialog {

    public VideoTipDialog(Context context) {
        // The title is a literal string, the body and both button labels come from string
        // resources, and no button actions are attached here.
        super(new MaterialDialog.Builder(context)
                .title("提示")
                .content(R.string.tips_not_wifi)
                .negativeText(R.string.tips_not_wifi_cancel)
                .positiveText(R.string.tips_not_wifi_confirm));
    }
}
