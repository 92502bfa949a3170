/*
 * Placeholder view for a feed video that shows a centred play button and an optional cover. It
 * creates the real YYSFlowPlayer only when playback is first requested. setDataSource stores the
 * URL and parameters and marks the player unprepared. initPlayer then creates the player once,
 * renders the cover onto its thumbnail and calls setUp with the video cache's proxy URL;
 * playerPrepared skips further setUp until the source changes. The fixed view id lets
 * RecyclerPlayersController find this view in each row and start it through play.
 */
package com.calsalor.yiyoushuo.component.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.UrlUtils;
import com.calsalor.yiyoushuo.widget.view.ScaleFrameLayout;

public class YYSLazyFlowPlayer extends ScaleFrameLayout {
    private YYSFlowPlayer player;
    private ImageView coverPlaceHolder;
    private ImageView playButton;

    private String videoUrl;
    private Object[] urlParams;
    /**
     * Passed to setUp as the screen mode; it stays 1 unless setDataSource supplies another value.
     */
    private int screenType = 1;
    /**
     * True once setUp has run for the current videoUrl; reset by setDataSource.
     */
    private boolean playerPrepared = false;
    private CoverRenderer coverRenderer;
    private JZVideoPlayer.ActionCallback actionCallback;
    private Object extraParam;

    public YYSLazyFlowPlayer(Context context) {
        this(context, null);
    }

    public YYSLazyFlowPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YYSLazyFlowPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // RecyclerPlayersController looks rows up by this id.
        setId(R.id.yys_lazy_player);

        playButton = new ImageView(context);
        int dimension = ResourceUtils.getDimensionPixelSize(R.dimen.jz_start_button_w_h_normal);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dimension, dimension);
        playButton.setImageResource(R.drawable.jz_click_play_selector);
        params.gravity = Gravity.CENTER;
        playButton.setLayoutParams(params);
        addView(playButton);

        // The whole frame is clickable, not only the play button.
        setOnClickListener(this::onPlayClicked);
    }

    private void onPlayClicked(View v) {

        if (actionCallback != null) {
            // The callback gets action 0 before playback starts.
            actionCallback.onAction(0);
        }
        play();
    }

    public Object getExtraParam() {
        return extraParam;
    }

    public YYSLazyFlowPlayer setExtraParam(Object extraParam) {
        this.extraParam = extraParam;
        return this;
    }

    public YYSLazyFlowPlayer setActionCallback(JZVideoPlayer.ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
        // A player that already exists gets the new callback now; otherwise initPlayer applies it
        // when the player is created.
        if (player != null) {
            player.setActionCallback(this.actionCallback);
        }
        return this;
    }

    public YYSFlowPlayer getPlayer() {
        return player;
    }

    public void play() {
        // Creates and sets up the player on first use, so play works straight after setDataSource.
        initPlayer();
        player.togglePlay();
    }

    public int getCurrentState() {
        // Returns 0 when no player exists yet, a state RecyclerPlayersController accepts for
        // autoplay.
        return player != null ? player.currentState : 0;
    }

    public boolean isCurrentPlaying() {
        // Compares this player's data sources with the media manager's current one, so only the
        // row whose source is loaded reports true.
        return player != null && JZUtils.dataSourceObjectsContainsUri(player.dataSourceObjects, JZMediaManager.getCurrentDataSource());
    }

    public ImageView getCoverPlaceHolder() {
        if (coverPlaceHolder == null) {
            coverPlaceHolder = new ImageView(getContext());
            // Inserted at index 0 so it lies beneath the play button and the player added later.
            addView(coverPlaceHolder, 0, LayoutParamsUtils.createParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return coverPlaceHolder;
    }

    public YYSLazyFlowPlayer setDataSource(String videoUrl, int screenType, Object... params) {
        // Spaces are encoded before ApiUrls resolves the URL.
        this.videoUrl = ApiUrls.resolveUrl(UrlUtils.encodeSpaces(videoUrl));
        this.screenType = screenType;
        this.urlParams = params;
        this.playerPrepared = false;
        // A row that already has a player is set up with the new source at once; otherwise setup
        // waits for the first play.
        if (player != null) {
            initPlayer();
        }
        return this;
    }

    public YYSLazyFlowPlayer setCoverRenderer(CoverRenderer coverRenderer) {
        this.coverRenderer = coverRenderer;
        return this;
    }

    private void initPlayer() {
        if (!playerPrepared) {
            if (player == null) {
                player = new YYSFlowPlayer(getContext());
                player.setActionCallback(actionCallback);
                addView(player, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            if (coverRenderer != null) {
                // The cover is drawn onto player.thumbImageView before each setUp.
                coverRenderer.renderCover(player.thumbImageView);
            }
            // The player loads through the cache's proxy URL rather than videoUrl itself.
            player.setUp(AppGlobals.getVideoCache().getProxyUrl(videoUrl), screenType, urlParams);
            playerPrepared = true;
        }
    }

    public interface CoverRenderer {
        void renderCover(ImageView coverView);
    }
}
