/*
 * Shows one user's profile page: a header with avatar, name, counts, level and medal, an optional
 * strip of the user's followed games, and two tabs of posts and game reviews. The user id comes
 * from the fragment arguments. loadData fetches the profile through the presenter, and
 * onDataLoaded stores it in userInfo, which nearly every later handler reads. Follow state is kept
 * in step from three places: the follow button's request, bus events registered in onCreate and
 * delivered to handleMessage, and account changes. The follow button is disabled on each tap and
 * re-enabled by whichever path completes the action.
 */
package com.calsalor.yiyoushuo.business;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;

import me.drakeet.multitype.MultiTypeAdapter;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.ComplementUserInfoActivity;
import com.calsalor.yiyoushuo.activity.GameDisplayActivity;
import com.calsalor.yiyoushuo.activity.UserListActivity;
import com.calsalor.yiyoushuo.app.event.EmptyArgs;
import com.calsalor.yiyoushuo.app.event.TimestampFlagAlt;
import com.calsalor.yiyoushuo.app.event.UserArgs;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.app.utils.DeviceUtils;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.business.comment.UserGameCommentListFragment;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.holders.game.SimpleGameVH;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.topic.appbar.AppBarOffsetListener;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.meta.FollowUserResult;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.meta.MyGameResult;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.data.api.service.ReportService;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.social.UserInfoEntity;
import com.calsalor.yiyoushuo.data.remote.api2.UserApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.FragmentTabInfo;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.UnRecycleFragmentAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.EdgeSpacingDecoration;
import com.calsalor.yiyoushuo.ui.fragment.social.UserInfoContract;
import com.calsalor.yiyoushuo.ui.fragment.social.UserInfoPresenter;
import com.calsalor.yiyoushuo.ui.fragment.user.UserPostListFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.IntentUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.ColorUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.popupwindow.ActionSheet;
import com.calsalor.yiyoushuo.widget.popupwindow.MenuPopupWindow;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页：用户资料、游戏列表以及动态/评价标签页
 */
public class UserHomeFragment extends LoadingFragment implements MessageHandler, UserInfoContract.UserInfoScreen {
	/**
	 * Request code used when starting the profile editor; onActivityResult reloads the profile
	 * only when the returning request carries this value.
	 */
	private static int editRequestCode = 1;
	@BindView(R.id.iv_avatar) ImageView mIvAvatar;
	@BindView(R.id.tv_name) TextView mTvName;
	@BindView(R.id.tv_follow_count) TextView mTvFollowCount;
	@BindView(R.id.tv_fans_count) TextView mTvFansCount;
	@BindView(R.id.tv_title) TextView mTvTitle;
	@BindView(R.id.iv_gender) ImageView mIvGender;
	@BindView(R.id.iv_back) ImageView mIvBack;
	@BindView(R.id.toolbar_layout) Toolbar mToolbarLayout;
	@BindView(R.id.collapsing_toolbar_layout) CollapsingToolbarLayout mCollapsingToolbarLayout;
	@BindView(R.id.appbar_layout) AppBarLayout mAppbarLayout;
	@BindView(R.id.tl_user_home) TabLayout mTlUserHome;
	@BindView(R.id.vp_user_home) ViewPager mVpUserHome;
	@BindView(R.id.coordinator_layout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.tv_my_level) TextView mTvLevel;
	@BindView(R.id.tv_my_medal) CompatTextView mTvMedal;

	@BindView(R.id.rcy_user_home_game_list_subscribed) RecyclerView mRcyGameList;
	@BindView(R.id.v_user_home_diviline_games) View mVDivilineGames;
    @BindView(R.id.fl_user_home_games_header) FrameLayout mFlGameHeader;
    @BindView(R.id.tv_user_home_games_header) TextView mTVGameTitle;

    private MultiTypeAdapter gameAdapter;

	@BindView(R.id.iv_user_info_edit) ImageView mIVEdit;

	@BindView(R.id.ly_user_home_guest_rt_plugin) LinearLayout mLyGuestRTPlugin;
	@BindView(R.id.iv_user_home_follow_btn) ImageView mIVFollowBtn;
	@BindView(R.id.ly_user_home_more_opt) ImageView mMoreOpt;

	/**
	 * Null until the first successful load. onDataLoaded uses that null to tell the first load
	 * from a reload, and click and event handlers check it so they do nothing before data arrives.
	 */
	private UserInfoEntity userInfo;
	/**
	 * Built on the first tap of the more-options icon and reused afterwards, so the action sheet
	 * and its callback are created only once.
	 */
	private MenuPopupWindow menuPopupWindow;

