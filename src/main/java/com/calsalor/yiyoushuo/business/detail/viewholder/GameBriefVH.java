/*
 * Renders a game's brief in a detail list: bindData shows the one-line recommendation and the HTML
 * introduction, and a click anywhere on the row toggles between a collapsed three-line
 * introduction and an expanded view. Expanding fills a block of extra info (update notes, maker,
 * developer, version, size and feature chips) from the same GameDetailData, but only once per
 * bind, tracked by extraInfoBound. The maker line is tinted and clickable when the data carries a
 * nonzero maker id, opening GameDisplayActivity.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.GameDisplayActivity;
import com.calsalor.yiyoushuo.data.api.meta.GameDetailResult;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.HtmlUtil;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.view.AutoNextLineLayout;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import java.util.Map;

public class GameBriefVH extends ListItemViewHolder {

    @BindView(R.id.tv_brief_one_word)
    TextView mTVOneWord;

    @BindView(R.id.tv_brief_content)
    TextView mTVContent;

    @BindView(R.id.tv_brief_expand)
    TextView mTVExpand;

    @BindView(R.id.ly_brief_extra_info)
    LinearLayout mLyExtraInfo;

    @BindView(R.id.tv_brief_version_title)
    TextView mTVVersionTitle;

    @BindView(R.id.tv_brief_version_info)
    TextView mTVVersionInfo;

    @BindView(R.id.tv_brief_cpname)
    TextView mTVCpname;

    @BindView(R.id.tv_brief_develop_company)
    TextView mTVDevelopCom;

    @BindView(R.id.tv_brief_version_code)
    TextView mTVVersionCode;

    @BindView(R.id.tv_brief_size_apk)
    TextView mTVSize;

    @BindView(R.id.anl_brief_features)
    AutoNextLineLayout mFeatures;

    /**
     * Set by bindData; clicks before the first bind do nothing because the handlers check it for
     * null.
     */
    private GameDetailResult.GameDetailData gameDetail;

    /**
     * Cleared on each bindData and set after the extra-info views are filled, so a holder reused
     * for another game refills them on its next expand.
     */
    private boolean extraInfoBound = false;

    /**
     * Pixel sizes for feature chips, where -1 means not yet computed; bindFeatures fills all three
     * on first use and addFeatureView depends on them.
     */
    private int iconSize = -1;
    private int iconPadding = -1;
    private int textSize = -1;

    /**
     * Icons for feature ids 1 to 8 in this order; feature id n uses featureIcons[n - 1].
     */
    public static final int[] featureIcons = new int[]{
            R.drawable.ic_game_feature_zh_cn,
            R.drawable.ic_game_feature_zh_hk,
            R.drawable.ic_game_feature_language_en,
            R.drawable.ic_game_feature_language_jp,
            R.drawable.ic_game_feature_language_kr,
            R.drawable.ic_game_feature_ad,
            R.drawable.ic_game_feature_google_service,
            R.drawable.ic_game_feature_vr
    };

    public GameBriefVH (View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The whole row, not only the expand label, toggles the brief.
        itemView.setOnClickListener(v -> toggleExpand(v));
    }

    private void toggleExpand (View v) {
        if (null == gameDetail) {
            return;
        }
        // The expand label's visibility is the only record of the state, visible meaning
        // collapsed; expanding lifts the line limit and shows extra info, collapsing hides that
        // block and returns to three lines ending in an ellipsis.
        if (mTVExpand.getVisibility() == View.VISIBLE) {
            mTVExpand.setVisibility(View.GONE);
            mTVContent.setMaxLines(Integer.MAX_VALUE);
            bindExtraInfo();
        } else {
            mTVExpand.setVisibility(View.VISIBLE);
            mLyExtraInfo.setVisibility(View.GONE);
            mTVContent.setMaxLines(3);
            mTVContent.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    private void bindExtraInfo () {
        if (null == gameDetail) {
            return;
        }

        // Fields are filled once per bind; later expands just show the block again.
        if (!extraInfoBound) {
            if (StringUtil.isNotEmpty(gameDetail.getUpdateContent())) {
                // Version title and update notes appear only together, when update notes exist;
                // the notes are parsed as HTML.
                mTVVersionTitle.setText(String.format("%s版本更新内容", gameDetail.getVersionName()));
                mTVVersionInfo.setText(HtmlUtil.fromHtml(gameDetail.getUpdateContent()));
                mTVVersionTitle.setVisibility(View.VISIBLE);
                mTVVersionInfo.setVisibility(View.VISIBLE);
            } else {
                mTVVersionTitle.setVisibility(View.GONE);
                mTVVersionInfo.setVisibility(View.GONE);
            }

            if (StringUtil.isNotEmpty(gameDetail.getCpName())) {
                mTVCpname.setText(buildCpNameSpan(gameDetail.getCpName()));
            } else {
                // A missing maker name still shows a placeholder line instead of hiding the view.
                mTVCpname.setText("厂商: 暂无信息");
            }

            if (StringUtil.isNotEmpty(gameDetail.getOpenDeveloper())) {
                mTVDevelopCom.setText("开发商: " + gameDetail.getOpenDeveloper());
                mTVDevelopCom.setVisibility(View.VISIBLE);
            } else {
                mTVDevelopCom.setVisibility(View.GONE);
            }

            if (StringUtil.isNotEmpty(gameDetail.getVersionName())) {
                mTVVersionCode.setText("版本: " + gameDetail.getVersionName());
                mTVVersionCode.setVisibility(View.VISIBLE);
            } else {
                mTVVersionCode.setVisibility(View.GONE);
            }

            if (StringUtil.isNotEmpty(gameDetail.getSize())) {
                mTVSize.setText("游戏大小: " + gameDetail.getSize());
                mTVSize.setVisibility(View.VISIBLE);
            } else {
                mTVSize.setVisibility(View.GONE);
            }

            bindFeatures();

            extraInfoBound = true;
        }

        mLyExtraInfo.setVisibility(View.VISIBLE);
    }

    private void bindFeatures () {
        // Feature chips are hidden entirely when there is no charging-mode map, even if features
        // are present.
        if (null == gameDetail || null == gameDetail.getChargingMode()) {
            mFeatures.setVisibility(View.GONE);
            return;
        } else if (iconSize == -1) {
            iconSize = ScreenUtils.dp2px(15f);
            iconPadding = ScreenUtils.dp2px(5f);
            textSize = ResourceUtils.getDimensionPixelSize(R.dimen.font_39);
        }

        // Old chips are removed first so rebinding does not append duplicates.
        mFeatures.removeAllViews();

        if (null != gameDetail && null != gameDetail.getChargingMode()) {
            Map<Integer, String> charges = gameDetail.getChargingMode();
            // Each non-empty charging-mode entry becomes a chip with the same charge icon; the map
            // keys do not affect the icon.
            for (int charge : charges.keySet()) {
                String chargeContent = charges.get(charge);
                Drawable icon = ResourceUtils.getDrawable(R.drawable.ic_game_feature_charge);
                if (StringUtil.isNotEmpty(chargeContent)) {
                    addFeatureView(icon, chargeContent);
                }
            }
        }

        if (null != gameDetail.getFeatures()) {
            Map<Integer, String> features = gameDetail.getFeatures();
            // feature ids are 1-based indexes into featureIcons
            for (int feature : features.keySet()) {
                String featureContent = features.get(feature);
                // Example: id 3 maps to featureIcons[2]; ids of 0, below 0 or above 8 are skipped,
                // as are empty labels.
                if (StringUtil.isNotEmpty(featureContent)
                        && feature <= featureIcons.length && feature > 0) {
                    addFeatureView(ResourceUtils.getDrawable(featureIcons[feature - 1]), featureContent);
                }
            }
        }

        mFeatures.setVisibility(View.VISIBLE);
    }

    /**
     * Each chip is gray text with a square icon of iconSize on its left, separated by iconPadding.
     */
    private void addFeatureView (Drawable drawable, String content) {
        CompatTextView tv = new CompatTextView(itemView.getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setTextColor(0xFF7F7F7F);
        tv.setCompoundDrawablePadding(iconPadding);
        tv.setDrawableLeft(drawable, iconSize, iconSize);
        tv.setText(content);
        mFeatures.addView(tv);
    }

    /**
     * Only the maker name after the prefix is tinted, and only for a nonzero maker id, the same
     * condition under which onCpNameClick navigates. Example: name "ABC" gives "厂商: ABC" of length
     * 7, tinted from 4 to 7.
     */
    private Spannable buildCpNameSpan (String cpName) {
        String content = "厂商: " + cpName;
        SpannableString spannableString = new SpannableString(content);
        if (gameDetail.getCpId() != 0) {
            spannableString.setSpan(new ForegroundColorSpan(0xFFFD882B), content.length() -
                    cpName.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public void bindData (int position, Object dataSource, Object subdata) {
        super.bindData(position, dataSource, subdata);

        // The cast requires a GameDetailResult.GameDetailData, and it is dereferenced right away,
        // so null data throws.
        gameDetail = (GameDetailResult.GameDetailData) dataSource;

        extraInfoBound = false;

        if (StringUtil.isNotEmpty(gameDetail.getRecommendText())) {
            mTVOneWord.setText(gameDetail.getRecommendText());
            mTVOneWord.setVisibility(View.VISIBLE);
        } else {
            mTVOneWord.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(gameDetail.getIntroduce())) {
            mTVContent.setText(HtmlUtil.fromHtml(gameDetail.getIntroduce()));
            mTVContent.setVisibility(View.VISIBLE);
        } else {
            mTVContent.setVisibility(View.GONE);
        }

        if (mTVContent.getVisibility() == View.GONE && mTVOneWord.getVisibility() ==
                View.GONE) {

        }
    }

    @OnClick(R.id.tv_brief_cpname)
    void onCpNameClick () {
        // Navigation happens only with a nonzero maker id, so the placeholder line and untinted
        // names do nothing on click.
        if (null != gameDetail && 0 != gameDetail.getCpId()) {
            GameDisplayActivity.startWithId(itemView.getContext(), gameDetail.getCpName(),
                    gameDetail.getCpId());
        }
    }

    public static int getLayoutId () {
        return R.layout.layout_game_brief;
    }
}
