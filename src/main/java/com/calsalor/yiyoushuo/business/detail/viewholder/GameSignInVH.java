/*
 * Binds a GameSignInConf's title and subtitle to the row and keeps the whole config. The click
 * listener is set once in the constructor and opens the config's sign-in URL when tapped, so it
 * uses the config bound last.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.data.api.meta.GameSignInConf;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;

/**
 * The game's sign-in (打卡) row on the introduction tab; a tap opens the sign-in page.
 */
public class GameSignInVH extends ListItemViewHolder {

    private final TextView mTVTitle;
    private final TextView mTVSubTitle;
    private GameSignInConf conf;

    public GameSignInVH(View itemView) {
        super(itemView);
        mTVTitle = (TextView) itemView.findViewById(R.id.tv_game_sign_in_title);
        mTVSubTitle = (TextView) itemView.findViewById(R.id.tv_game_sign_in_sub_title);
        itemView.setOnClickListener(v -> {
            // conf stays null until the first bindData, so a tap before binding is ignored.
            if (conf != null) {
                RouterManager.openLink(v.getContext(), conf.getGameSignInUrl());
            }
        });
    }

    public static int getLayoutRes() {
        return R.layout.v_item_game_sign_in;
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
        // data must be a GameSignInConf; the same object later supplies the sign-in URL for taps.
        conf = (GameSignInConf) data;
        mTVTitle.setText(conf.getSignTitle());
        mTVSubTitle.setText(conf.getSignSubTitle());
    }
}
