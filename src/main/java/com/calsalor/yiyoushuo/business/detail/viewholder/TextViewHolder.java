package com.calsalor.yiyoushuo.business.detail.viewholder;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;

public class TextViewHolder extends ListItemViewHolder {

    TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView;
    }

    /**
     * The data must be a String; any other type throws ClassCastException.
     */
    @Override
    public void bindData(int position, @Nullable Object data, @Nullable Object portal) {
        textView.setText((String)data);
    }
}
