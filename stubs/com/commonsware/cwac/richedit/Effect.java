// Stand-in for the rich editor fork's CWAC-richedit part (com.commonsware.cwac.richedit.Effect): a text
// style that RichEditText finds in, and applies to, its selection.
package com.commonsware.cwac.richedit;

public abstract class Effect<T> {

    /** Whether the style covers the editor's selection (or the character before the cursor). */
    public abstract boolean existsInSelection(RichEditText editor);

    /** Applies (a true/non-null value) or removes the style on the editor's selection. */
    public abstract void applyToSelection(RichEditText editor, T value);
}
