/*
 * Fluent builder over a MaterialDialog.Builder for a simple dialog with an optional title, text,
 * progress bar and cancel flag. Each setter forwards to the shared builder and returns itself, and
 * build() turns the builder into a ContentDialog.
 */
package com.calsalor.yiyoushuo.widget.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class ContentDialog extends MaterialDialog {


    public ContentDialog(MaterialDialog.Builder materialBuilder) {
        super(materialBuilder);
    }

    public static class ContentDialogBuilder {
        private MaterialDialog.Builder materialBuilder;

        public ContentDialogBuilder(Context context) {
            materialBuilder = new MaterialDialog.Builder(context);
        }

        public ContentDialogBuilder setTitle(String title) {
            materialBuilder.title(title);
            return this;
        }

        public ContentDialogBuilder setContent(String content) {
            materialBuilder.content(content);
            return this;
        }

        /**
         * Both arguments go unchanged to MaterialDialog.Builder.progress, which adds a progress
         * bar; max is the upper bound for a determinate bar.
         */
        public ContentDialogBuilder setProgress(boolean indeterminate, int max) {
            materialBuilder.progress(indeterminate, max);
            return this;
        }

        public ContentDialogBuilder setCancelable(boolean cancelable) {
            materialBuilder.cancelable(cancelable);
            return this;
        }

        public ContentDialog build() {
            return new ContentDialog(materialBuilder);
        }
    }
}