	@Override
	protected ApiResponse loadData() throws NetException {
		// onCreate has already ensured this key is present, so the id read here is the one the
		// caller supplied.
		long userId = getArguments().getLong("arg_user_id");
		return ((UserInfoContract.UserInfoView) presenter).getUserInfo(userId);
	}

	public static UserHomeFragment newInstance(Bundle bundle) {
		UserHomeFragment userHomeFragment = new UserHomeFragment();
		// The load-on-start flag is added only to a non-null bundle; a null bundle is set as the
		// arguments unchanged.
		if(bundle!=null){
			bundle.putBoolean("arg_load_on_start", true);
		}
		userHomeFragment.setArguments(bundle);
		return userHomeFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// The fragment cannot work without a user id, so it fails at creation rather than later in
		// loadData.
		if (args == null || !args.containsKey("arg_user_id")) {
			throw new IllegalArgumentException("must pass userid within bundle");
		}

		// The bus registrations below are balanced by the single unregister call in onDestroy.
		setRefreshEnabled(false);
		EventBus.getInstance().register(EventCodes.FOLLOW_CHANGED, this);
		EventBus.getInstance().register(EventCodes.ACCOUNT_CHANGED, this);
		EventBus.getInstance().register(EventCodes.FOLLOW_RESET, this);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, final ViewGroup container) {
		View view = inflater.inflate(R.layout.frag_user_home, container, false);
		ButterKnife.bind(this, view);
		// Runs right after ButterKnife.bind, because the listener uses mAppbarLayout and the icon
		// views that bind has just filled in.
		setupAppBarListener();
		return view;
	}

