/*
 * Renders the download button in its orange look, which DownloadViewBinder uses for style 2: text
 * colour comes from colour resources, and a small status icon is set or cleared through
 * ColorUtils. No method here sets a background or progress drawables, so the view keeps whatever
 * background it already has. Every method sets the progress value and either sets or clears an
 * icon, so each call replaces the icon chosen for the previous state.
 */
package com.calsalor.yiyoushuo.business.download.state;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.widget.ColorUtils;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;

/**
 * @ Description:下载按钮橙色文字样式（带状态图标）
 */

public class OrangeStateStyler {

    public static void showSubscribeState(ProgressTextView prgressTextView, boolean isSubscribe) {
        prgressTextView.setProgress(0);
        // A subscribed game is shown with grey text and no icon; an unsubscribed one has orange
        // text and the ic_status_reverse icon.
        if (isSubscribe) {
            prgressTextView.setText ( ResourceUtils.getString (R.string.label_subscribed_dlt));
            prgressTextView.setTextColor (ResourceUtils.getColor (R.color.new_text_grey));
            ColorUtils.clearStatusIcon (prgressTextView);
        } else {
            prgressTextView.setText(ResourceUtils.getString(R.string.label_to_subscribe_dlt));
            prgressTextView.setTextColor (ResourceUtils.getColor (R.color.text_orange_primary));
            ColorUtils.setStatusIcon ( prgressTextView, R.drawable.ic_status_reverse);
        }
    }

    /**
     * Launch, update and download differ only in label and icon (ic_open_apk, ic_status_update,
     * ic_status_download); all three reset progress to 0 and use the orange text colour.
     */
    public static void showLaunchState(ProgressTextView progressTextView) {
        progressTextView.setProgress(0);
        progressTextView.setText(ResourceUtils.getString(R.string.label_to_launch_dlt));
        progressTextView.setTextColor (ResourceUtils.getColor (R.color.text_orange_primary));
        ColorUtils.setStatusIcon ( progressTextView, R.drawable.ic_open_apk);
    }

    public static void showUpdateState(ProgressTextView progressTextView, String size) {
        progressTextView.setProgress(0);
        progressTextView.setText (
                        ResourceUtils.getString(R.string.label_to_update_dlt));
        progressTextView.setTextColor (ResourceUtils.getColor (R.color.text_orange_primary));
        ColorUtils.setStatusIcon ( progressTextView, R.drawable.ic_status_update);
    }

    public static void showDownloadState(ProgressTextView progressTextView, String size) {
        progressTextView.setProgress(0);
        progressTextView.setText ( ResourceUtils.getString(R.string.label_to_download_dlt));
                        
        progressTextView.setTextColor (ResourceUtils.getColor (R.color.text_orange_primary));
        ColorUtils.setStatusIcon ( progressTextView, R.drawable.ic_status_download);


    }

    public static void showProgressState(ProgressTextView progressTextView, int progress, String percent) {
        // The progress value drives the bar while the label is the bare percentage with "%"
        // appended, so for example "42" gives "42%"; the icon is cleared while downloading.
        progressTextView.setProgress (progress);
        progressTextView.setTextColor (ResourceUtils.getColor (R.color.text_orange_primary));
        progressTextView.setText ( percent + "%");
        ColorUtils.clearStatusIcon ( progressTextView);
    }

    public static void showInstallState(ProgressTextView progressTextView) {
        progressTextView.setProgress(0);
        progressTextView.setText(ResourceUtils.getString(R.string.label_to_install_dlt));
        progressTextView.setTextColor (ResourceUtils.getColor (R.color.text_orange_primary));
        ColorUtils.clearStatusIcon (progressTextView);
    }

    public static void showPauseState(ProgressTextView progressTextView, int progress, String percent) {
        // Pause keeps the bar at the given progress but replaces the percentage with the pause
        // label.
        progressTextView.setProgress(progress);
        progressTextView.setText(
                ResourceUtils.getString(R.string.label_pause_dlt));
        progressTextView.setTextColor (ResourceUtils.getColor (R.color.text_orange_primary));
        ColorUtils.clearStatusIcon ( progressTextView);

    }

    /**
     * Failure and error share the grey text, the failed label and the ic_status_retry icon, so in
     * this style the two states look the same.
     */
    public static void showFailedState(ProgressTextView progressTextView) {
        progressTextView.setProgress(0);
        progressTextView.setText(
                ResourceUtils.getString(R.string.label_failed_dlt));
        progressTextView.setTextColor (ResourceUtils.getColor (R.color.new_text_grey));
        ColorUtils.setStatusIcon (progressTextView, R.drawable.ic_status_retry);
    }

    public static void showErrorState(ProgressTextView progressTextView) {
        progressTextView.setProgress(0);
        progressTextView.setText(
                ResourceUtils.getString(R.string.label_failed_dlt));
        progressTextView.setTextColor (ResourceUtils.getColor (R.color.new_text_grey));
        ColorUtils.setStatusIcon (progressTextView, R.drawable.ic_status_retry);
    }

    /**
     * Custom text uses the orange colour and no icon, with progress reset to 0.
     */
    public static void showTextState(ProgressTextView prgressTextView, String text) {
        prgressTextView.setProgress(0);
        prgressTextView.setText(text);
        prgressTextView.setTextColor (ResourceUtils.getColor (R.color.text_orange_primary));
        ColorUtils.clearStatusIcon ( prgressTextView);
    }

}
