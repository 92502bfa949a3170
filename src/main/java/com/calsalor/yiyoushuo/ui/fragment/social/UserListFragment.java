/*
 * Serves as the base for lists of users, in which each row shows an avatar, name, medal and gender
 * icon plus a follow button; HotUsersFragment extends it to supply the data. The row holder binds
 * a UserListItemEntity, opens that user's home page when the row is tapped, and calls the user API
 * when the button is tapped. A confirmation is shown first if the user is already followed. The
 * holder keeps the bound entity in user, which both the click path and the async callback read.
 * The button's selected state is recomputed from the entity's state after each bind and after each
 * successful call.
 */
package com.calsalor.yiyoushuo.ui.fragment.social;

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
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.entity.user.UserListItemEntity;
import com.calsalor.yiyoushuo.data.remote.api2.UserApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.UserListApi;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public abstract class UserListFragment extends RecycleViewFragment<UserListItemEntity, FragmentPresenter> {

    /**
     * Set in onCreate and used by followUser in every row holder of this fragment.
     */
    private UserListApi socialApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        socialApi = new UserApiImpl();
    }

    /**
     * Every item type gets the same row holder.
     */
    @Override
    protected ViewHolderFactory createItemHolder(int itemType) {
        return new UserListVH();
    }

    protected class UserListVH implements View.OnClickListener, ViewHolderFactory {


        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_user_medal)
        CompatTextView mTvMedal;
        @BindView(R.id.bt_follow)
        Button mBtFollow;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;

        private ImageLoader imageLoader;
        /**
         * Entity last bound to this row. Holders are reused, so this changes on each bindUser, and
         * onClick and the follow callback act on whatever it holds at that moment.
         */
        UserListItemEntity user;

        @Override
        public void bindViewData(int position, Object itemData, int viewType) {
            bindUser(position, (UserListItemEntity) itemData, viewType);
        }


        @Override
        public void initViews(View itemView, int viewType) {
            ButterKnife.bind(this, itemView);
            imageLoader = ImageLoader.withFragment(UserListFragment.this);
            // The button and the whole row share this listener, and onClick tells them apart by
            // view id.
            mBtFollow.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        public void bindUser(int position, UserListItemEntity itemEntity, int viewType) {
            this.user = itemEntity;
            imageLoader.load(ImageRequest.ImageBuilder.create(itemEntity.getAvatar())
                            .setPlaceholderRes(R.drawable.ic_mine_avatar).addAvatarBorder(),
                    mIvAvatar);
            mTvName.setText(itemEntity.getNickname());
            MedalUtils.setMedal(mTvMedal, itemEntity.getMedalData());
            CommentTextHelper.setGenderIcon(mIvGender, itemEntity.getGender());
            updateFollowState(itemEntity);
        }

        private void updateFollowState(UserListItemEntity itemEntity) {
            // For the signed-in user's own entry the button is made INVISIBLE rather than GONE, so
            // it still takes up its space in the row.
            if (UserManager.getInstance().isCurrentUser(itemEntity.getId())) {
                mBtFollow.setVisibility(View.INVISIBLE);
            } else {
                mBtFollow.setVisibility(View.VISIBLE);
                // states 2 and 3 mean the user is already followed
                switch (itemEntity.getState()) {
                    // For example, state 2 or 3 selects the button, while state 1, 0 or any other
                    // value leaves it unselected.
                    case 2:
                    case 3:
                        mBtFollow.setSelected(true);
                        break;
                    case 1:
                        mBtFollow.setSelected(false);
                        break;
                    default:
                        mBtFollow.setSelected(false);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bt_follow) {
                // The same states 2 and 3 that select the button open a confirmation dialog first,
                // and followUser runs only from its positive button. Any other state calls
                // followUser at once.
                if (user.getState() == 2 || user.getState() == 3) {
                    new ConfirmDialog.ConfirmDialogBuilder(activity)
                            .setContent("确定不再关注此人？")
                            .setNegativeText("取消")
                            .setPositiveText("确定")
                            .setPositiveClickListener(new ConfirmDialog.ConfirmClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    followUser();
                                }
                            }).build().show();

                } else {
                    followUser();
                }
            } else {
                // Any other click, which from initViews can only be the row itself, opens the
                // user's home page.
                UserHomeActivity.launch(activity, user.getId());
            }

        }

        private void followUser() {
            // The entity is captured now because by the time the callback runs, this holder may
            // have been rebound to a different user.
            final UserListItemEntity target = user;
            socialApi.getUser(true, target.getId(), new AsyncCallback<UserListItemEntity>(UserListFragment.this) {
                @Override
                public void onSuccess(ApiResponse<UserListItemEntity> apiResult) {
                    // Writing the returned state onto the captured entity keeps that entity
                    // correct even if the row now shows someone else. The button is then right
                    // when that entity is bound again.
                    target.setState(apiResult.getData().getState());
                    // The button is refreshed only if this holder still shows the same entity
                    // object; the check compares references, not ids.
                    if (user == target) {
                        updateFollowState(target);
                    }
                }

                @Override
                public void onFailure(ApiResponse<UserListItemEntity> apiResult) {
                    // On failure the entity and the button are left as they were, and the server's
                    // error message is shown.
                    ToastUtils.showShort(activity, apiResult.getErrorMsg());
                }
            });
        }

        @Override
        public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
            return layoutInflater.inflate(R.layout.listitem_user_list, null);
        }
    }


}
