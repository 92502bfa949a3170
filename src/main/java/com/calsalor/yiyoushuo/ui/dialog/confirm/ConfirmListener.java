package com.calsalor.yiyoushuo.ui.dialog.confirm;

import android.app.Dialog;

/**
 * Called when the user presses the confirm button of a ConfirmDialogBuilder dialog.
 */
public interface ConfirmListener {
    /**
     * Gets the dialog that was shown, e.g. to dismiss it after acting.
     */
    void onConfirm(Dialog dialog);
}
