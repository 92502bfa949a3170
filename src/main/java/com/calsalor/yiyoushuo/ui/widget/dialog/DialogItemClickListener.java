package com.calsalor.yiyoushuo.ui.widget.dialog;

import com.calsalor.yiyoushuo.ui.dialog.list.OnItemClickListener;

/**
 * Item listener of PackageDialogBuilder; the same as the list dialog's listener.
 */
public interface DialogItemClickListener extends OnItemClickListener {
}
