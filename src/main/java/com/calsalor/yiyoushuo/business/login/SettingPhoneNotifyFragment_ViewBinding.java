/*
 * Connects SettingPhoneNotifyFragment to its inflated layout. The constructor, reached through
 * ButterKnife.bind in onCreateView, looks up each view by id and casts it into the matching field.
 * It also wires four click listeners that call the fragment's handler methods. unbind reverses
 * this by nulling the fields and listeners, and it can run only once per binding.
 */
package com.calsalor.yiyoushuo.business.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class SettingPhoneNotifyFragment_ViewBinding implements Unbinder {
  private SettingPhoneNotifyFragment target;

  /**
   * Kept only so unbind can detach the listener set on each view.
   */
  private View getCodeView;

  private View bindPhoneView;

  private View noPhoneSubscribeView;

  private View closeView;

  public SettingPhoneNotifyFragment_ViewBinding(final SettingPhoneNotifyFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the id is missing from the layout or the view has another type.
    target.mPhoneNumberInput = Utils.findRequiredViewAsType(source, R.id.bind_phone_number, "field 'mPhoneNumberInput'", EditText.class);
    target.mVerifyCodeInput = Utils.findRequiredViewAsType(source, R.id.bind_verify_code, "field 'mVerifyCodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_get_code, "field 'mGetCodeBtn' and method 'getVerifyCode'");
    target.mGetCodeBtn = Utils.castView(view, R.id.bind_get_code, "field 'mGetCodeBtn'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCode();
      }
    });
    target.mTipText = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTipText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind_phone_btn, "field 'mBindPhoneBtn' and method 'verifyPhoneAndCode'");
    target.mBindPhoneBtn = Utils.castView(view, R.id.bind_phone_btn, "field 'mBindPhoneBtn'", TextView.class);
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyPhoneAndCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_phone_number_subscribe, "field 'mNoPhoneNumberSubscribeBtn' and method 'clickNoPhoneNumberSubscribe'");
    target.mNoPhoneNumberSubscribeBtn = Utils.castView(view, R.id.no_phone_number_subscribe, "field 'mNoPhoneNumberSubscribeBtn'", TextView.class);
    noPhoneSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNoPhoneNumberSubscribe();
      }
    });
    // The close button is bound only for its click; no fragment field receives it, so closeView is
    // its only reference here.
    view = Utils.findRequiredView(source, R.id.bind_phone_close_btn, "method 'closeBindPhoneDialog'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeBindPhoneDialog();
      }
    });
  }

  @Override
  public void unbind() {
    SettingPhoneNotifyFragment target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumberInput = null;
    target.mVerifyCodeInput = null;
    target.mGetCodeBtn = null;
    target.mTipText = null;
    target.mBindPhoneBtn = null;
    target.mNoPhoneNumberSubscribeBtn = null;

    // Clearing the listeners drops the anonymous classes' references to the fragment.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    noPhoneSubscribeView.setOnClickListener(null);
    noPhoneSubscribeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
