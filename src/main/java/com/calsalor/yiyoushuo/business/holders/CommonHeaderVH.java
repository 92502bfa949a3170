/*
 * Renders a list header row from a DataWrapper whose data is the title string and whose callback
 * is an OnMoreClickListener. The holder inflates the header layout and binds the title view
 * through ButterKnife. It then adds a "更多" text view in code, aligned to the end. Each bind sets
 * the title and rewires that view's click to the wrapper's listener.
 */
package com.calsalor.yiyoushuo.business.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.local.multiVHData.DataWrapper;
import com.calsalor.yiyoushuo.util.ResourceUtils;

/**
 * 列表的Header
 */

public class CommonHeaderVH extends me.drakeet.multitype.ItemViewBinder<DataWrapper, CommonHeaderVH.Holder> {


    @Override
    protected CommonHeaderVH.Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.v_header_commom, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(CommonHeaderVH.Holder holder, DataWrapper item) {
        // Both casts are unchecked. Data that is not a String, or a callback of another type,
        // throws ClassCastException here; a null callback is allowed and makes the more view do
        // nothing.
        holder.setData((String) item.getData(), (OnMoreClickListener) item.getCallback());
    }


    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.header_title)
        TextView mHeaderTitle;

        TextView mMoreView;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The layout root must be a FrameLayout, because the extra view is added to it through
            // a cast; Gravity.END places it at the trailing edge.
            mMoreView = new TextView(view.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.END;
            ((FrameLayout) view).addView(mMoreView, layoutParams);
        }

        void setData(final String title, OnMoreClickListener listener) {
            mHeaderTitle.setText(title);
            mMoreView.setText("更多");
            mMoreView.setTextColor(ResourceUtils.getColor(R.color.new_tiny_black));
            // Plain setTextSize(float) takes scaled pixels, so this is 11sp and follows the user's
            // font scale.
            mMoreView.setTextSize(11);
            mMoreView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick();
                }
            });
        }
    }

    public interface OnMoreClickListener {
        void onClick();
    }
}
