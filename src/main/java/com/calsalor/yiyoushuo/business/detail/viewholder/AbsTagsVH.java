/*
 * Fills an AutoNextLineLayout with one clickable text chip per tag. Subclasses supply the tags
 * from the bound data through getTags. A click is forwarded to the TagClickListener passed as
 * bindData's extra argument, with the tag's id and value.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.view.AutoNextLineLayout;

import java.util.List;

/**
 * 标签抽象类
 */
public abstract class AbsTagsVH extends ListItemViewHolder{

    @BindView(R.id.auto_layout_hot_post)
    public AutoNextLineLayout mAutoLayoutPost;

    /**
     * Replaced on every bind. When it is null, chip clicks are ignored.
     */
    TagClickListener tagClickListener;

    public AbsTagsVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    protected abstract List<TagItem> getTags(Object data);

    /**
     * The extra argument must be null or a TagClickListener, or the cast throws. Old chips are
     * removed first because holders are reused; without this, tags from earlier items would pile
     * up. A single LayoutParams of wrap-content width and 26dp height is shared by every chip.
     */
    @Override
    public void bindData(int position, Object data, Object listener) {
        this.tagClickListener = (TagClickListener) listener;

        mAutoLayoutPost.removeAllViews();

        ViewGroup.LayoutParams params = LayoutParamsUtils
                .createParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ScreenUtils.dp2px(26.0F));

        for (final TagItem tagItem : getTags(data)) {
            TextView tagTextView = new TextView(mAutoLayoutPost.getContext());
            tagTextView.setText(tagItem.getLabel());
            tagTextView.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
            tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(R.dimen.font_42));
            tagTextView.setSingleLine(true);
            tagTextView.setMaxLines(1);
            tagTextView.setBackground(ResourceUtils.getDrawable(R.drawable.bg_round_rect_corner_6px_fd882b));
            tagTextView.setGravity(Gravity.CENTER);
            tagTextView.setEllipsize(TextUtils.TruncateAt.END);
            tagTextView.setPadding(ScreenUtils.dp2px(9.0F), 0, ScreenUtils.dp2px(9.0F), 0);
            // The tag id is also stored on the chip view itself.
            tagTextView.setTag(tagItem.getId());
            tagTextView.setOnClickListener(v -> onTagClicked(tagItem, v));
            mAutoLayoutPost.addView(tagTextView, params);
        }
    }

    private void onTagClicked(TagItem tag, View v) {
        if (tagClickListener != null) {
            tagClickListener.onTagClick(tag.getId(), tag.getValue());
        }
    }

    /**
     * Each tag gives an id and a label for display, plus a value that is passed unchanged to the
     * click listener.
     */
    protected interface TagItem<T> {
        long getId();
        String getLabel();
        T getValue();
    }

    public interface TagClickListener {
        void onTagClick(long tagId, Object value);
    }

    public static int getLayoutResId() {
        return R.layout.layout_strategy_tags;
    }
}
