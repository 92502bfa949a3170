package com.calsalor.yiyoushuo.widget.pull;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Pull-to-refresh container with the classic header (ultra-ptr).
 */
public class PtrClassicLayout extends PtrClassicFrameLayout {

    public PtrClassicLayout(Context context) {
        super(context);
    }

    public PtrClassicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
