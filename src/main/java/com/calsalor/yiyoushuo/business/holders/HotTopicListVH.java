/*
 * Shows a "hot topics" block: a title, a "more" link and a horizontally scrolling list of topics
 * inside one row. Each Holder owns its own MultiTypeAdapter, which renders TopicData through
 * TopicVH. Topic clicks and "more" clicks are forwarded to the HotTopicListener given to the
 * binder. An empty topic list collapses the row to zero height instead of removing it from the
 * outer list.
 */
package com.calsalor.yiyoushuo.business.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.api.meta.TopicListResult;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.HorizontalRecyclerView;

import java.util.List;

public class HotTopicListVH extends me.drakeet.multitype.ItemViewBinder<TopicListResult, HotTopicListVH.Holder> {

  /**
   * Click handlers use this without a null check, so it must be non-null.
   */
  private HotTopicListener listener;

  @Override
  protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return new Holder(inflater.inflate(R.layout.v_item_new_hot_topic, parent, false));
  }

  public HotTopicListVH(HotTopicListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onBindViewHolder(Holder holder, TopicListResult topicListResult) {
    holder.bind(topicListResult);
  }

  class Holder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_more)
    TextView mTvMore;

    @BindView(R.id.view_detail)
    FrameLayout mDetail;

    HorizontalRecyclerView mRecyclerView;

    LinearLayout mContainer;

    private me.drakeet.multitype.MultiTypeAdapter mAdapter;
    /**
     * Tracks whether the row is currently sized as visible. It starts false, so the first
     * non-empty bind always applies full size.
     */
    boolean mShown;

    private TopicVH.TopicActionListener topicListener = new TopicVH.TopicActionListener() {
      @Override
      public void onItemClick(int position, Object topicData) {
        listener.onTopicClick(position, (TopicListResult.TopicData) topicData);
      }

      @Override
      public void onFollowClick(int position, TopicListResult.TopicData topicData) {
      }
    };


    public Holder(View itemView) {
      super(itemView);
      mContainer = ((LinearLayout) itemView);
      // This must run before mDetail is used below to host the horizontal list.
      ButterKnife.bind(this, itemView);
      mRecyclerView = new HorizontalRecyclerView(itemView.getContext());
      mRecyclerView.setPadding(ScreenUtils.dp2px(5), 0, ScreenUtils.dp2px(5), 0);
      mDetail.addView(mRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      mAdapter = new me.drakeet.multitype.MultiTypeAdapter();
      mAdapter.register(TopicListResult.TopicData.class, new TopicVH(1, topicListener));
      mRecyclerView.setAdapter(mAdapter);
    }

    public void bind(TopicListResult topicListResult) {
      // Example: the topics go [a,b], then [], then [c]. The second bind zeroes the height, hides
      // the row and clears mShown. The third bind sees mShown false, so setDetailVisible(true)
      // restores WRAP_CONTENT height and MATCH_PARENT width.
      if (null==topicListResult.getTopics() || topicListResult.getTopics().isEmpty()){
          mContainer.getLayoutParams().height = 0;
          mContainer.setVisibility(View.GONE);
          mShown = false;
          return;
      }

      mContainer.setVisibility(View.VISIBLE);
      // Holders are reused, so the horizontal list is scrolled back to its first item on every
      // non-empty bind.
      mRecyclerView.scrollToPosition(0);

      if (topicListResult == null) {
        return;
      }

      mTvMore.setOnClickListener(v -> onMoreClick(v));

      mTvTitle.setText("热门话题");
      List<TopicListResult.TopicData> topicList = topicListResult.getTopics();
      if (CollectionUtils.isNotEmpty(topicList)) {
        setDetailVisible(true);
        mAdapter.setItems(topicList);
        mAdapter.notifyDataSetChanged();
      } else {
        setDetailVisible(false);
      }
    }

    private void onMoreClick(View view) {
      listener.onMoreClick();
    }

    /**
     * Layout changes only when the state flips, which avoids a relayout on every bind. Hidden
     * means 0 by 0 and GONE; shown means full width and wrapped height.
     */
    private void setDetailVisible(boolean visible) {
      if (mShown == visible) {
        return;
      }

      this.mShown = visible;

      // This cast assumes the row sits directly in a RecyclerView.
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();

      if (visible) {
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        itemView.setVisibility(View.VISIBLE);
      } else {
        params.height = 0;
        params.width = 0;
        itemView.setVisibility(View.GONE);
      }
      itemView.setLayoutParams(params);

    }
  }

  public interface HotTopicListener {
    void onMoreClick();

    void onTopicClick(int position, TopicListResult.TopicData topicData);
  }
}
