/*
 * Shows the outcome of claiming a gift as a full-screen dialog. The caller packs game info, a
 * download link, the gift result, the gift name and an optional code label through
 * createArguments, hands the Bundle to newInstance, and onCreate unpacks those values before
 * onCreateDialog builds the view. onCreateDialog binds the views, adds one copyable row per redeem
 * value, picks the positive button's label from the download link and install state, and sets up
 * the WeChat link row. Clicks reach this class through the generated binding: the positive button
 * passes packageName and downloadUrl to the optional listener and then dismisses.
 */
package com.calsalor.yiyoushuo.business.detail.gift;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.PackageUtils;
import com.calsalor.yiyoushuo.component.actconf.ActConfManager;
import com.calsalor.yiyoushuo.component.actconf.CommonUlrConf;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.GiftResult;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.text.CopyTextView;

import java.util.List;

public class AchievedGiftCodeDialogFragment extends DialogFragment {

    /**
     * These keys are shared by createArguments and onCreate; renaming one side only would leave
     * the matching field null after onCreate.
     */
    private static final String ARG_GAME_BASE_INFO = "arg_game_base_info";
    private static final String ARG_GIFT_RESULT = "arg_gift_result";
    private static final String ARG_DOWNLOAD_APP = "arg_url_download_app";
    private static final String ARG_GIFT_NAME = "arg_gift_name";
    private static final String ARG_GIFT_CODE_PREFIX_DEC = "arg_gift_code_prefix_dec";

    GameBaseResult gameBaseResult;
    GiftResult giftResult;
    String giftName;
    String giftCodePrefix;
    String packageName;
    String downloadUrl;
    OnCodeConfirmListener confirmListener;

    @BindView(R.id.tv_title_gift_code_dialog)
    TextView mTVTitle;

    @BindView(R.id.ly_code_container_gift_code_dialog)
    LinearLayout mLyCodeContainer;

    @BindView(R.id.tv_positive_gift_code_dialog)
    TextView mTVPositive;

    @BindView(R.id.tv_title_goto_weixin)
    TextView mTVGotoWeixin;

    /**
     * setupWeixinButton sets this to the first non-empty configured URL. While it stays empty, a
     * click on the WeChat row does nothing.
     */
    private String wechatUrl = "";

    /**
     * getCodeRowParams creates this on first use.
     */
    private LinearLayout.LayoutParams codeRowParams;

