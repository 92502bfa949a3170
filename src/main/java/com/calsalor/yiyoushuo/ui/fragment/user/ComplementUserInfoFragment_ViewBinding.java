/*
 * Binds the profile-completion fragment's views for ButterKnife: the constructor looks up each
 * required view, casts it into the fragment's field, and attaches debouncing click listeners to
 * the avatar and Complete button and a text watcher to the nickname field. The views that carry
 * listeners are kept here so that unbind can detach them and null the fragment's fields.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class ComplementUserInfoFragment_ViewBinding implements Unbinder {
  private ComplementUserInfoFragment target;

  /**
   * avatarView, nicknameView and completeView are kept only so unbind can remove the listeners
   * attached here.
   */
  private View avatarView;

  private View nicknameView;

  private TextWatcher nicknameTextWatcher;

  private View completeView;

  public ComplementUserInfoFragment_ViewBinding(final ComplementUserInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, and this text names the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClickAvatar'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAvatar(v);
      }
    });
    target.mRgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'mRgGender'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.et_nickname, "field 'mEtNickname' and method 'onNickNameChange'");
    target.mEtNickname = Utils.castView(view, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
    nicknameView = view;
    // Only afterTextChanged forwards, so onNickNameChange sees the complete text after every edit.
    nicknameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onNickNameChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(nicknameTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_complete, "field 'mBtComplete' and method 'onClickComplete'");
    target.mBtComplete = Utils.castView(view, R.id.bt_complete, "field 'mBtComplete'", Button.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickComplete(v);
      }
    });
  }

  @Override
  public void unbind() {
    ComplementUserInfoFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvAvatar = null;
    target.mRgGender = null;
    target.mEtNickname = null;
    target.mBtComplete = null;

    // Detaching the listeners stops the views from calling into a fragment whose fields are now
    // null.
    avatarView.setOnClickListener(null);
    avatarView = null;
    ((TextView) nicknameView).removeTextChangedListener(nicknameTextWatcher);
    nicknameTextWatcher = null;
    nicknameView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
