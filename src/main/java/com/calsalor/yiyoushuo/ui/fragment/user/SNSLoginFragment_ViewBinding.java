/*
 * Connects the login dialog's layout to SNSLoginFragment: it fills the fragment's view fields,
 * forwards text changes in the phone and code fields to telPhoneChange and verifyCodeChange, and
 * sends each button's clicks to its handler method. It keeps its own reference to every view it
 * attached a listener to, so unbind can detach the listeners later and clear the fragment's
 * fields. unbind may be called only once; a second call throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.layout.LineLinearLayout;

public class SNSLoginFragment_ViewBinding<T extends SNSLoginFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind; unbind checks it to detect a repeated call.
   */
  protected T target;

  /**
   * These references exist only so unbind can remove the matching watchers and click listeners.
   */
  private View telNumberView;
  private TextWatcher telTextWatcher;
  private View verifyCodeView;
  private TextWatcher verifyCodeWatcher;
  private View verifyButtonView;
  private View confirmView;
  private View cancelView;
  private View agreementView;
  private View weiboView;
  private View weixinView;
  private View qqView;

  @UiThread
  public SNSLoginFragment_ViewBinding(final T fragment, View source) {
    this.target = fragment;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.et_tel_number, "field 'mEtTelNumber' and method 'telPhoneChange'");
    fragment.mEtTelNumber = Utils.castView(view, R.id.et_tel_number, "field 'mEtTelNumber'", EditText.class);
    telNumberView = view;
    // Only afterTextChanged forwards to the fragment, matching the AFTER_TEXT_CHANGED callback
    // declared there; the other two methods are empty.
    telTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        fragment.telPhoneChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(telTextWatcher);
    // The underline containers need no listener, so they are only looked up and cast, with no
    // reference kept.
    fragment.mLlLoginPhoneContainer =
        Utils.findRequiredViewAsType(source, R.id.ll_login_phone_container, "field 'mLlLoginPhoneContainer'",
            LineLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_verify_code, "field 'mEtVerifyCode' and method 'verifyCodeChange'");
    fragment.mEtVerifyCode = Utils.castView(view, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    verifyCodeView = view;
    verifyCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        fragment.verifyCodeChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(verifyCodeWatcher);
    view = Utils.findRequiredView(source, R.id.bt_verify_code, "field 'mBtVerifyCode' and method 'onClickVerifyCode'");
    fragment.mBtVerifyCode = Utils.castView(view, R.id.bt_verify_code, "field 'mBtVerifyCode'", Button.class);
    verifyButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickVerifyCode(v);
      }
    });
    fragment.mLlVerifyCodeContainer =
        Utils.findRequiredViewAsType(source, R.id.ll_verify_code_container, "field 'mLlVerifyCodeContainer'",
            LineLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'mBtConfirm' and method 'onClickLogin'");
    fragment.mBtConfirm = Utils.castView(view, R.id.bt_confirm, "field 'mBtConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickLogin(v);
      }
    });

    // The cancel button has no field on the fragment, only a click handler, so the view itself is
    // never assigned.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickCancel(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClickAgreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickAgreement(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_weibo_login, "method 'onClickWeibo'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickWeibo(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_weixin_login, "method 'onClickWeiXin'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickWeiXin(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'onClickQQ'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickQQ(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Reading the target into a local and checking it first makes a repeated unbind fail before
    // anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtTelNumber = null;
    target.mLlLoginPhoneContainer = null;
    target.mEtVerifyCode = null;
    target.mBtVerifyCode = null;
    target.mLlVerifyCodeContainer = null;
    target.mBtConfirm = null;

    ((TextView) telNumberView).removeTextChangedListener(telTextWatcher);
    telTextWatcher = null;
    telNumberView = null;

    ((TextView) verifyCodeView).removeTextChangedListener(verifyCodeWatcher);
    verifyCodeWatcher = null;
    verifyCodeView = null;

    // Click listeners are set to null in the same order they were attached, and each reference is
    // dropped after its listener.
    verifyButtonView.setOnClickListener(null);
    verifyButtonView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    agreementView.setOnClickListener(null);
    agreementView = null;

    weiboView.setOnClickListener(null);
    weiboView = null;

    weixinView.setOnClickListener(null);
    weixinView = null;

    qqView.setOnClickListener(null);
    qqView = null;

    this.target = null;
  }
}
