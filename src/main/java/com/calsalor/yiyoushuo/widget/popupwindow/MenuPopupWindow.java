package com.calsalor.yiyoushuo.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;

/**
 * The in-house library's bottom menu, with the app's names for adding an item and showing it.
 */
public class MenuPopupWindow<T> extends com.calsalor.yyslibrary.widget.popupwindow.MenuPopupWindow<T> {

    public MenuPopupWindow(Context context) {
        super(context);
    }

    /**
     * Returns this so that calls can be chained.
     */
    public MenuPopupWindow<T> addItem(String title, T item, OnItemClickListener<T> listener) {
        addMenuItem(title, item, listener);
        return this;
    }

    /**
     * Shows the menu at the bottom of the window of the activity it was created in.
     */
    public void show() {
        Context context = mContext;
        // Unwraps the wrapper contexts until an Activity is found.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // If no Activity is found, the menu is not shown.
        if (context instanceof Activity) {
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
