// Stand-in for the rich editor fork's CWAC-richedit part (com.commonsware.cwac.richedit.RichEditText): an
// EditText whose text carries style spans. It reports each selection change, with the effects found at the
// selection, to its OnSelectionChangedListener. BOLD is the bold effect (a StyleSpan).
package com.commonsware.cwac.richedit;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

public class RichEditText extends AppCompatEditText {

    /** The bold effect. */
    public static final Effect<Boolean> BOLD = new Effect<Boolean>() {
        @Override
        public boolean existsInSelection(RichEditText editor) {
            return !boldSpans(editor).isEmpty();
        }

        @Override
        public void applyToSelection(RichEditText editor, Boolean bold) {
            Editable text = editor.getText();
            int start = editor.getSelectionStart();
            int end = editor.getSelectionEnd();
            for (StyleSpan span : boldSpans(editor)) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                text.removeSpan(span);
                // The parts of the old span outside the selection stay bold.
                if (spanStart < start) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), spanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (spanEnd > end) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            if (bold != null && bold && start < end) {
                text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    };

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd, List<Effect<?>> effects);
    }

    private OnSelectionChangedListener selectionListener;

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    public <T> void applyEffect(Effect<T> effect, T value) {
        effect.applyToSelection(this, value);
    }

    public List<Effect<?>> getEffects() {
        List<Effect<?>> effects = new ArrayList<>();
        // Only bold is checked in this stub, unlike CWAC-richedit, which reports each of its
        // effects found at the selection (italic, underline and others too).
        if (BOLD.existsInSelection(this)) {
            effects.add(BOLD);
        }
        return effects;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selStart, selEnd, getEffects());
        }
    }

    private static List<StyleSpan> boldSpans(RichEditText editor) {
        List<StyleSpan> result = new ArrayList<>();
        Editable text = editor.getText();
        if (text == null) {
            return result;
        }
        int start = editor.getSelectionStart();
        int end = editor.getSelectionEnd();
        // With a bare cursor the character before it decides.
        int from = start == end ? Math.max(0, start - 1) : start;
        for (StyleSpan span : text.getSpans(from, end, StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD && text.getSpanEnd(span) > from) {
                result.add(span);
            }
        }
        return result;
    }
}
