/*
 * Connects SNSLoginFragment's annotated fields and handlers to its inflated layout;
 * ButterKnife.bind in onCreateView reaches this constructor. Each view is looked up by id, stored
 * in the fragment's package-visible field, and given a text watcher or click listener that calls
 * back into the fragment. Each view and listener attached here is also kept in this object, so
 * unbind can detach the same instances and then null both these references and the fragment's
 * fields. Text handlers run after each edit, and all clicks go through debouncing listeners.
 */
package com.calsalor.yiyoushuo.business.login;

import androidx.annotation.CallSuper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.layout.UnderlineLinearLayout;

public class SNSLoginFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being bound; unbind sets it to null, which also marks this binding as already
     * released.
     */
    private SNSLoginFragment target;

    /**
     * Views and watchers are kept only so unbind can remove exactly the listeners added here.
     */
    private View telNumberView;

    private TextWatcher telNumberWatcher;

    private View verifyCodeView;

    private TextWatcher verifyCodeWatcher;

    private View verifyButtonView;

    private View confirmView;

    private View forgotPwView;

    private View switchModeView;

    private View weixinView;

    private View cancelView;

    private View agreementView;

    private View weiboView;

    private View qqView;

    /**
     * Binds the views in declaration order. A watcher is attached as soon as its field is set, so
     * text changes from then on call the fragment's handlers.
     */
    public SNSLoginFragment_ViewBinding(final SNSLoginFragment target, View view) {
        this.target = target;

        // findRequiredView fails with the given description if the id is missing from the layout,
        // and castView fails if the view is not the expected type.
        View telNumber = butterknife.internal.Utils.findRequiredView(view, R.id.et_tel_number, "field 'mEtTelNumber'" +
                " and method 'telPhoneChange'");
        target.mEtTelNumber = butterknife.internal.Utils.castView(telNumber, R.id.et_tel_number, "field 'mEtTelNumber'"
                , EditText.class);
        telNumberView = telNumber;
        // Only afterTextChanged forwards, passing the live Editable to telPhoneChange; the other
        // two callbacks are empty.
        telNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                target.telPhoneChange(s);
            }
        };
        ((TextView) telNumberView).addTextChangedListener(telNumberWatcher);

        target.mLlLoginPhoneContainer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_login_phone_container,
                "field 'mLlLoginPhoneContainer'", UnderlineLinearLayout.class);

        View verifyCode = butterknife.internal.Utils.findRequiredView(view, R.id.et_verify_code, "field 'mEtVerifyCode'" +
                " and method 'verifyCodeChange'");
        target.mEtVerifyCode = butterknife.internal.Utils.castView(verifyCode, R.id.et_verify_code, "field 'mEtVerifyCode'"
                , EditText.class);
        verifyCodeView = verifyCode;
        // Same pattern as the phone watcher, forwarding each finished edit to verifyCodeChange.
        verifyCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                target.verifyCodeChange(s);
            }
        };
        ((TextView) verifyCodeView).addTextChangedListener(verifyCodeWatcher);

        View verifyButton = butterknife.internal.Utils.findRequiredView(view, R.id.bt_verify_code, "field 'mBtVerifyCode'" +
                " and method 'onClickVerifyCode'");
        target.mBtVerifyCode = butterknife.internal.Utils.castView(verifyButton, R.id.bt_verify_code, "field 'mBtVerifyCode'",
                Button.class);
        verifyButtonView = verifyButton;
        // The debouncing listener ignores rapid repeat clicks, so one tap sends at most one code
        // request.
        verifyButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVerifyCode(v);
            }
        });

        target.mLlVerifyCodeContainer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_verify_code_container,
                "field 'mLlVerifyCodeContainer'", UnderlineLinearLayout.class);

        View confirm = butterknife.internal.Utils.findRequiredView(view, R.id.bt_confirm, "field 'mBtConfirm' and method " +
                "'onClickLogin'");

        target.mBtConfirm = butterknife.internal.Utils.castView(confirm, R.id.bt_confirm, "field 'mBtConfirm'",
                Button.class);
        confirmView = confirm;
        // Debounced for the same reason, so a double tap does not start two logins.
        confirmView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogin(v);
            }
        });

        View forgotPw = butterknife.internal.Utils.findRequiredView(view, R.id.tv_login_forgot_pw,
                "field 'mTVForgotPW' and method 'onForgetPasswordClick'");
        target.mTVForgotPW = butterknife.internal.Utils.castView(forgotPw, R.id.tv_login_forgot_pw, "field " +
                "'mTVForgotPW'", TextView.class);
        forgotPwView = forgotPw;
        forgotPwView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgetPasswordClick();
            }
        });

        View switchMode = butterknife.internal.Utils.findRequiredView(view, R.id.tv_login_switch_mode, "field " +
                "'mTVSwitchLoginMode' and method 'onSwitchModeClick'");
        target.mTVSwitchLoginMode = butterknife.internal.Utils.castView(switchMode, R.id.tv_login_switch_mode,
                "field 'mTVSwitchLoginMode'", TextView.class);
        switchModeView = switchMode;
        switchModeView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchModeClick();
            }
        });

        View weixin = butterknife.internal.Utils.findRequiredView(view, R.id.iv_weixin_login, "field 'mIVWeixinLogin' and " +
                "method 'onClickWeiXin'");
        target.mIVWeixinLogin = butterknife.internal.Utils.castView(weixin, R.id.iv_weixin_login, "field " +
                "'mIVWeixinLogin'", ImageView.class);
        weixinView = weixin;
        weixinView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWeiXin(v);
            }
        });

        // Cancel, agreement, Weibo and QQ have no fragment field; only the view is kept here so
        // its listener can be cleared in unbind.
        cancelView = butterknife.internal.Utils.findRequiredView(view, R.id.bt_cancel, "method 'onClickCancel'");
        cancelView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel(v);
            }
        });

        agreementView = butterknife.internal.Utils.findRequiredView(view, R.id.tv_agreement, "method 'onClickAgreement'");
        agreementView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAgreement(v);
            }
        });

        weiboView = butterknife.internal.Utils.findRequiredView(view, R.id.iv_weibo_login, "method 'onClickWeibo'");
        weiboView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWeibo(v);
            }
        });

        qqView = butterknife.internal.Utils.findRequiredView(view, R.id.iv_qq_login, "method 'onClickQQ'");
        qqView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickQQ(v);
            }
        });
    }

    /**
     * Releases every reference taken in the constructor; only the first call does anything.
     */
    @Override
    @CallSuper
    public void unbind() {
        SNSLoginFragment target = this.target;
        // already unbound
        if(target == null) {
            return;
        }

        // Cleared first so a repeated call hits the guard above.
        this.target = null;
        target.mEtTelNumber = null;
        target.mLlLoginPhoneContainer = null;
        target.mEtVerifyCode = null;
        target.mBtVerifyCode = null;
        target.mLlVerifyCodeContainer = null;
        target.mBtConfirm = null;
        target.mTVForgotPW = null;
        target.mTVSwitchLoginMode = null;
        target.mIVWeixinLogin = null;

        ((TextView) telNumberView).removeTextChangedListener(telNumberWatcher);
        // The removal above needs the exact watcher instance added in the constructor, which is
        // why it was kept; now both references are dropped.
        telNumberView = null;
        telNumberWatcher = null;

        ((TextView) verifyCodeView).removeTextChangedListener(verifyCodeWatcher);
        verifyCodeView = null;
        verifyCodeWatcher = null;

        // Clearing the click listeners stops the views holding the anonymous listeners, which hold
        // the fragment.
        verifyButtonView.setOnClickListener(null);
        verifyButtonView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

        forgotPwView.setOnClickListener(null);
        forgotPwView = null;

        switchModeView.setOnClickListener(null);
        switchModeView = null;

        weixinView.setOnClickListener(null);
        weixinView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        agreementView.setOnClickListener(null);
        agreementView = null;

        weiboView.setOnClickListener(null);
        weiboView = null;

        qqView.setOnClickListener(null);
        qqView = null;
    }
}
