/*
 * Collects a phone number and SMS verification code, binds the phone to the current user and, when
 * opened in subscribe mode, then books a game. Two text watchers enable the get-code and bind
 * buttons only for a valid phone and a code of four or more digits. Requesting a code starts a
 * 60-second countdown, and the codeSending flag keeps the phone watcher off the get-code button
 * until it ends. The bind and subscribe requests go through UserService and GameService and
 * deliver on the main thread. They share one progress dialog that in subscribe mode stays up from
 * the bind click until the booking result arrives.
 */
package com.calsalor.yiyoushuo.business.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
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
import com.calsalor.yiyoushuo.app.event.TimestampFlag;
import com.calsalor.yiyoushuo.app.event.TimestampFlagLite;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.CountDownHelper;
import com.calsalor.yiyoushuo.app.utils.KeyboardUtils;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.meta.SubjectGameResult;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.util.ValidateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SettingPhoneNotifyFragment extends Fragment {

    @BindView(R.id.bind_phone_number)
    EditText mPhoneNumberInput;
    @BindView(R.id.bind_verify_code)
    EditText mVerifyCodeInput;
    @BindView(R.id.bind_get_code)
    TextView mGetCodeBtn;
    @BindView(R.id.tv_tip)
    TextView mTipText;
    @BindView(R.id.bind_phone_btn)
    TextView mBindPhoneBtn;
    @BindView(R.id.no_phone_number_subscribe)
    TextView mNoPhoneNumberSubscribeBtn;

    /**
     * True from the get-code click until the countdown finishes. While it is set, the phone
     * watcher leaves the get-code button's text and enabled state alone, so typing cannot
     * re-enable it mid-countdown.
     */
    private boolean codeSending;

    /**
     * Created on the first successful code request and reused by later ones. onDetach cancels it
     * so ticks stop updating the button once the fragment leaves.
     */
    private CountDownHelper countDownTimer;

    /**
     * Read from the "isSubscribe" argument in onViewCreated. It picks the bind button's label,
     * shows the no-phone subscribe button, and in onBindSuccess decides between booking the game
     * and finishing.
     */
    private boolean subscribeMode;

    /**
     * Built lazily by showProgress and reused for every later request.
     */
    private MaterialDialog progressDialog;

    /**
     * Host activity captured in onAttach; used for toasts, hiding the keyboard and finish().
     */
    private Activity activity;

    /**
     * Number the last code was requested for. verifyPhoneAndCode rejects a bind whose number
     * differs from it, and skips that check while it is still null.
     */
    private String phoneNumber;

    private View focusedView; // 用于提交输入手机号和验证码后，收起键盘

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // 标记输入框的焦点
                focusedView = v;
            } else {
                // Clears only if the losing view is still the recorded one. When focus moves from
                // the phone field to the code field, the old field's loss then cannot wipe out the
                // new field's gain, whichever callback arrives first.
                if (focusedView == v) {
                    focusedView = null;
                }
            }
        }
    };

    /**
     * Both arguments go into the Bundle so they survive recreation. "isSubscribe" is read in
     * onViewCreated and "gameId" in subscribeGame, which falls back to 0 if it is missing.
     */
    public static SettingPhoneNotifyFragment newInstance(boolean subscribeMode, long gameId) {
        SettingPhoneNotifyFragment fragment = new SettingPhoneNotifyFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSubscribe", subscribeMode);
        args.putLong("gameId", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to an Activity; any other Context throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_setting_phone_notify, container, false);
        ButterKnife.bind(this, rootView);

        mPhoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // During the countdown the button keeps its seconds label and disabled state.
                if (!codeSending) {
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
                // String.matches needs the whole code to be digits: "1234" and "123456" pass,
                // "123" and "12a4" fail. The code watcher repeats this rule, so the bind button is
                // re-evaluated whichever field changes.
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
                // Same bind-button rule as the phone watcher, here reading the phone from the
                // other field.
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

        // Both inputs share one listener, so focusedView holds whichever of the two last gained
        // focus.
        mPhoneNumberInput.setOnFocusChangeListener(focusChangeListener);
        mVerifyCodeInput.setOnFocusChangeListener(focusChangeListener);

        // The tip string resource is parsed as HTML so its markup renders as styled text.
        mTipText.setText(Html.fromHtml(getContext().getString(R.string.setting_phone_notify_tip)));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are null only when the fragment was created without newInstance; subscribeMode
        // then stays false.
        if (getArguments() != null) {
            subscribeMode = getArguments().getBoolean("isSubscribe", false);
        }
        if (subscribeMode) {
            mBindPhoneBtn.setText("立即预约");
            mNoPhoneNumberSubscribeBtn.setVisibility(View.VISIBLE);
        } else {
            mBindPhoneBtn.setText("立即绑定");
            mNoPhoneNumberSubscribeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard through the focused input and forgets that input. Does nothing when
     * neither input has focus.
     */
    private void hideKeyboard() {
        if (focusedView != null) {
            KeyboardUtils.hideSoftInput(activity, focusedView);
            focusedView = null;
        }
    }

    @OnClick({R.id.bind_get_code})
    void getVerifyCode() {
        // Set before the request so the phone watcher stops managing the button at once.
        codeSending = true;
        // 开始发送验证码，按钮置灰
        mGetCodeBtn.setEnabled(false);
        mGetCodeBtn.setText("等待");
        mGetCodeBtn.setBackgroundResource(R.drawable.bg_bind_phone_btn_disabled);

        // Remembers the number the code went to, for the match check in verifyPhoneAndCode.
        phoneNumber = mPhoneNumberInput.getText().toString();
        // Results are delivered on the main thread because both handlers update views.
        UserService.getInstance().requestVerificationCode(phoneNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCodeSent, this::onGetCodeError);
    }

    private void onCodeSent(Object data) throws Exception {
        // Returns early when the fragment is no longer attached, since the handler touches views
        // and the activity. The same guard opens every result handler below.
        if (getActivity() == null) {
            return;
        }

        // 1分钟倒计时，期间按钮置灰
        if (countDownTimer == null) {
            // 60 000 ms in total, with 1 000 ms between ticks.
            countDownTimer = new CountDownHelper(60 * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates: 59 400 ms left shows as "59 s".
                    mGetCodeBtn.setText((millisUntilFinished / 1000) + " s");
                }

                @Override
                public void onFinish() {
                    // Hands the button back to the phone watcher and sets its enabled state from
                    // the current input, the same way the watcher does.
                    codeSending = false;
                    mGetCodeBtn.setText("获取");
                    // 有合法手机号，才可以点击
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

    private void onGetCodeError(Throwable throwable) throws Exception {
        if (getActivity() == null) {
            return;
        }

        // Shows the request error's message and makes the get-code button clickable again so the
        // user can retry.
        ToastUtils.showLong(activity, throwable.getMessage());

        mGetCodeBtn.setText("获取");
        mGetCodeBtn.setEnabled(true);
        mGetCodeBtn.setBackgroundResource(R.drawable.bg_bind_phone_btn_enable);
    }

    @OnClick(R.id.bind_phone_btn)
    void verifyPhoneAndCode() {
        // Checks run in order: number unchanged since the code request, then phone format, then
        // code format. The first failure shows its toast and stops the bind.
        String phone = mPhoneNumberInput.getText().toString();
        // If a code was requested, the number must not have been edited since; otherwise the code
        // would be checked against a different phone.
        if (phoneNumber != null) {
            if (!phone.equals(phoneNumber)) {
                ToastUtils.showShort(activity, "请输入正确的手机号码");
                return;
            }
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
        // Records the attempt before the request; a failure is reported separately by onBindError.
        EventReporter.reportBind();

        hideKeyboard();

        // Closed by onBindError, by onBindSuccess outside subscribe mode, or by the subscribe
        // handlers in subscribe mode.
        showProgress();

        UserService.getInstance().bindPhone(phone, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBindSuccess, this::onBindError);

    }

    private void onBindSuccess(DoTaskData result) throws Exception {
        if (getActivity() == null) {
            return;
        }
        // 统计埋点
        EventReporter.reportBindSuccess();
        // Marks the user as bound locally and announces it on the event bus before either branch
        // below runs.
        UserManager.getInstance().setHasBoundPhone(true);

        EventBus.getInstance().post(EventCodes.BIND_PHONE_SUCCESS);

        // In subscribe mode the progress dialog stays open and the booking request follows. The
        // reward toast is shown only when the server returned task data.
        if (subscribeMode) {
            if (result != null) {
                result.setTaskName("绑定成功");
                ToastUtils.showTaskReward(AppGlobals.application, result);
            }
            subscribeGame();
        } else {
            // Outside subscribe mode: closes the dialog, shows the reward or a plain success
            // toast, then finishes the host activity unless it is already finishing.
            dismissProgress();
            if (result != null) {
                result.setTaskName("绑定成功");
                ToastUtils.showTaskReward(AppGlobals.application, result);
            } else {
                ToastUtils.showShort(activity, "绑定成功");
            }

            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private void onBindError(Throwable throwable) throws Exception {
        if (getActivity() == null) {
            return;
        }
        EventReporter.reportBindFail();
        // Closes the dialog and shows the server error; the screen stays open so the user can try
        // again.
        dismissProgress();
        ToastUtils.showLong(activity, throwable.getMessage());
    }

    private void showProgress() {
        // Any dialog already showing is dismissed before being shown again.
        dismissProgress();
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .title("正在处理，请稍候...")
                    .progress(true, 0)
                    .canceledOnTouchOutside(false)
                    .c(false)
                    .build();
        }
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void subscribeGame() {
        // 预约游戏
        final long gameId = getArguments().getLong("gameId", 0L);

        // Reached from the bind success path and from the no-phone button; both result handlers
        // close the progress dialog.
        GameService.getInstance().subscribeGame(gameId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onSubscribeSuccess(gameId, result);
                }, throwable -> {
                    onSubscribeError(throwable);
                });
    }

    private void onSubscribeSuccess(long gameId, SubjectGameResult result) throws Exception {
        if (getActivity() == null) {
            return;
        }

        dismissProgress();

        // Posts two events for the same game, one carrying a TimestampFlagLite and one a
        // TimestampFlag, each marked true.
        EventBus.getInstance().post(EventCodes.GAME_SUBSCRIBED, new TimestampFlagLite(gameId, true));

        EventBus.getInstance().post(EventCodes.GAME_SUBSCRIBE_STATE_CHANGED, new TimestampFlag(gameId, true));

        EventReporter.reportClickWithId("btn_book", gameId);
        // finishActivity is passed as the callback, so the activity closes only when the result
        // helper invokes it.
        GameResultHelper.showSubscribeResultWithCallback(getContext(), result, gameId, this::finishActivity);
    }

    private void finishActivity(){
        // Rechecks attachment because it runs later, from the result helper's callback.
        if ((getActivity() != null) && (!activity.isFinishing())) {
            activity.finish();
        }
    }

    private void onSubscribeError(Throwable throwable) throws Exception {
        if (getActivity() == null) {
            return;
        }

        dismissProgress();

        ToastUtils.showLong(activity, throwable.getMessage());

        // A booking failure finishes the activity after the toast, unlike a bind failure.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Books the game without binding a phone; the button is visible only in subscribe mode.
     */
    @OnClick(R.id.no_phone_number_subscribe)
    void clickNoPhoneNumberSubscribe() {
        showProgress();
        subscribeGame();
        EventReporter.reportNoBook();
    }

    @OnClick(R.id.bind_phone_close_btn)
    void closeBindPhoneDialog() {
        // Hides the keyboard, then finishes; does nothing if the activity is already finishing.
        if (!activity.isFinishing()) {
            hideKeyboard();
            activity.finish();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown so its callbacks stop updating the button after detach.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
