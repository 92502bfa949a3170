/*
 * Foreground color span that keeps its editor so it can find its own bounds in the live text when
 * widening a selection or deleting itself.
 */
package com.commonsware.cwac.richedit.span;

import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.widget.EditText;

public class WholeCharacterStyle extends ForegroundColorSpan {
    private EditText editor;

    public boolean wholeCharacter;

    public WholeCharacterStyle(EditText editor, int color, boolean wholeCharacter) {
        super(color);
        this.editor = editor;
        this.wholeCharacter = wholeCharacter;
    }

    /**
     * Acts only when wholeCharacter is false, and null means no change. For span 2..6: caret 4
     * gives (2,6), 3..9 gives (2,9), 0..4 gives (0,6), and positions 2 and 6 count as outside.
     */
    public Pair<Integer, Integer> adjustSelection(int start, int end){
        if(!wholeCharacter) {
            int spanStart = getEditable().getSpanStart(this);
            int spanEnd = getEditable().getSpanEnd(this);
            if(start == end){
                if(start > spanStart && start < spanEnd){
                    return new Pair<>(spanStart, spanEnd);
                }
            }else {
                if (start > spanStart && start < spanEnd && end > spanStart && end < spanEnd) {
                    return new Pair<>(spanStart, spanEnd);
                }else if(start > spanStart && start < spanEnd){
                    return new Pair<>(spanStart, end);
                }else if(end > spanStart && end < spanEnd){
                    return new Pair<>(start, spanEnd);
                }
            }
        }
        return null;
    }

    /**
     * Null means not handled. For span 2..6, caret 3 (one past the start) or 6 (the span end)
     * deletes the whole span and returns false, while caret 4 returns null.
     */
    public Boolean handleBackspace(){
        int start = editor.getSelectionStart();
        int end = editor.getSelectionEnd();
        int spanStart = getEditable().getSpanStart(this);
        int spanEnd = getEditable().getSpanEnd(this);

        if(start - spanStart == 1 || end == spanEnd) {
            getEditable().delete(spanStart, spanEnd);
            return false;
        }
        return null;
    }

    private Editable getEditable(){
        return editor.getText();
    }
}
