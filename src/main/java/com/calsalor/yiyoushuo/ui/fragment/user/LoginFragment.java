/*
 * A login screen that takes a phone number and a verification code. Two text watchers recheck the
 * input on every edit. The phone watcher highlights its container and enables the get-code button
 * only when the number is valid and no countdown is running. The code watcher highlights its
 * container when the code has enough digits. Clicks go through onClick, either to the presenter
 * (getCode, login) or to the agreement web page. The presenter answers through the LoginView
 * methods: it drives the countdown text on the get-code button, shows toasts, and ends the screen
 * once a login result arrives.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.FileSizeFormatter;
import com.calsalor.yiyoushuo.util.PhoneValidator;
import com.calsalor.yiyoushuo.activity.ComplementUserInfoActivity;
import com.calsalor.yiyoushuo.activity.WebViewActivity;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.repository.UserRepository;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.user.LoginContract.LoginPresenter;
import com.calsalor.yiyoushuo.ui.fragment.user.LoginContract.LoginView;
import com.calsalor.yiyoushuo.widget.TextWatcherAdapter;
import com.calsalor.yiyoushuo.widget.ViewUtils;

public class LoginFragment extends BaseFragment implements View.OnClickListener, LoginView {

    private LinearLayout phoneContainer;
    private EditText phoneInput;

    private LinearLayout codeContainer;
    private EditText codeInput;
    private TextView getCodeButton;

    private Button confirmButton;
    private TextView agreementView;

    /**
     * Runs after each edit of the phone field and casts presenter to LoginPresenter, so presenter
     * must be set before the first edit.
     */
    private TextWatcher phoneWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            // Input is trimmed before validation, so surrounding spaces neither make a number
            // valid nor invalid.
            boolean valid = PhoneValidator.isValid(s.toString().trim());
            phoneContainer.setSelected(valid);

            boolean counting = ((LoginPresenter) presenter).isCounting();
            // The countdown check keeps edits made during a countdown from re-enabling the button
            // early.
            getCodeButton.setEnabled(valid && !counting);

            String phone = s.toString().trim();
            String code = ViewUtils.getText(codeInput);
            // Confirm depends only on both fields being non-empty, not on whether the number or
            // code is valid.
            updateConfirmState(phone, code);
        }
    };

    private TextWatcher codeWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            // verification code: at least four digits
            boolean valid = s.toString().trim().matches("\\d{4,}");
            // For example, "12a4" and "123" leave the container unselected, while "12345" selects
            // it.
            codeContainer.setSelected(valid);

            // The watcher only receives its own field's text, so the phone number is read from its
            // view.
            String phone = ViewUtils.getText(phoneInput);
            String code = s.toString().trim();
            updateConfirmState(phone, code);
        }
    };

    @Override
    public Fragment toFragment() {
        return self();
    }

    @Override
    public FragmentPresenter createPresenter() {
        // Each call builds a new presenter backed by a new UserRepository.
        return newPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // Passing false means the parent only supplies layout parameters; the caller attaches the
        // returned view.
        View root = inflater.inflate(R.layout.frag_login, parent, false);
        // The views and listeners are wired here, so the watchers and onClick can use the fields
        // once the content view exists.
        bindViews(root);
        return root;
    }

    private void bindViews(View root) {
        phoneContainer = (LinearLayout) root.findViewById(R.id.ll_login_phone_container);
        phoneInput = (EditText) root.findViewById(R.id.et_login_input_phone);
        phoneInput.addTextChangedListener(phoneWatcher);

        codeContainer = (LinearLayout) root.findViewById(R.id.ll_login_code_container);
        codeInput = (EditText) root.findViewById(R.id.et_login_input_code);
        codeInput.addTextChangedListener(codeWatcher);

        getCodeButton = (TextView) root.findViewById(R.id.tv_login_get_code);
        getCodeButton.setOnClickListener(this);

        confirmButton = (Button) root.findViewById(R.id.btn_login_confirm);
        confirmButton.setOnClickListener(this);

        agreementView = (TextView) root.findViewById(R.id.tv_login_agreement);
        agreementView.setOnClickListener(this);
    }

    @Override
    public void onLoginResult(boolean success) {
        // On success the complement-info screen is started first. In both cases the hosting
        // activity then finishes.
        if (success) {
            ComplementUserInfoActivity.start(activity);
        }
        activity.finish();
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(activity, message);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(activity, message);
    }

    @Override
    public void disableGetCode() {
        // Together with setCodeText and enableGetCode, this makes up the countdown: disable the
        // button, show each tick's text, then restore the label.
        getCodeButton.setEnabled(false);
    }

    @Override
    public void setCodeText(String code) {
        getCodeButton.setText(code);
    }

    @Override
    public void enableGetCode() {
        getCodeButton.setText(getString(R.string.get_verify_code));
        // The button is re-enabled here without rechecking whether the current phone number is
        // valid.
        getCodeButton.setEnabled(true);
    }

    public LoginFragment self() {
        return this;
    }

    public LoginPresenter newPresenter() {
        return new LoginPresenterImpl(this, new UserRepository());
    }

    @Override
    public void onClick(View v) {
        // Clicks from views not listed here are ignored.
        switch (v.getId()) {
            case R.id.tv_login_get_code:
                onGetCodeClick(v);
                break;
            case R.id.btn_login_confirm:
                onConfirmClick(v);
                break;
            case R.id.tv_login_agreement:
                onAgreementClick(v);
                break;
        }
    }

    private void onConfirmClick(View v) {
        ((LoginPresenter)presenter).login(ViewUtils.getText(phoneInput), ViewUtils.getText(codeInput));
    }

    private void onGetCodeClick(View v) {
        ((LoginPresenter)presenter).getCode(ViewUtils.getText(phoneInput));
    }

    private void onAgreementClick(View v) {
        // The agreement page opens with an empty title.
        WebViewActivity.startWithTitle(activity, ApiUrls.AGREEMENT_URL, "");
    }

    private void updateConfirmState(String phone, String code) {
        // Both strings must be non-empty according to FileSizeFormatter.isEmpty for confirm to be
        // enabled.
        boolean enabled = !FileSizeFormatter.isEmpty(phone) && !FileSizeFormatter.isEmpty(code);
        confirmButton.setEnabled(enabled);
    }
}
