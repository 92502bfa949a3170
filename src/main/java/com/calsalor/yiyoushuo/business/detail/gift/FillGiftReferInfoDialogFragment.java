/*
 * Builds a full-screen dialog that asks for one line of text per key passed through
 * createArguments, and returns the answers as JSON. onCreate reads the key array, and
 * onCreateDialog adds an EditText followed by a divider for each key, using the key as both hint
 * and tag. On the positive click every field is trimmed and checked. If all are filled, the
 * tag-to-text pairs are serialized and given to the listener, and its boolean result decides
 * whether the dialog closes.
 */
package com.calsalor.yiyoushuo.business.detail.gift;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FillGiftReferInfoDialogFragment extends DialogFragment {

    private static final String ARG_KEY_GIFT_REFER_INFO = "arg_keys_gift_refer_info";

    @BindView(R.id.tv_title_gift_refer_info_dialog)
    TextView mTVTitle;

    @BindView(R.id.ly_code_container_gift_refer_info_dialog)
    LinearLayout mLyReferInfoContainer;

    @BindView(R.id.tv_positive_gift_refer_info_dialog)
    TextView mTVPositive;

    /**
     * Holds the generated fields in key order. onPositiveClick walks this list rather than the
     * container, so the dividers are never read.
     */
    List<EditText> referEditTexts = new ArrayList<>();

    String[] referKeys;
    OnReferInfoSubmitListener submitListener;

    private LinearLayout.LayoutParams dividerParams;

    /**
     * The listener is not saved in the arguments. Without one, the positive click never dismisses
     * the dialog.
     */
    public FillGiftReferInfoDialogFragment setOnReferInfoSubmitListener(OnReferInfoSubmitListener listener) {
        this.submitListener = listener;
        return this;
    }

    public static Bundle createArguments(String[] referKeys) {
        Bundle args = new Bundle();
        args.putStringArray(ARG_KEY_GIFT_REFER_INFO, referKeys);
        return args;
    }

    public static FillGiftReferInfoDialogFragment newInstance(Bundle data) {
        FillGiftReferInfoDialogFragment fragment = new FillGiftReferInfoDialogFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A null array would make the loop in onCreateDialog throw. An empty array yields no
        // fields, and the positive click then submits an empty JSON object.
        referKeys = args.getStringArray(ARG_KEY_GIFT_REFER_INFO);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_SNSDialog);
        View content = dialog.getLayoutInflater().inflate(R.layout.frag_dialog_fill_gift_refer_info, null, false);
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

        // One params object is shared by every field: full width, wrapped height, 10dp side
        // margins and an 8dp top margin.
        LinearLayout.LayoutParams layoutParams = LayoutParamsUtils.createLinearParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ScreenUtils.dp2px(10), ScreenUtils.dp2px(8), ScreenUtils.dp2px(10), 0);

        // Each key adds two children, an EditText and then a divider, so three keys give six
        // children. The tag keeps the key for the JSON built in onPositiveClick.
        for (int i = 0; i < referKeys.length; i++) {
            EditText editText = new EditText(getContext());
            editText.setHint(referKeys[i]);
            editText.setTag(referKeys[i]);
            editText.setBackground(null);
            editText.setSingleLine();
            editText.setHintTextColor(ResourceUtils.getColor(R.color.hint_edit_text));
            editText.setTextColor(Color.parseColor("#111111"));
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.font_36));

            mLyReferInfoContainer.addView(editText, layoutParams);
            referEditTexts.add(editText);

            addDivider();
        }

        return dialog;
    }

    private void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(ResourceUtils.getColor(R.color.new_split_line));
        mLyReferInfoContainer.addView(divider, getDividerParams());
    }

    /**
     * Built once and shared by every divider: full width, the border thickness resource as height,
     * and an 8dp top margin.
     */
    private LinearLayout.LayoutParams getDividerParams() {

        if (dividerParams == null) {
            dividerParams = LayoutParamsUtils.createLinearParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ResourceUtils.getDimensionPixelSize(R.dimen.thickness_border_diver));
            dividerParams.topMargin = ScreenUtils.dp2px(8);
        }
        return dividerParams;
    }

    @OnClick(R.id.tv_negative_gift_refer_info_dialog)
    void onNegativeClick() {
        if (!getActivity().isFinishing()) {
            dismissAllowingStateLoss();
        }
    }

    @OnClick(R.id.tv_positive_gift_refer_info_dialog)
    void onPositiveClick() {
        // Each text is trimmed and written back into its field, so surrounding spaces also
        // disappear on screen. The loop stops at the first empty field, leaves later fields
        // untouched, and discards the partly built JSON.
        JSONObject jsonObject = new JSONObject();
        boolean allFilled = true;
        for (int i = 0; i < referEditTexts.size(); i++) {
            String content = referEditTexts.get(i).getText().toString().trim();
            referEditTexts.get(i).setText(content);
            if (StringUtil.isEmpty(content)) {
                allFilled = false;
                break;
            }
            // Equal keys overwrite each other: two fields tagged a holding x and y leave only a
            // mapped to y.
            jsonObject.put((String) referEditTexts.get(i).getTag(), content);
        }

        if (!allFilled) {
            ToastUtils.showShort(getContext(), "请填充完整信息");
            return;
        }

        // A false return, or a missing listener, keeps the dialog open with the entered text for
        // another attempt.
        if (submitListener != null && submitListener.onSubmit(jsonObject.toJSONString())) {
            dismissAllowingStateLoss();
        }

    }

    /**
     * Receives the serialized object. For example, keys id and zone with texts 7 and s1 give an
     * object mapping id to 7 and zone to s1.
     */
    public interface OnReferInfoSubmitListener {
        boolean onSubmit(String jsonObj);
    }
}
