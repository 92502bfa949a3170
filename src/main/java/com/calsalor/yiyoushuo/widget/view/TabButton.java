/*
 * Image button that keeps its own checked flag. While the flag is set, it adds android's
 * state_checked to the drawable state, so a state-list icon can switch images. setChecked also
 * copies the flag into the view's selected state.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Toolbar button with an icon and a checked state (the drawable's state_checked shows it).
 */
public class TabButton extends AppCompatImageButton {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private boolean checked;

    public TabButton(Context context) {
        super(context);
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIcon(Drawable icon) {
        setImageDrawable(icon);
    }

    public void setChecked(boolean checked) {
        // Nothing changes when the value is the same, so repeated calls cause no extra
        // drawable-state refresh.
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(checked);
            // refreshDrawableState makes the view call onCreateDrawableState again, which carries
            // the new flag to the drawable.
            refreshDrawableState();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates writes state_checked into free
        // room in the returned array.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
