/*
 * Renders the download button in its formatted-text look, which DownloadViewBinder uses for style
 * 3: white text on bg_download_state. The download and update labels carry the size, and the
 * progress and pause labels carry the percentage. Labels are built with String.format from format
 * string resources, which follows the default locale. Progress and pause hand the view
 * bg_download_unstate as background and bg_download_state as progress along with the progress
 * value; every other method resets progress to 0 and sets the plain background.
 */
package com.calsalor.yiyoushuo.business.download.state;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;

/**
 * @ Description:下载按钮样式，文字中带有大小或进度
 */

public class FormatStateStyler {
    public static void showSubscribeState(ProgressTextView ProgressTextView, boolean isSubscribe) {
        ProgressTextView.setProgress(0);
        ProgressTextView.setTextColor(Color.WHITE);
        if (isSubscribe) {
                ProgressTextView.setBackgroundResource(R.drawable.bg_download_state);
                ProgressTextView.setText(ResourceUtils.getString(R.string.label_subscribed_dlt));
        } else {
                ProgressTextView.setBackgroundResource(R.drawable.bg_download_state);
                ProgressTextView.setText(ResourceUtils.getString(R.string.label_to_subscribe_dlt));

        }
    }

    public static void showLaunchState(ProgressTextView ProgressTextView) {
        ProgressTextView.setBackgroundResource(R.drawable.bg_download_state);
        ProgressTextView.setProgress(0);
        ProgressTextView.setText(ResourceUtils.getString(R.string.label_to_launch_dlt));
        ProgressTextView.setTextColor(Color.WHITE);
    }

    public static void showUpdateState(ProgressTextView ProgressTextView, String size) {
        ProgressTextView.setBackgroundResource(R.drawable.bg_download_state);
        ProgressTextView.setProgress(0);
        // With no size, the update format resource is set as text without going through
        // String.format; with a size, String.format inserts the size into that resource.
        if (StringUtil.isEmpty(size)) {
            ProgressTextView.setText(ResourceUtils.getString(R.string.label_format_to_update_dlt));
            
        } else {
            ProgressTextView.setText(
                    String.format(ResourceUtils.getString(R.string.label_format_to_update_dlt), size));
        }
        ProgressTextView.setTextColor(Color.WHITE);
    }

    public static void showDownloadState(ProgressTextView ProgressTextView, String size) {
        ProgressTextView.setBackgroundResource(R.drawable.bg_download_state);
        ProgressTextView.setProgress(0);
        // Unlike update, an empty size falls back to the separate plain label_to_download_dlt
        // resource rather than the format resource.
        if ( StringUtil.isEmpty(size)){
            ProgressTextView.setText(ResourceUtils.getString(R.string.label_to_download_dlt));
        } else {
            ProgressTextView.setText(
                    String.format(ResourceUtils.getString(R.string.label_format_to_download_dlt), size));
        }
        ProgressTextView.setTextColor(Color.WHITE);
    }

    public static void showProgressState(ProgressTextView ProgressTextView, int progress, String percent) {
        Drawable progressDrawable = ContextCompat.getDrawable(ProgressTextView.getContext(), R.drawable.bg_download_state);
        Drawable backgroundDrawable = ContextCompat.getDrawable(ProgressTextView.getContext(), R.drawable.bg_download_unstate);
        ProgressTextView.setProgress(progress);
        ProgressTextView.setProgressBackground(backgroundDrawable, progressDrawable);
        // percent, produced by formatPercent in the binder, is formatted into the downloading
        // resource, and "%)" is appended afterwards, so the percent sign and closing bracket come
        // from code rather than from the resource.
        ProgressTextView.setText(
                String.format(ResourceUtils.getString(R.string.label_format_to_downloading), percent) + "%)");
        ProgressTextView.setTextColor(Color.WHITE);
    }

    public static void showInstallState(ProgressTextView ProgressTextView) {
        ProgressTextView.setBackgroundResource(R.drawable.bg_download_state);
        ProgressTextView.setProgress(0);
        ProgressTextView.setText(ResourceUtils.getString(R.string.label_to_install_dlt));
        ProgressTextView.setTextColor(Color.WHITE);
    }

    public static void showPauseState(ProgressTextView ProgressTextView, int progress, String percent) {
        Drawable progressDrawable = ContextCompat.getDrawable(ProgressTextView.getContext(), R.drawable.bg_download_state);
        Drawable backgroundDrawable = ContextCompat.getDrawable(ProgressTextView.getContext(), R.drawable.bg_download_unstate);
        ProgressTextView.setProgress(progress);
        ProgressTextView.setProgressBackground(backgroundDrawable, progressDrawable);
        // Built the same way as the progress label but from the pause resource, so a paused button
        // in this style still shows its percentage.
        ProgressTextView.setText(
                String.format(ResourceUtils.getString(R.string.label_format_to_pause), percent) + "%)");
        ProgressTextView.setTextColor(Color.WHITE);
    }

    /**
     * DownloadViewBinder calls this for the failed state in style 3, so a failed download reads as
     * the again label while showErrorState keeps the failed label.
     */
    public static void showAgainState(ProgressTextView ProgressTextView) {
        ProgressTextView.setBackgroundResource(R.drawable.bg_download_state);
        ProgressTextView.setProgress(0);
        ProgressTextView.setText(ResourceUtils.getString(R.string.label_again_dlt));
        ProgressTextView.setTextColor(Color.WHITE);
    }

    public static void showErrorState(ProgressTextView ProgressTextView) {
        ProgressTextView.setBackgroundResource(R.drawable.bg_download_state);
        ProgressTextView.setProgress(0);
        ProgressTextView.setText(ResourceUtils.getString(R.string.label_failed_dlt));
        ProgressTextView.setTextColor(Color.WHITE);
    }

    /**
     * The caller's text is set verbatim, with no formatting.
     */
    public static void showTextState(ProgressTextView prgressTextView, String text) {
        prgressTextView.setBackgroundResource(R.drawable.bg_download_state);
        prgressTextView.setProgress(0);
        prgressTextView.setText(text);
        prgressTextView.setTextColor(Color.WHITE);
    }

}
