/*
 * Second migration step: shows the selected user's avatar and a description of the binding, and
 * passes the back and forward buttons to the MigrationHost. setHost must be called before the
 * fragment becomes visible, because onSupportVisible and both click handlers read host.
 */
package com.calsalor.yiyoushuo.business.login;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.framework.support.CompatSupportFragment;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;

public class UserMigrationStep2Fragment extends CompatSupportFragment {

  MigrationHost host;

  @BindView(R.id.step2_avatar_container)
  LinearLayout mAvatarContainer;
  @BindView(R.id.step2_migration_desc)
  TextView mTvMigrationDesc;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_user_migration_step2, container, false);
    // Binds the annotated fields and click handlers to the inflated view.
    ButterKnife.bind(this, view);
    return view;
  }

  @OnClick({R.id.step2_backward})
  void onClickBackward() {
    host.goBack();
  }

  @OnClick({R.id.step2_forward})
  void onClickForward() {
    // Submits the id of the host's current user as the migration target.
    host.submitMigration(host.getUser().getId());
  }

  public void setHost(MigrationHost host) {
    this.host = host;
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    UserEntity userEntity = host.getUser();
    // Cleared first so that each time the fragment becomes visible it shows one avatar, not a
    // growing stack.
    mAvatarContainer.removeAllViews();
    // The avatar item is 108 dp wide and as tall as its content.
    mAvatarContainer.addView(CommentTextHelper
            .createAvatarItem(activity, userEntity.getAvatar(), userEntity.getNickname()),
        LayoutParamsUtils.createLinearParams(ScreenUtils.dp2px(108.0F), ViewGroup.LayoutParams.WRAP_CONTENT));

    int migrationType = host.getMigrationType();
    // HTML template with three %s slots: account type name, the host's account name and the user's
    // nickname. The last two are wrapped in orange spans.
    String desc = "你正在把%s帐号（<span style='color:#fd882b'>%s</span>）和原一游说账号（<span style='color:#fd882b'>%s</span>）" +
        "绑定，点击<span style='color:#fd882b'>下一步</span>确认";
    // Types 1, 2 and 3 map to WeChat, QQ and Weibo names; any other value is shown as the number
    // itself, so 5 shows "5".
    Object accountType = migrationType == 1 ? "微信" : migrationType == 2 ? "QQ" : migrationType == 3 ? "微博" : Integer.valueOf(migrationType);
    // String.format fills the slots, then Html.fromHtml turns the markup into styled text.
    mTvMigrationDesc.setText(Html.fromHtml(String.format(desc, accountType, host.getAccountName(), userEntity.getNickname())));
  }
}
