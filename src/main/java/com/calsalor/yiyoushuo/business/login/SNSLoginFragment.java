/*
 * Runs the login screen, which offers phone plus SMS code, phone plus password, and Weibo, WeChat
 * and QQ sign-in. Clicks and text edits arrive through the ButterKnife binding and are turned into
 * calls on a LoginContract presenter. The presenter answers through the LoginView callbacks below,
 * which close the loading dialog and then finish the activity, show a toast or open another
 * screen. onAttach must run before onCreateView, because the presenter, colours and dialog it
 * creates are used as soon as the view is set to SMS mode. The loginMode field decides how the
 * second input field is read, checked and submitted.
 */
package com.calsalor.yiyoushuo.business.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.ComplementUserInfoActivity;
import com.calsalor.yiyoushuo.activity.WebViewActivity;
import com.calsalor.yiyoushuo.app.feedback.ShareApiFactory;
import com.calsalor.yiyoushuo.app.utils.KeyboardUtils;
import com.calsalor.yiyoushuo.business.security.PasswordActivity;
import com.calsalor.yiyoushuo.component.actconf.ActConfManager;
import com.calsalor.yiyoushuo.component.actconf.DisableWeixinLoginConf;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.api2.UserAccountApiImpl;
import com.calsalor.yiyoushuo.data.remote.form.SocialLoginParam;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.FormValidator;
import com.calsalor.yiyoushuo.util.EditTextUtils;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.util.ValidateUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.ColorUtils;
import com.calsalor.yiyoushuo.widget.layout.UnderlineLinearLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 登录页面（手机号、微博、微信、QQ登录）
 */

public class SNSLoginFragment extends Fragment implements LoginContract.LoginView, MessageHandler {

    @BindView(R.id.et_tel_number)
    EditText mEtTelNumber;

    @BindView(R.id.ll_login_phone_container)
    UnderlineLinearLayout mLlLoginPhoneContainer;

    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;

    @BindView(R.id.bt_verify_code)
    Button mBtVerifyCode;

    @BindView(R.id.ll_verify_code_container)
    UnderlineLinearLayout mLlVerifyCodeContainer;

    @BindView(R.id.bt_confirm)
    Button mBtConfirm;

    @BindView(R.id.tv_login_forgot_pw)
    TextView mTVForgotPW;

    @BindView(R.id.tv_login_switch_mode)
    TextView mTVSwitchLoginMode;

    @BindView(R.id.iv_weixin_login)
    ImageView mIVWeixinLogin;

    /**
     * Null until onCreateView sets SMS. It decides whether the second field holds a six-digit SMS
     * code or a password, and so which check and which presenter call apply.
     */
    private LoginMode loginMode;

    /**
     * Underline colour for a field whose content passes its check; colorLine is the neutral colour
     * used otherwise and after a mode switch.
     */
    private int colorText;

    private int colorLine;

    /**
     * The input field that currently has focus, kept so hideKeyboard has a view to pass; null when
     * neither field has focus.
     */
    private View focusedView;

    private Activity activity;

    private LoginContract.LoginPresenter presenter;

    private MaterialDialog loadingDialog;

    /**
     * Created lazily by getSpaceFilter and reused on every switch into password mode.
     */
    private InputFilter spaceFilter;

    /**
     * Set by onNeedBind and read in onActivityResult to resume the social login with the chosen
     * user id; while it is null, a migration result is ignored.
     */
    private SocialLoginParam socialLoginParam;

