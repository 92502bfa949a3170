/*
 * Renders the user's "mine" tab: a profile header with counters and red dots, shortcut entries,
 * and two lists of settings rows built from remote configuration. When the view is created it
 * restores a cached CenterEntity if the user is logged in; otherwise it resets the header to the
 * logged-out state. It then builds both configured lists and the phone-notify and settings-dot
 * entries. Each time the tab becomes visible it refreshes the dots, syncs the account flags from
 * the user service, and asks the presenter to load center data, which arrives through the MainView
 * callbacks showCenter and scheduleVisibilityCheck. EventBus messages for configuration and
 * user-info updates rebuild only the affected part.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.ComplementUserInfoActivity;
import com.calsalor.yiyoushuo.activity.GameDisplayActivity;
import com.calsalor.yiyoushuo.activity.MyCoinActivity;
import com.calsalor.yiyoushuo.activity.MyGameActivity;
import com.calsalor.yiyoushuo.activity.MyLevelActivity;
import com.calsalor.yiyoushuo.activity.MyPostsActivity;
import com.calsalor.yiyoushuo.activity.PackageManagerActivity;
import com.calsalor.yiyoushuo.activity.SettingActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.activity.UserListActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.prefs.DownloadConfig;
import com.calsalor.yiyoushuo.app.prefs.NotificationPrefs;
import com.calsalor.yiyoushuo.app.prefs.PreferenceStore;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.feedback.FeedbackHelper;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.component.actconf.ActConfManager;
import com.calsalor.yiyoushuo.component.actconf.CommonUlrConf;
import com.calsalor.yiyoushuo.component.actconf.ExtendSettingConf;
import com.calsalor.yiyoushuo.component.storage.CacheStore;
import com.calsalor.yiyoushuo.component.storage.FlagStore;
import com.calsalor.yiyoushuo.component.imageload.ImageLoadCallback;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.DrawableImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.ObjectImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.UrlImageBuilder;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.user.CenterEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.api2.UserAccountApiImpl;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.layout.UnderlineLinearLayout;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

/**
 * Acts both as the EventBus handler for the two codes registered in createContentView and as the
 * view half of the MainContract pair whose presenter comes from createPresenter.
 */
