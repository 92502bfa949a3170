package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The in-house library's ScaleImageView under the name the older screens and layouts use.
 */
public class ScaleImageView extends com.calsalor.yyslibrary.widget.ScaleImageView {

    /**
     * Only forwards the constructors. All behaviour comes from the library class.
     */
    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
