/*
 * Renders the author header of a post detail item (avatar, gender badge, nickname, medals, post
 * time and a follow button) and drives follow and unfollow. bindViewData unwraps an
 * ItemDataWrapper whose data must be a PostDetailEntity, and bindItem fills the views and attaches
 * click listeners. A follow tap first goes through LoginGuard, then either asks for confirmation
 * when already followed or requests directly; both paths send the same followUser request.
 * handleFollowResult writes the returned state back into the SimpleUserData, updates the icon,
 * posts a FOLLOW_STATE_CHANGED event and hands the result to the subclass through onFollowResult.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.newdynamic.viewholder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.event.TimestampFlagAlt;
import com.calsalor.yiyoushuo.app.utils.FollowStateUtils;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.meta.FollowUserResult;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.tribe.PostDetailEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class PostUserViewHolder implements ViewHolderFactory {
  @BindView(R.id.post_user_avatar)
  ImageView mAvatar;
  @BindView(R.id.post_user_gender)
  ImageView mUserGender;
  @BindView(R.id.post_nickname)
  TextView mNickname;
  @BindView(R.id.post_user_medal)
  CompatTextView mUserMedal;
  @BindView(R.id.post_time)
  TextView mPostTime;
  @BindView(R.id.btn_follow)
  ImageView mUserFollow;

  @SuppressLint("SetTextI18n") @Override
  public void bindViewData(int position, Object itemData, int viewType) {
   // Throws ClassCastException if the adapter passes anything other than an ItemDataWrapper.
   bindItem(position , (ItemDataWrapper) itemData,viewType);
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(R.layout.include_dynamic_user, parent, false);
  }

  @Override
  public void initViews(View view, int viewType) {
    ButterKnife.bind(this, view);
  }

  @SuppressLint("SetTextI18n")
  public void bindItem(int position, ItemDataWrapper itemData, int viewType) {
    // The wrapped data must be a PostDetailEntity, or this cast throws.
    PostDetailEntity postDetail = (PostDetailEntity)itemData.getItemData();
    final SimpleUserData fromUser = postDetail.getFromUser();
    // The avatar is a path relative to the raw API base URL, not a full URL.
    String url = ApiUrls.getRawBaseUrl() + fromUser.getAvatar();
    ImageLoader.with(mAvatar.getContext()).load(ImageBuilder.create(url).addAvatarBorder()
        .setPlaceholderRes(R.drawable.ic_mine_avatar), mAvatar);
    mPostTime.setText(postDetail.getAdoptTime());

    // Gender 1 and 2 pick a badge; any other value hides it with INVISIBLE, which keeps its space
    // so the nickname does not shift.
    if (fromUser.getGender() == 1) {
      mUserGender.setVisibility(View.VISIBLE);
      mUserGender.setImageResource(R.drawable.ic_label_gender_male);
    } else if (fromUser.getGender() == 2) {
      mUserGender.setVisibility(View.VISIBLE);
      mUserGender.setImageResource(R.drawable.ic_label_gender_female);
    } else {
      mUserGender.setVisibility(View.INVISIBLE);
    }
    mNickname.setText(fromUser.getNickname());

    MedalUtils.bindMedals(mUserMedal, fromUser.getMedalData());

    // A followed author gets the followed icon but a GONE button. Once a follow succeeds,
    // setFollowIcon only swaps the icon, so the button stays visible until the next bind.
    if (FollowStateUtils.isFollowed(fromUser.getState())) {
      mUserFollow.setImageResource(R.drawable.ic_user_followed);
      mUserFollow.setVisibility(View.GONE);
    } else {
      mUserFollow.setImageResource(R.drawable.ic_user_2_follow);
      mUserFollow.setVisibility(View.VISIBLE);
    }

    // no follow button on the current user's own posts
    if (UserManager.getInstance().isCurrentUser(fromUser.getId())) {
      mUserFollow.setVisibility(View.GONE);
    } else {
      // The lambda captures this bind's fromUser and postDetail, so the tap acts on the item shown
      // at bind time.
      mUserFollow.setOnClickListener(view ->
              onFollowClick(fromUser, postDetail, view)
      );
    }
    mAvatar.setOnClickListener(view ->
           onAvatarClick(postDetail,fromUser,view)

    );
  }

  private void onFollowClick(SimpleUserData fromUser, PostDetailEntity postDetail, View view) {
    // toggleFollow runs only for a logged-in user.
    LoginGuard.of(mUserFollow.getContext()).runIfLoggedIn(() -> toggleFollow(fromUser, postDetail));
  }

  private void toggleFollow(SimpleUserData fromUser, PostDetailEntity postDetail) {
    // Reads the state that handleFollowResult writes back, so a tap after a successful follow
    // opens the unfollow confirmation.
    if (FollowStateUtils.isFollowed(fromUser.getState())) {
      new ConfirmDialog.ConfirmDialogBuilder(mUserFollow.getContext())
          .setContent("确定不再关注此人？")
          .setNegativeText("取消")
          .setPositiveText("确定")
          .setPositiveClickListener(
              (dialog) -> confirmUnfollow(fromUser, postDetail, dialog)
          )
          .build()
          .show();
    } else {
      EventReporter.reportFollowClick(postDetail.getId(), fromUser.getId());
      requestFollow(fromUser);
    }
  }

  /**
   * Sends the same followUser request as a new follow; the state in the returned result, not this
   * path, decides what the UI shows.
   */
  private void confirmUnfollow(SimpleUserData fromUser, PostDetailEntity postDetail, Dialog dialog) {
    requestFollow(fromUser);
    EventReporter.reportUnfollowConfirm(postDetail.getId(), fromUser.getId());
  }

  private void onAvatarClick(PostDetailEntity postDetail, SimpleUserData fromUser, View view) {
    EventReporter.reportAvatarClick(postDetail.getId(), fromUser.getId());
    UserHomeActivity.launch(mAvatar.getContext(), fromUser.getId());
  }

  private void requestFollow(SimpleUserData fromUser) {
    // Results are observed on the main thread because handleFollowResult touches views.
    UserService.getInstance().followUser(fromUser.getId())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe( result -> handleFollowResult(fromUser, result));
  }

  private void handleFollowResult(SimpleUserData fromUser, FollowUserResult result) throws Exception {
    DoTaskData taskData = result.getDoTaskData();
    // A task reward toast takes precedence. A plain toast shows only when there is no task data
    // and the state is non-zero, so state 0 without a task shows no toast.
    if (taskData != null) {
      ToastUtils.showTaskReward(mAvatar.getContext(), taskData);
    } else if (result.getState() != 0) {
      ToastUtils.showLong(mAvatar.getContext(), result.isFollowed() ? "关注成功" : "取消关注成功");
    }
    // Writing the state back keeps later toggles and rebinds of this same object in step with the
    // server.
    fromUser.setState(result.getState());
    setFollowIcon(result.isFollowed());

    // Lets other screens update for this user; the event carries the user id and the new followed
    // flag.
    EventBus.getInstance().post(EventCodes.FOLLOW_STATE_CHANGED,
        new TimestampFlagAlt(fromUser.getId(), result.isFollowed()));

    // 其他次要的UI更新
    onFollowResult(result);
  }

  private void setFollowIcon(boolean followed) {
    if (!followed) {
      mUserFollow.setImageResource(R.drawable.ic_user_2_follow);
    } else {
      mUserFollow.setImageResource(R.drawable.ic_user_followed);
    }
  }

  /**
   * Subclass hook, called last on the main thread after the shared state, icon and event are
   * updated.
   */
  public abstract void onFollowResult(FollowUserResult result);

}
