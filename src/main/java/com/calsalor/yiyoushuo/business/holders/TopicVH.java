/*
 * Renders a topic in one of two layouts chosen by the style passed to the constructor: a card with
 * a background image, or a list item with a cover, counts and a follow button. onCreateViewHolder
 * picks the holder class from style, and onBindViewHolder casts each item to TopicData and calls
 * that holder's bind. Both holders remember in the shared base class the last image URL they
 * loaded, so rebinding with the same image URL skips the request. Both report clicks to one
 * TopicActionListener.
 */
package com.calsalor.yiyoushuo.business.holders;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.TopicListResult;
import com.calsalor.yiyoushuo.ui.common.viewholder.ItemClickListener;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.StringUtil;

public class TopicVH extends me.drakeet.multitype.ItemViewBinder {

    private TopicActionListener listener;

    /**
     * 1 selects the card layout and 2 the list-item layout. Any other value makes holder creation
     * throw.
     */
    private int style;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        bindHolder((TopicBaseHolder) viewHolder, (TopicListResult.TopicData) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    /**
     * An inner class rather than a static one, so its click handlers can reach the binder's
     * listener.
     */
    class ItemHolder extends TopicBaseHolder {

        @BindView(R.id.iv_cover)
        AppCompatImageView mCover;

        @BindView(R.id.tv_topic)
        AppCompatTextView mTopic;

        @BindView(R.id.tv_read_num)
        AppCompatTextView mReadNum;

        @BindView(R.id.tv_discussion_num)
        AppCompatTextView mDiscussionNum;

        @BindView(R.id.btn_follow)
        TextView mFollow;

        ItemHolder(View view) {
            super(view);
        }

        @Override
        public void bind(TopicListResult.TopicData topicData) {
            // A null topic leaves the previous content and listeners in place.
            if (topicData == null) return;

            // Listeners are reset on each bind so they capture the topic now shown by this
            // recycled holder.
            itemView.setOnClickListener(v -> onItemClick(topicData, v));

            com.commonsware.cwac.util.TopicTextUtils.setTopicText(topicData.getTopicName(), mTopic, 1,"#","#","#","#");

            // The image request runs only when the URL changed. Rebinding with icon a.png after
            // a.png skips the load, while b.png loads and becomes the new lastIconUrl.
            if (StringUtil.isEmpty(lastIconUrl) || !lastIconUrl.equals(topicData.getTopicIcon())) {
                ImageLoader.with(mCover.getContext())
                        .load(ImageBuilder.create(topicData.getTopicIcon())
                                .setPlaceholder(R.drawable.ic_topic_defalut)
                                .addRoundedCorners(ResourceUtils.getDimensionPixelSize(R.dimen.size_hot_topic_item_corner))
                        , mCover);
                lastIconUrl = topicData.getTopicIcon();

            }
            mFollow.setOnClickListener(v -> onFollowClick(topicData, v));
            // A state of 1 selects the follow button, and any other value shows it unselected.
            mFollow.setSelected(topicData.getState() == 1);

            // Concatenating with an empty string turns the numeric count into text.
            mReadNum.setText(topicData.getViewCount() + "");
            mDiscussionNum.setText(topicData.getUgcCount() + "");
        }

        private void onItemClick(TopicListResult.TopicData topicData, View v) {
            // Positions are reported one lower than the adapter position, so adapter position 3 is
            // reported as 2. Clicks are dropped when there is no listener.
            if (listener != null)
                listener.onItemClick(getAdapterPosition() - 1, topicData);
        }

        private void onFollowClick(TopicListResult.TopicData topicData, View v) {
            // Uses the same minus-one position as item clicks.
            listener.onFollowClick(getAdapterPosition() - 1, topicData);
        }
    }

    class CardHolder extends TopicBaseHolder {

        @BindView(R.id.iv_background)
        ImageView mIvBackground;

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        CardHolder(View view) {
            super(view);
        }

        @Override
        public void bind(TopicListResult.TopicData topicData) {
            if (topicData == null) return;
            itemView.setOnClickListener(v -> onCardClick(topicData, v));

            // The same formatting call as the list item, but with 2 passed in place of 1.
            com.commonsware.cwac.util.TopicTextUtils.setTopicText(topicData.getTopicName(), mTvTitle,2,"#","#","#","#");

            // As in the list item, the cover is reloaded only when its URL differs from the last
            // one loaded into this holder.
            if (StringUtil.isEmpty(lastIconUrl) || !lastIconUrl
                    .equals(topicData.getCover())) {
                ImageLoader.with(mIvBackground.getContext()).load(ImageBuilder
                        .create(topicData.getCover())
                        .setRandomPlaceholderColor()
                        .addRoundedCorners(ResourceUtils.getDimensionPixelSize(R.dimen.size_hot_topic_card_corner))
                        , mIvBackground);
                lastIconUrl = topicData.getCover();
            }
        }

        private void onCardClick(TopicListResult.TopicData topicData, View v) {
            // Unlike the list item, the card reports the adapter position unchanged.
            if (listener != null) listener.onItemClick(getAdapterPosition(), topicData);
        }
    }

    public TopicVH(int style, TopicActionListener listener) {
        this.listener = listener;
        this.style = style;
    }

    /**
     * Called once per new holder, and both the layout resource and the holder class follow style.
     */
    protected TopicBaseHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        switch (style) {
            case 1: // card style
                return new CardHolder(inflater
                        .inflate(R.layout.listitem_dynamic_hot_topic, parent, false));
            case 2: // list item style
                return new ItemHolder(inflater
                        .inflate(R.layout.listitem_hot_topic, parent, false));
            default:
                throw new IllegalArgumentException("The topic style is illegal");
        }
    }

    protected void bindHolder(TopicBaseHolder holder, TopicListResult.TopicData item) {
        holder.bind(item);
    }

    /**
     * Follow taps go to onFollowClick, and item and card taps go to onItemClick inherited from
     * ItemClickListener.
     */
    public interface TopicActionListener extends ItemClickListener {
        void onFollowClick(int position, TopicListResult.TopicData topicData);
    }

    abstract class TopicBaseHolder extends RecyclerView.ViewHolder {

        /**
         * URL of the image last requested for this holder, compared on bind to skip repeat loads.
         * It is null until the first load.
         */
        String lastIconUrl;

        public TopicBaseHolder(View itemView) {
            super(itemView);
            // Binds the subclass's annotated fields here, so the view fields are set before bind
            // is ever called.
            ButterKnife.bind(this, itemView);
        }

        abstract void bind(TopicListResult.TopicData topicData);
    }
}
