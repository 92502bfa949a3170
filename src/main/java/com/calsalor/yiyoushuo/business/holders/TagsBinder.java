/*
 * Draws a topic-tag row. On each bind it clears the flow layout inherited from AbsTagsVH and fills
 * it with one tappable TextViewWithSign for each topic whose name is not empty. The layout is
 * limited to two lines. A tap passes the topic id and the topic to the TagClickListener carried as
 * the wrapper's callback.
 */
package com.calsalor.yiyoushuo.business.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.detail.viewholder.AbsTagsVH;
import com.calsalor.yiyoushuo.data.api.meta.TopicListResult;
import com.calsalor.yiyoushuo.data.local.multiVHData.DataWrapper;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.view.TextViewWithSign;

import java.util.List;

public class TagsBinder extends me.drakeet.multitype.ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindTags((TagsHolder) holder, (DataWrapper) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createTagsHolder(inflater, parent);
    }

    protected TagsHolder createTagsHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TagsHolder(inflater.inflate(TagsHolder.getLayoutResId(), parent, false));
    }

    protected void bindTags(TagsHolder holder, DataWrapper dataWrapper) {
        // Passes the position from getPosition(holder) together with the wrapper's payload and callback; the
        // payload must be a TopicListResult and the callback a TagClickListener or null.
        holder.bindData(getPosition(holder), dataWrapper.getData(), dataWrapper.getCallback());
    }

    class TagsHolder extends AbsTagsVH {

        public TagsHolder(View itemView) {
            super(itemView);

            // Set once at construction, so every bind of this holder shares the two-line limit.
            mAutoLayoutPost.setMaxLine(2);
        }

        @Override
        public void bindData(int position, Object data, Object extra) {
            TagClickListener tagClickListener = (TagClickListener) extra;

            // Clears the previous item's tags first, because holders are recycled and the addView
            // calls below would otherwise append to them.
            mAutoLayoutPost.removeAllViews();
            // One params object, 26dp tall and as wide as its text, is reused for every tag added
            // in this pass.
            ViewGroup.LayoutParams tagParams =
                    LayoutParamsUtils.createParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ScreenUtils.dp2px(26));

            // The payload must be a TopicListResult or this cast throws ClassCastException. An
            // empty topic list leaves the layout with no children.
            TopicListResult tagList = (TopicListResult) data;
            for (TopicListResult.TopicData t : tagList.getTopics()) {
                // Topics whose name fails StringUtil.isNotEmpty are skipped, so the row can show
                // fewer tags than there are topics.
                if (StringUtil.isNotEmpty(t.getTopicName())) {
                    TextViewWithSign postTag = new TextViewWithSign(mAutoLayoutPost.getContext());
                    postTag.setText(t.getTopicName());
                    postTag.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                    postTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    postTag.setBackground(ResourceUtils.getDrawable(R.drawable.bg_round_rect_corner_6px_fd882b));
                    postTag.setGravity(Gravity.CENTER);
                    postTag.setPadding(ScreenUtils.dp2px(9), 0, ScreenUtils.dp2px(9), 0);
                    // The lambda captures this iteration's topic, so each tag reports its own
                    // topic id.
                    postTag.setOnClickListener(v -> onTagClicked(tagClickListener, t, v));

                    mAutoLayoutPost.addView(postTag, tagParams);
                }
            }
        }

        private void onTagClicked(TagClickListener tagClickListener, TopicListResult.TopicData t, View v) {
            // A null listener, from a wrapper without a callback, makes tag taps do nothing.
            if (tagClickListener != null) {
                tagClickListener.onTagClick(t.getTopicId(), t);
            }
        }

        @Override
        protected List<TagItem> getTags(Object data) {
            return null;
        }
    }
}
