/*
 * Binds a TopicInfoData search result to a topic row showing its icon, its name rendered through
 * TopicTextUtils, and formatted view and comment counts. The image loader comes from the
 * inflater's context in onCreateViewHolder and is reused by later binds. A tap on the row passes
 * the whole TopicInfoData to the SearchListener supplied to the constructor, which is called
 * without a null check.
 */
package com.calsalor.yiyoushuo.business.search.vh;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.search.SearchListener;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.TopicInfoData;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.commonsware.cwac.util.TopicTextUtils;

import me.drakeet.multitype.ItemViewBinder;

public class MyTopicViewHolder extends ItemViewBinder<TopicInfoData, MyTopicViewHolder.Holder> {

    private ImageLoader imageLoader;

    private SearchListener listener;

    public MyTopicViewHolder(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.listitem_search_topic, viewGroup, false);
        imageLoader = ImageLoader.with(layoutInflater.getContext());
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(Holder holder, TopicInfoData topic) {
        // The icon uses the ic_topic_defalut drawable as its placeholder and 7dp corners converted
        // to pixels.
        imageLoader.load(
                ImageBuilder
                        .create(topic.getIcon())
                        .setPlaceholderRes(R.drawable.ic_topic_defalut)
                        .addRoundedCorners(ScreenUtils.dp2px(7.0F)),
                holder.mIvIcon
        );
        TopicTextUtils.setTopicText(topic.getName(), holder.mTvName, 1, "#", "#", "#", "#");
        // Each count goes through StringUtil.formatLargeCount and is then placed into the format
        // argument of its string resource.
        holder.mTvViewCount.setText(
                holder.mTvViewCount.getContext().getString(
                    R.string.label_view_count, StringUtil.formatLargeCount(topic.getViewCount()))
        );
        // The context is taken from the view-count view; both text views sit in the same item
        // view, so they share it.
        holder.mTvCommentCount.setText(holder.mTvViewCount.getContext().getString(
                R.string.label_comment_count, StringUtil.formatLargeCount(topic.getCommentCount()))
        );
        // The listener is set on every bind so a recycled holder reports the topic it currently
        // shows.
        holder.itemView.setOnClickListener(v -> onTopicClick(topic, v));
    }

    private void onTopicClick(TopicInfoData topic, View view) {
        listener.onTopicClick(topic);
    }


    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.tv_view_count)
        TextView mTvViewCount;

        @BindView(R.id.tv_comment_count)
        TextView mTvCommentCount;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
