package com.calsalor.yiyoushuo.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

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

    /**
     * Never cleared, so after the first refreshComplete(message), later completions show the last
     * message too.
     */
    private String completeMessage;

    /**
     * Shows the message in the header title when the refresh completes (after the header has set
     * its own text).
     */
    private final PtrUIHandler messageHandler = new PtrUIHandler() {
        @Override
        public void onUIReset(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            // Looks for the title by the classic header's id; if the header has no such view, the
            // text is left as it is.
            TextView title = getHeader().findViewById(in.srain.cube.views.ptr.R.id.ptr_classic_header_rotate_view_header_title);
            if (title != null && completeMessage != null) {
                title.setText(completeMessage);
            }
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        }
    };

    /**
     * Ends the running refresh, showing the message in the header.
     */
    public void refreshComplete(String message) {
        completeMessage = message;
        // The handler is added before the refresh ends, so it runs on this completion.
        addPtrUIHandler(messageHandler);
        refreshComplete();
    }
}
