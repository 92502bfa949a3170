/*
 * Shows a one-line post entry with its title and a flag icon chosen by whether the post is pinned.
 * onCreateViewHolder inflates the item through createHolder, and bindPost hands the binder's
 * listener to the holder before bind stores the post. A tap goes to the listener when one was
 * given. With the no-argument constructor, a tap opens the post detail screen for the bound post's
 * id.
 */
package com.calsalor.yiyoushuo.business.holders.post;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;

import me.drakeet.multitype.ItemViewBinder;

public class TopPostTvVH extends ItemViewBinder {

    private TopPostClickListener listener;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindPost((Holder) holder, (PostInfoData) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public TopPostTvVH() {
    }

    public TopPostTvVH(TopPostClickListener listener) {
        this.listener = listener;
    }

    protected Holder createHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.listitem_top_post, parent, false));
    }

    protected void bindPost(Holder holder, PostInfoData item) {
        // Set on every bind, so a recycled holder always uses this binder's current listener,
        // including null.
        holder.listener = listener;
        holder.bind(item);
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_top)
        ImageView mIVFlag;
        @BindView(R.id.tv_content)
        TextView mTVContent;

        private PostInfoData postInfo;

        private TopPostClickListener listener;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> onItemClick(itemView, v));
        }

        private void onItemClick(View itemView, View v) {
            if (listener != null) {
                // Position is read at tap time rather than stored at bind, so it follows item
                // moves.
                listener.onTopPostClick(getAdapterPosition(), postInfo);
            } else {
                // Fallback when no listener is set: opens PostDetailActivity directly with the
                // post id.
                PostDetailActivity.start(itemView.getContext(), postInfo.getId());
            }
        }

        public void bind(PostInfoData postInfo) {
            this.postInfo = postInfo;
            mTVContent.setText(postInfo.getTitle());
            // isTop 1 shows the pinned icon; any other value shows the hot icon.
            if (postInfo.getIsTop() == 1) {
                mIVFlag.setImageResource(R.drawable.ic_top_post);
            } else {
                mIVFlag.setImageResource(R.drawable.ic_hot_post);
            }

        }
    }

    public interface TopPostClickListener {

        /**
         * 置顶/头条帖子点击
         */
        void onTopPostClick(int position, PostInfoData postInfo);

    }
}
