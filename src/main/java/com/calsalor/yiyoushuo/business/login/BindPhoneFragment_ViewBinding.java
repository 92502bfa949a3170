/*
 * Wires BindPhoneFragment to its layout by storing four required views on the fragment's fields.
 * It also routes three click targets through debouncing listeners to getVerifyCode,
 * verifyPhoneAndCode and closeBindPhoneDialog. The clickable views are kept here so unbind can
 * remove their listeners and drop the references. unbind throws if it is called a second time.
 */
package com.calsalor.yiyoushuo.business.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  /**
   * These three view references exist only so unbind can clear their listeners.
   */
  private View getCodeView;

  private View closeView;

  private View bindPhoneView;

  /**
   * Each lookup throws if its id is missing from source, so the layout must contain all five ids
   * used here.
   */
  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumberInput = Utils.findRequiredViewAsType(source, R.id.bind_phone_number, "field 'mPhoneNumberInput'", EditText.class);
    target.mVerifyCodeInput = Utils.findRequiredViewAsType(source, R.id.bind_verify_code, "field 'mVerifyCodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_get_code, "field 'mGetCodeBtn' and method 'getVerifyCode'");
    target.mGetCodeBtn = Utils.castView(view, R.id.bind_get_code, "field 'mGetCodeBtn'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_phone_btn, "field 'mBindPhoneBtn' and method 'verifyPhoneAndCode'");
    target.mBindPhoneBtn = Utils.castView(view, R.id.bind_phone_btn, "field 'mBindPhoneBtn'", TextView.class);
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyPhoneAndCode();
      }
    });
    // The close button gets only a click listener; the fragment has no field for it.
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
    BindPhoneFragment target = this.target;
    // The first call nulls target, so a repeat call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumberInput = null;
    target.mVerifyCodeInput = null;
    target.mGetCodeBtn = null;
    target.mBindPhoneBtn = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
