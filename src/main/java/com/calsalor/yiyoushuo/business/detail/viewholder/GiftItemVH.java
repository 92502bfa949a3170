/*
 * Renders one gift-pack entry in a list. bindData reads a GiftList.GiftData and picks the action
 * button's text and enabled state from the item's status, remaining amount and receive flags. It
 * then builds the redeem-code rows and the detail text. The expand state lives in the selected
 * flag of mTVExpandOrShrink: a tap on the root flips that flag and toggleExpand re-lays out the
 * codes and details, while a rebind reads the same flag through updateCodeSection. Detail
 * TextViews and code rows are created on first need and reused across binds. Action taps and
 * pause-mask taps go to the GiftItemListener passed as the bind payload.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.data.api.meta.GiftList;
import com.calsalor.yiyoushuo.data.api.meta.Redeem;
import com.calsalor.yiyoushuo.framework.click.ThrottledClickListener;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.ui.fragment.game.widget.SimplePercentView;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.util.html.HtmlParser;
import com.calsalor.yiyoushuo.widget.text.CopyTextView;
import com.calsalor.yiyoushuo.widget.text.hytext.HyTextCallback;
import com.calsalor.yiyoushuo.widget.text.hytext.HyTextRenderer;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps per-bind state (giftData, contentText, boundPosition, listener) that the click handlers
 * read later, so they always act on the item bound last.
 */
public class GiftItemVH extends ListItemViewHolder {

    @BindView(R.id.tv_title_gift_item)
    TextView mTVTitle;
    @BindView(R.id.tv_gift_opt)
    TextView mTVGiftOpt;

    @BindView(R.id.ly_gift_whole_content_container)
    LinearLayout mLyDetailContainer;

    @BindView(R.id.ly_percentage_container_gift_item)
    LinearLayout mLyPercentContainer;
    @BindView(R.id.spv_percentage_offered_gift_item)
    SimplePercentView mSPVPercentageOffered;
    @BindView(R.id.tv_percentage_left_gift_item)
    TextView mTVPercentageLeft;

    @BindView(R.id.tv_fast_tips_gift_item)
    TextView mTVFastTips;

    @BindView(R.id.ly_gift_detail_content_gift_item)
    LinearLayout mLyTotalTextContentContainer;

    @BindView(R.id.ly_gift_codes_container_gift_item)
    LinearLayout mLyCodeContainer;

    @BindView(R.id.tv_expend_or_shrink)
    TextView mTVExpandOrShrink;

    @BindView(R.id.v_divide_line_gift_item)
    View mVDivideLine;

    @BindView(R.id.btn_mask_pause_gift_item)
    Button mPauseMaskBtn;

    @BindView(R.id.fl_tips_percentage_container_gift_item)
    FrameLayout mFlTipsPercentageContainer;

    private GiftList.GiftData giftData;

    /**
     * Joins a label and its text; buildStyledText also adds its length to the colored label span.
     */
    final String separator = ": ";

    /**
     * Resolved once in the constructor from the context, before any item is bound.
     */
    private int prefixColor, contentColor, textSize;
    private LinearLayout.LayoutParams itemLayoutParams, codeLayoutParams;
    /**
     * Created on first need and kept for reuse; updateDetailViews detaches every one of them
     * before adding the needed ones back.
     */
    private TextView usageView, contentView, dateView;
    /**
     * HTML-stripped copy of the content, used only by the collapsed two-line view when the item
     * has no codes.
     */
    private String contentText;
    /**
     * Set on each bind; onGiftAction passes this position to the listener.
     */
    private int boundPosition;
    private GiftItemListener listener;


    /**
     * Rendered rich text keyed by the full prefixed HTML string; nothing is ever removed, so each
     * distinct string stays for the holder's lifetime.
     */
    private Map<String, SpannableStringBuilder> spannableCache = new HashMap();
    private HyTextCallback hyTextHandler;
    private Context context;

