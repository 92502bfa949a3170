/*
 * Shows a level-up dialog. The constructor applies a dialog theme, inflates the layout and binds
 * three text views and a close icon. showUpgradeInfo then fills the texts from an UpgradeLevel,
 * and tapping the icon dismisses the dialog.
 */
package com.calsalor.yiyoushuo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.entity.level.UpgradeLevel;

/**
 * 描述：升级成功弹出框
 */
public class UpgradeLevelDialog extends Dialog {

    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_bean)
    TextView mTvBean;
    @BindView(R.id.tv_coin)
    TextView mTvCoin;

    public UpgradeLevelDialog(@NonNull Context context) {
        super(context, R.style.AppTheme_UpgradeLevelDialog);
        setContentView(R.layout.layout_upgrade_level);
        // Binding must come after setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this, this);
    }

    public void showUpgradeInfo(UpgradeLevel level){
        int code = level.getObjectId();
        String bean  = level.getValue().getCoin() + "说豆";
        String coin = level.getValue().getExp() + "经验";

        // The level shown is getObjectId, so an objectId of 5 renders as "LV.5". The 说豆 line comes
        // from getCoin and the 经验 line from getExp.
        mTvDesc.setText(String.format("您的等级升到 LV.%s\n获得以下奖励", code));
        mTvBean.setText(bean);
        mTvCoin.setText(coin);
    }

    @OnClick(R.id.iv_close)
    public void onClickClose(View v) {
        dismiss();
    }
}
