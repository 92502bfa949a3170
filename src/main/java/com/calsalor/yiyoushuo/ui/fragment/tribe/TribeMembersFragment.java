/*
 * Lists a tribe's members page by page and lets the user follow or unfollow each one. requestPage
 * fetches a page from the members service, and onFirstPageLoaded and onMorePageLoaded track which
 * page comes next. parseItems takes the member list out of the FanItems payload. Each row's VH
 * shows the avatar, name and gender, and draws the follow button as selected or not from the
 * member's state. Tapping the button sends a follow request, with a confirmation first when the
 * member is already followed. Tapping elsewhere on the row opens that member's home page.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ListUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.data.entity.social.FanItems;
import com.calsalor.yiyoushuo.data.entity.social.FansItemEntity;
import com.calsalor.yiyoushuo.data.entity.social.FollowerEntity;
import com.calsalor.yiyoushuo.data.remote.service.FanService;
import com.calsalor.yiyoushuo.data.remote.service.FollowService;
import com.calsalor.yiyoushuo.data.remote.service.FollowerService;
import com.calsalor.yiyoushuo.data.remote.service.MembersService;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.ListLoader;
import com.calsalor.yiyoushuo.data.remote.request.ListRequest;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncApiCallback;
import com.calsalor.yiyoushuo.ui.adapter.ItemBinder;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.ui.fragment.base.SimpleListFragment;
import com.calsalor.yiyoushuo.widget.ColorUtils;

import java.util.List;

public class TribeMembersFragment extends SimpleListFragment {


    /**
     * Holds a MembersService and is used only to request member pages. fanService sends the follow
     * requests.
     */
    private FollowService followService;
    private FanService fanService;
    private String tribeId;
    /**
     * The next page for load-more. It is 0 until the first page loads, then becomes 2 and grows by
     * one with each further page.
     */
    private int page;

    /**
     * Returns null for a null bundle. Otherwise it adds the load-on-start flag to the caller's
     * bundle.
     */
    public static TribeMembersFragment newInstance(Bundle bundle) {

        if (bundle == null) {
            return null;
        }
        TribeMembersFragment fragment = new TribeMembersFragment();
        bundle.putBoolean("arg_load_on_start", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        followService = new MembersService();
        fanService = new FollowerService();

        Bundle arguments = getArguments();
        // Without "arg_tribe_id" the tribe id stays null, and requestPage then makes no request.
        if (arguments != null && arguments.containsKey("arg_tribe_id")) {
            tribeId = arguments.getString("arg_tribe_id");
        }
    }

    @Override
    protected ApiResponse requestPage(final ListRequest request, final ListLoader loader, boolean
            asyncOrSync, int pageIndex) throws NetException {

        // Stays null when there is no tribe id, so no request is made.
        ApiResponse<FanItems> response = null;
        if (!StringUtil.isEmpty(tribeId)) {
            // Page 1 on a fresh load, otherwise the next page to fetch
            response = followService.requestMembers(false, tribeId, asyncOrSync ? 1 : page, null);
            FanItems result = response.getData();
            // Flags an empty result only when a payload exists but its list is empty. A null
            // payload leaves the flag unset.
            if (result != null && ListUtils.isEmpty(result.getList())) {
                response.setEmptyResult(true);
            }
        }
        return response;
    }

    @Override
    protected List<FansItemEntity> parseItems(Object data) {
        // Other payload types fall back to the base class parsing.
        if (data instanceof FanItems) {
            return ((FanItems) data).getList();
        } else {
            return super.parseItems(data);
        }
    }

    @Override
    protected void onFirstPageLoaded(ApiResponse response) {
        super.onFirstPageLoaded(response);
        // The first load fetched page 1, so load-more continues from page 2. After page 2 arrives,
        // onMorePageLoaded moves this to 3.
        page = 2;
    }

    @Override
    protected void onMorePageLoaded(ApiResponse response) {
        super.onMorePageLoaded(response);
        page ++;
    }

    @Override
    protected View createItemView(LayoutInflater inflater, int listType, int position, ViewGroup parent) {
        return inflater.inflate(R.layout.listitem_my_fans, null);
    }

    @Override
    protected ItemBinder<FansItemEntity> createViewHolder(View view, int listType) {
        // Each row view gets its own VH, which keeps the views and the item currently bound to it.
        return new VH();
    }


    /**
     * An inner class because it uses the fragment's activity, services and image loader.
     */
    protected class VH implements View.OnClickListener, ItemBinder<FansItemEntity> {

        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_recommend)
        TextView mTvRecommend;
        @BindView(R.id.bt_follow)
        Button mBtFollow;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;

        private ImageLoader imageLoader;
        /**
         * Replaced on every bind. The click handlers act on whichever member the row shows at that
         * moment.
         */
        FansItemEntity item;

        @Override
        public void initViews(View convertView, int opType) {
            ButterKnife.bind(this, convertView);
            imageLoader = ImageLoader2.with(TribeMembersFragment.this);
            mBtFollow.setOnClickListener(this);
            // The row and its button share one listener, which tells them apart by view id.
            convertView.setOnClickListener(this);
        }

        @Override
        public void bindViewData(int listType, FansItemEntity data, int opType) {
            item = data;
            imageLoader.load(data.getAvatar(), mIvAvatar, false);
            mTvName.setText(data.getNickname());
            ColorUtils.showGender(mIvGender, data.getGender());
            updateFollowState(data);
        }

        private void updateFollowState(FansItemEntity data) {
            // On the logged-in user's own row the button is hidden but keeps its space.
            if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserId() == data.getId()) {
                mBtFollow.setVisibility(View.INVISIBLE);
            } else {
                // States 2 and 3 draw the button as selected (followed). State 1 and any other
                // value draw it unselected.
                switch (data.getState()) {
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
                        break;
                }
            }
        }


        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.bt_follow) {

                // States 2 and 3 mean already followed: confirm before unfollowing
                if (item.getState() == 2 || item.getState() == 3) {
                    new ConfirmDialog.ConfirmDialogBuilder(activity)
                            .setContent("确定不再关注此人！")
                            .setNegativeText("取消")
                            .setPositiveText("确定")
                            .setPositiveClickListener(new ConfirmDialog.ConfirmClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    // Runs only after the user confirms the dialog.
                                    follow();
                                }
                            }).build().show();
                } else {
                    follow();
                }

            } else {
                // A tap anywhere else on the row opens that member's home page.
                UserHomeActivity.start(activity, item.getId());
            }
        }

        private void follow() {
            // The same request is sent for following and unfollowing. The row takes whatever state
            // the reply carries.
            fanService.follow(true, item.getId(), new AsyncApiCallback<FollowerEntity>
                    (TribeMembersFragment.this) {
                @Override
                public void onSuccess(ApiResponse<FollowerEntity> data) {
                    // Assumes a successful reply has a payload, then redraws the button from the
                    // new state.
                    item.setState(data.getData().getState());
                    updateFollowState(item);

                }

                @Override
                public void onFailure(ApiResponse<FollowerEntity> data) {
                    // On failure the member's state is left unchanged and the server's message is
                    // shown.
                    ToastUtils.show(activity, data.getErrorMsg());
                }
            });
        }
    }
}
