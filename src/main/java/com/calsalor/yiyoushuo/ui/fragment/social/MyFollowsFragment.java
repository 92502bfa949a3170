/*
 * Shows a paged list of the accounts a user follows, each row with avatar, nickname, gender icon
 * and a follow button, built on SimpleListFragment. newInstance puts the user id and a
 * load-on-start flag into the arguments, and onCreate reads the id and creates the service.
 * loadItems requests one page of follows, toItemList extracts its entries, and the success hooks
 * move pageIndex forward. Each VH row displays one entry, toggles the follow through the service
 * (with a confirm dialog for unfollowing), reports a follow event and opens the user's home page
 * when the row is tapped.
 */
package com.calsalor.yiyoushuo.ui.fragment.social;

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
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.analytics.event.FollowEvent;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.data.entity.social.FanItems;
import com.calsalor.yiyoushuo.data.entity.social.FansItemEntity;
import com.calsalor.yiyoushuo.data.entity.social.FollowerEntity;
import com.calsalor.yiyoushuo.data.remote.service.FanService;
import com.calsalor.yiyoushuo.data.remote.service.FollowerService;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.ListLoader;
import com.calsalor.yiyoushuo.data.remote.request.ListRequest;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncApiCallback;
import com.calsalor.yiyoushuo.ui.adapter.ItemBinder;
import com.calsalor.yiyoushuo.ui.dialog.confirm.ConfirmDialogBuilder;
import com.calsalor.yiyoushuo.ui.dialog.confirm.ConfirmListener;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.SimpleListFragment;
import com.calsalor.yiyoushuo.widget.ColorUtils;

import java.util.List;

public class MyFollowsFragment extends SimpleListFragment<FansItemEntity, BasePresenter> {

    /**
     * Typed as FanService but holding a FollowerService from onCreate; serves both the page loads
     * and each row's follow toggle.
     */
    private FanService api;
    /**
     * Page requested by the next load-more: 1 initially, 2 after each successful refresh, then
     * incremented after each successful load-more.
     */
    private int pageIndex = 1;
    /**
     * User whose follows are shown; null without arguments and "" when the key is absent.
     */
    private String userId;

    public static MyFollowsFragment newInstance(String userId) {
        MyFollowsFragment fragment = new MyFollowsFragment();

        Bundle args = new Bundle();
        args.putBoolean("arg_load_on_start", true);
        args.putString("arg_user_id", userId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = new FollowerService();

        // Guards against a fragment created without arguments, leaving userId unset rather than
        // failing.
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("arg_user_id", "");
        }
    }

    @Override
    protected ApiResponse loadItems(ListRequest request, ListLoader loader, boolean isRefresh, int pageSize)  throws NetException {
        // Refresh always requests page 1, load-more requests pageIndex, with a fixed 10 entries
        // per page; e.g. a refresh followed by two load-mores fetches pages 1, 2 and 3.
        ApiResponse<FanItems> resp = api.getFollows(false, isRefresh ? 1 : pageIndex, 10, userId, null);
        FanItems data = resp.getData();
        // Only a present but empty or missing list is marked as an empty result; a response
        // without data passes through as is.
        if (data != null && ListUtils.isEmpty(data.getList())) {
            resp.setEmptyResult(true);
        }
        return resp;
    }

    @Override
    protected List<FansItemEntity> toItemList(Object object) {
        // Anything other than FanItems is handed to the base class conversion.
        if (object instanceof FanItems) {
            return ((FanItems) object).getList();
        }

        return super.toItemList(object);
    }

    @Override
    protected void onRefreshSuccess(ApiResponse apiResponse) {
        super.onRefreshSuccess(apiResponse);
        // first page is loaded, next load fetches page 2
        pageIndex = 2;
    }

    @Override
    protected void onLoadMoreSuccess(ApiResponse apiResponse) {
        super.onLoadMoreSuccess(apiResponse);
        // Incremented only on success, so a failed load-more repeats the same page.
        pageIndex ++;
    }

