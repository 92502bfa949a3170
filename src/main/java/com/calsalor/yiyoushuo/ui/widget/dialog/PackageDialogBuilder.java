/*
 * Narrows the return type of AlertDialogBuilder's chained setters to this class so they chain with
 * the dialog-specific listener; create() builds the MaterialDialog.
 */
package com.calsalor.yiyoushuo.ui.widget.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calsalor.yiyoushuo.ui.dialog.list.AlertDialogBuilder;

/**
 * The list dialog of the package manager (title and operations); built by create().
 */
public class PackageDialogBuilder extends AlertDialogBuilder {

    public PackageDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public PackageDialogBuilder setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public PackageDialogBuilder setItems(int itemsRes) {
        super.setItems(itemsRes);
        return this;
    }

    /**
     * An overload, not an override: it takes only a DialogItemClickListener and passes it up as
     * the base listener type.
     */
    public PackageDialogBuilder setOnItemClickListener(DialogItemClickListener listener) {
        super.setOnItemClickListener(listener);
        return this;
    }

    public MaterialDialog create() {
        return build();
    }
}
