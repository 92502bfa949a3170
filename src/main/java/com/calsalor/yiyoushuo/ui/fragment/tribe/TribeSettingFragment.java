/*
 * Shows one tribe's settings page: icon, name, owner avatar, description, member count and
 * avatars, a message switch, creation and join times, and join/quit and clear actions. The tribeId
 * from the arguments drives every presenter call. loadData asks the presenter for the settings,
 * and onDataLoaded binds them and caches the entity in settings. Later handlers read and change
 * that cached entity. The presenter reports back through setMsgSwitch, onJoinResult, onQuitResult
 * and showError. Join and quit update the cached entity, the button and the member count locally,
 * then post a JoinTribeEvent.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.activity.UserListActivity;
import com.calsalor.yiyoushuo.app.event.JoinTribeEvent;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader3;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.data.entity.social.UserInfoEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeSettingsEntity;
import com.calsalor.yiyoushuo.data.remote.source.CommentRemoteSource;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.helper.LoginGuard;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;

public class TribeSettingFragment extends LoadingFragment implements TribeSettingContract.TribeSettingView {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.user_container)
    SingleLineTagLayout mUserContainer;
    @BindView(R.id.fl_tag)
    SingleLineTagLayout mFlTagContainer;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.sb_msg_open)
    SwitchButton mSbMsgOpen;
    @BindView(R.id.bt_join)
    Button mBtJoin;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_join_time)
    TextView mTvJoinTime;

    /**
     * Falls back to "" when the argument is missing; passed to every presenter call and to
     * UserListActivity.
     */
    private String tribeId;
    /**
     * Set only in onDataLoaded; the click handlers and result callbacks dereference it, so they
     * rely on data having loaded first.
     */
    private TribeSettingsEntity settings;

    @Override
    public BasePresenter createPresenterProvider() {
        return createPresenter();
    }

    @Override
    public Fragment asFragment() {
        return self();
    }

    /**
     * Only a non-null bundle gets the load-on-start flag and becomes the arguments; the caller's
     * bundle itself is modified.
     */
    public static TribeSettingFragment newInstance(Bundle args) {
        TribeSettingFragment fragment = new TribeSettingFragment();
        if (args != null) {
            args.putBoolean("arg_load_on_start", true);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        tribeId = arguments.getString("arg_tribe_id", "");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates without attaching and binds the fields here, so they are ready before
        // onDataLoaded calls bindSettings.
        View view = inflater.inflate(R.layout.frag_tribe_setting, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        // Runs the presenter's settings load for tribeId; the returned response is passed to
        // onDataLoaded.
        return ((TribeSettingContract.TribeSettingPresenter) presenter).loadSettings(tribeId);
    }

    public TribeSettingContract.TribeSettingPresenter createPresenter() {
        // The presenter gets a CommentRemoteSource for data and this fragment as the view it
        // reports to.
        return new TribeSettingPresenterImpl(new CommentRemoteSource(), this);
    }

    @Override
    protected void onDataLoaded(ApiResponse response) {
        Object data = response.getData();
        // Any other data type, including null, is ignored and leaves the cached settings
        // unchanged.
        if (data instanceof TribeSettingsEntity) {
            TribeSettingsEntity settingsEntity = (TribeSettingsEntity) data;
            // The same object is stored in the field and captured by the switch listener, so later
            // setJoined calls are visible in both places.
            bindSettings(settingsEntity);
            this.settings = settingsEntity;
        }
    }

    private void bindSettings(final TribeSettingsEntity settings) {
        if (settings != null) {
            // A 4dp corner radius converted to pixels, so the rounding looks the same on every
            // screen density.
            int iconRadius = DensityUtils.dp2px(activity, 4.0F);
            ImageLoader3.with(this).loadRounded(settings.getIcon(), mIvIcon, iconRadius);
            mTvName.setText(settings.getName());

            ImageLoader3.with(this).load(settings.getOwnerAvatar(), mIvAvatar, false);
            mTvDesc.setText(settings.getIntroduce());
            // %s prints the count as is, so 12 becomes "12" followed by the suffix text.
            mTvCount.setText(String.format("%s名成员", settings.getMemberCount()));
            if (settings.getUser() != null) {
                for (UserInfoEntity user : settings.getUser()) {
                    mUserContainer.addView(createUserAvatar(user));
                }
            }
            ((TribeSettingContract.TribeSettingPresenter) presenter).loadMsgSwitch(tribeId);
            mSbMsgOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Changes reach the presenter only when the cached entity says the user has
                    // joined; otherwise only a toast is shown.
                    if (!settings.isJoined()) {
                        ToastUtils.show(activity, "请先加入圈子");
                        return;
                    }

                    ((TribeSettingContract.TribeSettingPresenter) presenter).updateMsgSwitch(tribeId, isChecked);
                }
            });
            mTvCreateTime.setText(settings.getCreateTime());

            // The join-time row is shown or hidden by toggling mTvJoinTime's RelativeLayout
            // parent.
            RelativeLayout parent = (RelativeLayout) mTvJoinTime.getParent();
            // The button's text and selected state follow the joined flag; onJoinResult and
            // onQuitResult keep the same pairing.
            if (settings.isJoined()) {
                parent.setVisibility(View.VISIBLE);
                mTvJoinTime.setText(settings.getJoinTime());
                mBtJoin.setText("退出圈子");
                mBtJoin.setSelected(true);
            } else {
                parent.setVisibility(View.GONE);
                mBtJoin.setText("加入圈子");
                mBtJoin.setSelected(false);
            }
        }
    }

    private View createUserAvatar(UserInfoEntity user) {
        // Each member avatar is a 44dp square, converted to pixels.
        int sideSize = DensityUtils.dp2px(activity, 44.0F);
        CircleImageView avatarView = new CircleImageView(activity);
        avatarView.setLayoutParams(new ViewGroup.LayoutParams(sideSize, sideSize));
        ImageLoader3.with(this).load(user.getAvatar(), avatarView, false);
        return avatarView;
    }

    private View createTagView(TagEntity tagEntity, LayoutInflater inflater) {
        // mFlTagContainer supplies the layout params only; because attach is false, the view is
        // not added to it.
        TextView textView = (TextView) inflater.inflate(R.layout.layout_common_tag, mFlTagContainer, false);
        textView.setText(tagEntity.getTagName());
        return textView;
    }

    @OnClick(R.id.iv_avatar)
    void onClickUser(View v) {
        // Opens the owner's home page using the cached settings.
        UserHomeActivity.start(activity, settings.getOwnerId());
    }

    @OnClick(R.id.bt_join)
    void onClickJoin(View v) {
        // The join-or-quit choice runs inside LoginGuard.check. A joined user gets a confirmation
        // dialog first; otherwise the join request goes straight to the presenter.
        LoginGuard.with(this).check(new Runnable() {
            @Override
            public void run() {
                if (settings.isJoined()) {
                    showQuitDialog();
                } else {
                    ((TribeSettingContract.TribeSettingPresenter) presenter).joinTribe(tribeId);
                }
            }
        });
    }

    private void showQuitDialog() {
        // Quitting happens only on the positive button; the presenter's answer arrives in
        // onQuitResult.
        new ConfirmDialog.ConfirmDialogBuilder(activity)
                .setContent("确定退出该圈子!")
                .setNegativeText("取消")
                .setPositiveText("确定")
                .setPositiveClickListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        ((TribeSettingContract.TribeSettingPresenter) presenter).quitTribe(tribeId);
                    }
                })
                .build()
                .show();
    }

    @OnClick(R.id.tv_count)
    void onClickCount(View v) {
        // Opens the member list for this tribe.
        UserListActivity.start(activity, 6, tribeId);
    }

    @OnClick(R.id.tv_clear)
    void onClickClear(View v) {
        // Clearing messages requires membership, the same check the message switch uses.
        if (!settings.isJoined()) {
            ToastUtils.show(activity, "请先加入圈子");
            return;
        }

        ((TribeSettingContract.TribeSettingPresenter) presenter).clearMessages(tribeId);
    }

    /**
     * asFragment returns this instance through self().
     */
    public TribeSettingFragment self() {
        return this;
    }

    @Override
    public void setMsgSwitch(boolean isOn) {
        // Sets the message switch to the state the presenter reports.
        mSbMsgOpen.setChecked(isOn);
    }

    /**
     * On success the state is updated locally instead of reloaded: for example, a member count of
     * 12 becomes 11, the button is reset, and listeners get JoinTribeEvent(false). On failure the
     * presenter's error text is shown.
     */
    @Override
    public void onQuitResult(boolean success, String error) {
        if (success) {
            settings.setJoined(false);
            mBtJoin.setSelected(false);
            settings.setMemberCount(settings.getMemberCount() - 1L);
            mBtJoin.setText("加入圈子");
            mTvCount.setText(String.format("%s名成员", settings.getMemberCount()));
            EventBus.getDefault().post(new JoinTribeEvent(false));
        } else {
            ToastUtils.show(activity, error);
        }
    }

    @Override
    public void onJoinResult(boolean success, String error) {
        if (success) {
            settings.setJoined(true);
            // Mirrors onQuitResult: for example, a member count of 11 becomes 12, and
            // JoinTribeEvent(true) is posted on EventBus's default bus.
            settings.setMemberCount(settings.getMemberCount() + 1L);
            mBtJoin.setSelected(true);
            mBtJoin.setText("退出圈子");
            mTvCount.setText(String.format("%s名成员", settings.getMemberCount()));
            EventBus.getDefault().post(new JoinTribeEvent(true));
        } else {
            ToastUtils.show(activity, error);
        }
    }

    @Override
    public void showError(String error) {
        // Shows the presenter's error text as a toast.
        ToastUtils.show(activity, error);
    }
}
