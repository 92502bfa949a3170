/*
 * Runs a full-screen login dialog that offers phone number plus verification code, or a
 * third-party platform sign-in. The host Activity, a LoginPresenter and the text colours are all
 * set up in onAttach. User actions go to the presenter, and the presenter reports back through the
 * LoginContract.SnsLoginView methods: toasts, the verify-button countdown, the login result and
 * closing the dialog. Text-change callbacks keep the underline colours and the enabled state of
 * both buttons in line with what has been typed. On dismissal, a parent fragment or the host
 * activity is notified when it implements OnDismissListener.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.ComplementUserInfoActivity;
import com.calsalor.yiyoushuo.activity.WebViewActivity;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.data.remote.api.ApiConfig;
import com.calsalor.yiyoushuo.data.remote.repository.LoginRepository;
import com.calsalor.yiyoushuo.utils.PhoneUtils;
import com.calsalor.yiyoushuo.utils.StringUtils;
import com.calsalor.yiyoushuo.widget.EditTextUtils;
import com.calsalor.yiyoushuo.widget.layout.LineLinearLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 描述：弹框-登录
 */

public class SNSLoginFragment extends DialogFragment implements LoginContract.SnsLoginView {

  @BindView(R.id.et_tel_number) EditText mEtTelNumber;
  @BindView(R.id.ll_login_phone_container) LineLinearLayout mLlLoginPhoneContainer;
  @BindView(R.id.et_verify_code) EditText mEtVerifyCode;
  @BindView(R.id.bt_verify_code) Button mBtVerifyCode;
  @BindView(R.id.ll_verify_code_container) LineLinearLayout mLlVerifyCodeContainer;
  @BindView(R.id.bt_confirm) Button mBtConfirm;

  /**
   * Built in onAttach from a new LoginRepository and the UMShareAPI instance for the activity, and
   * released in onDestroy.
   */
  private LoginContract.Presenter presenter;
  private Activity activity;
  /**
   * Resolved once in onAttach so the text-change callbacks only have to assign ints.
   */
  private int lineColorFocused, lineColorDefault;
  private int colorDisabledText;
  private int colorEnabledText;
  private int colorGreyText;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Casts the context to Activity, so a host that is not an Activity fails here with
    // ClassCastException.
    activity = (Activity) context;
    this.presenter = new LoginPresenter(this, new LoginRepository(), UMShareAPI.get(activity));

