/*
 * Lets the user bind a phone number by requesting a verification code, waiting out a 60-second
 * resend countdown, then submitting the phone and code. Two text watchers keep the get-code and
 * bind buttons enabled only for valid input. While isCountingDown is set, the phone watcher leaves
 * the get-code button alone. Network results are observed on the main thread, and each handler
 * returns early once the fragment has no activity. A successful bind marks the user as bound,
 * posts PHONE_BOUND and finishes the host activity.
 */
package com.calsalor.yiyoushuo.business.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.utils.CountDownHelper;
import com.calsalor.yiyoushuo.app.utils.KeyboardUtils;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.util.ValidateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 绑定手机号
 */

public class BindPhoneFragment extends Fragment {

    /**
     * Host captured in onAttach and used for toasts, keyboard hiding and finishing, so those paths
     * assume attach has already run.
     */
    private Activity activity;

    @BindView(R.id.bind_phone_number)
    EditText mPhoneNumberInput;

    @BindView(R.id.bind_verify_code)
    EditText mVerifyCodeInput;

    @BindView(R.id.bind_get_code)
    TextView mGetCodeBtn;

    @BindView(R.id.bind_phone_btn)
    TextView mBindPhoneBtn;

    /**
     * Created on the first successful code request and restarted on later ones; onDetach cancels
     * it.
     */
    private CountDownHelper countDownTimer;

    /**
     * Built on the first showLoading and reused for every later bind attempt.
     */
    private MaterialDialog loadingDialog;

    // 当前获取验证码的手机号
    private String requestedPhone;

    /**
     * Set by getVerifyCode and cleared by the countdown's onFinish; while true, typing in the
     * phone field does not touch the get-code button's text or enabled state.
     */
    private boolean isCountingDown;

    /**
     * Last input that gained focus, which tells hideKeyboard which view owns the soft keyboard.
     */
    private View focusedView;

    /**
     * Shared by both inputs. On blur it clears focusedView only if that view is still the recorded
     * one, so a blur that arrives after the other field already gained focus does not wipe the
     * newer value.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusedView = v;
            } else {
                if (focusedView == v) {
                    focusedView = null;
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException here.
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bind_phone, container, false);
        // Binding must come before the listeners below, because they use the bound fields.
        ButterKnife.bind(this, view);

        mPhoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // During a countdown the button keeps its timer text and stays disabled whatever
                // is typed.
                if (!isCountingDown) {
                    mGetCodeBtn.setText("获取");
                    if (ValidateUtils.isPhoneValid(s.toString())) {
                        mGetCodeBtn.setEnabled(true);
                        mGetCodeBtn.setBackgroundResource(R.drawable.bg_bind_phone_btn_enable);
                    } else {
                        mGetCodeBtn.setEnabled(false);
                        mGetCodeBtn.setBackgroundResource(R.drawable.bg_bind_phone_btn_disabled);
                    }
                }
                String code = mVerifyCodeInput.getText().toString();
                // The bind button needs a valid phone plus a code made wholly of at least four
                // digits: "1234" and "123456" pass, while "123" and "12a4" fail.
                if (ValidateUtils.isPhoneValid(s.toString()) && code.matches("\\d{4,}")) {
                    mBindPhoneBtn.setEnabled(true);
                    mBindPhoneBtn.setBackgroundResource(R.drawable.bg_bind_phone_btn_enable);
                    mBindPhoneBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    mBindPhoneBtn.setEnabled(false);
                    mBindPhoneBtn.setBackgroundResource(R.drawable.bg_bind_phone_btn_disabled);
                    mBindPhoneBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.text_user_medal_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mVerifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same rule as the phone watcher, so the bind button reflects both
                // fields whichever one changed last.
                String phone = mPhoneNumberInput.getText().toString();
                if (ValidateUtils.isPhoneValid(phone) && s.toString().matches("\\d{4,}")) {
                    mBindPhoneBtn.setEnabled(true);
                    mBindPhoneBtn.setBackgroundResource(R.drawable.bg_bind_phone_btn_enable);
                    mBindPhoneBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    mBindPhoneBtn.setEnabled(false);
                    mBindPhoneBtn.setBackgroundResource(R.drawable.bg_bind_phone_btn_disabled);
                    mBindPhoneBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.text_user_medal_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPhoneNumberInput.setOnFocusChangeListener(focusChangeListener);
        mVerifyCodeInput.setOnFocusChangeListener(focusChangeListener);

        return view;
    }

    /**
     * Acts only when an input held focus; clearing focusedView afterwards makes a repeat call a
     * no-op.
     */
    private void hideKeyboard() {
        if (focusedView != null) {
            KeyboardUtils.hideSoftInput(activity, focusedView);
            focusedView = null;
        }
    }

