/*
 * Binding that ButterKnife uses for ResetPWFragment, built on the base binding so the confirm
 * button is bound first. It assigns both layout containers and both password fields, and adds a
 * TextWatcher to each field that calls onPWChanged after every edit. Each eye icon gets a
 * debouncing click listener that calls onPWEyeClick with the clicked view. The views and watchers
 * are kept in fields of this binding.
 */
package com.calsalor.yiyoushuo.business.security;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class ResetPWFragment_ViewBinding extends BasePWFragment_ViewBinding
{
    private ResetPWFragment target;

    private View newPwView;

    private TextWatcher newPwWatcher;

    private View originPwView;

    private TextWatcher originPwWatcher;

    private View newPwEyeView;

    private View originPwEyeView;

    public ResetPWFragment_ViewBinding(ResetPWFragment target, View source)
    {
        // The base constructor assigns mBtnConfirm, which onPWChanged enables or disables, before
        // any watcher here can fire.
        super(target, source);
        this.target = target;

        target.mLyOriginPWContainer = Utils.findRequiredViewAsType(source, R.id.ll_security_origin_pw_container, "field 'mLyOriginPWContainer'", LinearLayout.class);
        target.mLyNewPWContainer = Utils.findRequiredViewAsType(source, R.id.ll_security_new_pw_container, "field 'mLyNewPWContainer'", LinearLayout.class);

        View view;
        // findRequiredView throws if the id is missing, and castView throws if the view is not an
        // EditText, so the layout must contain both fields.
        view = Utils.findRequiredView(source, R.id.et_security_new_pw, "field 'mETNewPW' and method 'onPWChanged'");
        target.mETNewPW = Utils.castView(view, R.id.et_security_new_pw, "field 'mETNewPW'", EditText.class);
        newPwView = view;
        newPwWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            // Forwarding from afterTextChanged means onPWChanged sees the text with the edit
            // already applied; the other two callbacks do nothing.
            @Override
            public void afterTextChanged(Editable p0)
            {
                target.onPWChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(newPwWatcher);

        view = Utils.findRequiredView(source, R.id.et_security_origin_pw, "field 'mETOriginPW' and method 'onPWChanged'");
        target.mETOriginPW = Utils.castView(view, R.id.et_security_origin_pw, "field 'mETOriginPW'", EditText.class);
        originPwView = view;
        originPwWatcher = new TextWatcher()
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
                target.onPWChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(originPwWatcher);

        view = Utils.findRequiredView(source, R.id.iv_security_new_pw_eye, "method 'onPWEyeClick'");
        newPwEyeView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
        // a rapid double tap toggles masking only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onPWEyeClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_security_origin_pw_eye, "method 'onPWEyeClick'");
        originPwEyeView = view;
        // Both icons share the same handler; onPWEyeClick tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onPWEyeClick(p0);
            }
        });
    }
}
