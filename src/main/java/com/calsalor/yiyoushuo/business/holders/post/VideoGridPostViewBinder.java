/*
 * Shows up to four video posts, taken from one DataWrapper, as a two-column grid inside a single
 * list row. Sizes are worked out once from the screen width when the binder is built. Each holder
 * keeps weak references to the child views it has created; binding reuses those views, replaces
 * any that were collected, and hides ones beyond the current count. A click reads the post stored
 * in the view's tag and passes it to the listener.
 */
package com.calsalor.yiyoushuo.business.holders.post;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.transformation.RoundedCorners;
import com.calsalor.yiyoushuo.component.post.SimpleVideoPostView;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.local.multiVHData.DataWrapper;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class VideoGridPostViewBinder extends ItemViewBinder<DataWrapper, VideoGridPostViewBinder
		.VideoGridViewHolder> {

	private OnVideoClickListener listener;
	private int horizontalSpacing;
	private int verticalSpacing;
	private int itemWidth;
	private int cornerRadius;

	private ImageLoader imageLoader;

	public VideoGridPostViewBinder(ImageLoader imageLoader, OnVideoClickListener listener) {
		this.listener = listener;
		horizontalSpacing = ScreenUtils.dp2px(12.0f);
		verticalSpacing = ScreenUtils.dp2px(7.0f);
		// Screen width minus the middle gap and a 10dp margin on each side, halved; on a 1080px
		// screen at density 3 this is (1080 - 36 - 60) / 2 = 492px.
		itemWidth = (ScreenUtils.getScreenWidth() - horizontalSpacing - ScreenUtils
				.dp2px(10.0f) * 2) / 2;
		cornerRadius = ScreenUtils.dp2px(4.0f);
		this.imageLoader = imageLoader;
	}

	@NonNull
	@Override
	protected VideoGridViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup
			viewGroup) {
		return new VideoGridViewHolder(layoutInflater.inflate(VideoGridViewHolder.getLayoutRes(), viewGroup, false));
	}

	@Override
	protected void onBindViewHolder(@NonNull VideoGridViewHolder helper, DataWrapper item) {
		// The wrapper's data must be a List of PostInfoData, or this cast fails when the list is
		// read.
		final List<PostInfoData> posts = (List<PostInfoData>) item.getData();
		final int maxCount = Math.min(posts.size(), 4);
		SimpleVideoPostView videoView;
		for (int i = 0; i < maxCount; i++) {
			videoView = null;
			if (helper.videoViews.size() > i) {
				videoView = helper.videoViews.get(i).get();
				if (videoView == null) {
					// A reference whose view was collected is dropped from the list, and a new
					// view is created below.
					helper.videoViews.remove(i);
				} else {
					videoView.setVisibility(View.VISIBLE);
				}
			}

			if (videoView == null) {
				videoView = new SimpleVideoPostView(helper.itemView.getContext());
				GridLayout.LayoutParams params =
						new GridLayout.LayoutParams(LayoutParamsUtils.createLinearParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
				// Odd indices sit in the right column and get the horizontal gap; indices 2 and 3
				// form the second row and get the vertical gap, so index 3 has both margins.
				params.leftMargin = i % 2 != 0 ? horizontalSpacing : 0;
				params.topMargin = i > 1 ? verticalSpacing : 0;
				helper.videoViews.add(new WeakReference<>(videoView));
				helper.gridLayout.addView(videoView, params);
				// The listener is attached only when the view is created, but it reads the post
				// from the tag at click time, so a reused view reports its current post.
				videoView.setOnClickListener(this::onVideoClick);
			}

			PostInfoData post = posts.get(i);
			videoView.setTag(post);
			videoView.mTVTitle.setText(post.getTitle());
			// Posts with no video or no cover use the same rounded-top request built from an empty
			// address.
			if (post.getVideo() != null && StringUtil.isNotEmpty(posts.get(i).getVideo().getCover())) {
				imageLoader.load(ImageBuilder.create(posts.get(i).getVideo().getCover()).addRoundedCornersOfType
						(cornerRadius, RoundedCorners.CornerType.TOP).toRequest(), videoView.mIVThumb);
			} else {
				imageLoader.load(ImageBuilder.create("").addRoundedCornersOfType(cornerRadius, RoundedCorners
						.CornerType.TOP).toRequest(), videoView.mIVThumb);
			}
		}

		// Views left over from an earlier, longer list are hidden
		for (int i = maxCount; i < helper.videoViews.size(); i++) {
			// Views beyond the current post count are hidden rather than removed, so a later
			// longer list can show them again; collected ones are skipped.
			SimpleVideoPostView extraView = helper.videoViews.get(i).get();
			if (extraView != null) {
				extraView.setVisibility(View.GONE);
			}
		}
	}

	private void onVideoClick(View view) {
		// Clicks are dropped when no listener is set or the tag is not a PostInfoData.
		if (listener != null && view.getTag() != null && view.getTag() instanceof PostInfoData) {
			listener.onPostClick((PostInfoData) view.getTag
					());
		}
	}

	public static class VideoGridViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Entries follow the order in which the views were added to the grid.
		 */
		private List<WeakReference<SimpleVideoPostView>> videoViews = new ArrayList<>();

		public static int getLayoutRes() {
			return R.layout.layout_gird_video_post;
		}

		private GridLayout gridLayout;

		public VideoGridViewHolder(View v) {
			super(v);
			// The root view of the inflated layout must be a GridLayout, or this cast fails.
			gridLayout = (GridLayout) v;
		}
	}

	public interface OnVideoClickListener {
		void onPostClick(PostInfoData video);
	}
}
