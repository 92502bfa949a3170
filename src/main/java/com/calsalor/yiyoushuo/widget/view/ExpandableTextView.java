/*
 * Shows at most three lines ending in an ellipsis until tapped, then all lines, and each tap flips
 * the state. When bound through setText with a SparseBooleanArray and a position, the state is
 * read from and written back to that array. A recycled row therefore shows the state of the
 * position it now holds.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text shown in a few lines until tapped, then in full; in a list the expanded state of each
 * position is kept in the given SparseBooleanArray.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;

    private SparseBooleanArray states;
    private int position;
    /**
     * Without a states array this is the only record of the state, and it is lost when the view is
     * rebound.
     */
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The whole view is the tap target for expanding and collapsing.
        setOnClickListener(v -> toggle());
        applyState();
    }

    public void setText(CharSequence text, SparseBooleanArray states, int position) {
        this.states = states;
        this.position = position;
        // Positions never tapped read as collapsed.
        expanded = states != null && states.get(position, false);
        // The line limit is applied before the text is set.
        applyState();
        setText(text);
    }

    private void toggle() {
        expanded = !expanded;
        if (states != null) {
            states.put(position, expanded);
        }
        applyState();
    }

    private void applyState() {
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        setEllipsize(expanded ? null : android.text.TextUtils.TruncateAt.END);
    }
}
