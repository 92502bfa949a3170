/*
 * A UserRecGameVH whose card holds a lazy video player. Binding points the player at the game's
 * video and uses the video's cover in place of the game cover.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import android.view.View;
import android.widget.LinearLayout;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.player.YYSLazyFlowPlayer;

/**
 * The players' recommendation card of a game with a video: the video plays in place of the
 * cover, with the video's cover as its placeholder.
 */
public class UserRecVideoVH extends UserRecGameVH {

    private final YYSLazyFlowPlayer videoPlayer;

    public UserRecVideoVH(View itemView, ImageLoader imageLoader, LinearLayout.LayoutParams layoutParams) {
        super(itemView, imageLoader, layoutParams);
        videoPlayer = (YYSLazyFlowPlayer) itemView.findViewById(R.id.yys_lazy_player);
    }

    public static int getVideoLayoutRes() {
        return R.layout.layout_user_rec_video_card_vh;
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
        // game is read after super.bindData and must have a non-null video, so this holder only
        // suits games with a video.
        videoPlayer.setExtraParam(game.getId())
                .setDataSource(game.getVideo().getUrl(), 1, "")
                .setCoverRenderer(view -> imageLoader.load(ImageBuilder.create(getCoverUrl()), view));
        // The cover is loaded into the placeholder at once, and the renderer loads it again into
        // whatever view the player hands it later.
        imageLoader.load(ImageBuilder.create(getCoverUrl()), videoPlayer.getCoverPlaceHolder());
    }

    @Override
    protected String getCoverUrl() {
        return game.getVideo().getCover();
    }
}
