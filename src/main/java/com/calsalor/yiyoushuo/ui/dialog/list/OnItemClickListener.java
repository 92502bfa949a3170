package com.calsalor.yiyoushuo.ui.dialog.list;

import android.app.Dialog;

/**
 * Called with the list dialog and the position of the item the user picked.
 */
public interface OnItemClickListener {
    /**
     * position is zero-based and counted in the order of the array resource.
     */
    void onItemClick(Dialog dialog, int position);
}
