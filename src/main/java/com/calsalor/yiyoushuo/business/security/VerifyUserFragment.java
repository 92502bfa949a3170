/*
 * Verifies a phone number before a password reset: the user requests a code for the number and
 * enters it, and on confirm UserService checks the code. On success the phone goes to
 * PasswordActivity.showResetFragment. A successful code request starts a countdown that shows the
 * seconds left on the send button. counting and countText hold that state so onResume can restore
 * the label if ticks arrived while the fragment was not resumed. Send is enabled only for a valid
 * phone outside a countdown, and confirm only when both fields are filled.
 */
package com.calsalor.yiyoushuo.business.security;

import android.content.Context;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.CountDownHelper;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.util.FormValidator;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.util.ValidateUtils;
import com.calsalor.yiyoushuo.widget.ColorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class VerifyUserFragment extends BasePWFragment
{
    private boolean counting;
    private String countText;
    /**
     * Created on the first countdown and reused for later ones; onDestroy cancels it and drops the
     * reference.
     */
    private CountDownHelper countDown;

    @BindView(R.id.et_security_verify_code)
    EditText mETVerifyCode;

    @BindView(R.id.et_security_tel_number)
    EditText mETPhone;

    @BindView(R.id.btn_security_verify_code)
    Button mBtnVerifyCode;

    @Override
    protected void submit()
    {
        String phone = ColorUtils.getText(mETPhone);
        if (FormValidator.checkPhone(getContext(), phone)) {
            UserService.getInstance()
                    .verifyCode(phone, ColorUtils.getText(mETVerifyCode))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((result) -> {
                                onVerifyCodeSuccess(phone, result);
                            },
                            e -> {
                                onVerifyCodeError(e);
                            });
        }
    }

    /**
     * The cast requires the fragment to be hosted by PasswordActivity.
     */
    private void onVerifyCodeSuccess(String phone, Object result) throws Exception
    {
        ((PasswordActivity) (getActivity())).showResetFragment(phone);
    }

    private void onVerifyCodeError(Throwable throwable) throws Exception
    {
        ToastUtils.showShort(getContext(), throwable.getMessage());
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @OnTextChanged(R.id.et_security_tel_number)
    void onPhoneChanged(Editable s)
    {
        updateSendButton();
        // A phone edit affects both buttons, while a code edit affects only confirm.
        updateConfirmButton();
    }

    @OnTextChanged(R.id.et_security_verify_code)
    void onVerifyCodeChanged()
    {
        updateConfirmButton();
    }

    private void updateConfirmButton()
    {
        // Only emptiness is checked here; the phone format is validated on submit.
        if (StringUtil.isNotEmpty(ColorUtils.getText(mETPhone))
                && StringUtil.isNotEmpty(ColorUtils.getText(mETVerifyCode))) {
            mBtnConfirm.setEnabled(true);
        } else {
            mBtnConfirm.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_security_verify_code)
    void onClickVerifyCode()
    {
        // The button is disabled before the request so repeated taps cannot send again while it
        // runs. If the phone check fails, it stays disabled until the next phone edit or onResume
        // calls updateSendButton.
        mBtnVerifyCode.setEnabled(false);
        String text = ColorUtils.getText(mETPhone);
        if (FormValidator.checkPhone(getContext(), text)) {
            UserService.getInstance()
                    .requestPwdVerificationCode(text)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                                onCodeSent(o);
                            },
                            e -> {
                                onSendCodeError(e);
                            });
        }
    }

    private void onCodeSent(Object o) throws Exception
    {
        startCountDown();
    }

    private void onSendCodeError(Throwable e) throws Exception
    {
        if (StringUtil.isNotEmpty(e.getMessage())) {
            ToastUtils.showShort(getContext(), e.getMessage());
        } else {
            ToastUtils.showShort(getContext(), "验证码获取失败");
        }
        // Clearing counting lets updateSendButton re-enable the button for a valid phone and
        // restore its default label.
        counting = false;
        updateSendButton();
    }

    private void updateSendButton()
    {
        mBtnVerifyCode.setEnabled(isPhoneValid() && !counting);
        // The default label is restored only outside a countdown, so the remaining-seconds text is
        // not overwritten.
        if (!counting) {
            mBtnVerifyCode.setText(R.string.get_verify_code);
        }
    }

    private boolean isPhoneValid()
    {
        return ValidateUtils.isPhoneValid(mETPhone.getText().toString().trim());
    }

    public void startCountDown()
    {
        mETVerifyCode.requestFocus();
        if (countDown == null) {
            // 60 second countdown, ticking every second
            countDown = new CountDownHelper(60 * 1000, 1000)
            {
                @Override
                public void onTick(long leftTime)
                {
                    Logger.debug("jonas", "count 1");
                    counting = true;
                    // Whole seconds come from integer division: 58,400 ms left becomes "58 s". The
                    // label is written only while resumed; otherwise onResume shows the stored
                    // countText.
                    countText = (int) (leftTime / 1000) + " s";
                    if (isResumed()) {
                        mBtnVerifyCode.setText(countText);
                    }
                }

                @Override
                public void onFinish()
                {
                    Logger.debug("jonas", "count 2");
                    counting = false;
                    countText = "";
                    if (isResumed()) {
                        // Re-evaluating the send button re-enables it for a valid phone and
                        // restores its label; when the fragment is not resumed, onResume does the
                        // same later.
                        updateSendButton();
                    }
                }
            };
        }
        // A later successful send starts the same helper instance again.
        countDown.start();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        updateSendButton();
        if (counting) {
            mBtnVerifyCode.setText(countText);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (countDown != null) {
            countDown.cancel();
            // Resetting the flag and the reference makes the next startCountDown on this instance
            // build a fresh helper.
            counting = false;
            countDown = null;
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_verify_user_pw;
    }
}
