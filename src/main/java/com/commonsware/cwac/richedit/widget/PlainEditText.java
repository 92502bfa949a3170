/*
 * EditText whose paste puts only the plain text of the clipboard's first item in place of the
 * current selection, dropping formatting. Other menu actions get the default handling.
 */
package com.commonsware.cwac.richedit.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;

public class PlainEditText extends AppCompatEditText {

    public PlainEditText(Context context) {
        super(context);
    }

    public PlainEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public PlainEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // If any step throws, for example when the first item has no text and getText() is null,
        // the default handler does the paste instead.
        try {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && id == android.R.id.paste) {
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null) {
                    String text = clip.getItemAt(0).getText().toString();
                    // With a caret, start equals end, so replace is a plain insert.
                    getText().replace(getSelectionStart(), getSelectionEnd(), text);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return super.onTextContextMenuItem(id);
        }
        return super.onTextContextMenuItem(id);
    }
}
