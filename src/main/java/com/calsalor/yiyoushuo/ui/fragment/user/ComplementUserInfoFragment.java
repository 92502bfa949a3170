/*
 * Collects a nickname, a gender and an optional avatar to complete the user's profile, pre-filled
 * from UserManager, and hands them to a presenter for submission. The presenter is created in
 * onCreate with this fragment as its view, so its callbacks onSuccess, onSubmitError and onError
 * come back here. A picked image arrives through onImagePicked from the picture-selecting base
 * class and waits in avatarFile until submit. Submitting shows a progress dialog that the success
 * and submit-error callbacks dismiss, and success finishes the host activity with RESULT_OK.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.utils.KeyboardUtils;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.ObjectImageBuilder;
import com.calsalor.yiyoushuo.data.remote.api2.UserAccountApiImpl;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.ColorUtils;
import com.calsalor.yiyoushuo.widget.dialog.ContentDialog;

import java.io.File;

public class ComplementUserInfoFragment extends SelectPicFragment implements
        ComplementUserInfoContract.ComplementUserInfoView {

    private ComplementUserInfoContract.ComplementUserInfoPresenter presenter;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;

    @BindView(R.id.rg_gender)
    RadioGroup mRgGender;

    @BindView(R.id.et_nickname)
    EditText mEtNickname;

    @BindView(R.id.bt_complete)
    Button mBtComplete;

    /**
     * Null until the user picks an image, and passed as is to submitInfo, so a submit without a
     * new pick sends null.
     */
    private File avatarFile;
    /**
     * Holds the dialog shown during submission so the result callbacks can dismiss it; each submit
     * replaces it.
     */
    private ContentDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ComplementUserInfoPresenterImpl(
                this, new UserAccountApiImpl());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_complement_userinfo, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        UserManager userManager = UserManager.getInstance();
        String nickname = userManager.getNickname();
        // ButterKnife.bind has already attached the text watcher, so this setText runs
        // onNickNameChange and sets the Complete button's enabled state from the stored nickname.
        mEtNickname.setText(nickname);
        // Places the cursor after the pre-filled text; an empty nickname puts it at 0.
        mEtNickname.setSelection(StringUtil.isEmpty(nickname) ? 0 : nickname.length());
        mEtNickname.setOnEditorActionListener(
                (TextView v, int actionId, KeyEvent event) -> handleNicknameEditorAction(v, actionId, event));

        // 默认选中男孩
        int defaultCheckedId = userManager.getGender() == 2 ?
                R.id.rb_female : R.id.rb_male;
        // A stored gender of 2 selects the female button, and any other value selects male.
        mRgGender.check(defaultCheckedId);

        String avatar = userManager.getAvatar();
        // The avatar is loaded only when a URL is stored; otherwise the layout's own image stays.
        if (!StringUtil.isEmpty(avatar)) {
            ImageLoader.withFragment(this)
                    .load(ImageBuilder.create(avatar)
                                    .addBorder(ScreenUtils.dp2px(2), Color.parseColor("#eaeaea"))
                                    .setPlaceholderRes(R.drawable.bg_userinfo_avatar),
                            mIvAvatar);
        }
    }

    private boolean handleNicknameEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_UNSPECIFIED has the same value as IME_NULL, which the listener receives for
        // the Enter key, so both the Done action and Enter close the keyboard; returning true
        // consumes the event.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            KeyboardUtils.hideKeyboard(activity, mEtNickname);
            mEtNickname.clearFocus();
            return true;
        }
        return false;
    }

    @Override
    public void onSuccess() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // RESULT_OK lets the launching activity tell a completed profile apart from a back press,
        // which leaves RESULT_CANCELED.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onSubmitError(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // The dialog closes first, so the toast shows over the editable form and the user can
        // submit again.
        ToastUtils.showShort(activity, msg);
    }

    @Override
    public void onImagePicked(File file) {
        avatarFile = file;
        Uri uri = Uri.fromFile(file);
        ImageLoader.withFragment(this)
                .load(ObjectImageBuilder.create(uri)
                                .addBorder(ScreenUtils.dp2px(2), Color.parseColor("#eaeaea")),
                        mIvAvatar);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showShort(activity, msg);
    }

    @OnClick
    void onClickAvatar(View view) {
        showSelectDialog();
    }

    @OnTextChanged
    void onNickNameChange(Editable editable) {
        // Trimming keeps the button disabled for a nickname of only spaces, e.g. "  " trims to ""
        // and disables it.
        boolean enable = StringUtil.isNotEmpty(editable.toString().trim());
        mBtComplete.setEnabled(enable);
    }

    @OnClick
    void onClickComplete(View view) {
        String nickname = ColorUtils.getText(mEtNickname);
        int genderType;
        // Female maps to gender 2 and any other state, including nothing checked, maps to 1, the
        // same 2-is-female reading used in initViews.
        if (mRgGender.getCheckedRadioButtonId() == R.id.rb_female) {
            genderType = 2;
        } else {
            genderType = 1;
        }
        presenter.submitInfo(nickname, genderType, avatarFile);

        // A dialog left from an earlier submit is dismissed before the field is overwritten, so no
        // showing dialog loses its only reference.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new ContentDialog.ContentDialogBuilder(getContext())
                .setProgress(true, 0)
                .setCancelable(true)
                .setTitle("正在上传内容")
                .setContent("请稍候").build();
        loadingDialog.show();
    }
}
