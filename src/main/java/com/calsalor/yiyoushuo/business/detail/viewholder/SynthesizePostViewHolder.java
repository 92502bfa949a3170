/*
 * Binds a PostInfoData to the SynthesizePostView that is the item view and keeps it current
 * through EventBus. The constructor registers for like and share changes, and for follow changes
 * only when the view's builder shows follow. handleMessage ignores every event until bindData has
 * set postInfo. It then checks that the event concerns the bound post or its author, updates the
 * model and refreshes the matching part of the view.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.content.Context;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.app.event.CodeTimeArgs;
import com.calsalor.yiyoushuo.app.event.LongPairFlagArgs;
import com.calsalor.yiyoushuo.app.event.TimestampFlagAlt;
import com.calsalor.yiyoushuo.component.post.PostInteractBuilder;
import com.calsalor.yiyoushuo.component.post.SynthesizePostView;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;

@Deprecated
public class SynthesizePostViewHolder extends ListItemViewHolder implements MessageHandler {

    private SynthesizePostView postView;

    private PostInfoData postInfo;

    public SynthesizePostViewHolder(View itemView) {
        super(itemView);
        postView = (SynthesizePostView) itemView;
        EventBus.getInstance().register(EventCodes.LIKE_CHANGED, this);
        EventBus.getInstance().register(EventCodes.SHARE_CHANGED, this);
        // The builder must already be set on the view, or this call cannot read it; createPostView
        // sets it before returning the view.
        if (postView.getSynthesizePostBuilder().isShowFollow()) {
            EventBus.getInstance().register(EventCodes.FOLLOW_CHANGED, this);
        }
    }

    /**
     * Build the item view with this method, so the builder is in place before the holder's
     * constructor reads it.
     */
    public static SynthesizePostView createPostView(Context context, PostInteractBuilder builder) {
        SynthesizePostView postView = new SynthesizePostView(context);
        postView.setSynthesizePostBuilder(builder);
        postView.setLayoutParams(LayoutParamsUtils.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return postView;
    }

    @Override
    public void bindData(int position, @Nullable Object data, @Nullable Object portal) {
        super.bindData(position, data, portal);
        // The model is kept so later events can be matched against its id and update it in place.
        postInfo = (PostInfoData) data;
        postView.setData(position, postInfo);
    }

    @Override
    public void handleMessage(Message msg) {
        if (postInfo == null) {
            return;
        }
        if (msg.what == EventCodes.LIKE_CHANGED) {
            LongPairFlagArgs args = (LongPairFlagArgs) msg.obj;
            // Only like events whose type is 1 are applied to posts.
            if (args.getType() != 1) {
                return;
            }
            if (args.getTargetId() != postInfo.getId()) {
                return;
            }
            // The like flag is stored as 1 or 0 and the new count is copied from the event before
            // the praise area is redrawn.
            postInfo.setIsLike(args.isLike() ? 1 : 0);
            postInfo.setLikeCount(args.getCount());
            postView.refreshPraise();
        } else if (msg.what == EventCodes.FOLLOW_CHANGED) {
            // Follow events are applied only when the builder shows follow, and only to a post
            // with an author whose id equals args.timestamp.
            if (postView.getSynthesizePostBuilder().isShowFollow()) {
                TimestampFlagAlt args = (TimestampFlagAlt) msg.obj;
                SimpleUserData user = postInfo.getAuthor();
                if (user == null) {
                    return;
                }
                if (user.getId() != args.timestamp) {
                    return;
                }
                user.setFollow(args.flag);
                postView.refreshFollowState();
            }
        } else if (msg.what == EventCodes.SHARE_CHANGED) {
            CodeTimeArgs args = (CodeTimeArgs) msg.obj;
            if (args.getTargetId() != postInfo.getId()) {
                return;
            }
            // The model and the view are both updated, so a later rebind of the same object still
            // shows the new count.
            postInfo.setShareCount(args.getCount());
            postView.setShareCount(args.getCount());
        }
    }
}
