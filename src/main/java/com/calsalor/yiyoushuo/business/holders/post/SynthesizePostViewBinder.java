/*
 * Binds each PostInfoData item to a SynthesizePostView row in a multitype RecyclerView list. One
 * PostInteractBuilder, chosen through a factory preset or passed in, is shared by every view this
 * binder creates and decides which parts of the post are shown. Each holder listens on the
 * EventBus for like and share events, and for follow events when following is shown. When an
 * event's id matches the holder's current post, the holder updates that post and refreshes the
 * view in place.
 */
package com.calsalor.yiyoushuo.business.holders.post;

import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.app.event.CodeTimeArgs;
import com.calsalor.yiyoushuo.app.event.LongPairFlagArgs;
import com.calsalor.yiyoushuo.app.event.TimestampFlagAlt;
import com.calsalor.yiyoushuo.business.holders.interactwrapper.SynthesizePostInteractWrapper;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.post.PostInteractBuilder;
import com.calsalor.yiyoushuo.component.post.SynthesizePostView;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;

import me.drakeet.multitype.ItemViewBinder;

public class SynthesizePostViewBinder extends ItemViewBinder<PostInfoData, SynthesizePostViewBinder.SynthesizePostViewHolder> {

	private PostInteractBuilder postBuilder;

	public SynthesizePostViewBinder(PostInteractBuilder postBuilder) {
		this.postBuilder = postBuilder;
	}

	public static SynthesizePostViewBinder createDefault(ImageLoader imageLoader) {
		return new SynthesizePostViewBinder(PostInteractBuilder.create(imageLoader)
				.hideLabel()
				.setShowGameInfo(false)
				.setShowFollow(false)
				.setShowTypeTags(true));
	}

	public static SynthesizePostViewBinder createCompact(ImageLoader imageLoader) {
		return new SynthesizePostViewBinder(PostInteractBuilder.create(imageLoader).setShowTypeTags
				(false).hideLabel());
	}

	public static SynthesizePostViewBinder createMinimal(ImageLoader imageLoader) {
		return new SynthesizePostViewBinder(PostInteractBuilder.create(imageLoader)
				.hideLabel()
				.setShowFollow(false)
				.setShowTypeTags(false));
	}

	/**
	 * The wrapper is stored on the shared builder but only bound to views in onCreateViewHolder,
	 * so views created before this call never get bindView.
	 */
	public SynthesizePostViewBinder setInteractWrapper(SynthesizePostInteractWrapper interactWrapper) {
		postBuilder.setInteractWrapper(interactWrapper);
		return this;
	}

	@NonNull
	@Override
	protected SynthesizePostViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater,
														@NonNull ViewGroup viewGroup) {
		SynthesizePostView postView = new SynthesizePostView(viewGroup.getContext());
		postView.setSynthesizePostBuilder(postBuilder);
		if (postBuilder.getInteractWrapper() != null) {
			postBuilder.getInteractWrapper().bindView(postView);
		}
		postView.setLayoutParams(LayoutParamsUtils.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new SynthesizePostViewHolder(postView);
	}

	@Override
	protected void onBindViewHolder(SynthesizePostViewHolder helper, PostInfoData item) {
		helper.setPost(item);
	}

	public static class SynthesizePostViewHolder extends RecyclerView.ViewHolder implements MessageHandler {

		private SynthesizePostView postView;
		private PostInfoData post;

		public SynthesizePostViewHolder(View view) {
			super(view);
			postView = (SynthesizePostView) view;
			// Registration happens once per holder, so whether the holder hears follow events is
			// fixed by the builder's setting at construction time.
			EventBus.getInstance().register(EventCodes.LIKE, this);
			EventBus.getInstance().register(EventCodes.SHARE, this);
			if (postView.getSynthesizePostBuilder().isShowFollow()) {
				EventBus.getInstance().register(EventCodes.FOLLOW, this);
			}
		}

		public void setPost(PostInfoData data) {
			this.post = data;
			// The index given to the view is the adapter position less one, so the item at
			// position 1 is shown as index 0.
			postView.setData(getAdapterPosition() - 1, data);
		}

		@Override
		public void handleMessage(Message msg) {
			// Events that arrive before the holder's first bind are ignored.
			if (post == null) {
				return;
			}

			if (msg.what == EventCodes.LIKE) {
				LongPairFlagArgs args = (LongPairFlagArgs) msg.obj;
				// Only type 1 events apply here; the first value must equal the post id and the
				// second is the new like count, so a true flag with values (42, 7) marks post 42
				// liked with 7 likes.
				if (args.getType() == 1 && args.getFirstValue() == post.getId()) {
					post.setIsLike(args.getFlag() ? 1 : 0);
					post.setLikeCount(args.getSecondValue());
					postView.refreshPraise();
				}
			} else if (msg.what == EventCodes.FOLLOW) {
				if (postView.getSynthesizePostBuilder().isShowFollow()) {
					TimestampFlagAlt args = (TimestampFlagAlt) msg.obj;
					SimpleUserData author = post.getAuthor();
					// The event's timestamp field is compared with the author's user id; posts
					// without an author are skipped.
					if (author != null && author.getId() == args.timestamp) {
						author.setFollow(args.flag);
						postView.refreshFollowState();
					}
				}
			} else if (msg.what == EventCodes.SHARE) {
				CodeTimeArgs args = (CodeTimeArgs) msg.obj;
				// The matching count is written both to the post model and directly to the view,
				// so later rebinds show the same number.
				if (args.getTimestamp() == post.getId()) {
					post.setShareCount(args.getCount());
					postView.setShareCount(args.getCount());
				}
			}
		}
	}
}
