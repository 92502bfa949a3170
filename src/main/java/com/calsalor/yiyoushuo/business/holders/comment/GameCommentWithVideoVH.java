/*
 * Binds a game-comment card variant that adds an inline video player. The binder inflates the
 * video card layout and calls bindWithVideo. That method first runs the ordinary card binding from
 * GameCommentHolder, then shows and sets up the player when the bean has a video. The player's
 * cover image prefers the video's own cover and falls back to the game cover. A player state of 0
 * is reported to the callback's onVideoEnded.
 */
package com.calsalor.yiyoushuo.business.holders.comment;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.player.YYSLazyFlowPlayer;
import com.calsalor.yiyoushuo.data.api.meta.GameCommentListResult;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.StringUtil;

public class GameCommentWithVideoVH extends me.drakeet.multitype.ItemViewBinder {
    /**
     * Same resource lookup as in GameCommentVH, kept for each binder.
     */
    private int cornerRadius = ResourceUtils.getDimensionPixelSize(R.dimen._4dp);
    private ImageLoader imageLoader;
    private GameCommentWithVideoCallback callback;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bind((GameCommentWithVideoHolder) holder, (GameCommentListResult.GameBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public GameCommentWithVideoVH(Context context, GameCommentWithVideoCallback callback) {
        this.imageLoader = ImageLoader.with(context);
        this.callback = callback;
    }


    protected GameCommentWithVideoHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // This layout must also hold every view the base holder binds, because the inherited
        // binding requires all of them.
        return new GameCommentWithVideoHolder(inflater.inflate(GameCommentWithVideoHolder.getVideoCardLayoutRes(), parent, false));
    }

    protected void bind(GameCommentWithVideoHolder holder, GameCommentListResult.GameBean bean) {
        holder.bindWithVideo(bean, cornerRadius, imageLoader, callback);
    }

    public static class GameCommentWithVideoHolder extends GameCommentVH.GameCommentHolder {

        @BindView(R.id.yys_lazy_player)
        YYSLazyFlowPlayer mPlayer;


        public GameCommentWithVideoHolder(View itemView) {
            super(itemView);
        }

        public void bindWithVideo(GameCommentListResult.GameBean bean,
                                  int cornerRadius,
                                  ImageLoader imageLoader,
                                  GameCommentWithVideoCallback callback) {
            // The callback is stored as the base callback type; onPlayerStateChanged casts it back
            // to reach onVideoEnded.
            super.bind(bean, cornerRadius, imageLoader, callback);

            // Without a video the player is hidden, so a recycled view does not show the last
            // source it was given.
            if (bean.getVideo() != null) {
                mPlayer.setVisibility(View.VISIBLE);
                // The cover renderer and the state callback read the holder's fields when they
                // run, so they follow the bean and callback bound most recently.
                mPlayer.setDataSource(bean.getVideo().getUrl(), 1, "")
                        .setCoverRenderer(iv -> loadCover(imageLoader, iv))
                        .setExtraParam((cn.jzvd.JZVideoPlayer.ActionCallback) state -> onPlayerStateChanged(state));
            } else {
                mPlayer.setVisibility(View.GONE);
            }
        }

        private void loadCover(ImageLoader imageLoader, ImageView iv) {
            imageLoader.load(ImageBuilder.create(getCoverUrl())
                    .setRandomPlaceholderColor(), iv);
        }

        private void onPlayerStateChanged(int state) {
            // Only state 0 triggers onVideoEnded; the cast holds as long as the callback was
            // stored through bindWithVideo.
            if (state == 0
                    && callback != null) {
                ((GameCommentWithVideoCallback) callback).onVideoEnded(getAdapterPosition(), bean);
            }
        }

        @Override
        protected String getCoverUrl() {
            // When the video is null or its cover fails StringUtil.isNotEmpty, this falls back to
            // the game cover from the base holder.
            if (bean.getVideo() != null
                    && StringUtil.isNotEmpty(bean.getVideo().getCover())) {
                return bean.getVideo().getCover();
            } else {
                return super.getCoverUrl();
            }
        }

        public static int getVideoCardLayoutRes() {
            return R.layout.layout_game_comment_with_video_card;

        }
    }

    /**
     * Extends the card callback so one object handles both the card taps and the end-of-video
     * event.
     */
    public interface GameCommentWithVideoCallback extends GameCommentVH.GameCommentCallback {
        void onVideoEnded(int position, GameCommentListResult.GameBean bean);
    }
}
