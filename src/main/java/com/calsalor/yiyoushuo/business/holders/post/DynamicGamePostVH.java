/*
 * Renders the same game post item as GamePostVH but appends a fixed tag label to the row that
 * holds the post time. onCreateViewHolder delegates to the overridden createHolder, which inflates
 * the shared layout and builds a DynamicHolder. Binding runs the base bind first and then adds the
 * label.
 */
package com.calsalor.yiyoushuo.business.holders.post;

import android.content.Context;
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

public class DynamicGamePostVH extends GamePostVH {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected Holder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // Uses the three-argument holder constructor, so the menu button and video stay enabled
        // whatever this binder's flags hold.
        return new DynamicHolder(inflater.inflate(R.layout.v_item_post_with_gameinfo_vh, parent, false), imageLoader, listener);
    }

    /**
     * Goes through the Context constructor with a null context and a null listener. imageLoader is
     * whatever ImageLoader.with returns for null, and the click handlers find no listener to call.
     */
    protected DynamicGamePostVH() {
        super((Context) null, null);
    }

    static class DynamicHolder extends Holder {

        @BindView(R.id.ly_time_container)
        LinearLayout mLyTimeContainer;

        private TextView tagView;

        public DynamicHolder(View view, ImageLoader imageLoader, PostActionListener listener) {
            super(view, imageLoader, listener);
        }

        @Override
        public void bind(PostInfoData postInfo) {
            super.bind(postInfo);
            // Holders are recycled across items, so the label is created and added only on the
            // first bind. Later binds find tagView set and skip this block, which keeps one label
            // per row.
            if (tagView == null) {
                tagView = new TextView(itemView.getContext());
                tagView.setTextColor(ResourceUtils.getColor(R.color.new_tiny_black));
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.font_30));

                LinearLayout.LayoutParams params = LayoutParamsUtils.createLinearParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = ScreenUtils.dp2px(4f);
                mLyTimeContainer.addView(tagView, params);
                tagView.setText("编辑推荐");
            }

        }

    }
}