    {
        // Link handler shared by every detail text this holder renders; it enables all links and
        // opens each one through RouterManager with the holder's context.
        hyTextHandler = new HyTextCallback() {

            @Override
            protected void onLinkClick(String url) {
                RouterManager.openLink(context, url);
            }

            @Override
            protected Context getContext() {
                return context;
            }

            @Override
            protected boolean isLinkEnabled(String url) {
                return true;
            }
        };
    }

    /**
     * Returns null for empty input; otherwise renders on the first request and returns that same
     * builder instance for later identical strings.
     */
    private SpannableStringBuilder getCachedSpannable(String content) {
        if (StringUtil.isEmpty(content)) {
            return null;
        }
        if (!spannableCache.containsKey(content)) {
            SpannableStringBuilder builder = HyTextRenderer.render(content, hyTextHandler);
            spannableCache.put(content, builder);
            return builder;
        } else {
            return spannableCache.get(content);
        }
    }

    /**
     * The context must be stored before initResources reads colors and sizes from it, and the
     * views are bound only after that.
     */
    public GiftItemVH(View itemView, Context context) {
        super(itemView);

        this.context = context;
        initResources();
        ButterKnife.bind(this, itemView);

        // Action taps pass through ThrottledClickListener to onGiftAction, which acts only for
        // status 4 or 5.
        mTVGiftOpt.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                onGiftAction();
            }
        });
    }

    private void initResources() {
        prefixColor = context.getResources().getColor(R.color.text_prefix_key_gift_item);
        contentColor = context.getResources().getColor(R.color.text_content_gift_item);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.font_36);
    }

    @Override
    public void bindData(int position, Object data, Object payload) {
        // Reset first because a reused holder may still show the mask from an earlier item; only
        // the paused branches below turn it on again.
        mPauseMaskBtn.setVisibility(View.GONE);
        boundPosition = position;
        // The payload must be a GiftItemListener or null; with null, the action and pause
        // callbacks are skipped.
        listener = (GiftItemListener) payload;

        giftData = (GiftList.GiftData) data;

        mTVTitle.setText(giftData.getName());

        // Passes true unless the item's position value is 1; the default hook does nothing with
        // it.
        onExpandStateChanged(giftData.getPosition() != 1);
        // Shown again on every bind because the status 4 branch hides it.
        mFlTipsPercentageContainer.setVisibility(View.VISIBLE);

        // 去除内容中的 HTML 标签
        if (StringUtil.isEmpty(giftData.getContent())) {
            contentText = null;
        } else {
            contentText = HtmlParser.stripTags(giftData.getContent());
        }

        // Status 3 or lower shows the ended label with the button disabled and no progress bar;
        // the tips fall back to the ended text when info is empty.
        if (giftData.getStatus() <= 3) {

            mLyPercentContainer.setVisibility(View.GONE);
            showFastTips(giftData.getInfo(), ResourceUtils.getString(R.string.label_tips_status_end_gift));

            mTVGiftOpt.setText(ResourceUtils.getString(R.string.label_end));
            mTVGiftOpt.setEnabled(false);
        } else if (giftData.getStatus() == 5) {

            if (giftData.getRemainingAmount() == 0) { // 无兑换码

                showFastTips(giftData.getInfo(), ResourceUtils.getString(R.string.label_tips_status_end_gift));
                mLyPercentContainer.setVisibility(View.GONE);
                mTVGiftOpt.setText(ResourceUtils.getString(R.string.label_end));
                mTVGiftOpt.setEnabled(false);
            } else if (!StringUtil.isEmpty(giftData.getInfo())) {

                // Status 5 with stock left and a non-empty info string shows as paused, or as
                // claimed if the user already received a code, with the info as the tip.
                mLyPercentContainer.setVisibility(View.GONE);

                if (giftData.getIsReceive() != 1) {
                    mPauseMaskBtn.setVisibility(View.VISIBLE);
                    mTVGiftOpt.setText(ResourceUtils.getString(R.string.label_pause));
                } else {
                    mTVGiftOpt.setText(ResourceUtils.getString(R.string.label_got_gift_code));
                }

                mTVGiftOpt.setEnabled(false);

                showFastTips(giftData.getInfo(), "");
            } else {

                // Only this branch shows the progress bar: the remaining amount becomes its
                // percent and the tips are hidden.
                mSPVPercentageOffered.setPercent(giftData.getRemainingAmount());

                mTVPercentageLeft.setText(giftData.getRemainingAmountDesc());
                mLyPercentContainer.setVisibility(View.VISIBLE);
                mTVFastTips.setVisibility(View.GONE);

                if (giftData.getIsReceive() == 1) {
                    // Repeat claims stay open while fewer codes are held than allowed. For
                    // example, getRepeatCount 3 with two redeems keeps the button enabled; with
                    // three redeems it is disabled.
                    if ((giftData.getGetRepeat() == 1) && (giftData.getRedeem().length < giftData.getRepeatCount())) {
                        mTVGiftOpt.setText(ResourceUtils.getString(R.string.label_get_gift_code));
                        mTVGiftOpt.setEnabled(true);
                    } else {
                        mTVGiftOpt.setText(ResourceUtils.getString(R.string.label_got_gift_code));
                        mTVGiftOpt.setEnabled(false);
                    }
                } else {
                    mTVGiftOpt.setText(ResourceUtils.getString(R.string.label_get_gift_code));
                    mTVGiftOpt.setEnabled(true);
                }

            }
        } else {

            // Statuses 4, 6 and 7 or higher never show the progress bar.
            mLyPercentContainer.setVisibility(View.GONE);

            if (giftData.getStatus() == 4) {

                // Status 4 offers booking until getIsPre is 1, then shows the booked label,
                // disabled.
                if (giftData.getIsPre() != 1) {
                    mTVGiftOpt.setText(ResourceUtils.getString(R.string.label_book_gift));
                    mTVGiftOpt.setEnabled(true);
                } else {
                    mTVGiftOpt.setText(ResourceUtils.getString(R.string.label_after_booked_gift));
                    mTVGiftOpt.setEnabled(false);
                }

                // Hidden so that a status 4 item shows neither tips nor progress.
                mFlTipsPercentageContainer.setVisibility(View.GONE);

            } else if (giftData.getStatus() == 6) {

                // Status 6 always disables the button; a user who has not received a code also
                // gets the pause mask, whose tap shows a toast.
                mTVGiftOpt.setEnabled(false);

                showFastTips(giftData.getInfo(), ResourceUtils.getString(R.string.label_tips_status_pause_gift));

                if (giftData.getIsReceive() != 1) {
                    mPauseMaskBtn.setVisibility(View.VISIBLE);
                    mTVGiftOpt.setText(ResourceUtils.getString(R.string.label_pause));
                } else {
                    mTVGiftOpt.setText(ResourceUtils.getString(R.string.label_got_gift_code));
                }

            } else if (giftData.getStatus() >= 7) {
                // Status 7 and above gets the same ended label and fallback tip as status 3 or
                // lower.
                mTVGiftOpt.setText(ResourceUtils.getString(R.string.label_end));
                mTVGiftOpt.setEnabled(false);

                showFastTips(giftData.getInfo(), ResourceUtils.getString(R.string.label_tips_status_end_gift));
            }

        }

        // Reads the toggle's selected flag, so a reused holder keeps the expand state of its
        // previous item.
        updateCodeSection(mTVExpandOrShrink.isSelected());
    }

    /**
     * Whichever text is chosen is passed as the prefix with empty content, so the whole tip takes
     * the prefix color.
     */
    private void showFastTips(String strInfo, String strDefault) {

        Spannable spannableString;

        if (!StringUtil.isEmpty(strInfo)) {
            spannableString = buildStyledText("", strInfo, false);
        } else {
            spannableString = buildStyledText("", strDefault, false);
        }

        mTVFastTips.setText(spannableString);
        mTVFastTips.setVisibility(View.VISIBLE);
    }

    /**
     * 处理礼包码
     *
     * @param isExpand 是否全文展开
     */
    private void updateCodeSection(boolean isExpand) {

        // With no codes, only detail text is shown, and expansion changes only how much of it
        // appears.
        if (giftData.isRedeemCodesEmpty()) {
            updateDetailViews(isExpand);
            mLyCodeContainer.setVisibility(View.GONE);

        } else {

            if (isExpand) { //展开
                // Rebuilds the code rows from the current redeem data, then shows every row
                // together with all detail lines.
                setCodeVisibility(true, true);
                updateDetailViews(true);
                mLyTotalTextContentContainer.setVisibility(View.VISIBLE);
            } else {
                setCodeVisibility(false, true); //第一个显示
                updateDetailViews(false);
                mLyTotalTextContentContainer.setVisibility(View.GONE);
            }

            mLyCodeContainer.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Passing isShowAfterSetData as true rewrites code views from the redeem array. A card with a
     * password uses two slots, number then password. For example, redeems [code only, code plus
     * password] fill slots 0, 1 and 2. Slots left over from a larger earlier item are removed.
     * When collapsed, only slot 0 stays visible.
     */
    private void setCodeVisibility(boolean isShow, boolean isShowAfterSetData) {

        // Does nothing when there are no codes; the callers hide the code container themselves in
        // that case.
        if (giftData.isRedeemCodesEmpty()) {
            return;
        }

        if (isShowAfterSetData) {
            int index = 0;
            for (int i = 0; i < giftData.getRedeem().length; i++) {
                Redeem redeem = giftData.getRedeem()[i];
                // A redeem without a password takes one row, labeled with the item's redeem-type
                // text, or with the activation label when that text is empty.
                if (StringUtil.isEmpty(redeem.getRedeemPsw())) {
                    CopyTextView codeView = getCodeView(index);
                    if (!StringUtil.isEmpty(giftData.getRedeemTypeDesc())) {
                        codeView.setParam(redeem.getRedeemCode(), giftData.getRedeemTypeDesc());
                    } else {
                        codeView.setParam(redeem.getRedeemCode(), ResourceUtils.getString(R.string.label_code_activation));
                    }
                } else {
                    // A card with a password takes two rows, so index advances one extra time
                    // here.
                    getCodeView(index).setParam(redeem.getRedeemCode(), ResourceUtils.getString(R.string.label_code_card_number));
                    index++;
                    getCodeView(index).setParam(redeem.getRedeemPsw(), ResourceUtils.getString(R.string.label_code_card_pwd));
                }
                index++;
            }
            // Trims rows left over from an item that needed more. For example, with five rows and
            // index 3, rows 3 and 4 are removed.
            if (index < mLyCodeContainer.getChildCount()) {
                mLyCodeContainer.removeViews(index, mLyCodeContainer.getChildCount() - index);
            }
        }

        // Collapsed shows only the first row; a later expand with isShowAfterSetData false can
        // reveal the rest without rebuilding them.
        if (!isShow) {
            for (int i = 0; i < mLyCodeContainer.getChildCount(); i++) {
                View codeView = mLyCodeContainer.getChildAt(i);
                if (i == 0) {
                    codeView.setVisibility(View.VISIBLE);
                } else {
                    codeView.setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = 0; i < mLyCodeContainer.getChildCount(); i++) {
                View codeView = mLyCodeContainer.getChildAt(i);
                codeView.setVisibility(View.VISIBLE);
            }
        }
        // The detail lines follow the same shown or hidden state as the code rows.
        mLyTotalTextContentContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Reuses the child at index when it exists, else appends a new CopyTextView. Callers ask for
     * indexes in order from 0, so the appended view lands at that index. Every child is cast to
     * CopyTextView.
     */
    private CopyTextView getCodeView(int index) {
        CopyTextView codeView;
        if (index < mLyCodeContainer.getChildCount()) {
            codeView = ((CopyTextView) mLyCodeContainer.getChildAt(index));
        } else {
            codeView = new CopyTextView(context);
            mLyCodeContainer.addView(codeView, getCodeLayoutParams());
        }
        return codeView;
    }

    /**
     * Rebuilds the detail list in the order content, exchange date, usage, each only when its text
     * is non-empty.
     */
    private void updateDetailViews(boolean isExpand) {

        // Required because the same cached views are added again below, and Android throws when
        // adding a view that still has a parent.
        mLyTotalTextContentContainer.removeAllViews();

        if (!StringUtil.isEmpty(giftData.getContent())) {
            if (contentView == null) {
                contentView = createDetailView();
            }

            // The content is first rendered as rich text, so its links work when the item is
            // expanded or has codes.
            bindDetailText(contentView, giftData.getContent(), R.string.label_gift_content, false, true);

            // 全文展开或礼包码不为空
            if (isExpand || !giftData.isRedeemCodesEmpty()) {
                // With codes present, the full content and the other detail lines are kept even
                // when collapsed, because updateCodeSection hides the whole container in that
                // state.
                contentView.setMaxLines(100);
            } else { // 全文折叠且礼包码为空，只显示内容
                // Collapsed with no codes: the stripped plain text replaces the rich text and is
                // clamped to two lines, and the early return leaves out date and usage.
                contentView.setText(buildLabeledText(contentText, R.string.label_gift_content));
                contentView.setMaxLines(2);
                return;
            }
        }
        if (!StringUtil.isEmpty(giftData.getExchangeDate())) {
            if (dateView == null) {
                dateView = createDetailView();
            }
            // The date is plain labeled text, not rendered HTML.
            bindDetailText(dateView, giftData.getExchangeDate(), R.string.label_date_range_2_redeem_gift, false, false);
        }
        if (!StringUtil.isEmpty(giftData.getUsage())) {
            if (usageView == null) {
                usageView = createDetailView();
            }
            bindDetailText(usageView, giftData.getUsage(), R.string.label_approach_usage_2_convert_gift, false, true);
        }
    }

    /**
     * Builds an HTML label in a fixed font color for HyTextRenderer; for example, the label
     * "Usage" becomes that font tag around "Usage: ".
     */
    private String wrapPrefix(String prefix) {
        return "<font color=\"#999999\">" + prefix + separator + "</font>";
    }

    /**
     * Runs after onExpandShrinkClick has flipped the selected flag, so a selected flag means the
     * item should now be expanded.
     */
    private void toggleExpand() {
        if (mTVExpandOrShrink.isSelected()) { //显示全部
            mTVExpandOrShrink.setText(ResourceUtils.getString(R.string.shrink));

            if (giftData.isRedeemCodesEmpty()) {
                mLyCodeContainer.setVisibility(View.GONE);
                mLyTotalTextContentContainer.setVisibility(View.VISIBLE);
                updateDetailViews(true);
            } else {
                // The code rows and detail views already exist from the last bind, so expanding
                // only changes their visibility.
                setCodeVisibility(true, false);
                mLyCodeContainer.setVisibility(View.VISIBLE);
            }
        } else {
            mTVExpandOrShrink.setText(ResourceUtils.getString(R.string.more));

            // Status 4 collapses to text only, even when codes exist.
            if (giftData.getStatus() == 4 || giftData.isRedeemCodesEmpty()) {
                mLyCodeContainer.setVisibility(View.GONE);
                mLyTotalTextContentContainer.setVisibility(View.VISIBLE);
                updateDetailViews(false);
            } else {
                mLyCodeContainer.setVisibility(View.VISIBLE);
                mLyTotalTextContentContainer.setVisibility(View.GONE);
                setCodeVisibility(false, false);
            }
        }
    }

    /**
     * Rich text goes through the rendering cache with the HTML label prepended; plain text clears
     * the view's tag and gets a colored label span. Either way the view is appended to the detail
     * container, so callers must empty it first.
     */
    private void bindDetailText(TextView view, String content, int prefixResId, boolean firstLineBold, boolean richText) {

        if (richText) {
            HyTextRenderer.setRenderedText(view, getCachedSpannable(wrapPrefix(ResourceUtils.getString(prefixResId)) + content));
        } else {
            view.setTag(null);
            view.setText(buildLabeledText(content, prefixResId, firstLineBold));
        }

        mLyTotalTextContentContainer.addView(view, getItemLayoutParams());
    }

    @OnClick(R.id.fl_root_gift_item)
    void onExpandShrinkClick(View view) {
        // Flips the shared expand flag before toggleExpand reads it.
        mTVExpandOrShrink.setSelected(!mTVExpandOrShrink.isSelected());

        toggleExpand();
    }

    /**
     * Statuses other than 4 and 5 do nothing, and so does a missing listener.
     */
    void onGiftAction() {
        if (listener != null) {
            if (giftData.getStatus() == 4) { // 预约礼包
                listener.onBookGift(boundPosition, giftData);
            } else if (giftData.getStatus() == 5) { // 领取礼包码
                listener.onGetGiftCode(boundPosition, giftData);
            }
        }
    }

    @OnClick(R.id.btn_mask_pause_gift_item)
    void onPauseBtnCLick() {

        // Falls back to a fixed message when the item has no info text.
        if (StringUtil.isEmpty(giftData.getInfo())) {
            ToastUtils.showShort(context, "礼包活动已暂停");
        } else {
            ToastUtils.showShort(context, giftData.getInfo());
        }
        if (listener != null) {
            listener.onPauseClicked();
        }
    }

    /**
     * One LayoutParams instance is created on first use and shared by every detail view: full
     * width, wrapped height and a top margin.
     */
    private LinearLayout.LayoutParams getItemLayoutParams() {
        if (itemLayoutParams == null) {
            itemLayoutParams = LayoutParamsUtils.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.setMargins(0, ResourceUtils.getDimensionPixelSize(R.dimen.padding_v_content_gift_pack_item), 0, 0);
        }
        return itemLayoutParams;
    }

    /**
     * Shared by all code rows: full width, a fixed height from resources and the same top margin.
     */
    private LinearLayout.LayoutParams getCodeLayoutParams() {
        if (codeLayoutParams == null) {
            codeLayoutParams = LayoutParamsUtils.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(R.dimen.height_btn_get_gift_code));
            codeLayoutParams.setMargins(0, ResourceUtils.getDimensionPixelSize(R.dimen.padding_v_content_gift_pack_item), 0, 0);
        }
        return codeLayoutParams;
    }

    /**
     * Multi-line text with 1.5 times line spacing, its size set in pixels from the value cached in
     * initResources.
     */
    private TextView createDetailView() {
        TextView textView = new TextView(context);
        textView.setSingleLine(false);
        textView.setLineSpacing(0, 1.5f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(contentColor);
        return textView;
    }

    private Spannable buildLabeledText(String content, int labelResId) {
        return buildLabeledText(content, labelResId, false);
    }

    private Spannable buildLabeledText(String content, int labelResId, boolean firstLineBold) {
        String label = ResourceUtils.getString(labelResId);
        return buildStyledText(content, label, firstLineBold);
    }

    /**
     * Colors the prefix, plus the separator when content is present, and can bold the content. For
     * prefix "Date" and content "abc", the text is "Date: abc", prefixLength is 4 + 2 = 6, the
     * color covers 0 to 6 and bold covers 6 to 9. With empty content the text is only the prefix,
     * all of it colored.
     */
    private Spannable buildStyledText(String content, String prefix, boolean firstLineBold) {
        int prefixLength = prefix.length();
        if (!StringUtil.isEmpty(content)) {
            prefix = prefix + separator + content;
            prefixLength += separator.length();
        }

        SpannableString spannableString = new SpannableString(prefix);

        spannableString.setSpan(new ForegroundColorSpan(prefixColor),
                0, prefixLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (firstLineBold) {
            // The bold span runs from the end of the label to the end of the text.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    prefixLength, prefix.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return spannableString;
    }


    /**
     * Called while binding an item; does nothing by default.
     *
     * @param expand Whether to expand or shrink.
     */
    public void onExpandStateChanged(boolean expand) {
    }

    /**
     * Callbacks supplied as the bind payload; the position passed is the one given to bindData.
     */
    public interface GiftItemListener {
        void onPauseClicked();

        void onBookGift(int position, GiftList.GiftData giftData);

        void onGetGiftCode(int position, GiftList.GiftData giftData);
    }
}
