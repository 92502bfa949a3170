/*
 * Lists the users who rewarded a post. RecycleViewFragment calls requestData for each page and
 * createViewHolder for each row. Each RewardVH inflates listitem_reward, shows the user's avatar,
 * name, gender, coin total and medal, and manages a follow button. Tapping the avatar opens that
 * user's home page. Tapping the follow button needs a logged-in user and asks for confirmation
 * before unfollowing; when the server replies, the row stores the returned follow state and
 * redraws the button.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.entity.tribe.RewardUserEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserListItemEntity;
import com.calsalor.yiyoushuo.data.remote.api2.TribeApi;
import com.calsalor.yiyoushuo.data.remote.api2.TribeApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.UserApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.UserListApi;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

/**
 * 打赏用户列表Fragment
 */
public class RewardUsersFragment extends RecycleViewFragment {

    /**
     * Read from arg_post_id; stays 0 when no arguments were given.
     */
    private long postId;

    private TribeApi tribeService;
    private UserListApi followService;

    /**
     * Writes arg_load_on_start into the caller's own Bundle, so that Bundle carries the flag
     * afterwards too; a null argument gets a fresh Bundle.
     */
    public static RewardUsersFragment newInstance(Bundle args){
        if(args == null){
            args = new Bundle();
        }
        RewardUsersFragment fragment = new RewardUsersFragment();
        args.putBoolean("arg_load_on_start",true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            postId = arguments.getLong("arg_post_id");
        }

        // Both services are created here, so requestData and the rows' follow calls depend on
        // onCreate having run.
        tribeService = new TribeApiImpl();
        followService = new UserApiImpl();
    }

    @Override
    protected ViewHolderFactory createViewHolder(int type) {
        return new RewardVH();
    }

    @Override
    protected ApiResponse requestData(boolean loadMore, int skip, int pageSize) throws NetException {
        // Sends the post id and page size. The reply is returned directly, and network errors
        // surface as a thrown NetException.
        return tribeService.getRewardUsers(false,postId,pageSize,null);
    }


    class RewardVH implements View.OnClickListener, ViewHolderFactory {

        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_count)
        TextView mTvCount;
        @BindView(R.id.tv_user_medal)
        CompatTextView mTvUserMedal;
        @BindView(R.id.bt_follow)
        Button mBtFollow;

        /**
         * The entity shown in this row; the click handler and the follow callback read and update
         * it.
         */
        private RewardUserEntity user;

        @Override
        public void bindViewData(int parentPos, Object data, int pos) {
            bindData(parentPos, (RewardUserEntity) data,pos);
        }

        @Override
        public void initViews(View itemView, int type) {
            ButterKnife.bind(this,itemView);
            // The holder is the listener for both the follow button and the avatar, and onClick
            // tells them apart by view id.
            mBtFollow.setOnClickListener(this);
            mIvAvatar.setOnClickListener(this);
        }

        public void bindData(int position, RewardUserEntity item, int type) {
            user = item;
            // The avatar gets a border and shows the default ic_mine_avatar image as its
            // placeholder.
            ImageLoader.withFragment(RewardUsersFragment.this)
                    .load(ImageRequest.ImageBuilder.create(item.getAvatar())
                                    .addAvatarBorder()
                                    .setPlaceholderRes(R.drawable.ic_mine_avatar),
                            mIvAvatar
                    );

            mTvName.setText(item.getNickname());
            CommentTextHelper.setGenderIcon(mIvGender,item.getGender());
            // The coin total is shown as a plain number, so 15 shows as "15".
            mTvCount.setText(String.valueOf(item.getCoin()));

            MedalUtils.showMedal(mTvUserMedal, item.getMedalData());

            // The follow button is updated on every bind, so a recycled row never keeps the
            // previous user's button state.
            updateFollowState(item);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_reward, parent, false);
        }

        @Override
        public void onClick(View v) {
            // Any view other than the avatar is treated as the follow button.
            if(v.getId() == R.id.iv_avatar){
                UserHomeActivity.launch(v.getContext(),user.getId());
            }else{
                // The follow toggle runs only after LoginGuard confirms that a user is logged in.
                LoginGuard.of(RewardUsersFragment.this)
                        .runIfLoggedIn(new Runnable() {
                    @Override
                    public void run() {
                        // States 2 and 3 count as already following, so the tap asks before
                        // unfollowing; any other state follows straight away.
                        if(user.getFollowState() == 2||
                                user.getFollowState() == 3){
                            ConfirmDialog dialog = new ConfirmDialog.ConfirmDialogBuilder(RewardUsersFragment.this.context)
                                    .setContent("确定不再关注此人？")
                                    .setNegativeText("取消")
                                    .setPositiveText("确定")
                                    .setPositiveClickListener(new ConfirmDialog.ConfirmClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog) {
                                            followUser(false);
                                        }
                                    }).build();
                            dialog.show();
                        }else{
                            followUser(true);
                        }
                    }
                });
            }
        }

        private void followUser(boolean isFollow) {
            // The request is asynchronous. On success the server's state replaces the entity's
            // follow state and the button is redrawn. On failure a short toast shows the server's
            // message.
            followService.getUser(true,
                    user.getId(),
                    new AsyncCallback<UserListItemEntity>(RewardUsersFragment.this) {
                @Override
                public void onSuccess(ApiResponse<UserListItemEntity> response) {
                    UserListItemEntity data = response.getData();
                    user.setFollowState(data.getState());
                    updateFollowState(user);
                }

                @Override
                public void onFailure(ApiResponse<UserListItemEntity> response) {
                    ToastUtils.showShort(RewardUsersFragment.this.context, response.getErrorMsg());
                }
            });
        }

        private void updateFollowState(RewardUserEntity user){
            // The button is hidden on the logged-in user's own row, using INVISIBLE so the row
            // layout keeps its space.
            if(UserManager.getInstance().isCurrentUser(user.getId())){
                mBtFollow.setVisibility(View.INVISIBLE);
            }else{
                mBtFollow.setVisibility(View.VISIBLE);
                // Selected gives the followed look: states 2 and 3 select the button, while 1 and
                // any other value clear it.
                switch (user.getFollowState()){
                    case 1:
                        mBtFollow.setSelected(false);
                        break;
                    case 2:
                        mBtFollow.setSelected(true);
                        break;
                    case 3:
                        mBtFollow.setSelected(true);
                        break;
                    default:
                        mBtFollow.setSelected(false);
                }
            }
        }
    }
}
