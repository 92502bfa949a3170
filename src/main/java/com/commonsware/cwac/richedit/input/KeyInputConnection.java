/*
 * Makes whole-word colored spans in the host's editor behave as units during keyboard input. A
 * typed '#' or '@' (half- or full-width) is swallowed and replaced by a click on the host's topic
 * or mention control. Backspace over a WholeCharacterStyle is handed to that span, and selection
 * changes are widened to span borders. Every method reads the Editable of the editor the host
 * supplies, and the host's onSelectionChanged also drives setSelection.
 */
package com.commonsware.cwac.richedit.input;

import android.text.Editable;
import android.text.style.CharacterStyle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.commonsware.cwac.richedit.span.WholeCharacterStyle;
import com.github.yedaxia.richeditor.R;

public class KeyInputConnection extends InputConnectionWrapper {


    private KeyInputHost host;

    private InputConnection connection;

    public KeyInputConnection(KeyInputHost host, InputConnection target, boolean mutable) {
        super(target, mutable);
        this.host = host;
        this.connection = target;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        View keyInputTopicControl = host.getKeyInputTopicControl();
        // Returning false without calling super keeps the typed '#' out of the text, and the
        // control's click runs in its place. For a range selection adjustSelectionForSpan returns
        // false, so the character is committed normally.
        if (keyInputTopicControl != null && (text.equals("#") || text.equals("＃")) && adjustSelectionForSpan()) {
            host.setUserKeyInsert(true);
            // The is_code_click tag is true only while callOnClick runs, so any other click on the
            // control sees false.
            keyInputTopicControl.setTag(R.id.is_code_click, true);
            keyInputTopicControl.callOnClick();
            keyInputTopicControl.setTag(R.id.is_code_click, false);
            return false;
        }

        View keyInputAtControl = host.getKeyInputAtControl();
        if (keyInputAtControl != null && (text.equals("@") || text.equals("＠")) && adjustSelectionForSpan()) {
            host.setUserKeyInsert(true);
            keyInputAtControl.setTag(R.id.is_code_click, true);
            keyInputAtControl.callOnClick();
            keyInputAtControl.setTag(R.id.is_code_click, false);
            return false;
        }

        return super.commitText(text, newCursorPosition);
    }

    /**
     * Returns false only for a range selection. For a caret strictly inside a wholeCharacter span
     * it first moves the caret to the span end and returns true: for span 3..8, caret 5 becomes 8,
     * while caret 3 or 8 stays put and still gives true.
     */
    private boolean adjustSelectionForSpan() {
        int start = getEditor().getSelectionStart();
        int end = getEditor().getSelectionEnd();
        if (start != end) {
            return false;
        }
        CharacterStyle[] spans = getEditable().getSpans(0, getEditable().length(), CharacterStyle.class);
        for (CharacterStyle span : spans) {
            if (span instanceof WholeCharacterStyle) {
                WholeCharacterStyle charSpan = (WholeCharacterStyle) span;
                if (charSpan.wholeCharacter) {
                    int spanStart = getEditable().getSpanStart(charSpan);
                    int spanEnd = getEditable().getSpanEnd(charSpan);
                    if (start > spanStart && start < spanEnd) {
                        // This goes to the wrapped connection directly, so this class's
                        // setSelection override does not run for the move.
                        getConnection().setSelection(spanEnd, spanEnd);
                        return true;
                    }
                }
            }
        }

        return true;
    }

    @Override
    public boolean setSelection(int start, int end) {
        // Spans are gathered before the selection changes. Each span's adjustSelection gets the
        // original start and end, so when several spans adjust, the last one's pair wins.
        CharacterStyle[] spans = getEditable().getSpans(0, getEditable().length(), CharacterStyle.class);
        boolean set = super.setSelection(start, end);
        for (CharacterStyle span : spans) {
            if (span instanceof WholeCharacterStyle) {
                Pair<Integer, Integer> integerIntegerPair = ((WholeCharacterStyle) span).adjustSelection(start, end);
                if (integerIntegerPair != null) {
                    super.setSelection(integerIntegerPair.first, integerIntegerPair.second);
                    set = true;
                }
            }
        }
        return set;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            for (CharacterStyle span : getEditable().getSpans(getEditor().getSelectionStart(), getEditor().getSelectionEnd(), CharacterStyle.class)) {
                if (span instanceof WholeCharacterStyle) {
                    Boolean result = ((WholeCharacterStyle) span).handleBackspace();
                    if (result != null) {
                        // The selection is read after handleBackspace may have removed the span's
                        // text, so any range still selected is deleted too.
                        int start = getEditor().getSelectionStart();
                        int end = getEditor().getSelectionEnd();
                        if (start != end) {
                            getEditable().delete(start, end);
                        }
                        return result;
                    }
                }
            }
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // A one-character delete before the caret is replayed as a DEL key pair so sendKeyEvent's
        // span handling applies. The && skips the up event when the down event returns false, as
        // it does after a span deletion.
        if (beforeLength == 1 && afterLength == 0) {
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                    sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }

        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    public InputConnection getConnection() {
        return connection;
    }


    private EditText getEditor() {
        return host.getEditText();
    }

    private Editable getEditable() {
        return getEditor().getText();
    }

}
