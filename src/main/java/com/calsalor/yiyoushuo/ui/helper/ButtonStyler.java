/*
 * Sets a button's background drawable from an int style code, with one drawable per known code.
 * The codes are private constants, so callers must pass the raw int.
 */
package com.calsalor.yiyoushuo.ui.helper;

import android.widget.Button;

import com.calsalor.yiyoushuo.R;

/**
 * Background of a package's action button for its download state.
 */
public class ButtonStyler {

    /**
     * The codes are not consecutive: 0, 1, 3, 8, 9 and 18. A value such as 2 or 17 matches no
     * case.
     */
    private static final int STYLE_DOWNLOAD = 0b000;
    private static final int STYLE_WAITING = 0b001;
    private static final int STYLE_INSTALL = 0b011;
    private static final int STYLE_PAUSE = 0b1000;
    private static final int STYLE_CONTINUE = 0b1001;
    private static final int STYLE_OPEN = 0b10010;

    /**
     * An unknown style leaves the button as it is.
     */
    public static void applyStyle(Button button, int style) {
        switch (style) {
            case STYLE_DOWNLOAD:
                button.setBackgroundResource(R.drawable.ic_game_status_1_download);
                break;
            case STYLE_WAITING:
                button.setBackgroundResource(R.drawable.ic_game_status_1_waitting);
                break;
            case STYLE_INSTALL:
                button.setBackgroundResource(R.drawable.ic_game_status_1_not_install);
                break;
            case STYLE_PAUSE:
                button.setBackgroundResource(R.drawable.ic_game_status_1_frame);
                break;
            case STYLE_CONTINUE:
                button.setBackgroundResource(R.drawable.ic_game_status_1_continue);
                break;
            case STYLE_OPEN:
                button.setBackgroundResource(R.drawable.ic_game_status_1_open);
                break;
        }
    }
}
