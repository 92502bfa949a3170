/*
 * Binding that ButterKnife uses for VerifyUserFragment, on top of the base binding that assigns
 * the confirm button. It assigns the phone field, the code field and the send-code button. Each
 * phone edit goes to onPhoneChanged with the edited text, and each code edit to
 * onVerifyCodeChanged with no arguments. Send-button clicks reach onClickVerifyCode through a
 * debouncing listener.
 */
package com.calsalor.yiyoushuo.business.security;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class VerifyUserFragment_ViewBinding extends BasePWFragment_ViewBinding
{
    private VerifyUserFragment target;

    private View phoneView;

    private TextWatcher phoneWatcher;

    private View codeView;

    private TextWatcher codeWatcher;

    private View sendCodeView;

    public VerifyUserFragment_ViewBinding(VerifyUserFragment target, View source)
    {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, and castView throws if the view is
        // not of the expected class.
        view = Utils.findRequiredView(source, R.id.et_security_tel_number, "field 'mETPhone' and method 'onPhoneChanged'");
        target.mETPhone = Utils.castView(view, R.id.et_security_tel_number, "field 'mETPhone'", EditText.class);
        phoneView = view;
        phoneWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable p0)
            {
                // Forwarding from afterTextChanged means both button states are computed from the
                // text once the edit is applied.
                target.onPhoneChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(phoneWatcher);

        view = Utils.findRequiredView(source, R.id.et_security_verify_code, "field 'mETVerifyCode' and method 'onVerifyCodeChanged'");
        target.mETVerifyCode = Utils.castView(view, R.id.et_security_verify_code, "field 'mETVerifyCode'", EditText.class);
        codeView = view;
        codeWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable p0)
            {
                // The code handler takes no argument, so the edited text is not passed on; it
                // rereads both fields itself.
                target.onVerifyCodeChanged();
            }
        };
        ((TextView) view).addTextChangedListener(codeWatcher);

        // The button is both a field and a click target, because the fragment also enables it and
        // changes its label.
        view = Utils.findRequiredView(source, R.id.btn_security_verify_code, "field 'mBtnVerifyCode' and method 'onClickVerifyCode'");
        target.mBtnVerifyCode = Utils.castView(view, R.id.btn_security_verify_code, "field 'mBtnVerifyCode'", Button.class);
        sendCodeView = view;
        // Debouncing drops clicks that arrive before the listener re-enables itself, so rapid taps
        // do not reach onClickVerifyCode twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickVerifyCode();
            }
        });
    }
}