    /**
     * Packs the values that onCreate reads back. giftResult and gameBaseResult must be non-null,
     * because onCreateDialog and setupWeixinButton call methods on them.
     */
    public static Bundle createArguments(GameBaseResult gameBaseResult,
                                         String downloadApp,
                                         GiftResult giftResult,
                                         String giftName,
                                         String codePrefix) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_GAME_BASE_INFO, gameBaseResult);
        args.putString(ARG_DOWNLOAD_APP, downloadApp);
        args.putSerializable(ARG_GIFT_RESULT, giftResult);
        args.putSerializable(ARG_GIFT_NAME, giftName);
        args.putString(ARG_GIFT_CODE_PREFIX_DEC, codePrefix);
        return args;
    }

    /**
     * The Bundle should come from createArguments, since onCreate reads exactly those keys.
     */
    public static AchievedGiftCodeDialogFragment newInstance(Bundle data) {
        AchievedGiftCodeDialogFragment fragment = new AchievedGiftCodeDialogFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Returns this so the call can be chained after newInstance. The listener is a plain field and
     * is not stored in the arguments, so a fragment the system recreates has none, and the
     * positive click then only dismisses.
     */
    public AchievedGiftCodeDialogFragment setOnCodeConfirmListener(OnCodeConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance with a Bundle.
        Bundle args = getArguments();
        gameBaseResult = (GameBaseResult) args.getSerializable(ARG_GAME_BASE_INFO);
        downloadUrl = args.getString(ARG_DOWNLOAD_APP);
        giftResult = (GiftResult) args.getSerializable(ARG_GIFT_RESULT);
        giftName = args.getString(ARG_GIFT_NAME);
        giftCodePrefix = args.getString(ARG_GIFT_CODE_PREFIX_DEC);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_SNSDialog);
        // Binding must happen before the branches below, which write to mTVTitle, mLyCodeContainer
        // and mTVPositive.
        View content = dialog.getLayoutInflater().inflate(R.layout.frag_dialog_achieved_gift_code, null, false);
        ButterKnife.bind(this, content);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        // There are three cases by which redeem values are present. With neither a code nor a
        // password, only the success title is set. With a password (with or without a code), two
        // rows are added, for card number and password. With a code alone, one row is added,
        // labelled with giftCodePrefix or, when that is empty, the default redeem label.
        if (StringUtil.isEmpty(giftResult.getRedeemCode())
                && StringUtil.isEmpty(giftResult.getRedeemPsw())) {
            // 礼包信息提交成功
            mTVTitle.setText(giftName + "礼包信息提交成功");
        } else if (!StringUtil.isEmpty(giftResult.getRedeemPsw())) {
            // 卡号 & 密码
            CopyTextView codeView = new CopyTextView(getActivity());
            codeView.setParam(giftResult.getRedeemCode(), ResourceUtils.getString(R.string.label_code_card_number));
            mLyCodeContainer.addView(codeView, getCodeRowParams());

            CopyTextView pwdView = new CopyTextView(getActivity());
            pwdView.setParam(giftResult.getRedeemPsw(), ResourceUtils.getString(R.string.label_code_card_pwd));
            mLyCodeContainer.addView(pwdView, getCodeRowParams());

        } else {
            // 礼包码
            CopyTextView codeView = new CopyTextView(getActivity());
            if (StringUtil.isEmpty(giftCodePrefix)) {
                codeView.setParam(giftResult.getRedeemCode(),
                        ResourceUtils.getString(R.string.label_code_redeem));
            } else {
                codeView.setParam(giftResult.getRedeemCode(), giftCodePrefix);
            }
            mLyCodeContainer.addView(codeView, getCodeRowParams());

        }

        // The positive label is chosen in three steps. No download URL gives the reserve label. A
        // URL with an empty or uninstalled packageName gives the download label. Otherwise the
        // installed versionCode is compared with gameBaseResult's: installed 3 against 5 gives the
        // update label, and 5 against 5 gives the open label.
        if (StringUtil.isEmpty(downloadUrl)) {
            // 预约游戏
            mTVPositive.setText("预约游戏");
        } else if (StringUtil.isEmpty(packageName) || !PackageUtils.isInstalled(packageName)) {
            // 下载游戏
            // 还没有下载游戏
            mTVPositive.setText("下载游戏");
        } else {
            // 已安装:版本过低则更新游戏,否则打开游戏
            mTVPositive.setText(PackageUtils.getInstalledVersionCode(packageName) < gameBaseResult.getVersionCode()
                    ? "更新游戏" : "打开游戏");
        }

        // This must run after binding, because it writes mTVGotoWeixin.
        setupWeixinButton();

        return dialog;
    }

    /**
     * Reads the WECHAT_POPUP_SETTING configuration. An empty list hides the row. Otherwise it
     * reports the success event, shows a two-part label, and keeps a URL for the click handler.
     */
    private void setupWeixinButton() {
        List<CommonUlrConf> urlConfs = ActConfManager.getUrlConfs("WECHAT_POPUP_SETTING");
        if (urlConfs.isEmpty()) {
            mTVGotoWeixin.setVisibility(View.GONE);
        } else {

            EventReporter.reportGiftDialogSuccess(gameBaseResult.getId());

            mTVGotoWeixin.setVisibility(View.VISIBLE);
            String label1 = ResourceUtils.getString(R.string.label_dialog_btn_goto_weixin);
            String label2 = ResourceUtils.getString(R.string.label_dialog_btn_goto_weixin2);
            SpannableString spannableString = new SpannableString(label1 + label2);
            // The span covers only label2: it starts at label1.length() and ends at the combined
            // length. For labels of 4 and 3 characters, indices 4 to 7 (end exclusive) are
            // colored.
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.colorPrimary)),
                    label1.length(), (label1.length() + label2.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTVGotoWeixin.setText(spannableString);

            // Null entries and entries with empty URLs are skipped, and the break keeps the first
            // usable one. If no entry qualifies, wechatUrl keeps its previous value while the row
            // is still shown.
            for (CommonUlrConf urlConf : urlConfs) {
                if (urlConf == null || TextUtils.isEmpty(urlConf.getUrl())) {
                    continue;
                }

                wechatUrl = urlConf.getUrl();
                break;
            }

        }
    }

    /**
     * One shared params object serves every code row: 24dp tall with a 13dp top margin.
     */
    private LinearLayout.LayoutParams getCodeRowParams() {
        // Built on first use; dp2px turns 24dp and 13dp into pixels for the device's density.
        if (codeRowParams == null) {
            codeRowParams = LayoutParamsUtils.createLinearParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(24));
            codeRowParams.setMargins(0, ScreenUtils.dp2px(13), 0, 0);
        }
        return codeRowParams;
    }

    /**
     * Skips dismissal while the host activity is already finishing. dismissAllowingStateLoss lets
     * the dismissal run even after the activity has saved its state.
     */
    @OnClick(R.id.tv_negative_gift_code_dialog)
    void onNegativeClick() {
        if (!getActivity().isFinishing()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Unlike the negative button, this always dismisses, after handing the listener the same
     * packageName and downloadUrl that chose the label.
     */
    @OnClick(R.id.tv_positive_gift_code_dialog)
    void onPositiveClick() {
        if (confirmListener != null) {
            confirmListener.onConfirm(packageName, downloadUrl);
        }
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_title_goto_weixin)
    void onGotoWeixinClick() {
        // Does nothing when no URL was configured. The click is reported only after the link has
        // been opened.
        if (StringUtil.isNotEmpty(wechatUrl)) {
            RouterManager.openLink(getContext(), wechatUrl);
            EventReporter.reportWeixinRemindGift(gameBaseResult.getId());
        }
    }
    /**
     * The dialog performs no reserve, download or open action itself; the listener receives the
     * two inputs that chose the button label.
     */
    public interface OnCodeConfirmListener {
        void onConfirm(String packageName, String downloadUrl);
    }

}