public class MineFragment extends BaseFragment implements MessageHandler, MainContract.MainView {

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_my_medal)
    CompatTextView mTvMyMedal;
    @BindView(R.id.tv_follow_count)
    TextView mTvFollowCount;
    @BindView(R.id.tv_fans_count)
    TextView mTvFansCount;
    @BindView(R.id.tv_dynamic_count)
    TextView mTvDynamicCount;
    @BindView(R.id.tv_my_level)
    TextView mTvMyLevel;

    //我的游戏
    @BindView(R.id.ll_game)
    LinearLayout mLlGame;
    @BindView(R.id.tv_game)
    TextView mTvGame;
    @BindView(R.id.iv_game_dot)
    ImageView mIvGameDot;
    //下载
    @BindView(R.id.ll_download)
    LinearLayout mLlDownload;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.iv_download_dot)
    ImageView mIvDownloadDot;
    //更新游戏
    @BindView(R.id.ll_update)
    LinearLayout mLlUpdate;
    @BindView(R.id.tv_update)
    TextView mTvUpdate;
    @BindView(R.id.iv_update_dot)
    ImageView mIvUpdateDot;
    //我的等级
    @BindView(R.id.rl_my_level)
    LinearLayout mRlMyLevel;
    //我的金币
    @BindView(R.id.rl_my_coin)
    LinearLayout mRlMyCoin;
    @BindView(R.id.iv_my_coin)
    ImageView mIvMyCoin;

    @BindView(R.id.tv_home)
    TextView mTvHome;

    @BindView(R.id.rl_feedback)
    LinearLayout mRlFeedback;
    @BindView(R.id.rl_setting)
    LinearLayout mRlSetting;
    @BindView(R.id.setting_redhot)
    View mSettingRedhot;

    @BindView(R.id.ll_game_list_entrances)
    LinearLayout mGameListEntrances;

    @BindView(R.id.ll_setting_phone_notify)
    LinearLayout mLlSettingPhoneNotify;

    /**
     * Assigned in onViewCreated; updateDownloadDot dereferences it, so that method only works
     * after the view has been created.
     */
    private NotificationPrefs downloadDotManager;

    @BindView(R.id.ll_personal_extend_setting)
    LinearLayout mLlPersonalExtendSetting;
    @BindView(R.id.ll_app_extend_setting)
    LinearLayout mLlAppExtendSetting;

    /**
     * The entity currently shown in the header, or null after a reset. showCenter compares against
     * it to skip reloading an unchanged avatar.
     */
    CenterEntity centerEntity;

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_mine, container, false);
        ButterKnife.bind(this, view);

        // Registered for the lifetime of the content view, until onDestroyView.
        EventBus.getInstance().register(EventCodes.CONF_UPDATED, this);
        EventBus.getInstance().register(EventCodes.USER_INFO_UPDATED, this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the two registrations made when the content view was inflated, so no messages
        // are handled for a view that no longer exists.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        downloadDotManager = NotificationPrefs.getInstance();

        // The entrances row is shown only when the download-module setting equals exactly 1. Any
        // other value hides it.
        mGameListEntrances.setVisibility(DownloadConfig.getShowDownloadModule() == 1 ? View.VISIBLE : View.GONE);

        // A cached entity is used only while the user is logged in. A leftover cache after logout
        // takes the reset path, which also overwrites the cache with null.
        CenterEntity cacheCenterEntity = CacheStore.get("user_center_entity", CenterEntity.class);
        if (cacheCenterEntity != null && UserManager.getInstance().isLoggedIn()) {
            showCenter(cacheCenterEntity);
        } else {
            scheduleVisibilityCheck();
        }

        // The configured lists and setting entries are built once here and rebuilt later through
        // handleMessage when their data changes.
        loadPersonalExtendSettings();
        loadAppExtendSettings();
        updateSettingEntries();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Routes resume through the same refresh as a tab switch, so returning from another
        // activity updates dots and data. While the fragment is hidden the refresh is skipped, and
        // it runs when the tab is shown again.
        if (!isHidden()) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops any message delivered while the fragment is not alive, so the bound views are
        // never touched after teardown.
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }
        if (msg.what == EventCodes.CONF_UPDATED) {
            // msg.obj carries the configuration key. Only the two extension-setting keys trigger a
            // rebuild, and any other key is ignored.
            if ("PERSONAL_EXTEND_SETTING".equals(msg.obj)) {
                loadPersonalExtendSettings();
            } else if ("APP_EXTEND_SETTING".equals(msg.obj)) {
                loadAppExtendSettings();
            }

        } else if (msg.what == EventCodes.USER_INFO_UPDATED) {
            // syncUserInfo posts this code as well, so a finished network sync comes back here to
            // re-evaluate the phone-notify entry.
            updateSettingEntries();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateMyCoinDot();
            updateDownloadDot();
            if (UserManager.getInstance().isLoggedIn()) {
                // The result is applied on the main thread. syncUserInfo then posts
                // USER_INFO_UPDATED, which refreshes the setting entries; the logged-out branch
                // refreshes them directly instead.
                UserService.getInstance()
                        .getUserInfo(UserManager.getInstance().getUserId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MineFragment::syncUserInfo);
            } else {
                updateSettingEntries();
            }
            ((MainContract.Presenter) presenter).loadCenter();
        }
    }

    /**
     * Static because it touches only UserManager state, not this fragment. When getLoginUser
     * returns null nothing is changed and no event is posted.
     */
    private static void syncUserInfo(UserEntity user) throws Exception {
        UserEntity loginUser = UserManager.getInstance().getLoginUser();
        if (loginUser != null) {
            loginUser.setSetPwd(user.isSetPwd());
            loginUser.setHasBoundPhone(user.getHasBoundPhone());
            // The bound-phone value is an int. Only 1 counts as bound; 0 or any other value stores
            // false.
            UserManager.getInstance().setHasBoundPhone(user.getHasBoundPhone() == 1);
            EventBus.getInstance().post(EventCodes.USER_INFO_UPDATED);
        }
    }

    @OnClick(R.id.tv_home)
    public void onClickHome(View view) {
        // The page-view event is reported before the user's own home page is launched.
        EventReporter.reportMyUserPageView(UserManager.getInstance().getUserId());
        UserHomeActivity.launch(activity, UserManager.getInstance().getUserId());
    }

    @OnClick(R.id.tv_name)
    public void onClickName(View view) {
        // The profile-completion screen is reached only through LoginGuard's runIfLoggedIn check,
        // like the other profile entries below.
        LoginGuard.of(this).runIfLoggedIn(this::openComplementUserInfo);
    }

    private void openComplementUserInfo() {
        ComplementUserInfoActivity.start(activity);
    }

    @OnClick(R.id.ll_game)
    public void onClickGame(View view) {
        MyGameActivity.start(activity);
    }

    @OnClick(R.id.ll_download)
    public void onClickDownload(View view) {
        PackageManagerActivity.launch(activity);
    }

    @OnClick(R.id.ll_update)
    public void onClickUpdate(View view) {
        GameDisplayActivity.start(activity, "更新游戏");
    }

    @OnClick(R.id.ll_setting_phone_notify)
    public void onClickSettingPhoneNotify(View view) {
        // Unlike the other entries, this one uses runIfLoggedInOrDefer with the context. The
        // report call runs every time the row is clicked, whatever the login outcome.
        LoginGuard.of(getContext()).runIfLoggedInOrDefer(this::openPhoneNotifyPopup);
        EventReporter.reportBindDuanxin();
    }

    private void openPhoneNotifyPopup() {
        Bundle bundle = new Bundle();
        // The popup is opened with type 4 and isSubscribe set to false.
        bundle.putBoolean("isSubscribe", false);
        PopWinActivity.startPopWinWithBundle(getContext(), 4, bundle);
    }

    @OnClick(R.id.rl_feedback)
    public void onClickFeedback(View view) {
        FeedbackHelper.openFeedback();
    }

    @OnClick(R.id.rl_setting)
    public void onClickSetting(View view) {
        SettingActivity.launch(activity);
    }

    private void openFollowList() {
        // Differs from openFansList only in the second argument, 2 here and 1 there, with the same
        // 0L third argument.
        UserListActivity.launch(activity, 2, 0L);
    }

    @OnClick(R.id.ll_follow)
    public void onClickFollow(View view) {
        LoginGuard.of(this).runIfLoggedIn(this::openFollowList);
    }

    private void openFansList() {
        UserListActivity.launch(activity, 1, 0L);
    }

    @OnClick(R.id.ll_fans)
    public void onClickFans(View view) {
        LoginGuard.of(this).runIfLoggedIn(this::openFansList);
    }

    private void openMyPosts() {
        MyPostsActivity.launch(activity);
    }

    @OnClick(R.id.ll_dynamic)
    public void onClickDynamic(View view) {
        LoginGuard.of(this).runIfLoggedIn(this::openMyPosts);
    }

    private void openMyLevel() {
        MyLevelActivity.launch(activity);
    }

    @OnClick(R.id.rl_my_level)
    public void onClickLevel(View view) {
        LoginGuard.of(this).runIfLoggedIn(this::openMyLevel);
    }

    @OnClick(R.id.rl_my_coin)
    public void onClickMyCoin(View view) {
        LoginGuard.of(this).runIfLoggedIn(this::openMyCoin);
    }

    private void openMyCoin() {
        MyCoinActivity.start(activity);
        // Clearing the flag hides the coin dot the next time updateMyCoinDot runs. Because that
        // method defaults to true, the dot shows until this screen is first opened.
        FlagStore.putBoolean("today_first_sign", false);
    }

    @Override
    public Fragment getFragment() {
        // Returns this fragment itself through getSelf.
        return getSelf();
    }

    @Override
    public MainContract.Presenter createPresenter() {
        // Each call builds a fresh presenter around a new UserAccountApiImpl and this view.
        return new MainPresenter(new UserAccountApiImpl(), this);
    }

    public MineFragment getSelf() {
        return this;
    }

    @Override
    public void scheduleVisibilityCheck() {
        // Puts the header into its logged-out state: the default avatar with a 1dp white border,
        // zero counters, and the level, medal, gender and home views hidden.
        ImageLoader.withFragment(this).load(ObjectImageBuilder.create(R.drawable.ic_mine_avatar_drak)
                .addBorder(ScreenUtils.dp2px(1), Color.WHITE), mIvAvatar);
        // Nulling the field makes the next showCenter always load the avatar. Caching null stops
        // onViewCreated from restoring stale data later.
        centerEntity = null;
        CacheStore.put("user_center_entity", centerEntity);
        mTvFollowCount.setText("0");
        mTvFansCount.setText("0");
        mTvDynamicCount.setText("0");
        mTvMyLevel.setVisibility(View.GONE);
        mTvMyMedal.setVisibility(View.GONE);
        mTvName.setText(getString(R.string.login_or_register));
        mIvGender.setVisibility(View.GONE);
        // Passing 0 to both dot helpers hides the update and game dots.
        updateUpdateDot(0);
        updateGameDot(0);
        mTvHome.setVisibility(View.GONE);
    }

    @Override
    public void showCenter(CenterEntity entity) {
        // The avatar loads when there is no previous entity, when the new avatar is empty, or when
        // it differs from the shown one. For example, "a.png" after "a.png" is skipped, while an
        // empty avatar is always reloaded. The isEmpty check comes first, so equals is never
        // called on a null avatar.
        if (this.centerEntity == null || TextUtils.isEmpty(entity.getAvatar()) || !entity.getAvatar().equals(this.centerEntity.getAvatar())) {
            ImageLoader.withFragment(this).load(ImageBuilder.create(entity.getAvatar()).addBorder(ScreenUtils.dp2px(1), Color.WHITE).enableCrossFade(), mIvAvatar);
        }
        this.centerEntity = entity;
        // Written on every call so the next onViewCreated can show this data at once from the
        // cache.
        CacheStore.put("user_center_entity", this.centerEntity);
        mTvName.setText(entity.getNickname());
        mTvFollowCount.setText(String.valueOf(entity.getFollowCount()));
        mTvFansCount.setText(String.valueOf(entity.getFansCount()));
        mTvDynamicCount.setText(String.valueOf(entity.getPostCount()));

        mTvMyLevel.setVisibility(View.VISIBLE);
        // The level is formatted into the label, so level 5 is shown as "LV 5".
        mTvMyLevel.setText(String.format("LV %s", entity.getLevel()));
        MedalUtils.showMedals(mTvMyMedal, entity.getMedalData());
        CommentTextHelper.setGenderIcon(mIvGender, entity.getGender());

        // Each dot is visible only for a count above zero. A count of 0 or below hides it.
        updateUpdateDot(entity.getUpdateGameCount());
        updateGameDot(entity.getInstallGameCount());
        mTvHome.setVisibility(View.VISIBLE);

    }

    private void updateGameDot(int count) {
        mIvGameDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void updateDownloadDot() {
        // Visibility follows NotificationPrefs.isFlagBit8Set and is re-evaluated each time the tab
        // becomes visible.
        mIvDownloadDot.setVisibility(downloadDotManager.isFlagBit8Set() ? View.VISIBLE : View.GONE);
    }

    public void updateMyCoinDot() {
        // Defaults to true, so the coin dot is shown until openMyCoin stores false.
        mIvMyCoin.setVisibility(FlagStore.getBoolean("today_first_sign", true) ? View.VISIBLE : View.GONE);
    }

    private void updateUpdateDot(int count) {
        mIvUpdateDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void loadPersonalExtendSettings() {
        ExtendSettingConf extendSettingConf = ActConfManager.getInstance().getConfig("PERSONAL_EXTEND_SETTING", ExtendSettingConf.class);
        // A missing config or an empty list only hides the container. Rows already in it stay in
        // place but are not visible.
        if (extendSettingConf == null || CollectionUtils.isEmpty(extendSettingConf.getList())) {
            mLlPersonalExtendSetting.setVisibility(View.GONE);
            return;
        }
        mLlPersonalExtendSetting.setVisibility(View.VISIBLE);
        // The container is cleared before it is rebuilt, so repeated CONF_UPDATED messages never
        // duplicate rows. Each row fills the width and is 48dp tall.
        mLlPersonalExtendSetting.removeAllViews();
        for (CommonUlrConf item : extendSettingConf.getList()) {
            mLlPersonalExtendSetting.addView(
                    createSettingItem(mLlPersonalExtendSetting.getContext(),
                            item.getTitle(),
                            item.getDesc(),
                            item.getIcon(),
                            item.getUrl()),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dp2px(48));
        }
    }

    private void loadAppExtendSettings() {
        ExtendSettingConf extendSettingConf = ActConfManager.getInstance().getConfig("APP_EXTEND_SETTING", ExtendSettingConf.class);
        // Follows the same rules as loadPersonalExtendSettings, but reads the APP_EXTEND_SETTING
        // key and fills the app container.
        if (extendSettingConf == null || CollectionUtils.isEmpty(extendSettingConf.getList())) {
            mLlAppExtendSetting.setVisibility(View.GONE);
            return;
        }

        mLlAppExtendSetting.setVisibility(View.VISIBLE);
        mLlAppExtendSetting.removeAllViews();
        for (CommonUlrConf item : extendSettingConf.getList()) {
            mLlAppExtendSetting.addView(
                    createSettingItem(mLlAppExtendSetting.getContext(),
                            item.getTitle(),
                            item.getDesc(),
                            item.getIcon(),
                            item.getUrl()),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dp2px(48));
        }
    }

    private void updateSettingEntries() {
        // The entry is shown only for a logged-in user without a bound phone. A logged-out user,
        // or one with a bound phone, gets it hidden.
        if (!UserManager.getInstance().isLoggedIn() || UserManager.getInstance().hasBoundPhone()) {
            mLlSettingPhoneNotify.setVisibility(View.GONE);
        } else {
            mLlSettingPhoneNotify.setVisibility(View.VISIBLE);
        }

        // The settings red dot stays visible until the Setting_KeepAlive_Tip preference is true.
        // With the default of false the dot is shown.
        if (PreferenceStore.getInstance().getBoolean("Setting_KeepAlive_Tip", false)) {
            mSettingRedhot.setVisibility(View.GONE);
        } else {
            mSettingRedhot.setVisibility(View.VISIBLE);
        }
    }

    // Builds one configurable settings row: icon + title, description, arrow; a click opens the url.
    private UnderlineLinearLayout createSettingItem(Context context, String title, String desc, String icon, final String url) {
        UnderlineLinearLayout ll = new UnderlineLinearLayout(context);
        TypedValue attribute = new TypedValue();
        // Resolves the theme's selectableItemBackground with references followed, so resourceId
        // names a drawable that gives the row touch feedback.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, attribute, true);
        ll.setBackgroundResource(attribute.resourceId);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(ScreenUtils.dp2px(14), 0, ScreenUtils.dp2px(10), 0);
        // The underline is inset 10dp on both sides and drawn 1 unit thick in the split-line
        // color.
        ll.setLinePadding(ScreenUtils.dp2px(10), ScreenUtils.dp2px(10));
        ll.setStrokeColor(ResourceUtils.getColor(R.color.split_line));
        ll.setStrokeWidth(1);
        ll.setUnderlineAlign(0);

        final CompatTextView tvTitle = new CompatTextView(context);
        tvTitle.setCompoundDrawablePadding(ScreenUtils.dp2px(10));
        tvTitle.setText(title);
        tvTitle.setTextColor(ResourceUtils.getColor(R.color.new_text_black));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(R.dimen.font_45));
        ll.addView(tvTitle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The icon loads asynchronously. On success it becomes the title's 16x16dp left drawable,
        // and on failure the title stays without an icon. tvTitle is final so the callback can
        // capture it.
        ImageLoader.with(context).load(DrawableImageBuilder.create(icon).setListener(new ImageLoadCallback() {
            @Override
            public void onImageLoaded(String url, Drawable drawable) {
                tvTitle.setDrawableLeft(drawable, ScreenUtils.dp2px(16), ScreenUtils.dp2px(16));
            }

            @Override
            public void onImageLoadFailed(String url, Exception e) {

            }
        }));

        // Zero width with weight 1 lets the description take all the space left between the title
        // and the arrow. There it is right-aligned, with a 10dp gap before the arrow.
        LinearLayout.LayoutParams descParams = LayoutParamsUtils.createLinearParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        descParams.rightMargin = ScreenUtils.dp2px(10);
        descParams.weight = 1;

        CompatTextView tvDesc = new CompatTextView(context);
        tvDesc.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        tvDesc.setText(desc);
        tvDesc.setTextColor(ContextCompat.getColor(context, R.color.text_user_medal_color));
        tvDesc.setTextSize(12);
        ll.addView(tvDesc, descParams);

        ImageView ivArrow = new ImageView(context);
        ivArrow.setImageResource(R.drawable.ic_item_right_arrow);
        ll.addView(ivArrow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The final url is captured per row, so each row opens its own link through
        // openSettingLink with the row's context.
        ll.setOnClickListener(view -> openSettingLink(context, url, view));
        return ll;
    }

    /**
     * Opens the url only through RouterManager.openLink with the given context.
     */
    private static void openSettingLink(Context context, String url, View view) {
        RouterManager.openLink(context, url);
    }
}
