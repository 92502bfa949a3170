/*
 * Fills a single-line tag layout with one styled text view per tag and reports taps to a
 * TagListener, with a separate "more" button. Each bind clears the layout and rebuilds it from the
 * list. Every tag view stores its TagData as the view tag, and one shared click listener reads it
 * back to report that tag's id and name.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.api.meta.TagData;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;

import java.util.List;

public class TagsLayoutVH extends ListItemViewHolder {

    public interface TagListener {

        void onTagClick(long tagId, String tagName, int position);

        void onMoreTagClick();
    }

    @BindView(R.id.all_tags_layout)
    SingleLineTagLayout mAllTagsLayout;

    @BindView(R.id.more_tag)
    ImageView mMoreTag;

    TagListener tagListener;

    /**
     * Used to construct the tag text views.
     */
    Context context;

    public TagsLayoutVH(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.more_tag)
    void onClickMoreTag() {
        // Uses the listener from the latest bindData call.
        tagListener.onMoreTagClick();
    }

    @Override
    public void bindData(int position, Object data, Object listener) {
        List<TagData> tagData = (List<TagData>) data;
        this.tagListener = (TagListener) listener;

        View.OnClickListener tagViewOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view tag holds the TagData set during bind, so no index lookup is needed.
                TagData tag = (TagData) v.getTag();
                // Position is always reported as 0, whichever tag was tapped.
                tagListener.onTagClick(tag.getId(), tag.getName(), 0);
            }
        };
        // Without clearing, each rebind of a recycled holder would append another full set of
        // tags.
        mAllTagsLayout.removeAllViews();
        for (TagData tag : tagData) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 5dp on each side leaves 10dp between neighbouring tags.
            lp.leftMargin = ScreenUtils.dp2px(5);
            lp.rightMargin = ScreenUtils.dp2px(5);

            TextView tagView = createTagView(tag.getName());
            tagView.setTag(tag);
            tagView.setOnClickListener(tagViewOnClickListener);

            mAllTagsLayout.addView(tagView, lp);
        }
    }


    /**
     * 创建标签View
     */
    private TextView createTagView(String cutTagName) {
        TextView oneMoreView = new TextView(context);
        oneMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        oneMoreView.setTextColor(ResourceUtils.getColor(R.color.colorAccent));
        oneMoreView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.bg_common_tag_shape));
        oneMoreView.setGravity(Gravity.CENTER);
        oneMoreView.setPadding(ScreenUtils.dp2px(12), ScreenUtils.dp2px(4), ScreenUtils.dp2px(12), ScreenUtils.dp2px(4));
        oneMoreView.setText(cutTagName);
        return oneMoreView;
    }
}
