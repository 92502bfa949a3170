package com.calsalor.yiyoushuo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The tip a video player shows before it plays away from Wi-Fi: playing uses mobile data.
 */
public class VideoTipDialog extends Dialog {

    public VideoTipDialog(Context context) {
        super(context);
        TextView text = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("当前为非WiFi网络，播放将消耗流量");
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
