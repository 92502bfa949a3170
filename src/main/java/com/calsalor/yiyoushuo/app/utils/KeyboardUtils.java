/*
 * Shows and hides the soft keyboard through InputMethodManager and watches the decor view's layout
 * to report when the keyboard opens or closes. The show and hide calls do nothing when given a
 * null context or view.
 */
package com.calsalor.yiyoushuo.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtils {

    public interface OnKeyboardChangeListener {
        void onKeyboardChanged(boolean open);
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The view takes focus first, because showSoftInput acts on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by the view's window token, so any view attached to the same window can
        // close the keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void closeKeyboard(Context context, View view) {
        hideKeyboard(context, view);
    }

    /**
     * Reports each change of the keyboard state, judged by how much of the window the keyboard
     * covers (more than a quarter of the root view = open).
     */
    public static void addKeyboardChangeListener(Activity activity, final OnKeyboardChangeListener listener) {
        // The decor view spans the whole window, so its height is the reference for how much the
        // keyboard covers.
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so layouts with the keyboard closed report nothing until it first
            // opens.
            private boolean open;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight();
                // Example: height 2000 with visible.bottom 1200 leaves 800 covered, more than 500,
                // so it counts as open; a bottom of 1900 leaves 100 covered, so closed.
                boolean nowOpen = height - visible.bottom > height / 4;
                // Reported only on a change, since global layout fires for many layouts that do
                // not change the keyboard.
                if (nowOpen != open) {
                    open = nowOpen;
                    listener.onKeyboardChanged(open);
                }
            }
        });
    }
}
