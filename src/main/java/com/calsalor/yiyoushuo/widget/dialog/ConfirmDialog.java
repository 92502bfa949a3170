/*
 * Wraps a material-dialogs MaterialDialog.Builder in a fluent builder, so callers set title, body,
 * button labels, listeners and the negative colour, then get a ConfirmDialog from build(). Each
 * setter forwards its value to the one shared MaterialDialog.Builder and returns the same
 * ConfirmDialogBuilder for chaining. build() hands that builder to the ConfirmDialog constructor,
 * which passes it on to MaterialDialog. Button clicks reach callers through ConfirmClickListener,
 * which receives the clicked dialog.
 */
package com.calsalor.yiyoushuo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calsalor.yiyoushuo.R;

public class ConfirmDialog extends MaterialDialog {

    /**
     * Package-private, so code outside this package gets instances only from build().
     */
    ConfirmDialog(MaterialDialog.Builder materialBuilder) {
        super(materialBuilder);
    }

    /**
     * Older name of ConfirmDialogBuilder.
     */
    public static class Builder extends ConfirmDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }

    public static class ConfirmDialogBuilder {
        private MaterialDialog.Builder materialBuilder;

        public ConfirmDialogBuilder(Context context) {
            materialBuilder = new MaterialDialog.Builder(context);
        }

        public ConfirmDialogBuilder setTitle(String title) {
            materialBuilder.title(title);
            return this;
        }

        public ConfirmDialogBuilder setTitleRes(int resId) {
            materialBuilder.title(resId);
            return this;
        }

        public ConfirmDialogBuilder setContent(String content) {
            materialBuilder.content(content);
            return this;
        }

        public ConfirmDialogBuilder setContentRes(int resId) {
            materialBuilder.content(resId);
            return this;
        }

        public ConfirmDialogBuilder setPositiveText(String text) {
            materialBuilder.positiveText(text);
            return this;
        }

        public ConfirmDialogBuilder setPositiveRes(int resId) {
            materialBuilder.positiveText(resId);
            return this;
        }

        /**
         * Sets the negative label and also applies the grey colour through negativeColorRes().
         * setTextColor uses the same negativeColorRes() call, so whichever of the two is called last
         * wins.
         */
        public ConfirmDialogBuilder setNegativeText(String text) {
            materialBuilder.negativeText(text);
            materialBuilder.negativeColorRes(R.color.material_grey_600);
            return this;
        }

        /**
         * Unlike setNegativeText, this sets only the label and leaves the negative button colour
         * as it is.
         */
        public ConfirmDialogBuilder setNegativeRes(int resId) {
            materialBuilder.negativeText(resId);
            return this;
        }

        /**
         * The value goes to negativeColorRes, so it must be a colour resource id, not a packed
         * colour value.
         */
        public ConfirmDialogBuilder setTextColor(int color) {
            materialBuilder.negativeColorRes(color);
            return this;
        }

        public ConfirmDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            materialBuilder.dismissListener(listener);
            return this;
        }

        public ConfirmDialogBuilder setPositiveClickListener(final ConfirmClickListener listener) {
            materialBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // The button action passed in by the library is dropped, and the listener gets
                    // only the dialog.
                    listener.onClick(dialog);
                }
            });
            return this;
        }

        public ConfirmDialogBuilder setNegativeClickListener(final ConfirmClickListener listener) {
            materialBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // A null listener is allowed here, and the negative button then triggers no
                    // callback.
                    if (listener != null) {
                        listener.onClick(dialog);
                    }
                }
            });
            return this;
        }

        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            materialBuilder.c(cancelable);
            return this;
        }

        /**
         * Every call wraps the same MaterialDialog.Builder, so two build() calls give two dialogs
         * with the same settings.
         */
        public ConfirmDialog build() {
            return new ConfirmDialog(materialBuilder);
        }
    }

    /**
     * Receives the dialog whose button was pressed.
     */
    public interface ConfirmClickListener {
        void onClick(Dialog dialog);
    }
}
