package com.calsalor.yiyoushuo.widget.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that reports a back key release to a listener before the input method gets it.
 */
public class CommentInputEditText extends EditText {

    private OnBackPressListener backPressListener;

    public CommentInputEditText(Context context) {
        this(context, null);
    }

    public CommentInputEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only Back's ACTION_UP fires the callback. The event is still passed on, so the input
        // method still handles it.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backPressListener != null) {
            backPressListener.onBackPress();
        }

        return super.dispatchKeyEventPreIme(event);
    }

    public void setBackPressListener(OnBackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }


    public interface OnBackPressListener {
        void onBackPress();
    }
}