	private void setupAppBarListener() {
		mAppbarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
			@Override
			public void onOffsetFractionChanged(AppBarLayout appBarLayout, double offsetFraction) {
				int white = ResourceUtils.getColor(R.color.white);
				int grey = ResourceUtils.getColor(R.color.status_bar_color);
				// Maps how far the bar has collapsed onto 0 to 255; for example, an offsetFraction
				// of 0.5 gives 127, since the cast drops the .5 of 127.5.
				int alpha = (int) (255 * offsetFraction);

				ViewCompat.setAlpha(mTvTitle, alpha);

				mToolbarLayout.setBackgroundColor(ColorUtils.withAlpha(alpha, white));

				// Blends the icon tint from white toward the status-bar grey in step with the
				// collapse, so the icons stay visible as the toolbar background fills in with
				// white.
				int color = (int) new ArgbEvaluator().evaluate((float) offsetFraction, white, grey);
				mIvBack.setColorFilter(color);
				// The more and edit icons are tinted only while visible; refreshFollowState
				// decides which of them is shown for the current user.
				if (mMoreOpt.getVisibility() == View.VISIBLE) {
					mMoreOpt.setColorFilter(color);
				}

				if (mIVEdit.getVisibility() == View.VISIBLE) {
					mIVEdit.setColorFilter(color);
				}
			}
		});
	}

	@Override
	protected void onDataLoaded(ApiResponse response) {
		// Recorded before userInfo is overwritten: true only on the first load, so tabs and the
		// game strip are set up once, and a reload after editing or an account change only rebinds
		// the header and follow state.
		boolean init = userInfo == null;
		userInfo = (UserInfoEntity) response.getData();
		if (init) {
			setupTabs();
			requestGameList();
		}
		// Runs on every load, so edited profile data and a changed follow state appear after
		// reload.
		bindUserInfo(userInfo);
		refreshFollowState();
	}

    private void initGameList(){
        // Guarded by the null check so repeated successful game-list results never stack more item
        // decorations or replace the adapter.
        if (null == gameAdapter){
            gameAdapter = new MultiTypeAdapter();
            gameAdapter.register(GameInfoData.class, new SimpleGameVH(getContext(), this::onGameItemClick));
            int spacing = ScreenUtils.dp2px(10.0F);
            // With dp2px(10) equal to, say, 30 px, the decoration receives 60, 30 and 30.
            mRcyGameList.addItemDecoration(new EdgeSpacingDecoration(spacing * 2, spacing, spacing));
            mRcyGameList.setAdapter(gameAdapter);
        }
    }

    private void onGameItemClick(int position, Object item){
        GameDetailActivity.launch(getContext(), ((GameInfoData)item).getId(), 23 );
        // The reported position is 1-based: the first item in the strip is sent as 1.
        EventReporter.reportGameUserHomeView(((GameInfoData)item).getId(), userInfo.getId(), position + 1);
    }

    private void requestGameList() {
        // Results are observed on the main thread because both handlers change view visibility.
        GameService.getInstance().getUserFollowGames(userInfo.getId(), 1).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showGameList, this::onGameListError);
    }

    private void showGameList(MyGameResult result) throws Exception{
        // When the list is empty the strip's views are left as they are.
        if (CollectionUtils.isNotEmpty(result.getList())){
            initGameList();
            gameAdapter.setItems(result.getList());
            gameAdapter.notifyDataSetChanged();
            mRcyGameList.setVisibility(View.VISIBLE);
            mVDivilineGames.setVisibility(View.VISIBLE);
            // The header title depends on whether the profile belongs to the signed-in user.
            if (UserManager.getInstance().isCurrentUser(userInfo.getId())){
                mTVGameTitle.setText("我的游戏");
            }else {
                mTVGameTitle.setText("他的游戏");
            }
            mFlGameHeader.setVisibility(View.VISIBLE);
        }
    }

    private void onGameListError(Throwable e) throws Exception{
        e.printStackTrace();
        // A failed request hides the whole strip: header, list and divider.
        mFlGameHeader.setVisibility(View.GONE);
        mRcyGameList.setVisibility(View.GONE);
        mVDivilineGames.setVisibility(View.GONE);
    }

	private void bindUserInfo(UserInfoEntity userInfo) {
		mTvTitle.setText(userInfo.getNickname());
		// The avatar gets a 1dp white border and shows the default avatar drawable while loading
		// or when no image arrives.
		ImageLoader.withFragment(this).load(ImageBuilder.create(userInfo.getAvatar())
				.addBorder(ScreenUtils.dp2px(1.0F), Color.WHITE).setPlaceholderRes(R.drawable.ic_mine_avatar), mIvAvatar);

		mTvName.setText(userInfo.getNickname());

		mTvFollowCount.setText(String.valueOf(userInfo.getFollowCount()));
		mTvFansCount.setText(String.valueOf(userInfo.getFansCount()));
		CommentTextHelper.setGenderIcon(mIvGender, userInfo.getGender());
        // A level of 5, for example, is shown as "LV 5".
        mTvLevel.setText(String.format("LV %s", userInfo.getLevel()));
        mTvLevel.setVisibility(View.VISIBLE);

		MedalUtils.showMedal(mTvMedal, userInfo.getMedalData());
	}

	private void setupTabs() {
		List<FragmentTabInfo> fragmentTabInfoList = new ArrayList<>();
		// The same Bundle instance is passed to both tabs, so both pages receive the same user id
		// and flags.
		Bundle bundle = new Bundle();
		bundle.putBoolean("arg_load_on_start", true);
		bundle.putLong("arg_user_id", userInfo.getId());
		bundle.putBoolean("arg_user_post_list_with_header", true);
		bundle.putInt("arg_page_style", 1);

		fragmentTabInfoList.add(new FragmentTabInfo(UserPostListFragment.class, "动态", bundle));
		fragmentTabInfoList.add(new FragmentTabInfo(UserGameCommentListFragment.class, "评价", bundle));

		UnRecycleFragmentAdapter adapter = new UnRecycleFragmentAdapter(activity,
				getChildFragmentManager(), fragmentTabInfoList);

		mVpUserHome.setAdapter(adapter);
		mTlUserHome.setupWithViewPager(mVpUserHome);
		mVpUserHome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);

				// Position 0 is the posts tab and is reported as "dt"; any other position, here
				// only the reviews tab, is reported as "pj".
				String tab = position == 0 ? "dt" : "pj";
				EventReporter.reportUserHomeTabClick(userInfo.getId(), tab);
			}
		});
	}

	@OnClick(R.id.ll_follow_container)
	public void onClickFollowList(View view) {
		UserListActivity.launch(activity, 2, userInfo.getId());
	}

	@OnClick(R.id.ll_fans_container)
	public void onClickFansList(View view) {
		UserListActivity.launch(activity, 1, userInfo.getId());
	}

	@OnClick({R.id.iv_back})
	public void onClickBack(View view) {
		activity.onBackPressed();
	}

    @Override
    public FragmentPresenter getPresenter() {
	    // Each call builds a new UserInfoPresenter backed by a new UserApiImpl, with this fragment
	    // as its screen.
	    return createPresenter();
    }

    public UserInfoContract.UserInfoView createPresenter(){
        return new UserInfoPresenter(new UserApiImpl(), this);
    }

	private void onAccountChanged(UserArgs userArgs) {
		if (userInfo != null) {
			// If the new account owns this profile, only the controls are switched to the owner's
			// edit icon. Otherwise the stored follow state is cleared and the profile is fetched
			// again for the new viewer.
			if (UserManager.getInstance().isCurrentUser(userInfo.getId())) {
				refreshFollowState();
			} else {
				userInfo.setFollowState(0);
				reload();
			}
		}
	}

	private void onFollowReset(EmptyArgs args) {
		if (userInfo != null) {
			// Clears the stored follow state so the button shows the not-followed icon.
			userInfo.setFollowState(0);
			refreshFollowState();
		}
	}

	private void onFollowChanged(TimestampFlagAlt followChanged) {
		// The event's timestamp field carries the id of the user whose follow state changed, so
		// only events for this profile are applied.
		if (userInfo != null && userInfo.getId() == followChanged.timestamp) {
			userInfo.setFollow(followChanged.flag);
			refreshFollowState();
			mIVFollowBtn.setEnabled(true);
		}
	}

	private void refreshFollowState() {
		// The owner sees the edit icon and the guest area is hidden. Anyone else, including the
		// case where nothing has loaded yet, sees the guest area, with the button icon chosen by
		// isFollow.
		if (userInfo != null && UserManager.getInstance().isCurrentUser(userInfo.getId())) {
			mIVEdit.setVisibility(View.VISIBLE);
			mLyGuestRTPlugin.setVisibility(View.INVISIBLE);
		} else {
			if (userInfo != null && userInfo.isFollow()) {
				mIVFollowBtn.setImageResource(R.drawable.ic_user_followed);
			} else {
				mIVFollowBtn.setImageResource(R.drawable.ic_user_2_follow);
			}

			mLyGuestRTPlugin.setVisibility(View.VISIBLE);
		}

		// Every call ends with the button enabled, which undoes the disable done in onButtonClick.
		mIVFollowBtn.setEnabled(true);
	}

	@OnClick(R.id.iv_avatar)
	void onAvatarClick(View view) {
		if (userInfo != null) {
			// The photo viewer takes a list and a start index, so the single avatar URL is wrapped
			// and opened at index 0.
			ArrayList<String> photos = new ArrayList<>(1);
			photos.add(userInfo.getAvatar());
			DeviceUtils.openPhotoViewer(activity, photos, 0);
		}
	}

    @OnClick(R.id.tv_user_home_games_more)
    void onMoreGameClick() {
	    if (userInfo != null) {
		    EventReporter.reportMyGameMore(userInfo.getId());
		    // The title passed to the game list screen depends on whether the profile is the
		    // signed-in user's.
		    GameDisplayActivity.startWithIdFilterless(getActivity(), UserManager.getInstance().isCurrentUser(userInfo.getId())?"我的游戏":"Ta的游戏", userInfo.getId());
	    }
    }

	@OnClick(R.id.ly_user_home_more_opt)
	void onMoreOptClick() {
		if (menuPopupWindow == null) {
			menuPopupWindow = ActionSheet.show(getContext(), "更多", ActionSheet.buildItems(new String[]{"举报"}, null),
					new ActionSheet.ActionSheetCallback() {
						@Override
						public void onMenuItemSelected(int index, String title, Object value) {
							// The reported id is read from the arguments rather than userInfo, so
							// a report can be sent even before the profile has loaded.
							ReportService.getInstance().reportObject(5,
									UserHomeFragment.this.getArguments().getLong("arg_user_id"))
									.observeOn(AndroidSchedulers.mainThread()).subscribe(this::onReportSuccess, this::onReportError);
						}

						private void onReportSuccess(Object o) throws Exception {
							ToastUtils.showShort(UserHomeFragment.this.getContext(), "举报成功");
						}

						private void onReportError(Throwable e) throws Exception {
							ToastUtils.showShort(UserHomeFragment.this.getContext(), "举报失败");
						}
					});
		} else {
			menuPopupWindow.show();
		}
	}

	@OnClick(R.id.iv_user_home_follow_btn)
	void onButtonClick(View view) {
		// The button is disabled after the login check has been started. It is enabled again by
		// refreshFollowState, by the result and error handlers, or by the dialog's dismiss
		// listener when the unfollow question is declined.
		LoginGuard.of(this).runIfLoggedIn(() -> toggleFollow());
		view.setEnabled(false);
	}

	private void toggleFollow() {
		if (userInfo.isFollow()) {
			// A one-element array lets the two dialog lambdas share a flag they can both change,
			// since a plain local would have to be effectively final.
			final boolean[] confirmed = {false};
			new ConfirmDialog.ConfirmDialogBuilder(getActivity()).setContent("确定不再关注此人！").setNegativeText("取消")
					.setPositiveText("确定").setPositiveClickListener((ConfirmDialog.ConfirmClickListener) dialog -> {
						confirmed[0] = true;
						onUnfollowConfirmed(dialog);
					}).setOnDismissListener(d -> {
						// a question left unconfirmed gives the button back
						if (!confirmed[0]) {
							mIVFollowBtn.setEnabled(true);
						}
					}).build().show();
		} else {
			// When the user is not yet followed, the request is sent straight away without asking.
			requestFollow();
		}
	}

	private void onUnfollowConfirmed(Dialog dialog) {
		// Unfollowing sends the same followUser request as following; the state returned by the
		// server decides what the page shows afterwards.
		requestFollow();
	}

	private void requestFollow() {
		// Handled on the main thread because both callbacks update the button and show toasts.
		UserService.getInstance().followUser(userInfo.getId())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(this::onFollowResult, this::onFollowError);
	}

	private void onFollowResult(FollowUserResult result) throws Exception {
		DoTaskData taskData = result.getDoTaskData();
		// A task reward toast takes the place of the plain message. The plain message appears only
		// when the result state is not 0, and its text depends on isFollowed.
		if (taskData != null) {
			ToastUtils.showTaskReward(getActivity(), taskData);
		} else if (result.getState() != 0) {
			ToastUtils.showLong(getActivity(), result.isFollowed() ? "关注成功" : "取消关注成功");
		}

		// The stored state is taken from the server's answer rather than flipped locally, so the
		// button reflects what the server recorded.
		userInfo.setFollowState(result.getState());
		refreshFollowState();
		if (userInfo.isFollow()) {
			EventReporter.reportUserFollowFromHome(userInfo.getId(), UserManager.getInstance().getUserId());
		}
		// The broadcast carries the user id in the timestamp field together with the followed
		// flag; onFollowChanged in any registered fragment for this user applies it.
		EventBus.getInstance().post(EventCodes.FOLLOW_CHANGED, new TimestampFlagAlt(userInfo.getId(), result.isFollowed()));
		mIVFollowBtn.setEnabled(true);
	}

	private void onFollowError(Throwable throwable) throws Exception {
		// The follow state is left as it was; only the button is made usable again.
		mIVFollowBtn.setEnabled(true);
		ToastUtils.showShort(getContext(), "请求失败");
	}

	@OnClick(R.id.iv_user_info_edit)
	void onEditClick() {
		// The edit icon is shown only to the owner, but the ownership check is repeated here
		// before opening the editor.
		if (isCurrentUser()) {
			IntentUtils.startActivityForResult(this, ComplementUserInfoActivity.class, null, editRequestCode);
		}
	}

	private boolean isCurrentUser() {
		return userInfo != null && UserManager.getInstance().isCurrentUser(userInfo.getId());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and RESULT_OK must match, so backing out of the editor does not
		// cause a reload.
		if (editRequestCode == requestCode && resultCode == Activity.RESULT_OK) {
			reload();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// One call removes all three registrations made in onCreate.
		EventBus.getInstance().unregister(this);
	}

	@Override
	public void handleMessage(Message msg) {
		// Bus messages can arrive after the fragment has been detached, so they are dropped unless
		// the fragment is still alive.
		if (!BaseFragment.isFragmentAlive(this)) {
			return;
		}

		// Each event code is matched to the payload type it is posted with; codes not listed here
		// are ignored.
		if (msg.what == EventCodes.FOLLOW_CHANGED) {
			onFollowChanged((TimestampFlagAlt) msg.obj);
		} else if (msg.what == EventCodes.ACCOUNT_CHANGED) {
			onAccountChanged((UserArgs) msg.obj);
		} else if (msg.what == EventCodes.FOLLOW_RESET) {
			onFollowReset((EmptyArgs) msg.obj);
		}
	}

	@Override
	public Fragment getFragment() {
		return this;
	}
}