    /**
     * Runs only when the button is enabled, which the phone watcher allows only for a valid
     * number.
     */
    @OnClick(R.id.bind_get_code)
    void getVerifyCode() {
        // The button is locked before the request goes out, so repeated taps cannot send duplicate
        // requests while it is in flight.
        isCountingDown = true;
        mGetCodeBtn.setEnabled(false);
        mGetCodeBtn.setText("等待");
        mGetCodeBtn.setBackgroundResource(R.drawable.bg_bind_phone_btn_disabled);
        requestedPhone = mPhoneNumberInput.getText().toString();
        // requestedPhone records the number the code was sent to, and verifyPhoneAndCode rejects a
        // different number later.
        UserService.getInstance().requestVerificationCode(requestedPhone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> startCountDown(o), e -> onSendCodeError(e));
    }

    /**
     * Returns early when detached because the timer callbacks touch views. The timer is built once
     * with a 60000 ms total and a 1000 ms step.
     */
    private void startCountDown(Object o) throws Exception {
        if (getActivity() == null) {
            return;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownHelper(60000, 1000) {
                @Override
                public void onTick(long remainSecs) {
                    // Divides the tick value by 1000 for display; for example, 45000 shows as "45
                    // s".
                    mGetCodeBtn.setText(remainSecs / 1000 + " s");
                }

                @Override
                public void onFinish() {
                    // Re-checks the phone field as it is now, so an edit made during the countdown
                    // decides whether the button re-enables.
                    isCountingDown = false;
                    mGetCodeBtn.setText("获取");
                    if (ValidateUtils.isPhoneValid(mPhoneNumberInput.getText().toString())) {
                        mGetCodeBtn.setEnabled(true);
                        mGetCodeBtn.setBackgroundResource(R.drawable.bg_bind_phone_btn_enable);
                    } else {
                        mGetCodeBtn.setEnabled(false);
                        mGetCodeBtn.setBackgroundResource(R.drawable.bg_bind_phone_btn_disabled);
                    }
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Shows the error text and re-enables the get-code button so the user can retry at once.
     */
    private void onSendCodeError(Throwable e) throws Exception {
        if (getActivity() == null) {
            return;
        }

        ToastUtils.showLong(activity, e.getMessage());
        mGetCodeBtn.setText("获取");
        mGetCodeBtn.setEnabled(true);
        mGetCodeBtn.setBackgroundResource(R.drawable.bg_bind_phone_btn_enable);
    }

    /**
     * Dismisses any visible instance first, then shows the cached dialog, building it on first use
     * with indeterminate progress that a touch outside does not cancel.
     */
    private void showLoading() {
        dismissLoading();
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(getActivity())
                    .title("正在处理，请稍候...").progress(true, 0)
                    .canceledOnTouchOutside(false).c(false)
                    .build();
        }
        loadingDialog.show();

    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and stops: the number must match the
     * one a code was requested for (skipped if none was requested yet), the phone must be valid,
     * and the code must be four or more digits.
     */
    @OnClick(R.id.bind_phone_btn)
    void verifyPhoneAndCode() {
        String phone = mPhoneNumberInput.getText().toString();
        // For example, requesting a code for one number and then editing the field to another
        // blocks the bind until the numbers match again.
        if (requestedPhone != null && !phone.equals(requestedPhone)) {
            ToastUtils.showShort(activity, "请输入正确的手机号码");
            return;
        }
        String code = mVerifyCodeInput.getText().toString();
        if (!ValidateUtils.isPhoneValid(phone)) {
            ToastUtils.showShort(activity, "请输入正确的手机号码");
            return;
        }
        if (!code.matches("\\d{4,}")) {
            ToastUtils.showShort(activity, "请输入正确的验证码");
            return;
        }

        hideKeyboard();
        showLoading();
        UserService.getInstance().bindPhone(phone, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onBindSuccess(data), e -> onBindError(e));
    }

    /**
     * Sets the bound flag and posts PHONE_BOUND before finishing, so listeners learn of the
     * change. Reward data, when present, is renamed and shown through the application context;
     * otherwise a plain toast is shown.
     */
    private void onBindSuccess(DoTaskData data) throws Exception {
        if (getActivity() == null) {
            return;
        }
        dismissLoading();
        UserManager.getInstance().setHasBoundPhone(true);
        EventBus.getInstance().post(EventCodes.PHONE_BOUND);
        if (data != null) {
            data.setTaskName("绑定成功");
            ToastUtils.showTaskReward(AppGlobals.application, data);
        } else {
            ToastUtils.showShort(activity, "绑定成功");
        }
        // Skips finish when the host is already finishing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    private void onBindError(Throwable e) throws Exception {
        if (getActivity() == null) {
            return;
        }
        dismissLoading();
        ToastUtils.showLong(activity, e.getMessage());
    }

    /**
     * Does nothing if the host is already finishing; otherwise it hides the keyboard first, then
     * closes.
     */
    @OnClick(R.id.bind_phone_close_btn)
    void closeBindPhoneDialog() {
        if (!activity.isFinishing()) {
            hideKeyboard();
            activity.finish();
        }
    }

    /**
     * Cancelling here stops countdown ticks from updating this fragment's views after it is
     * detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
