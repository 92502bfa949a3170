/*
 * Turns off long-press text selection and the copy and paste handles of an EditText, while normal
 * typing and focus still work. disableTextSelection installs three hooks on the view. A long-click
 * listener consumes the press. A touch listener clears the Editor's insertion and selection
 * controller flags by reflection on every press. An action-mode callback refuses to start the
 * selection menu.
 */
package com.calsalor.yiyoushuo.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * EditText工具
 */

public class EditTextUtils {

    /**
     * A null EditText is ignored, and any exception while installing the hooks is printed rather
     * than thrown.
     */
    public static void disableTextSelection(EditText editText) {
        if (editText == null) {
            return;
        }

        try {
            editText.setOnLongClickListener(EditTextUtils::consumeLongClick);

            editText.setLongClickable(false);
            // The listener applies the reflection again each time a finger goes down, before the
            // EditText's own touch handling runs.
            editText.setOnTouchListener((v, event) -> EditTextUtils.onEditTouch(editText, v, event));
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                    // Returning false here stops the selection action mode from being created, so
                    // no cut, copy or paste menu appears.
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(android.view.ActionMode mode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false so the event still reaches the EditText, which can then take focus and open
     * the input method.
     */
    private static boolean onEditTouch(final EditText editText, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            disableCursorControllers(editText);
        }
        // prevent intercept input method to show
        return false;
    }

    private static boolean consumeLongClick(View v) {
        return true;
    }

    private static void disableCursorControllers(final EditText editText) {
        try {
            // Reads TextView's private editor object and switches off both controller flags on it;
            // if a field or class cannot be found, the exception is only printed.
            Field editor = TextView.class.getDeclaredField("mEditor");
            editor.setAccessible(true);
            Object editorValue = editor.get(editText);
            Class<?> editorClass = Class.forName("android.widget.Editor");
            //修改这个值可以控制是否显示对应的控制的粘贴 全选等操作的选项
            Field mInsertionControllerEnabled = editorClass.getDeclaredField(
                    "mInsertionControllerEnabled");
            mInsertionControllerEnabled.setAccessible(true);
            mInsertionControllerEnabled.set(editorValue, false);

            //禁用文本选择功能
            Field mSelectionControllerEnabled = editorClass.getDeclaredField(
                    "mSelectionControllerEnabled");
            mSelectionControllerEnabled.setAccessible(true);
            mSelectionControllerEnabled.set(editorValue, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
