/*
 * Binds the notice text of a GameDetailResult's game to the row and keeps its notice URL. The
 * click listener is set once in the constructor and reads that URL when tapped, so it follows
 * whichever game was bound last.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.data.api.meta.GameDetailResult;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.StringUtil;

/**
 * The game's notice row on the introduction tab; with a notice link a tap opens it.
 */
public class GameNoticeVH extends ListItemViewHolder {

    private final TextView mTVNotice;
    private String noticeUrl;

    public GameNoticeVH(View itemView) {
        super(itemView);
        mTVNotice = (TextView) itemView.findViewById(R.id.tv_game_notice);
        itemView.setOnClickListener(v -> {
            // Without a notice URL the tap does nothing.
            if (StringUtil.isNotEmpty(noticeUrl)) {
                RouterManager.openLink(v.getContext(), noticeUrl);
            }
        });
    }

    public static int getLayoutRes() {
        return R.layout.v_item_game_notice;
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
        // data must be a GameDetailResult; anything else throws a ClassCastException.
        GameDetailResult.GameDetailData game = ((GameDetailResult) data).getGame();
        mTVNotice.setText(game.getNotice());
        noticeUrl = game.getNoticeUrl();
    }
}
