/*
 * Multitype item binder that draws a divider row built entirely in code: a grey container holding
 * a one-pixel split line, 10dp tall overall. Binding does nothing, so every divider row looks the
 * same whatever its DataWrapper holds.
 */
package com.calsalor.yiyoushuo.business.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.local.multiVHData.DataWrapper;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;

public class DividerBinder extends me.drakeet.multitype.ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindDivider((DividerHolder) holder, (DataWrapper) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createDividerHolder(inflater, parent);
    }

    protected DividerHolder createDividerHolder(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout container = new LinearLayout(parent.getContext());
        container.setBackgroundResource(R.color.new_bg_grey);
        View divider = new View(parent.getContext());
        divider.setBackgroundResource(R.color.split_line);
        // Adds the line as the only child at full width and exactly 1 raw pixel tall (not dp), so
        // it sits at the top of the container.
        container.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // The container's own height of 10dp, converted to pixels, leaves the space below the line
        // showing the grey background.
        container.setLayoutParams(LayoutParamsUtils.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(10)));

        return new DividerHolder(container);
    }

    protected void bindDivider(DividerHolder holder, DataWrapper data) {

    }

    static class DividerHolder extends RecyclerView.ViewHolder {

        public DividerHolder(View itemView) {
            super(itemView);
        }
    }

}