    /**
     * Clears focusedView only when the view losing focus is the one recorded, so a late focus-loss
     * report from one field cannot wipe the field that has just gained focus.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus) {
                focusedView = v;
            } else {
                if(focusedView == v) {
                    focusedView = null;
                }
            }
        }
    };

    public SNSLoginFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity. The presenter is built here, before
        // onCreateView, because setLoginMode reaches presenter.isCountingDown through
        // updateVerifyButton.
        activity = (Activity) context;
        presenter = new SocialLoginPresenter(this, new UserAccountApiImpl(), ShareApiFactory.createShareApi(activity));

        colorText = ContextCompat.getColor(context, R.color.new_text_black);
        colorLine = ContextCompat.getColor(context, R.color.split_line);

        // One dialog per attach, shown before each presenter request and cancelled by each result
        // callback; touching outside it does not dismiss it.
        loadingDialog = new MaterialDialog.Builder(activity)
                .content("正在登陆...")
                .progress(true, 100)
                .canceledOnTouchOutside(false)
                .c(false)
                .build();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_sns_login, container, false);
        ButterKnife.bind(this, view);

        // Registers for weixin-disable broadcasts until onDestroyView.
        EventBus.getInstance().register(EventCodes.DISABLE_WEIXIN_LOGIN, this);

        mEtTelNumber.setOnFocusChangeListener(focusChangeListener);
        mEtVerifyCode.setOnFocusChangeListener(focusChangeListener);
        EditTextUtils.disableTextSelection(mEtVerifyCode);

        // loginMode is still null here, so this call gets past the equality guard and lays out SMS
        // mode.
        setLoginMode(LoginMode.SMS);

        updateWeixinVisibility();

        return view;
    }

    /**
     * Reconfigures the second field for the new mode: clears its text, disables confirm and resets
     * its underline. SMS mode then accepts at most 6 digits and shows the send-code button;
     * password mode accepts at most 16 masked characters with spaces dropped and shows the
     * forgot-password link. A call for the current mode returns early so typed text is kept.
     */
    public void setLoginMode(LoginMode mode) {
        if(loginMode == mode) {
            return;
        }
        loginMode = mode;
        mEtVerifyCode.setText("");
        mBtConfirm.setEnabled(false);
        mLlVerifyCodeContainer.setStrokeColor(colorLine);
        if(loginMode == LoginMode.SMS) {
            mBtVerifyCode.setVisibility(View.VISIBLE);
            mEtVerifyCode.setHint(R.string.login_verify_code_hint);
            mEtVerifyCode.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEtVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            // Only SMS mode refreshes the send-code button, because password mode hides it.
            updateVerifyButton();
            mTVForgotPW.setVisibility(View.INVISIBLE);
            mTVSwitchLoginMode.setText(R.string.label_login_switch_pw_mode);
        } else {
            mBtVerifyCode.setVisibility(View.INVISIBLE);
            mEtVerifyCode.setHint(R.string.login_pw_code_hint);
            mEtVerifyCode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mEtVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), getSpaceFilter()});
            mTVForgotPW.setVisibility(View.VISIBLE);
            mTVSwitchLoginMode.setText(R.string.label_login_switch_sms_mode);
        }
    }

    /**
     * Returns the same filter instance each time rather than building a new lambda on every
     * switch.
     */
    private  InputFilter getSpaceFilter() {
        if(spaceFilter == null) {
            spaceFilter = (source, start, end, dest, dstart, dend) -> filterSpace(source, start, end, dest, dstart, dend);
        }
        return spaceFilter;
    }

    /**
     * Drops an insertion only when the inserted text is exactly one space; returning null keeps
     * the edit as typed. Typing a space gives source " " and nothing is inserted, while pasting
     * "ab cd" is kept whole.
     */
    private static CharSequence filterSpace(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if(source.equals(" ")) {
            return "";
        }
        return null;
    }

    @OnClick
    void onSwitchModeClick() {
        if(loginMode == LoginMode.SMS) {
            setLoginMode(LoginMode.PW);
        } else {
            setLoginMode(LoginMode.SMS);
        }
    }

    @Override
    public void onNeedBind(SocialLoginParam loginParam, UserEntity[] usersToMigrate) {
        loadingDialog.cancel();
        this.socialLoginParam = loginParam;
        Intent intent = new Intent(getContext(), UserMigrationActivity.class);
        intent.putExtra("arg_social_login_param", loginParam);
        intent.putExtra("arg_users_to_migration", usersToMigrate);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onLoginSuccess(UserEntity userEntity) {
        loadingDialog.cancel();
        // Only the first task reward in the array is shown.
        if(CollectionUtils.isNotEmpty(userEntity.getDoTaskDatas())) {
            ToastUtils.showTaskReward(activity, userEntity.getDoTaskDatas()[0]);
        }
        // Guard so a second callback does not call finish on an activity that is already
        // finishing.
        if(!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onSocialLoginError(String message) {
        loadingDialog.cancel();
        // The toast is posted to the UI thread, so it shows there even if this callback runs on
        // another thread.
        activity.runOnUiThread(() -> showMessage(message));
    }

    private void showMessage(String msg) {
        ToastUtils.showShort(activity, msg);
    }

    private void hideKeyboard() {
        if(focusedView != null) {
            KeyboardUtils.hideSoftInput(getContext(), focusedView);
            focusedView = null;
        }
    }

    @Override
    public void onNewUserChecked(boolean newUserFlag) {
        loadingDialog.cancel();
        if (newUserFlag) {
            ComplementUserInfoActivity.start(activity);
        }

        if(!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onLoginError(String message) {
        loadingDialog.cancel();
        if(StringUtil.isNotEmpty(message)) {
            ToastUtils.showShort(activity, message);
        } else {
            ToastUtils.showShort(activity, "登录失败");
        }
    }

    @Override
    public void onSendCodeError(String message) {
        if(StringUtil.isNotEmpty(message)) {
            ToastUtils.showShort(activity, message);
        } else {
            ToastUtils.showShort(getContext(), "验证码获取失败");
        }
        // Re-enables the send button after a failed request so the user can retry; after a success
        // it stays disabled until onCountdownFinished.
        mBtVerifyCode.setEnabled(true);
    }

    @Override
    public void onCodeSent() {
        mEtVerifyCode.requestFocus();
    }

    @Override
    public void showCountdown(String countdownText) {
        mBtVerifyCode.setText(countdownText);
    }

    @Override
    public void onCountdownFinished() {
        mBtVerifyCode.setText(ResourceUtils.getString(R.string.get_verify_code));
        mBtVerifyCode.setEnabled(true);
    }

    @OnClick
    public void onClickCancel(View view) {
        if(!activity.isFinishing()) {
            activity.finish();
        }
    }

    @OnClick
    void onClickAgreement(View view) {
        WebViewActivity.startWithTitle(activity, ApiUrls.agreementAppUrl, "");
    }

    @OnClick
    void onClickWeibo(View view) {
        // The dialog is shown first; every presenter result callback cancels it.
        loadingDialog.show();
        presenter.startSocialAuth(SHARE_MEDIA.SINA);
    }

    @OnClick
    void onClickWeiXin(View view) {
        loadingDialog.show();
        presenter.startSocialAuth(SHARE_MEDIA.WEIXIN);
    }

    @OnClick
    void onClickQQ(View view) {
        loadingDialog.show();
        presenter.startSocialAuth(SHARE_MEDIA.QQ);
    }

    @OnClick
    void onClickLogin(View view) {
        // The keyboard is hidden and the dialog shown before validation, so each failed check must
        // cancel the dialog, since no presenter callback will follow. SMS mode sends the code as
        // typed with no local format check.
        hideKeyboard();
        loadingDialog.show();
        String phone = ColorUtils.getText(mEtTelNumber);
        String verifyCode = ColorUtils.getText(mEtVerifyCode);

        if (FormValidator.checkPhone(getContext(), phone)) {
            if(loginMode == LoginMode.SMS) {
                presenter.loginWithPhoneCode(phone, verifyCode);
            } else {
                if(FormValidator.checkPassword(getContext(), verifyCode)) {
                    presenter.loginWithPassword(phone, verifyCode);
                } else {
                    loadingDialog.cancel();
                }
            }
        } else {
            loadingDialog.cancel();
        }
    }

    @OnClick
    void onClickVerifyCode(View view) {
        // Disabled at once so repeated taps cannot send several requests; onSendCodeError or
        // onCountdownFinished enables it again.
        mBtVerifyCode.setEnabled(false);
        presenter.sendVerifyCode(ColorUtils.getText(mEtTelNumber));
    }

    private void updateConfirmButton(String phoneNumber, String verifyCode) {
        // Confirm needs only two non-empty fields; format validity only changes the underline
        // colour, and format is checked again in onClickLogin.
        boolean enabled = !StringUtil.isEmpty(phoneNumber) && !StringUtil.isEmpty(verifyCode);
        mBtConfirm.setEnabled(enabled);
    }

    @OnTextChanged(R.id.et_tel_number)
    public void telPhoneChange(Editable editable) {
        // Updates the phone underline and enables send-code only for a valid number with no
        // countdown running, so editing the number during a countdown cannot re-enable it.
        boolean valid = ValidateUtils.isPhoneValid(editable.toString().trim());
        if (valid) {
            mLlLoginPhoneContainer.setStrokeColor(colorText);
        } else {
            mLlLoginPhoneContainer.setStrokeColor(colorLine);
        }
        boolean countingDown = presenter.isCountingDown();
        boolean enabled;
        if(valid && !countingDown) {
            enabled = true;
        } else {
            enabled = false;
        }
        if(enabled) {
            mBtVerifyCode.setEnabled(true);
        } else {
            mBtVerifyCode.setEnabled(false);
        }
        updateConfirmButton(editable.toString().trim(), ColorUtils.getText(mEtVerifyCode));
    }

    @OnClick
    void onForgetPasswordClick() {
        PasswordActivity.startRetrievePassword(getContext());
        activity.finish();
    }

    private boolean isPhoneValid() {
        String phone = mEtTelNumber.getText().toString().trim();
        return ValidateUtils.isPhoneValid(phone);
    }

    /**
     * Resets the label only when no countdown is running, so a live countdown text stays on the
     * button.
     */
    private void updateVerifyButton() {
        boolean valid = isPhoneValid();
        boolean countingDown = presenter.isCountingDown();
        boolean enabled;
        enabled = valid && !countingDown;
        mBtVerifyCode.setEnabled(enabled);
        if(!countingDown) {
            mBtVerifyCode.setText(R.string.get_verify_code);
        }
    }

    @OnTextChanged(R.id.et_verify_code)
    public void verifyCodeChange(Editable editable) {
        boolean valid;
        if(loginMode == LoginMode.SMS) {
            // In SMS mode the trimmed text must be exactly six digits: "12345" keeps the neutral
            // line and "123456" turns it dark. Password mode delegates to ValidateUtils.
            valid = editable.toString().trim().matches("\\d{6}");
        } else {
            valid = ValidateUtils.isPasswordValid(editable.toString().trim());
        }
        if (valid) {
            mLlVerifyCodeContainer.setStrokeColor(colorText);
        } else {
            mLlVerifyCodeContainer.setStrokeColor(colorLine);
        }
        updateConfirmButton(ColorUtils.getText(mEtTelNumber), editable.toString().trim());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the registration made in onCreateView, so no event reaches the handler once the
        // views are gone.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown outlives view recreation and is stopped only when the fragment itself is
        // destroyed.
        presenter.cancelCountdown();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Runs whatever PendingLoginActions has queued once the fragment leaves its activity.
        PendingLoginActions.getInstance().runPendingActions();
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops the message when isFragmentAlive reports false, since the handler touches views.
        if(!BaseFragment.isFragmentAlive(this)) {
            return;
        }
        if(msg.what == EventCodes.DISABLE_WEIXIN_LOGIN) {
            // The visibility is re-read from the config, not taken from the message.
            if("DISABLE_WEXIN_LOGIN".equals(msg.obj)) {
                updateWeixinVisibility();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resumes the login only for an OK result that carries arg_user_id after onNeedBind has
        // stored a param; any other result leaves the screen as it is.
        if(resultCode == Activity.RESULT_OK) {
            if (socialLoginParam != null) {
                if (data.hasExtra("arg_user_id")) {
                    long userId = data.getLongExtra("arg_user_id", 0L);
                    presenter.loginWithSocial(socialLoginParam, userId);
                    loadingDialog.show();
                }
            }
        }
    }

    private void updateWeixinVisibility() {
        // The WeChat icon is hidden only when the config exists and reports disabled; a missing
        // config keeps it visible.
        DisableWeixinLoginConf conf = ActConfManager.getInstance().getConfig("DISABLE_WEXIN_LOGIN", DisableWeixinLoginConf.class);
        if(conf != null && conf.isDisable()) {
            mIVWeixinLogin.setVisibility(View.GONE);
        } else {
            mIVWeixinLogin.setVisibility(View.VISIBLE);
        }
    }

    public enum LoginMode { SMS, PW }
}
