/*
 * Binds the views of the MineFragment layout to the fragment's fields and wires its click handlers
 * through ButterKnife's helper calls. The constructor looks up each id under the given source view
 * and casts it where a typed field needs it. It stores the result on the target and, for tappable
 * rows, installs a debouncing listener that forwards the click to a method on the target. Each
 * view that gets a listener is also kept in its own field of this class. The constructor must run
 * after the layout has been inflated into source, and unbind then marks the binding as spent.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It is set in the constructor and nulled by unbind,
     * which uses it to tell whether the binding is still live.
     */
    private MineFragment target;

    /**
     * This field and the thirteen below each keep one view that received a click listener in the
     * constructor, one field per listener.
     */
    private View viewTvName;

    private View viewIvAvatar;

    private View viewLlSetting;

    private View viewLlFeedback;

    private View viewLlMyLevel;

    private View viewLlMyCoin;

    private View viewLlDownload;

    private View viewLlUpdate;

    private View viewLlGame;

    private View viewTvMyHome;

    private View viewLlSettingPhoneNotify;

    private View viewLlMyFollow;

    private View viewLlMyFans;

    private View viewLlMyDynamic;

    /**
     * source must be the inflated root that holds every id looked up below. findRequiredView
     * throws IllegalStateException with the quoted field or method text when an id is absent, and
     * castView throws when the view is not the expected class. So a layout change that drops or
     * retypes any of these views fails here, at bind time, rather than at first use.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // A scratch variable reused for each view that needs both a field and a listener, or a
        // listener alone.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onClickName'");
        target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        viewTvName = view;
        // DebouncingOnClickListener ignores further clicks until the next main-thread frame, using
        // one flag shared by all such listeners. A quick double tap, or taps on two rows at once,
        // therefore reach at most one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickName(v);
            }
        });
        // The avatar also forwards to onClickName, so tapping the name or the avatar runs the same
        // handler. The view passed in is the only way that handler can tell the two apart.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClickName'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        viewIvAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickName(v);
            }
        });
        // These four views only get a field and no listener, so finding and casting them is a
        // single call.
        target.mIvGameDot = Utils.findRequiredViewAsType(source, R.id.iv_game_dot, "field 'mIvGameDot'", ImageView.class);
        target.mIvDownloadDot = Utils.findRequiredViewAsType(source, R.id.iv_download_dot, "field 'mIvDownloadDot'", ImageView.class);
        target.mIvUpdateDot = Utils.findRequiredViewAsType(source, R.id.iv_update_dot, "field 'mIvUpdateDot'", ImageView.class);
        target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_setting, "field 'mRlSetting' and method 'onClickSetting'");
        target.mRlSetting = Utils.castView(view, R.id.ll_setting, "field 'mRlSetting'", LinearLayout.class);
        viewLlSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSetting(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'mRlFeedback' and method 'onClickFeedback'");
        target.mRlFeedback = Utils.castView(view, R.id.ll_feedback, "field 'mRlFeedback'", LinearLayout.class);
        viewLlFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFeedback(v);
            }
        });
        // Count labels are bound as fields only; the follow, fans and dynamic rows that receive
        // the clicks are bound near the end.
        target.mTvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'mTvFollowCount'", TextView.class);
        target.mTvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'mTvFansCount'", TextView.class);
        target.mTvDynamicCount = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_count, "field 'mTvDynamicCount'", TextView.class);
        target.mTvMyLevel = Utils.findRequiredViewAsType(source, R.id.tv_my_level, "field 'mTvMyLevel'", TextView.class);
        // This field is typed as the app's CompatTextView, so the layout must use that class for
        // this id or the cast throws.
        target.mTvMyMedal = Utils.findRequiredViewAsType(source, R.id.tv_my_medal, "field 'mTvMyMedal'", CompatTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_my_level, "field 'mRlMyLevel' and method 'onClickLevel'");
        target.mRlMyLevel = Utils.castView(view, R.id.ll_my_level, "field 'mRlMyLevel'", LinearLayout.class);
        viewLlMyLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLevel(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_coin, "field 'mRlMyCoin' and method 'onClickMyCoin'");
        target.mRlMyCoin = Utils.castView(view, R.id.ll_my_coin, "field 'mRlMyCoin'", LinearLayout.class);
        viewLlMyCoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMyCoin(v);
            }
        });
        target.mIvMyCoin = Utils.findRequiredViewAsType(source, R.id.iv_my_coin, "field 'mIvMyCoin'", ImageView.class);
        target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_download, "field 'mLlDownload' and method 'onClickDownload'");
        target.mLlDownload = Utils.castView(view, R.id.ll_download, "field 'mLlDownload'", LinearLayout.class);
        viewLlDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDownload(v);
            }
        });
        target.mTvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'mTvUpdate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_update, "field 'mLlUpdate' and method 'onClickUpdate'");
        target.mLlUpdate = Utils.castView(view, R.id.ll_update, "field 'mLlUpdate'", LinearLayout.class);
        viewLlUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUpdate(v);
            }
        });
        target.mTvGame = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'mTvGame'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_game, "field 'mLlGame' and method 'onClickGame'");
        target.mLlGame = Utils.castView(view, R.id.ll_game, "field 'mLlGame'", LinearLayout.class);
        viewLlGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGame(v);
            }
        });
        // A TextView is made clickable here, unlike most other handlers, which sit on LinearLayout
        // rows.
        view = Utils.findRequiredView(source, R.id.tv_my_home, "field 'mTvHome' and method 'onClickHome'");
        target.mTvHome = Utils.castView(view, R.id.tv_my_home, "field 'mTvHome'", TextView.class);
        viewTvMyHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHome(v);
            }
        });
        // Two containers that get a field and no listener.
        target.mLlPersonalExtendSetting = Utils.findRequiredViewAsType(source, R.id.ll_personal_extend_setting, "field 'mLlPersonalExtendSetting'", LinearLayout.class);
        target.mLlAppExtendSetting = Utils.findRequiredViewAsType(source, R.id.ll_app_extend_setting, "field 'mLlAppExtendSetting'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_setting_phone_notify, "field 'mLlSettingPhoneNotify' and method 'onClickSettingPhoneNotify'");
        target.mLlSettingPhoneNotify = Utils.castView(view, R.id.ll_setting_phone_notify, "field 'mLlSettingPhoneNotify'", LinearLayout.class);
        viewLlSettingPhoneNotify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSettingPhoneNotify(v);
            }
        });
        // The cast follows the field's class, LinearLayout, whatever the id's prefix suggests.
        target.mGameListEntrances = Utils.findRequiredViewAsType(source, R.id.lv_game_list_entrance_mine, "field 'mGameListEntrances'", LinearLayout.class);
        // Bound as a plain View with no cast, so any view class is accepted for this id.
        target.mSettingRedhot = Utils.findRequiredView(source, R.id.iv_setting_redhot, "field 'mSettingRedhot'");
        // The follow, fans and dynamic rows get only a listener. Their views are held in this
        // class's fields and never assigned to the target.
        view = Utils.findRequiredView(source, R.id.ll_my_follow, "method 'onClickFollow'");
        viewLlMyFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFollow(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_fans, "method 'onClickFans'");
        viewLlMyFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFans(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_dynamic, "method 'onClickDynamic'");
        viewLlMyDynamic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDynamic(v);
            }
        });
    }

  /**
   * Only clears target and leaves every other field as it is. A second call finds target already
   * null and throws IllegalStateException, so each binding must be unbound exactly once.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
