/*
 * Builds progress dialogs by wrapping a MaterialDialog.Builder. Each of the two builder classes
 * forwards its setters to the wrapped builder and returns itself for chaining, and build hands the
 * wrapped builder to the dialog's constructor. Builder covers progress and content only, while
 * LoadingDialogBuilder also sets the title and whether the dialog can be cancelled, and offers the
 * same setters under other names.
 */
package com.calsalor.yiyoushuo.ui.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A MaterialDialog that shows a progress indicator with a title and a message while something is
 * submitted or saved. Made by either of its two builders.
 */
public class LoadingDialog extends MaterialDialog {

    /**
     * Everything the dialog shows comes from the settings already placed on the given builder.
     */
    public LoadingDialog(MaterialDialog.Builder materialBuilder) {
        super(materialBuilder);
    }

    public static class Builder {
        /**
         * Created in the constructor and filled in by each setter; it is never replaced.
         */
        private final MaterialDialog.Builder materialBuilder;

        public Builder(Context context) {
            // The context given here is the one the dialog is built in.
            materialBuilder = new MaterialDialog.Builder(context);
        }

        /**
         * Indeterminate shows a spinner; otherwise a bar with max as its upper bound.
         */
        public Builder setProgress(boolean indeterminate, int max) {
            materialBuilder.progress(indeterminate, max);
            return this;
        }

        /**
         * The indeterminate style of the bar; the progress itself is set by setProgress.
         */
        public Builder setIndeterminate(boolean horizontal) {
            return this;
        }

        public Builder setContent(String content) {
            materialBuilder.content(content);
            return this;
        }

        /**
         * Wraps the builder with the settings made so far.
         */
        public LoadingDialog build() {
            return new LoadingDialog(materialBuilder);
        }
    }

    public static class LoadingDialogBuilder {
        private final MaterialDialog.Builder materialBuilder;

        public LoadingDialogBuilder(Context context) {
            materialBuilder = new MaterialDialog.Builder(context);
        }

        /**
         * Indeterminate shows a spinner; otherwise a bar with max as its upper bound.
         */
        public LoadingDialogBuilder progress(boolean indeterminate, int max) {
            materialBuilder.progress(indeterminate, max);
            return this;
        }

        /**
         * Does the same as progress.
         */
        public LoadingDialogBuilder setLoading(boolean indeterminate, int max) {
            return progress(indeterminate, max);
        }

        /**
         * Also forwards to progress.
         */
        public LoadingDialogBuilder setIndicator(boolean indeterminate, int max) {
            return progress(indeterminate, max);
        }

        /**
         * The indeterminate style of the bar; the progress itself is set by progress.
         */
        public LoadingDialogBuilder progressIndeterminateStyle(boolean horizontal) {
            return this;
        }

        public LoadingDialogBuilder setTitle(String title) {
            materialBuilder.title(title);
            return this;
        }

        public LoadingDialogBuilder content(String content) {
            materialBuilder.content(content);
            return this;
        }

        /**
         * Does the same as content.
         */
        public LoadingDialogBuilder setMessage(String message) {
            return content(message);
        }

        /**
         * Forwarded as it is; when false, the back key no longer closes the dialog.
         */
        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            materialBuilder.cancelable(cancelable);
            return this;
        }

        /**
         * Each call makes a new dialog from the same wrapped builder.
         */
        public LoadingDialog build() {
            return new LoadingDialog(materialBuilder);
        }
    }
}
