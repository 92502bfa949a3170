/*
 * Binds one comment row in a multitype list: the author, floor, text with inline images, time,
 * like state, up to two reply previews, and an action icon that is either delete or report.
 * onBindViewHolder and onCreateViewHolder delegate to bindComment and createHolder, which are
 * protected so a subclass can change the layout or the binding. bindComment sets every view and
 * replaces every listener on each call, because holders are reused across items. Like, delete and
 * report go through the comment and report services, with results observed on the main thread. A
 * like updates the CommentData in place and repaints through bindPraise. A successful delete is
 * announced on the EventBus.
 */
package com.calsalor.yiyoushuo.business.post;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.app.utils.ContentFormatter;
import com.calsalor.yiyoushuo.app.utils.DeviceUtils;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.business.comment.RichCommentDetailActivity;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.api.meta.ReplyResult;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.data.api.service.CommentService;
import com.calsalor.yiyoushuo.data.api.service.ReportService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.HtmlUtil;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.ScaleImageView;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import me.drakeet.multitype.ItemViewBinder;

public class PostCommentItemViewBinder extends ItemViewBinder<CommentData, PostCommentItemViewBinder.Holder> {

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CommentData item) {
        bindComment(holder, item);
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }


    /**
     * View references for one comment row, filled by ButterKnife.bind in the constructor.
     * bindComment writes all of them on every bind.
     */
    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_nickname)
        TextView mNickname;
        @BindView(R.id.tv_medal)
        CompatTextView mTvMedal;
        @BindView(R.id.tv_comment_floor)
        TextView mTvFloor;
        @BindView(R.id.ll_comment_images)
        LinearLayout mLlImages;
        @BindView(R.id.tv_comment_content)
        TextView mTvContent;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.iv_action)
        ImageView mIvAction;
        @BindView(R.id.iv_reply)
        ImageView mIvReply;
        @BindView(R.id.tv_praise)
        CompatTextView mTvPraise;
        @BindView(R.id.ll_reply_container)
        LinearLayout mLlReplyContainer;
        @BindView(R.id.tv_reply_1)
        TextView mTvReply1;
        @BindView(R.id.tv_reply_2)
        TextView mTvReply2;
        @BindView(R.id.tv_reply_more)
        TextView mTvReplyMore;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
     */
    protected Holder createHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_post_comment_list, parent, false));
    }

    protected void bindComment(Holder holder, CommentData comment) {
        SimpleUserData user = comment.getUser();
        Context context = holder.itemView.getContext();
        // values[0] holds the text to show and values[1] the array of image URLs taken from the
        // content. The casts below rely on that order.
        Object[] values = ContentFormatter.splitTextAndImages(comment.getContent());

        // The avatar is built with ImageBuilder's asAvatar option, while the inline images below
        // use the default build.
        ImageLoader.with(context).load(ImageBuilder.create(user.getAvatar()).asAvatar().build(), holder.mIvAvatar);

        CommentTextHelper.setGenderIcon(holder.mIvGender, user.getGender());
        holder.mNickname.setText(user.getNickname());
        MedalUtils.setMedal(holder.mTvMedal, user.getMedalData());
        holder.mTvFloor.setText(comment.getFloor() + "楼");
        // Holders are recycled, so images added for a previous comment must be removed before this
        // comment's images are appended.
        holder.mLlImages.removeAllViews();
        holder.mTvContent.setText((String) values[0]);

        String[] images = (String[]) values[1];
        for (int i = 0; i < CollectionUtils.size(images); i++) {
            ImageView imageView = createImageView(context);
            // The loop index keeps changing, so a per-iteration copy is captured for the click
            // lambda. Tapping the third image opens the preview at position 2 of the full image
            // list.
            int position = i;
            imageView.setOnClickListener(v -> openImage(context, images, position, v));
            holder.mLlImages.addView(imageView);
            ImageLoader.with(context).load(ImageBuilder.create(images[i]).build(), imageView);
        }

        holder.mTvTime.setText(comment.getTime());
        // The icon chosen here matches the branch of the click handler below, which repeats the
        // same current-user check at click time.
        if (UserManager.getInstance().isCurrentUser(user.getId())) {
            holder.mIvAction.setImageResource(R.drawable.ic_new_comment_delete);
        } else {
            holder.mIvAction.setImageResource(R.drawable.ic_new_comment_report);
        }

        bindPraise(holder, comment);

        if (comment.getReplyCount() == 0) {
            holder.mLlReplyContainer.setVisibility(View.GONE);
        } else {
            holder.mLlReplyContainer.setVisibility(View.VISIBLE);
            // The comment carries only a preview of its replies, and the rest is the total minus
            // those shown. With replyCount 5 and two inline replies, the more line shows 3. With
            // replyCount 2 and two inline replies, it is hidden.
            int restReply = comment.getReplyCount() - CollectionUtils.size(comment.getReplyComments());
            if (restReply > 0) {
                holder.mTvReplyMore.setVisibility(View.VISIBLE);
                holder.mTvReplyMore.setText(String.format("还有%d条回复", restReply));
            } else {
                holder.mTvReplyMore.setVisibility(View.GONE);
            }

            // A null result hides the line, so a comment with one inline reply shows line one and
            // hides line two.
            ReplyResult reply1 = CollectionUtils.getItem(comment.getReplyComments(), 0);
            if (reply1 == null) {
                holder.mTvReply1.setVisibility(View.GONE);
            } else {
                holder.mTvReply1.setVisibility(View.VISIBLE);
                // Without a reply-to user the line shows the bold nickname followed by the
                // content. Otherwise the target's name is added in bold after an @.
                if (StringUtil.isEmpty(reply1.getReplyUser())) {
                    HtmlUtil.setHtmlText(holder.mTvReply1, String.format("<strong>%s</strong>: %s",
                            reply1.getUser().getNickname(), reply1.getContent()));
                } else {
                    HtmlUtil.setHtmlText(holder.mTvReply1, String.format("<strong>%s</strong> 回复 <strong>@%s</strong>: %s",
                            reply1.getUser().getNickname(), reply1.getReplyUser(), reply1.getContent()));
                }
            }

            ReplyResult reply2 = CollectionUtils.getItem(comment.getReplyComments(), 1);
            if (reply2 == null) {
                holder.mTvReply2.setVisibility(View.GONE);
            } else {
                holder.mTvReply2.setVisibility(View.VISIBLE);
                if (StringUtil.isEmpty(reply2.getReplyUser())) {
                    HtmlUtil.setHtmlText(holder.mTvReply2, String.format("<strong>%s</strong>: %s",
                            reply2.getUser().getNickname(), reply2.getContent()));
                } else {
                    HtmlUtil.setHtmlText(holder.mTvReply2, String.format("<strong>%s</strong> 回复 <strong>@%s</strong>: %s",
                            reply2.getUser().getNickname(), reply2.getReplyUser(), reply2.getContent()));
                }
            }
        }

        holder.mIvAvatar.setOnClickListener(view -> UserHomeActivity.launch(context, user.getId()));
        // Both open the detail screen for the same comment. Only the last argument differs: true
        // from the reply icon and false from the preview area.
        holder.mIvReply.setOnClickListener(view -> RichCommentDetailActivity.start(context, comment.getId(), 0L,1, true));
        holder.mLlReplyContainer.setOnClickListener(view -> RichCommentDetailActivity.start(context, comment.getId(), 0L,1, false));

        holder.mTvPraise.setOnClickListener(view -> {
            // Liking requires login through runIfLoggedIn. The response's isLike, not the current
            // local state, decides the new state.
            LoginGuard.of(context).runIfLoggedIn(new Runnable() {
                @Override
                public void run() {
                    CommentService.getInstance().likeComment(comment.getId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<LikeResult>() {
                                @Override
                                public void accept(LikeResult likeResult) throws Exception {
                                    ToastUtils.showTaskReward(context, likeResult.getDoTaskData());
                                    comment.setIsLike(likeResult.getIsLike());
                                    // The count is adjusted locally rather than refetched.
                                    // likeCount 3 becomes 4 when isLike is 1 and 2 otherwise.
                                    comment.setLikeCount(likeResult.getIsLike() == 1 ?
                                            comment.getLikeCount() + 1 : comment.getLikeCount() - 1);
                                    if (comment.getIsLike() == 1) {
                                        EventReporter.reportLikeComment(comment.getId());
                                    }
                                    // Repaints only the praise view and leaves the rest of the row
                                    // as bound.
                                    bindPraise(holder, comment);
                                }
                            });
                }
            });
        });

        holder.mIvAction.setOnClickListener(view -> {
            // The author's own comment gets a confirm dialog before deletion. Anyone else's
            // comment is reported at once, with no confirmation.
            if (UserManager.getInstance().isCurrentUser(user.getId())) {
                new ConfirmDialog.ConfirmDialogBuilder(view.getContext())
                        .setContent("是否删除该内容?")
                        .setNegativeText("取消")
                        .setPositiveText("删除")
                        .setPositiveClickListener((dialog) -> onDeleteConfirmed(context, comment, dialog))
                        .build()
                        .show();
            } else {
                EventReporter.reportReportPostComment(comment.getId());
                // Both outcomes only show a toast. This binder does not change the row after a
                // report.
                ReportService.getInstance().reportObject(3, comment.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> onReportSuccess(view, o), e -> onReportFailure(view, e));
            }
        });

    }

    /**
     * Report outcome handlers. Each one only shows its success or failure toast.
     */
    private static void onReportFailure(@NonNull View view, Throwable e) throws Exception {
        ToastUtils.showShort(view.getContext(), "举报失败");
    }

    private static void onReportSuccess(@NonNull View view, Object o) throws Exception {
        ToastUtils.showShort(view.getContext(), "举报成功");
    }

    private static void openImage(Context context, String[] images, int position, View view) {
        DeviceUtils.previewImages(context, java.util.Arrays.asList(images), position);
    }

    /**
     * Dialog callback. Confirming goes straight to the delete request.
     */
    private void onDeleteConfirmed(Context context, CommentData comment, Dialog dialog) {
        deleteComment(context, comment);
    }

    /**
     * This binder does not remove the row itself. It shows a toast, records the result, and on
     * success posts COMMENT_DELETE for listeners.
     */
    private void deleteComment(Context context, CommentData comment) {
        ReportService.getInstance().deleteUgc(1, comment.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onDeleteSuccess(context, comment, o), e -> onDeleteFailure(context, comment, e));
    }

    private static void onDeleteSuccess(Context context, CommentData comment, Object o) throws Exception {
        ToastUtils.showShort(context, "删除成功");
        // The comment id is the payload, so subscribers can find the deleted item.
        EventBus.getInstance().post(EventCodes.COMMENT_DELETE, comment.getId());
        EventReporter.reportDeletePostComment(comment.getId(), true);
    }

    private static void onDeleteFailure(Context context, CommentData comment, Throwable e) throws Exception {
        ToastUtils.showShort(context, "删除失败");
        EventReporter.reportDeletePostComment(comment.getId(), false);
    }

    /**
     * isLike equal to 1 means liked, and any other value shows the unliked icon. A count of zero
     * shows no number rather than "0".
     */
    private static void bindPraise(Holder holder, CommentData comment) {
        if (comment.getIsLike() == 1) {
            holder.mTvPraise.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_new_comment_praise_selected));
        } else {
            holder.mTvPraise.setDrawableLeft(ResourceUtils.getDrawable(R.drawable.ic_new_comment_praise_unselected));
        }
        holder.mTvPraise.setText(comment.getLikeCount() == 0 ? "" : (comment.getLikeCount() + ""));
    }

    /**
     * Each inline image gets 20 px of top and bottom padding, and a 0.56 proportion is passed to
     * ScaleImageView.
     */
    private static ImageView createImageView(Context context) {
        ScaleImageView imageView = new ScaleImageView(context);
        imageView.setPadding(0, 20, 0, 20);
        imageView.setProportion(0.56F);
        return imageView;
    }

}
