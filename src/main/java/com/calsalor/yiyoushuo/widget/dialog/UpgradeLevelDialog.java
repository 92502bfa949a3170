/*
 * Level-up reward dialog: the constructor inflates and binds the views, bindLevel fills them from
 * an UpgradeLevel, and tapping the close image dismisses it.
 */
package com.calsalor.yiyoushuo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.entity.level.UpgradeLevel;

public class UpgradeLevelDialog extends Dialog {
    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    @BindView(R.id.tv_bean)
    TextView mTvBean;

    @BindView(R.id.tv_coin)
    TextView mTvCoin;


    public UpgradeLevelDialog(Context context) {
        super(context, R.style.AppTheme_UpgradeLevelDialog);
        setContentView(R.layout.layout_upgrade_level);
        // Must come after setContentView, because binding looks up tv_desc, tv_bean, tv_coin and
        // iv_close in the content that was just set.
        ButterKnife.bind(this, this);
    }

    public void bindLevel(UpgradeLevel level) {
        int lv = level.getObjectId();
        // Example: objectId 5, coin 100 and exp 20 give "您的等级升到 LV.5" on the first line, "100说币"
        // in tv_bean and "20经验" in tv_coin.
        int bean = level.getValue().getCoin();
        int coin = level.getValue().getExp();
        mTvDesc.setText(String.format("您的等级升到 LV.%s\n获得以下奖励", lv));
        mTvBean.setText(bean + "说币");
        mTvCoin.setText(coin + "经验");
    }

    @OnClick(R.id.iv_close)
    public void onClickClose(View v) {
        dismiss();
    }
}
