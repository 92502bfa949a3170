package com.calsalor.yiyoushuo.ui.dialog.list;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Builds a dialog with a title and a list of items from an array resource; picking an item closes
 * the dialog and reports the position to the listener.
 */
public class AlertDialogBuilder {
    private final MaterialDialog.Builder materialBuilder;

    public AlertDialogBuilder(Context context) {
        materialBuilder = new MaterialDialog.Builder(context);
    }

    public AlertDialogBuilder setTitle(String title) {
        materialBuilder.title(title);
        return this;
    }

    /**
     * itemsRes is an array resource id; its entries become the rows in array order.
     */
    public AlertDialogBuilder setItems(int itemsRes) {
        materialBuilder.items(itemsRes);
        return this;
    }

    public AlertDialogBuilder setOnItemClickListener(final OnItemClickListener listener) {
        materialBuilder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                listener.onItemClick(dialog, position);
            }
        });
        return this;
    }

    /**
     * The dialog is built but not shown.
     */
    public MaterialDialog build() {
        return materialBuilder.build();
    }
}
