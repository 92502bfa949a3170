package com.calsalor.yiyoushuo.business.topic.viewholder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.event.TimestampFlagAlt;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.app.utils.FollowStateUtils;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.meta.ActiveUserData;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.meta.FollowUserResult;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds ActiveUserData items to rows that show the user's avatar, gender icon, nickname, medal and
 * a follow button. bindData fills a Holder and, unless the row is the logged-in user, attaches a
 * follow click. That click passes through LoginGuard into toggleFollow, which asks for
 * confirmation before unfollowing. Both directions call followUser, and onFollowResult then
 * updates the item's state, posts FOLLOW_CHANGED and redraws the icon. The Holder keeps its bound
 * item so that an avatar tap can open that user's home page.
 */
public class TopicAvtiveViewHolder extends ItemViewBinder {

    private ImageLoader imageLoader;
    private Context context;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindData((TopicAvtiveViewHolder.Holder) holder, (ActiveUserData) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    public TopicAvtiveViewHolder(Context context) {
        this.context = context;
        // One loader per binder, built from the context passed in, serves every row this binder
        // binds.
        imageLoader = ImageLoader.with(context);
    }

    protected Holder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_topic_active, parent, false));
    }

    protected void bindData(Holder holder, ActiveUserData data) {
        // Stored on the holder so that the avatar click in Holder.onClickFollow acts on the item
        // currently bound.
        holder.user = data;

        imageLoader.load(ImageRequest.create(data.getAvatar()).asCircle().placeholder(R.drawable.ic_mine_avatar),
                holder.usericon);

        CommentTextHelper.setGenderIcon(holder.userGender, data.getGender());

        holder.username.setText(data.getNickname());

        MedalUtils.showMedal(holder.usermedal, data.getMedalData());

        // Shows the icon from the item's state first; the own-account check below may then replace
        // it.
        if (FollowStateUtils.isFollowed(data.getState())) {
            holder.userfollow.setImageResource(R.drawable.ic_user_followed);
        } else {
            holder.userfollow.setImageResource(R.drawable.ic_user_2_follow);
        }

        // A logged-in user's own row shows the "myself" icon and is not clickable instead of
        // showing a follow button.
        if(UserManager.getInstance().isLoggedIn()
                && data.getId() == UserManager.getInstance()
                .getUserId()){
            holder.userfollow.setImageResource(R.drawable.ic_myself);
            holder.userfollow.setClickable(false);
        }else{
            // A new listener is set on every bind, so a recycled row acts on the data and holder
            // of its current item.
            holder.userfollow.setOnClickListener(v -> onFollowClick(data, holder, v));
        }
    }

    private void onFollowClick(ActiveUserData data, Holder holder, View v) {
        LoginGuard.of(context).runIfLoggedIn(() -> toggleFollow(data, holder));
    }

    private void toggleFollow(ActiveUserData data, Holder holder) {
        // Any non-zero state counts as followed here and takes the confirm-before-unfollow path;
        // only state 0 follows directly.
        if (data.getState() != 0) {
            new ConfirmDialog.ConfirmDialogBuilder(context)
                    .setContent("确定不再关注此人？")
                    .setNegativeText("取消")
                    .setPositiveText("确定")
                    .setPositiveClickListener(dialog -> onUnfollowConfirmed(data, holder, dialog))
                    .build().show();
        } else {
            // Positions are reported one-based, so the first row is reported as 1.
            EventReporter.reportBookUserTopic(data.getId(), getPosition(holder) + 1);
            requestFollow(holder, data);
        }
    }

    private void onUnfollowConfirmed(ActiveUserData data, Holder holder, Dialog dialog) {
        EventReporter.reportUnbookUserTopic(data.getId(), getPosition(holder) + 1);
        // Unfollow goes through the same followUser call as follow; the new state comes only from
        // the server's result.
        requestFollow(holder, data);
    }

    @SuppressLint("CheckResult")
    private void requestFollow(Holder holder, ActiveUserData data) {
        UserService.getInstance().followUser(data.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onFollowResult(data, holder, result));
    }

    private void onFollowResult(ActiveUserData data, Holder holder, FollowUserResult result) throws Exception {
        DoTaskData taskData = result.getDoTaskData();
        // A task reward toast takes priority; otherwise a success message is shown only when the
        // returned state is non-zero.
        if (taskData != null) {
            ToastUtils.showTaskReward(context, taskData);
        } else if (result.getState() != 0) {
            ToastUtils.showLong(context, result.isFollowed() ? "关注成功" : "取消关注成功");
        }

        // Saving the returned state on the item makes the next tap choose the right branch in
        // toggleFollow.
        data.setState(result.getState());
        // Other screens learn of the change through FOLLOW_CHANGED, which carries the user id and
        // whether they are now followed.
        EventBus.getInstance().post(EventCodes.FOLLOW_CHANGED, new TimestampFlagAlt(data.getId(), result.isFollowed()));
        setFollowIcon(holder, result.isFollowed());
    }

    private void setFollowIcon(Holder holder, boolean followed) {
        if (!followed) {
            holder.userfollow.setImageResource(R.drawable.ic_user_2_follow);
        } else {
            holder.userfollow.setImageResource(R.drawable.ic_user_followed);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon)
        ImageView usericon;
        @BindView(R.id.user_gender)
        ImageView userGender;
        @BindView(R.id.user_name)
        TextView username;
        @BindView(R.id.user_medal)
        CompatTextView usermedal;
        @BindView(R.id.user_follow)
        ImageView userfollow;

        private ActiveUserData user;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.user_icon)
        void onClickFollow() {
            // Unlike the follow events, this reports the zero-based adapter position.
            EventReporter.reportUserVisitTopic(user.getId(), getAdapterPosition());
            UserHomeActivity.launch(itemView.getContext(), user.getId());
        }
    }
}
