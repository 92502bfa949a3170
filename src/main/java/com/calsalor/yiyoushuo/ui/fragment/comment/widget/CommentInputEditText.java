/*
 * An EditText that reports a back-key release to an optional listener before the input method sees
 * it. It does not consume the event.
 */
package com.calsalor.yiyoushuo.ui.fragment.comment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 在输入法处理前把返回键抬起事件通知给监听
 */

public class CommentInputEditText extends EditText {
    public CommentInputEditText(Context context) {
        this(context, null);
    }

    public CommentInputEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Optional; when null the back key is passed on without any callback.
     */
    private BackPressListener backPressListener;

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only a back key-up seen before the IME is reported as a back press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backPressListener != null) {
                backPressListener.onBackPressed();
            }

        }
        // The event always continues to the normal pre-IME handling, so the listener is notified
        // but the back press is not swallowed.
        return super.dispatchKeyEventPreIme(event);
    }

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public interface BackPressListener {
        void onBackPressed();
    }
}
