/*
 * Binds a game entry in a topic list (name, rounded star rating, score text, circular icon, a row
 * of tag chips and a recommendation reason) and routes item taps and the download button. Item
 * taps go to a GameClickCallback, which by default reports a page view and opens the game detail
 * screen. Each Holder subscribes to download, package and subscription events and redraws its
 * download button only when an event matches the game it currently holds, so the button state
 * comes from those events rather than from binding.
 */
package com.calsalor.yiyoushuo.business.topic.viewholder;

import android.content.Context;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.WebViewActivity;
import com.calsalor.yiyoushuo.app.event.TimestampFlagLite;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.StarRating;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.download.DownloadButtonActions;
import com.calsalor.yiyoushuo.business.download.DownloadButtonTracker;
import com.calsalor.yiyoushuo.business.download.state.DownloadViewBinder;
import com.calsalor.yiyoushuo.business.gamelist.GameWebViewActivity;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.meta.TagData;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.NumberFormatUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.RatingLayout;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.downloader.DownloadNotifyData;

import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class TopicGameViewHolder extends ItemViewBinder<GameInfoData, TopicGameViewHolder.Holder> {

    private Context context;
    private ImageLoader imageLoader;
    private GameClickCallback callback;
    /**
     * String tag sent with page-view reports; it is separate from the int source passed to
     * onGameClick.
     */
    private String source = "";
    private boolean enabled = false;

    public TopicGameViewHolder(@NonNull Context context, String source) {
        this(context, null, source);
    }

    public TopicGameViewHolder(@NonNull Context context, GameClickCallback callback, String source) {
        this.context = context;
        this.imageLoader = ImageLoader.with(context);
        this.callback = callback;
        this.source = source;
    }

    /**
     * Creates the default callback on the first call and caches it, so later calls return the same
     * instance; onCreateViewHolder calls this, so callback is non-null before any item can be
     * clicked.
     */
    public GameClickCallback getCallback() {
        if (callback == null) {
            callback = new GameClickCallback() {
                @Override
                public void runWithLogin(Runnable runnable) {
                    if (runnable != null) {
                        LoginGuard.of(context).runIfLoggedIn(runnable);
                    }
                }

                @Override
                public void onGameClick(long gameId, int position, int source) {
                    // The report uses the binder's String source, while the detail screen gets the
                    // int source the caller passed in.
                    EventReporter.reportTopicGamePageView(TopicGameViewHolder.this.source, gameId, position);
                    GameDetailActivity.start(context, gameId, source);
                }
            };
        }

        return callback;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Every holder gets the same callback instance as its download action.
        return new Holder(layoutInflater.inflate(R.layout.item_topic_game, viewGroup, false), getCallback());
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder viewHolder, @NonNull GameInfoData gameInfoData) {

        // The listener is replaced on each bind and captures this bind's game, so a recycled row
        // never opens the previous game.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(gameInfoData, viewHolder, v));

        // Stored on the holder so that onClickDownload and handleMessage act on the game this row
        // now shows.
        viewHolder.gameInfo = gameInfoData;
        viewHolder.tvName.setText(gameInfoData.getGameName());

        // The star widget gets the score rounded to a half star, while the text shows the raw
        // score to one decimal followed by 分.
        float realGrade = StarRating.roundToHalfStar(gameInfoData.getScore());
        viewHolder.prdGrade.setUserStars(realGrade);
        viewHolder.tvGrade.setText(NumberFormatUtils.formatOneDecimal(gameInfoData.getScore()) + "分");

        imageLoader.load(ImageBuilder.create(gameInfoData.getIcon()).addCircle(ScreenUtils.dp2px(64.0F)).build(),
                viewHolder.ivIcon);
        // Rows are recycled, so old tag views are cleared before new ones are added; without this,
        // tags of earlier games would pile up. getGameTags must return a list, and an empty list
        // leaves the row empty.
        viewHolder.tagsLayout.removeAllViews();

        List<TagData> tags = gameInfoData.getGameTags();
        for (TagData tag : tags) {
            TextView tvTag = (TextView) LayoutInflater.from(context).inflate(R.layout.v_item_game_small_tag,
                    viewHolder.tagsLayout, false);
            tvTag.setText(tag.getName());

            ViewGroup.MarginLayoutParams params = LayoutParamsUtils.createMarginParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tag gets a 10 dp right margin, converted to pixels for the current screen.
            params.rightMargin = ScreenUtils.dp2px(10.0F);
            viewHolder.tagsLayout.addView(tvTag, params);
        }

        viewHolder.commendReason.setText(gameInfoData.getRecommendReason());

        // Asks the download client about this game's id; the button itself is updated only in
        // handleMessage, when a matching DOWNLOAD_NOTIFY arrives.
        DownloadClient.getInstance().queryStatus(gameInfoData.getId());

    }


    private void onItemClick(GameInfoData gameInfo, Holder holder, View v) {
        if (callback != null) {
            // The adapter position is read at click time, so it reflects moves made since binding.
            callback.onGameClick(gameInfo.getId(), holder.getAdapterPosition(), 38);
        }
    }

    /**
     * Combines the download tracking of DownloadButtonTracker with game-tap handling; Holder
     * receives it as its DownloadAction.
     */
    public static abstract class GameClickCallback extends DownloadButtonTracker {

        public abstract void onGameClick(long gameId, int position, int source);

    }

    static class Holder extends RecyclerView.ViewHolder implements MessageHandler {

        private DownloadButtonActions.DownloadAction downloadCallback;

        @BindView(R.id.topic_icon)
        ImageView ivIcon;
        @BindView(R.id.topic_name)
        TextView tvName;
        @BindView(R.id.tags_layout)
        SingleLineTagLayout tagsLayout;
        @BindView(R.id.tv_grade)
        TextView tvGrade;
        @BindView(R.id.recommend_reason)
        TextView commendReason;
        @BindView(R.id.prb_grade)
        RatingLayout prdGrade;
        @BindView(R.id.tv_download)
        ProgressTextView tvDownload;
        private GameInfoData gameInfo;

        /**
         * Registers this holder for three event codes as soon as it is built; handleMessage then
         * filters them by the bound game.
         */
        public Holder(View itemView, DownloadButtonActions.DownloadAction callback) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            EventBus.getInstance().register(EventCodes.DOWNLOAD_NOTIFY, this);
            EventBus.getInstance().register(EventCodes.PACKAGE_INFO, this);
            EventBus.getInstance().register(EventCodes.GAME_SUBSCRIBED, this);
            downloadCallback = callback;
        }

        @OnClick(R.id.tv_download)
        void onClickDownload() {
            // Redirect games never download. Those marked to run as a game open in the game web
            // view, with two flags set by whether screen mode and orientation equal 0, and the
            // rest open as a titled web page. Other games start a download with the package,
            // checksum, URL, size and version, reporting through downloadCallback.
            if (gameInfo.isRedirect()) {
                if (gameInfo.isRedirectAsGame()) {
                    GameWebViewActivity.start(itemView.getContext(),
                            gameInfo.getRedirectUrl(),
                            gameInfo.getH5GameScreenMode() == 0,
                            gameInfo.getH5GameOrientation() == 0);
                    EventReporter.reportOpenGameList(gameInfo.getId());
                } else {
                    WebViewActivity.startWithTitle(itemView.getContext(), gameInfo.getRedirectUrl(), gameInfo.getGameName());
                }
            } else {
                DownloadButtonActions.startGameDownload(tvDownload, gameInfo.getId(),
                        gameInfo.getGameName(),
                        gameInfo.getPkgName(),
                        gameInfo.getIcon(),
                        gameInfo.getMd5(),
                        gameInfo.getGameDownloadUrl(),
                        gameInfo.getSize(),
                        gameInfo.getVersionCode(),
                        downloadCallback);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // A download notice applies only when its taskId equals this game's id; redirect games
            // show their redirect label instead of a download state.
            if (msg.what == EventCodes.DOWNLOAD_NOTIFY) {
                DownloadNotifyData data = (DownloadNotifyData) msg.obj;
                if (gameInfo != null && gameInfo.getId() == data.taskId) {
                    if (gameInfo.isRedirect()) {
                        // 地址状态
                        DownloadViewBinder.bindTextState(tvDownload, gameInfo.getRedirectLabel(),
                                1);
                    } else {
                        DownloadViewBinder.bindGameState(tvDownload, gameInfo.getId(), gameInfo.isSubscribe(),
                                gameInfo.isShowDownloadBtn(),
                                gameInfo.getGameDownloadUrl(),
                                gameInfo.getPkgName(),
                                gameInfo.getVersionCode(),
                                gameInfo.getSize(),
                                gameInfo.getStatus(), data,
                                1);
                    }
                }
            } else if (msg.what == EventCodes.PACKAGE_INFO) {
                HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                String pkgName = map.get("packageName");
                // Package events carry a map whose packageName key must be non-empty and must
                // equal this game's package before the button is rebound.
                if (StringUtil.isNotEmpty(pkgName) && pkgName.equals(gameInfo.getPkgName())) {
                    DownloadViewBinder.bindTaskState(tvDownload,
                            gameInfo.getId(),
                            pkgName,
                            gameInfo.getVersionCode(),
                            gameInfo.getSize(),
                            1);
                }
            } else if (msg.what == EventCodes.GAME_SUBSCRIBED) {
                TimestampFlagLite data = (TimestampFlagLite) msg.obj;
                // The subscription event carries the game id in its timestamp field; on a match
                // the local game is marked subscribed, so later rebinds from download notices see
                // it.
                if (data.timestamp == gameInfo.getId()) {
                    gameInfo.setIsSubscribe(true);
                    DownloadViewBinder.bindSubscribeState(tvDownload, true, 1);
                }
            }
        }
    }
}
