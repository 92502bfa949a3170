/*
 * Builds a dialog whose content is a horizontal row holding a progress bar and a message, laid out
 * in code without a layout file. The Builder collects the options, and build makes a new dialog
 * from them.
 */
package com.calsalor.yiyoushuo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinning (or horizontal) progress bar and a message, made by its Builder.
 */
public class ProgressDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.build.
     */
    private ProgressDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private boolean indeterminate = true;
        private boolean cancelable = true;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Indeterminate shows a spinner; otherwise a horizontal bar starting at progress.
         */
        public Builder setLoadingStyle(boolean indeterminate, int progress) {
            this.indeterminate = indeterminate;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ProgressDialog build() {
            // Each build call makes a separate dialog from the current options.
            ProgressDialog dialog = new ProgressDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // 16dp in pixels; at density 2.0 this is 32px.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            // The horizontal style comes from the platform's progressBarStyleHorizontal attribute.
            ProgressBar bar = indeterminate ? new ProgressBar(context)
                    : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            layout.addView(bar);
            TextView text = new TextView(context);
            // A null message shows no text.
            text.setText(message);
            // Left padding only, to space the text from the bar.
            text.setPadding(padding, 0, 0, 0);
            layout.addView(text);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
