/*
 * Colored mention span that keeps its label, color and person name so copyTo can rebuild an equal
 * span, with the same wholeCharacter flag, bound to another editor.
 */
package com.commonsware.cwac.richedit.span;

import android.widget.EditText;

public class RichAtPersonSpan extends WholeCharacterStyle {

    private String label;

    private String personName;

    private int color;

    public RichAtPersonSpan(EditText editor, String label, int color, boolean wholeCharacter) {
        super(editor, color, wholeCharacter);

        this.label = label;
        this.color = color;
    }

    public RichAtPersonSpan copyTo(EditText editor) {
        return new RichAtPersonSpan(editor, label, color, wholeCharacter).setPersonName(personName);
    }

    public RichAtPersonSpan setPersonName(String personName) {
        this.personName = personName;
        return this;
    }
}
