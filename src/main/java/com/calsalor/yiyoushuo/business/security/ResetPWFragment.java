/*
 * Collects a new password, and in one mode the current one, then sends it to UserService in one of
 * three ways chosen by pwType: TYPE_RETRIEVE changes it using the old password, TYPE_FORGOT resets
 * it for the verified phone, and TYPE_RESET sets it. The mode and phone come from the arguments,
 * read on each resume, which also show the old-password field only for TYPE_RETRIEVE. Text edits
 * enable the confirm button, and eye icons toggle masking. A successful call updates UserManager,
 * posts PASSWORD_SET and closes the activity.
 */
package com.calsalor.yiyoushuo.business.security;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.util.EditTextUtils;
import com.calsalor.yiyoushuo.util.FormValidator;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.ColorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class ResetPWFragment extends BasePWFragment
{
    public static final int TYPE_RESET = 1;

    public static final int TYPE_RETRIEVE = 2;

    /**
     * TYPE_FORGOT is 0, which Bundle.getInt returns for a missing key, so arguments without a type
     * are read as this mode.
     */
    public static final int TYPE_FORGOT = 0;

    public static final String ARG_SECURITY_PW_TYPE = "arg_security_pw_type";

    public static final String ARG_PHONE = "arg_phone";

    private String phone = "";

    /**
     * Stays 0, TYPE_FORGOT, until arguments are read, and is only assigned when arguments are
     * non-null.
     */
    private int pwType;

    @BindView(R.id.et_security_new_pw)
    EditText mETNewPW;

    @BindView(R.id.et_security_origin_pw)
    EditText mETOriginPW;

    @BindView(R.id.ll_security_new_pw_container)
    LinearLayout mLyNewPWContainer;

    @BindView(R.id.ll_security_origin_pw_container)
    LinearLayout mLyOriginPWContainer;

    public static Bundle createPhoneArgs(String phone)
    {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PHONE, phone);
        bundle.putInt(ARG_SECURITY_PW_TYPE, TYPE_FORGOT);
        return bundle;
    }

    /**
     * Someone who still needs to set a password gets TYPE_RESET, anyone else TYPE_RETRIEVE; for
     * example, createSetPwdArgs(true) stores 1.
     */
    public static Bundle createSetPwdArgs(boolean needSetPw)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECURITY_PW_TYPE, needSetPw ? (TYPE_RESET) : (TYPE_RETRIEVE));
        return bundle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Sharing the base focus listener lets the base class hide the keyboard from whichever
        // field was focused.
        mETNewPW.setOnFocusChangeListener(focusChangeListener);
        mETOriginPW.setOnFocusChangeListener(focusChangeListener);
        EditTextUtils.disableTextSelection(mETNewPW);
        EditTextUtils.disableTextSelection(mETOriginPW);
    }

    private void readArguments(Bundle arguments)
    {
        if (arguments != null) {
            pwType = arguments.getInt(ARG_SECURITY_PW_TYPE);
            if (pwType == TYPE_FORGOT) {
                // getString returns null when ARG_PHONE is absent, replacing the empty default.
                phone = arguments.getString(ARG_PHONE);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        readArguments(getArguments());
        if (pwType != TYPE_RETRIEVE) {
            mLyOriginPWContainer.setVisibility(View.GONE);
        } else {
            mLyOriginPWContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void submit()
    {
        String newPw = ColorUtils.getText(mETNewPW);
        String oldPw = "";
        // The old password is checked first, and only in TYPE_RETRIEVE; if it is invalid, submit
        // stops before the new one is checked.
        if (pwType == TYPE_RETRIEVE) {
            oldPw = ColorUtils.getText(mETOriginPW);
            if (!FormValidator.checkPassword(getContext(), oldPw)) {
                return;
            }
        }
        if (FormValidator.checkPassword(getContext(), newPw)) {
            Observable<UserEntity> subscription = (pwType == TYPE_RETRIEVE) ?
                    UserService.getInstance().changePassword(oldPw, newPw) :
                    (pwType == TYPE_FORGOT) ?
                            UserService.getInstance().resetPassword(phone, newPw) :
                            UserService.getInstance().setPassword(newPw);
            // Results are observed on the main thread because both callbacks show toasts and the
            // success path finishes the activity.
            subscription.observeOn(AndroidSchedulers.mainThread())
                    .subscribe((entity) -> {
                                onResetSuccess(entity);
                            },
                            e -> {
                                onResetError(e);
                            });
        }
    }

    private void onResetSuccess(UserEntity user) throws Exception
    {
        // A logged-out user, as in the phone-based reset, is logged in with the returned user. A
        // logged-in user keeps the session but takes the new token and is marked as having a
        // password, so PasswordActivity next chooses TYPE_RETRIEVE for them.
        if (!UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().onLoginSuccess(user);
        } else {
            UserManager.getInstance().getLoginUser().setToken(user.getToken());
            UserManager.getInstance().getLoginUser().setSetPwd(true);
        }
        ToastUtils.showShort(getContext(), "设置成功");
        com.calsalor.yiyoushuo.framework.base.event.EventBus.getInstance().post(EventCodes.PASSWORD_SET);
        getActivity().finish();
    }

    private void onResetError(Throwable e) throws Exception
    {
        ToastUtils.showShort(getContext(), e.getMessage());
    }

    @OnTextChanged({R.id.et_security_new_pw, R.id.et_security_origin_pw})
    void onPWChanged(Editable editable)
    {
        updateConfirmEnabled();
    }

    private void updateConfirmEnabled()
    {
        // Enabled when the new field is non-empty and, in TYPE_RETRIEVE, the old one is too; for
        // example, new "abc" with an empty old field enables it in TYPE_RESET but not in
        // TYPE_RETRIEVE.
        if (StringUtil.isNotEmpty(ColorUtils.getText(mETNewPW)) &&
                (pwType != TYPE_RETRIEVE || StringUtil.isNotEmpty(ColorUtils.getText(mETOriginPW)))) {
            mBtnConfirm.setEnabled(true);
        } else {
            mBtnConfirm.setEnabled(false);
        }
    }

    @OnClick({R.id.iv_security_new_pw_eye, R.id.iv_security_origin_pw_eye})
    void onPWEyeClick(View v)
    {
        // A selected eye means masked input; an unselected one shows plain text.
        v.setSelected(!v.isSelected());
        int type = v.isSelected() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT;

        if (v.getId() == R.id.iv_security_new_pw_eye) {
            // Changing the input type can move the cursor, so the previous selection end is put
            // back; -1 means there is no selection and is left alone.
            int selectionEnd = mETNewPW.getSelectionEnd();
            mETNewPW.setInputType(type);
            if (selectionEnd != -1) {
                mETNewPW.setSelection(selectionEnd);
            }
        } else {
            int selectionEnd = mETOriginPW.getSelectionEnd();
            mETOriginPW.setInputType(type);
            if (selectionEnd != -1) {
                mETOriginPW.setSelection(selectionEnd);
            }
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_reset_password;
    }
}
