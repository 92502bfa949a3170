/*
 * ItemViewBinder for a MultiType list. onCreateViewHolder inflates the item layout into a Holder
 * that caches its three views. onBindViewHolder fills them from one post, loads the first image
 * through the injected ImageLoader and routes taps to the optional listener. Holders are recycled,
 * so every bind sets the cover visibility and the click handler afresh.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.GameNewsPostsResult;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One news post of the game in the horizontal news strip: its first picture, title and time.
 */
public class GameNewsPostVH extends ItemViewBinder<GameNewsPostsResult.GameNewsPost, GameNewsPostVH.Holder> {

    private final ImageLoader imageLoader;
    private final OnItemClickListener listener;

    public GameNewsPostVH(ImageLoader imageLoader, OnItemClickListener listener) {
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.v_item_game_news_post, parent, false));
    }

    @Override
    protected void onBindViewHolder(Holder holder, GameNewsPostsResult.GameNewsPost post) {
        holder.mTVTitle.setText(post.getTitle());
        holder.mTVTime.setText(post.getTime());
        // With no images the cover is hidden, so a recycled holder never shows an earlier post's
        // picture.
        if (CollectionUtils.isNotEmpty(post.getImages())) {
            holder.mIVCover.setVisibility(View.VISIBLE);
            imageLoader.load(ImageBuilder.create(post.getImages().get(0).getUrl())
                    .addRoundedCorners(ScreenUtils.dp2px(4f)), holder.mIVCover);
        } else {
            holder.mIVCover.setVisibility(View.GONE);
        }
        // A new handler per bind captures this post, replacing the one from the holder's previous
        // item.
        holder.itemView.setOnClickListener(v -> {
            // With a null listener the item still takes taps but they have no effect.
            if (listener != null) {
                // The position is looked up when the tap happens, not captured at bind time.
                listener.onItemClick(getPosition(holder), post);
            }
        });
    }

    /**
     * Receives the position and the post of a tapped item.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, GameNewsPostsResult.GameNewsPost post);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView mIVCover;
        final TextView mTVTitle;
        final TextView mTVTime;

        Holder(View itemView) {
            super(itemView);
            mIVCover = (ImageView) itemView.findViewById(R.id.iv_game_news_post_cover);
            mTVTitle = (TextView) itemView.findViewById(R.id.tv_game_news_post_title);
            mTVTime = (TextView) itemView.findViewById(R.id.tv_game_news_post_time);
        }
    }
}
