/*
 * Renders a ProgressTextView download button in the plain look: white text over the
 * bg_download_state drawable, with labels taken from string resources. Each static method stands
 * for one button state and rewrites progress, text and text colour, so the last call made on a
 * view decides what it shows. The progress and pause methods instead hand the view two drawables,
 * bg_download_unstate as the background and bg_download_state as the progress, together with a
 * progress value. DownloadViewBinder calls these methods when style is 1.
 */
package com.calsalor.yiyoushuo.business.download.state;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;

/**
 * @ Description:下载按钮默认样式（白色文字，背景为进度条）
 */

public class DefaultStateStyler {
    /**
     * Progress is reset to 0 before the label changes, dropping any value set by the progress or
     * pause state; both branches use the same background and differ only in the subscribed or
     * to-subscribe label.
     */
    public static void showSubscribeState(ProgressTextView subTextView, boolean isSubscribe) {
        subTextView.setProgress(0);
        subTextView.setTextColor(Color.WHITE);
        if (isSubscribe) {
            subTextView.setBackgroundResource(R.drawable.bg_download_state);
            subTextView.setText(ResourceUtils.getString(R.string.label_subscribed_dlt));
        } else {
            subTextView.setBackgroundResource(R.drawable.bg_download_state);
            subTextView.setText(ResourceUtils.getString(R.string.label_to_subscribe_dlt));
        }
    }



    public static void showLaunchState(ProgressTextView progressTextView) {
        progressTextView.setBackgroundResource(R.drawable.bg_download_state);
        progressTextView.setProgress(0);
        progressTextView.setText(ResourceUtils.getString(R.string.label_to_launch_dlt));
        progressTextView.setTextColor(Color.WHITE);
    }

    public static void showUpdateState(ProgressTextView progressTextView, String size) {
        progressTextView.setBackgroundResource(R.drawable.bg_download_state);
        progressTextView.setProgress(0);
        // The label is a literal in code rather than a string resource, so it stays the same
        // whatever resources the app loads.
        progressTextView.setText("更新");
        progressTextView.setTextColor(Color.WHITE);
    }

    public static void showDownloadState(ProgressTextView progressTextView, String size) {
        progressTextView.setBackgroundResource(R.drawable.bg_download_state);
        progressTextView.setProgress(0);
        progressTextView.setText(ResourceUtils.getString(R.string.label_to_download_dlt));
        progressTextView.setTextColor(Color.WHITE);
    }

    public static void showProgressState(ProgressTextView progressTextView, int progress, String percent) {
        // Both drawables are loaded anew from the view's own context on every call and handed to
        // the view as background first, then progress.
        Drawable progressDrawable = ContextCompat.getDrawable(progressTextView.getContext(), R.drawable.bg_download_state);
        Drawable backgroundDrawable = ContextCompat.getDrawable(progressTextView.getContext(), R.drawable.bg_download_unstate);
        progressTextView.setProgress(progress);
        progressTextView.setProgressBackground(backgroundDrawable, progressDrawable);
        // The caller passes the bare number, so for example percent "42" gives the label "42%".
        progressTextView.setText(percent + "%");
        progressTextView.setTextColor(Color.WHITE);
    }

    public static void showInstallState(ProgressTextView progressTextView) {
        progressTextView.setBackgroundResource(R.drawable.bg_download_state);
        progressTextView.setProgress(0);
        progressTextView.setText(ResourceUtils.getString(R.string.label_to_install_dlt));
        progressTextView.setTextColor(Color.WHITE);
    }

    public static void showPauseState(ProgressTextView progressTextView, int progress, String percent) {
        Drawable progressDrawable = ContextCompat.getDrawable(progressTextView.getContext(), R.drawable.bg_download_state);
        Drawable backgroundDrawable = ContextCompat.getDrawable(progressTextView.getContext(), R.drawable.bg_download_unstate);
        progressTextView.setProgress(progress);
        progressTextView.setProgressBackground(backgroundDrawable, progressDrawable);
        // Unlike the progress state, the bar keeps the given progress but the label is the fixed
        // pause resource instead of the percentage.
        progressTextView.setText(ResourceUtils.getString(R.string.label_pause_dlt));
        progressTextView.setTextColor(Color.WHITE);
    }

    public static void showFailedState(ProgressTextView progressTextView) {
        progressTextView.setBackgroundResource(R.drawable.bg_download_state);
        progressTextView.setProgress(0);
        progressTextView.setText(ResourceUtils.getString(R.string.label_failed_dlt));
        progressTextView.setTextColor(Color.WHITE);
    }

    /**
     * Produces the same label and look as showFailedState; DownloadViewBinder chooses between the
     * two by error type.
     */
    public static void showErrorState(ProgressTextView progressTextView) {
        progressTextView.setBackgroundResource(R.drawable.bg_download_state);
        progressTextView.setProgress(0);
        progressTextView.setText(ResourceUtils.getString(R.string.label_failed_dlt));
        progressTextView.setTextColor(Color.WHITE);
    }

    /**
     * Sets the caller's text verbatim with the plain background and progress 0.
     */
    public static void showTextState(ProgressTextView prgressTextView, String text) {
        prgressTextView.setBackgroundResource(R.drawable.bg_download_state);
        prgressTextView.setProgress(0);
        prgressTextView.setText(text);
        prgressTextView.setTextColor(Color.WHITE);
    }

}
