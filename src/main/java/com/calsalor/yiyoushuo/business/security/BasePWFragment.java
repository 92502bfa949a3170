/*
 * Base for the password screens: it inflates the layout a subclass names, binds views through
 * ButterKnife, and makes the confirm button hide the soft keyboard before calling the subclass's
 * submit. Subclasses attach the shared focus listener to their input fields, which records the
 * focused field in focusedView. A tap on the root view or on confirm uses that record to hide the
 * keyboard, then forgets it.
 */
package com.calsalor.yiyoushuo.business.security;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.KeyboardUtils;

public abstract class BasePWFragment extends Fragment
{
    private View focusedView;

    @BindView(R.id.btn_security_confirm)
    Button mBtnConfirm;

    protected View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must happen here, before onViewCreated, because onViewCreated reads mBtnConfirm.
        ButterKnife.bind(this, view);
        view.setOnClickListener(v -> onRootClick(view, v));
        return view;
    }

    private void onRootClick(View root, View target)
    {
        root.requestFocus();
        hideKeyboard();
    }

    protected abstract void submit();

    protected abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if (mBtnConfirm != null) {
            mBtnConfirm.setOnClickListener(v -> onConfirmClick(v));
        }
    }

    private void onConfirmClick(View v)
    {
        hideKeyboard();
        submit();
    }

    private void hideKeyboard()
    {
        // Nothing is hidden when no field is recorded, and clearing afterwards turns a second call
        // into a no-op.
        if (focusedView != null) {
            KeyboardUtils.hideSoftInput(getContext(), focusedView);
            focusedView = null;
        }
    }

}
