/*
 * Renders the game post layout with a fixed tag label appended to the time row, reusing
 * GamePostVH.Holder for everything else. It is a separate ItemViewBinder rather than a GamePostVH
 * subclass, so it keeps its own listener and imageLoader fields. onCreateViewHolder goes through
 * createHolder, and binding goes straight to the base Holder.bind.
 */
package com.calsalor.yiyoushuo.business.holders.post;

import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;

import me.drakeet.multitype.ItemViewBinder;

public class RecGamePostVH extends ItemViewBinder {

    protected GamePostVH.PostActionListener listener;
    protected ImageLoader imageLoader;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindPost((Holder) holder, (PostInfoData) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }


    protected Holder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // Uses the three-argument Holder constructor, so the menu button and video stay enabled.
        return new Holder(inflater.inflate(R.layout.v_item_post_with_gameinfo_vh, parent, false), imageLoader, listener);
    }

    protected void bindPost(Holder holder, PostInfoData item) {
        holder.bind(item);
    }

    /**
     * Adds the label once in the constructor, so a recycled holder keeps exactly one label across
     * binds.
     */
    public static class Holder extends GamePostVH.Holder {

        @BindView(R.id.ly_time_container)
        LinearLayout mLinearLayout;

        private TextView tagView;

        public Holder(View itemView, ImageLoader imageLoader, GamePostVH.PostActionListener listener) {
            super(itemView, imageLoader, listener);
            tagView = new TextView(itemView.getContext());
            tagView.setTextColor(ResourceUtils.getColor(R.color.new_tiny_black));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.font_30));
            tagView.setText("编辑推荐");

            LinearLayout.LayoutParams params = LayoutParamsUtils.createLinearParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = ScreenUtils.dp2px(4f);
            // mLinearLayout is already bound here because the base constructor's ButterKnife.bind
            // resolves the binding for this subclass.
            mLinearLayout.addView(tagView, params);

        }

    }
}
