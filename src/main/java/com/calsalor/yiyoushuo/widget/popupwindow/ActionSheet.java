/*
 * Turns an array of titles into Item entries and shows them in a MenuPopupWindow under an optional
 * title. Each entry's click listener calls the ActionSheetCallback with that entry's position in
 * the list, its title and its value. createItems and buildMenuItems return the same as buildItems,
 * and create does the same as show.
 */
package com.calsalor.yiyoushuo.widget.popupwindow;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom menu of plain text entries; a tap reports the entry's index, title and value.
 */
public class ActionSheet {

    public interface ActionSheetCallback {
        void onMenuItemSelected(int index, String title, Object value);
    }

    public static class Item {
        public final String title;
        public final Object value;

        public Item(String title, Object value) {
            this.title = title;
            this.value = value;
        }
    }

    /**
     * One entry per title, all carrying the same value.
     */
    public static List<Item> buildItems(String[] titles, Object value) {
        // One item per title, in array order; an empty array gives an empty list.
        List<Item> items = new ArrayList<>();
        for (String title : titles) {
            items.add(new Item(title, value));
        }
        return items;
    }

    public static List<Item> createItems(String[] titles, Object value) {
        return buildItems(titles, value);
    }

    public static List<Item> buildMenuItems(String[] titles, Object value) {
        return buildItems(titles, value);
    }

    /**
     * Builds the menu and shows it.
     */
    public static MenuPopupWindow<Item> show(Context context, String title, List<Item> items, final ActionSheetCallback callback) {
        MenuPopupWindow<Item> popup = new MenuPopupWindow<>(context);
        popup.setTitle(title);
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each listener reports its own position.
            final int index = i;
            Item item = items.get(i);
            popup.addItem(item.title, item, (view, data) -> {
                // A null callback is allowed; taps then report nothing.
                if (callback != null) {
                    callback.onMenuItemSelected(index, data.title, data.value);
                }
            });
        }
        // Shown right away; the popup is returned so the caller can dismiss it.
        popup.show();
        return popup;
    }

    public static MenuPopupWindow<Item> create(Context context, String title, List<Item> items, ActionSheetCallback callback) {
        return show(context, title, items, callback);
    }
}