    @Override
    protected View createItemView(LayoutInflater inflater, int type, int pos, ViewGroup parent) {
        return inflater.inflate(R.layout.listitem_my_fans, null);
    }

    @Override
    protected ItemBinder<FansItemEntity> createViewHolder(View view, int pos) {
        // The holder is created empty and gets its views in initViews.
        return new VH();
    }

    /**
     * Holder for one row: the row and its follow button both send clicks to onClick, which works
     * on the last bound entry.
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
         * Overwritten by each bindViewData; onClick and the follow callback read it.
         */
        FansItemEntity item;

        @Override
        public void initViews(View itemView, int pos) {
            // Has to come before the listener setup because mBtFollow is null until bound.
            ButterKnife.bind(this, itemView);
            imageLoader = ImageLoader2.with(MyFollowsFragment.this);

            mBtFollow.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindViewData(int pos, FansItemEntity item, int type) {
            this.item = item;
            imageLoader.load(item.getAvatar(),mIvAvatar,false);
            mTvName.setText(item.getNickname());
            ColorUtils.setGenderIcon(mIvGender,item.getGender());
            // The same method runs again after a successful toggle, so the button updates without
            // rebinding the row.
            updateFollowButton(item);
        }

        private void updateFollowButton(FansItemEntity item) {
            // no follow button for the signed-in user's own entry
            if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserId() == item.getId()) {
                // Hidden only here; the other branch shows it again when a reused row is bound to
                // another user's entry.
                mBtFollow.setVisibility(View.INVISIBLE);
            } else {
                mBtFollow.setVisibility(View.VISIBLE);
                // States 2 and 3 mark the button selected (followed); state 1 and any unlisted
                // value leave it unselected, e.g. state 5 shows as not followed.
                switch (item.getState()) {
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
        public void onClick(View v) {
            // Clicks from the follow button are matched by its id; every other clicked view is the
            // row.
            if (v.getId() == R.id.bt_follow) {
                // states 2 and 3 are followed: confirm before unfollowing
                if (item.getState() == 2 || item.getState() == 3) {
                    // When the entry is already followed, nothing is sent unless the dialog is
                    // confirmed; dismissing it leaves the state untouched.
                    new ConfirmDialogBuilder(mActivity).setMessage("确定不再关注此人！").setNegativeText("取消").setPositiveText("确定").setOnConfirmListener(new ConfirmListener() {
                        @Override
                        public void onConfirm(Dialog d) {
                            sendFollowRequest();
                            // Reported right after the request is started, without waiting for its
                            // result, so it is recorded even when the request fails.
                            trackFollowAction(item.getNickname(), item.getId(), false);
                        }
                    }).build().show();
                } else {
                    // Any state other than 2 or 3 follows immediately, with no confirmation.
                    sendFollowRequest();
                    trackFollowAction(item.getNickname(), item.getId(), true);
                }
            } else {
                // A tap anywhere else on the row opens the home page for the entry's user id.
                UserHomeActivity.start(mActivity, item.getId());
            }
        }

        /**
         * Packs the nickname, user id and follow direction into one FollowEvent and reports it.
         */
        private void trackFollowAction(String nickname, long userId, boolean isFollow) {
            FollowEvent event = new FollowEvent();
            event.setNickname(nickname);
            event.setUserId(userId);
            event.setFollow(isFollow);
            event.report();
        }

        private void sendFollowRequest() {
            // The new state comes from the server's reply rather than from the click; the callback
            // is built with this fragment.
            api.toggleFollow(true, item.getId(), new AsyncApiCallback<FollowerEntity>(MyFollowsFragment.this) {

                @Override
                public void onSuccess(ApiResponse<FollowerEntity> response) {
                    // The holder's item field is read when the reply arrives, so the change goes
                    // to whatever entry the row shows at that point.
                    item.setState(response.getData().getState());
                    updateFollowButton(item);
                }

                @Override
                public void onError(ApiResponse<FollowerEntity> response) {
                    // A failed request leaves the state and button unchanged and shows the
                    // server's error message.
                    ToastUtils.show(mActivity, response.getErrorMsg());
                }
            });
        }
    }
}