    lineColorFocused = ContextCompat.getColor(context, R.color.new_text_black);
    lineColorDefault = ContextCompat.getColor(context, R.color.split_line);
    colorDisabledText = ContextCompat.getColor(context, R.color.white);
    colorEnabledText = ContextCompat.getColor(context, R.color.new_text_black);
    colorGreyText = ContextCompat.getColor(context, R.color.new_text_grey);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    Fragment fragment = getParentFragment();
    // The two checks are independent, so both a parent fragment and the activity are told when
    // both implement the listener.
    if (null != fragment && fragment instanceof DialogInterface.OnDismissListener) {
      ((DialogInterface.OnDismissListener) fragment).onDismiss(dialog);
    }
    Activity activity = getActivity();
    if (null != activity && activity instanceof DialogInterface.OnDismissListener) {
      ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_SNSDialog);
    View root = dialog.getLayoutInflater().inflate(R.layout.frag_sns_login, null, false);
    // The fragment builds its own Dialog instead of a content view, so ButterKnife is bound to the
    // inflated root here, before setContentView.
    ButterKnife.bind(this, root);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(root);
    dialog.setCanceledOnTouchOutside(true);
    Window dialogWindow = dialog.getWindow();
    // MATCH_PARENT for both sides plus centre gravity makes the dialog window fill the screen.
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.gravity = Gravity.CENTER;
    dialogWindow.setAttributes(lp);
    return dialog;
  }

  @Override
  public void closeDialog() {
    // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the state has been
    // saved. The finishing check skips the dismissal while the activity is shutting down.
    if (!activity.isFinishing())
      dismissAllowingStateLoss();
  }

  @Override
  public void showToast(final String text) {
    // Posting to the UI thread lets the presenter call this from any thread.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ToastUtils.show(activity, text);
      }
    });
  }

  @Override
  public void onLoginResult(boolean isNeedComplementInfo) {
    if (isNeedComplementInfo) {
      // The follow-up activity starts before the dialog is dismissed, so completing the profile
      // continues after login.
      ComplementUserInfoActivity.start(activity);
    }
    if (!activity.isFinishing()) {
      dismissAllowingStateLoss();
    }
  }

  @Override
  public void showErrorMessage(String message) {
    ToastUtils.show(activity, message);
  }

  @Override
  public void showInfoMessage(String message) {
    ToastUtils.show(activity, message);
  }

  @Override
  public void disableVerifyButton() {
    mBtVerifyCode.setEnabled(false);
  }

  @Override
  public void setVerifyButtonText(String text) {
    mBtVerifyCode.setText(text);
    // The countdown text is always shown in grey, whatever colour the phone watcher last set.
    mBtVerifyCode.setTextColor(colorGreyText);
  }

  @Override
  public void enableVerifyButton() {
    mBtVerifyCode.setEnabled(true);
  }

  @OnClick(R.id.bt_cancel)
  public void onClickCancel(View view){
    if (!activity.isFinishing()) {
      dismissAllowingStateLoss();
    }
  }

  @OnClick(R.id.tv_agreement) void onClickAgreement(View view) {
    String url = ApiConfig.AGREEMENT_URL;
    WebViewActivity.startWithTitle(activity, url, "");
  }

  @OnClick(R.id.iv_weibo_login) void onClickWeibo(View view) {
    presenter.loginWithPlatform(SHARE_MEDIA.SINA);
  }

  @OnClick(R.id.iv_weixin_login) void onClickWeiXin(View view) {
    presenter.loginWithPlatform(SHARE_MEDIA.WEIXIN);
  }

  @OnClick(R.id.iv_qq_login) void onClickQQ(View view) {
    presenter.loginWithPlatform(SHARE_MEDIA.QQ);
  }

  @OnClick(R.id.bt_confirm) void onClickLogin(View view) {
    presenter.login(EditTextUtils.getText(mEtTelNumber), EditTextUtils.getText(mEtVerifyCode));
  }

  @OnClick(R.id.bt_verify_code) void onClickVerifyCode(View view) {
    presenter.requestVerifyCode(EditTextUtils.getText(mEtTelNumber));
  }

  @OnTextChanged(value = R.id.et_tel_number, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void telPhoneChange(Editable s) {
    boolean phoneMatch = PhoneUtils.isPhoneNumber(s.toString().trim());
    if (phoneMatch) {
      mLlLoginPhoneContainer.setLineColor(lineColorFocused);
    } else {
      mLlLoginPhoneContainer.setLineColor(lineColorDefault);
    }
    // The verify button is enabled only for a valid number while no countdown runs. For example, a
    // valid number typed during a countdown leaves it disabled with the white disabled colour.
    boolean isCounting = this.presenter.isCountingDown();
    if (!isCounting && phoneMatch) {
      mBtVerifyCode.setEnabled(true);
      mBtVerifyCode.setTextColor(colorEnabledText);
    } else {
      mBtVerifyCode.setEnabled(false);
      mBtVerifyCode.setTextColor(colorDisabledText);
    }
    // Passes the trimmed phone text directly and reads the code from its field, so the login
    // button tracks both inputs.
    updateLoginButton(s.toString().trim(), EditTextUtils.getText(mEtVerifyCode));
  }

  @OnTextChanged(value = R.id.et_verify_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void verifyCodeChange(Editable s) {
    // The regex needs four or more digits: "123" keeps the default line colour and "1234" gets the
    // focused one. Only the colour depends on this; the login button does not.
    if (s.toString().trim().matches("\\d{4,}")) {
      mLlVerifyCodeContainer.setLineColor(lineColorFocused);
    } else {
      mLlVerifyCodeContainer.setLineColor(lineColorDefault);
    }
    updateLoginButton(EditTextUtils.getText(mEtTelNumber), s.toString().trim());
  }

  private void updateLoginButton(String phone, String code) {
    // Only emptiness is checked, so a one-digit code with any phone text already enables the login
    // button.
    boolean enable = !(StringUtils.isEmpty(phone) || StringUtils.isEmpty((code)));
    mBtConfirm.setEnabled(enable);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter.destroy();
  }
}
