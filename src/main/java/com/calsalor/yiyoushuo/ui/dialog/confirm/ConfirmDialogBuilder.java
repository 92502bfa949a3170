/*
 * Adapts ConfirmDialog's builder to the names older screens call. Message, cancel and confirm
 * texts map onto content, negative and positive, and a ConfirmListener is wrapped as the positive
 * button's click listener.
 */
package com.calsalor.yiyoushuo.ui.dialog.confirm;

import android.app.Dialog;
import android.content.Context;

import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;

/**
 * The confirm dialog (message, cancel and confirm buttons) under the names the older screens use;
 * it is widget.dialog.ConfirmDialog's builder.
 */
public class ConfirmDialogBuilder extends ConfirmDialog.ConfirmDialogBuilder {

    public ConfirmDialogBuilder(Context context) {
        super(context);
    }

    public ConfirmDialogBuilder setMessage(String message) {
        setContent(message);
        return this;
    }

    /**
     * Overridden only to return this type, so chained calls can reach the methods declared here.
     */
    @Override
    public ConfirmDialogBuilder setNegativeText(String text) {
        super.setNegativeText(text);
        return this;
    }

    @Override
    public ConfirmDialogBuilder setPositiveText(String text) {
        super.setPositiveText(text);
        return this;
    }

    public ConfirmDialogBuilder setCancelText(String text) {
        return setNegativeText(text);
    }

    public ConfirmDialogBuilder setConfirmText(String text) {
        return setPositiveText(text);
    }

    public ConfirmDialogBuilder setOnConfirmListener(final ConfirmListener listener) {
        // The wrapper passes the dialog through; listener is dereferenced only when the confirm
        // button is clicked.
        setPositiveClickListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                listener.onConfirm(dialog);
            }
        });
        return this;
    }

    /**
     * Sets only the confirm action, the same as setOnConfirmListener.
     */
    public ConfirmDialogBuilder setListener(ConfirmListener listener) {
        return setOnConfirmListener(listener);
    }
}
