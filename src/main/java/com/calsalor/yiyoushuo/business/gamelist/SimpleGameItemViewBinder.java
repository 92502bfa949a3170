/*
 * Renders GameInfoData items as RecyclerView rows in a multitype list, showing an optional rank,
 * name, half-star rating, score and circular icon, plus tags and a recommend reason in the full
 * layout. Each holder registers with the EventBus for download, install, task-notification and
 * subscription events. It redraws its download button only when an event matches the game it
 * currently shows. Binding hides that button and asks DownloadClient for the game's status,
 * leaving the button's look to those event handlers. Row clicks go to the listener's openDetail.
 * Download-button clicks either open a web page or start a download.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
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
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.ContentFormatter;
import com.calsalor.yiyoushuo.app.utils.StarRating;
import com.calsalor.yiyoushuo.app.event.TimestampFlagLite;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.download.DownloadButtonActions;
import com.calsalor.yiyoushuo.business.download.DownloadButtonTracker;
import com.calsalor.yiyoushuo.business.download.state.DownloadViewBinder;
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

import me.drakeet.multitype.ItemViewBinder;

public class SimpleGameItemViewBinder extends ItemViewBinder<GameInfoData, SimpleGameItemViewBinder.Holder> {
    private ImageLoader imageLoader;
    private Context context;
    private GameActionListener listener;
    /**
     * Both flags are always overwritten, since every constructor chains to the four-argument one.
     */
    private boolean showRank = false;
    private boolean fullLayout = true;


    /**
     * @param showRank   show the game rank with holder position.
     * @param fullLayout if true, use the full layout and also show the tags and recommend reason;
     *                   if false, use the small layout
     */
    public SimpleGameItemViewBinder(Context context, boolean showRank, boolean fullLayout,
                                    GameActionListener listener) {
        this.context = context;
        // One loader per binder, built from the context passed in, and reused for every row's
        // icon.
        this.imageLoader = ImageLoader.with(context);
        this.showRank = showRank;
        this.fullLayout = fullLayout;
        this.listener = listener;
    }

    public SimpleGameItemViewBinder(Context context) {
        this(context, false, true, null);
    }

    public SimpleGameItemViewBinder(Context context, GameActionListener listener) {
        this(context, false, true, listener);
    }

    public SimpleGameItemViewBinder(Context context, boolean showRank, boolean fullLayout) {
        this(context, showRank, fullLayout, null);
    }


    /**
     * Lazily builds a default listener when none was supplied. Because onCreateViewHolder calls
     * this before any holder exists, the field is set by the time onGameClicked reads it directly.
     */
    public GameActionListener getListener() {
        if (listener == null) {
            listener = new GameActionListener() {
                @Override
                public void runWithLogin(Runnable runnable) {
                    if (runnable != null) {
                        // The runnable runs only if LoginGuard finds the user logged in; a null
                        // runnable is ignored without touching LoginGuard.
                        LoginGuard.of(context)
                                .runIfLoggedIn(runnable);
                    }
                }

                @Override
                public void openDetail(long gameId, int position, int from) {
                    // The default ignores position and forwards only the id and source code.
                    GameDetailActivity.start(context, gameId, from);
                }
            };
        }
        return listener;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The same flag later decides whether onBindViewHolder fills the tags and recommend
        // reason.
        if (fullLayout) {
            return new Holder(inflater.inflate(R.layout.listitem_simple_game, parent, false), getListener());
        }
        return new Holder(inflater.inflate(R.layout.listitem_simple_game_small, parent, false), getListener());
    }

    @Override
    protected void onBindViewHolder(Holder holder, GameInfoData item) {
        // tvIdx may be absent from a layout, so every access is guarded by a null check. The rank
        // shown is whatever holder.getLayoutPosition() returns. The first three ranks get distinct colours and all
        // others get grey.
        if(showRank && holder.tvIdx != null) {
            // For example, layout position 2 shows "2" in the second colour, and position 0, if
            // reached, falls through to grey.
            final int rank = holder.getLayoutPosition();
            holder.tvIdx.setVisibility(View.VISIBLE);
            holder.tvIdx.setText(String.valueOf(rank));
            if (rank == 1) {
                holder.tvIdx.setTextColor(Color.parseColor("#fd6359"));
            } else if(rank == 2) {
                holder.tvIdx.setTextColor(Color.parseColor("#ffb015"));
            } else if(rank == 3) {
                holder.tvIdx.setTextColor(Color.parseColor("#cfb58f"));
            } else {
                holder.tvIdx.setTextColor(Color.parseColor("#999999"));
            }
        } else if(!showRank && holder.tvIdx != null) {
            holder.tvIdx.setVisibility(View.GONE);
        }
        if (fullLayout) {
            // Holders are recycled, so clearing first keeps tags from a previously bound game from
            // piling up.
            holder.tagsLayout.removeAllViews();
            for (TagData tag : item.getGameTags()) {
                TextView tagTv = (TextView) LayoutInflater.from(context).inflate(R.layout.v_item_game_small_tag,
                        holder.tagsLayout, false);
                tagTv.setText(tag.getName());

                ViewGroup.MarginLayoutParams layoutParams = LayoutParamsUtils.createMarginParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each tag gets a 10 dp gap on its right.
                layoutParams.rightMargin = ScreenUtils.dp2px(10.0F);
                holder.tagsLayout.addView(tagTv, layoutParams);
            }
            holder.mRecommendReason.setText(ContentFormatter.format(item.getRecommendReason()));
        }
        // Re-set on every bind so that a recycled row opens the game it now shows, not the one it
        // showed before.
        holder.itemView.setOnClickListener(v -> onGameClicked(item, holder, v));

        // The event handlers compare incoming ids and package names against this field, so it must
        // track the current item.
        holder.gameInfo = item;
        holder.tvName.setText(item.getGameName());
        // The score is rounded to a half-star for the stars, while tvGrade shows it to one decimal
        // followed by "分".
        float rating = StarRating.roundToHalfStar(item.getScore());
        holder.prbGrade.setUserStars(rating);
        holder.tvGrade.setText(NumberFormatUtils.formatOneDecimal(item.getScore()) + "分");
        imageLoader.load(ImageBuilder.create(item.getIcon())
                .addCircle(ScreenUtils.dp2px(64.0F))
                .setRandomPlaceholderColor(), holder.ivIcon);
        // Hides any download state left from the previous item until the event handlers redraw the
        // button for this game.
        holder.tvDownload.setVisibility(View.INVISIBLE);
        DownloadClient.getInstance().queryStatus(item.getId()); // 查询安装状态
    }

    private void onGameClicked(GameInfoData item, Holder holder, View v) {
        if (listener != null) {
            // The position is read at click time, so it reflects the holder's current adapter
            // position.
            listener.openDetail(item.getId(), holder.getAdapterPosition(), 38);
        }
    }

    /**
     * Holder receives this listener as its download handler, which is why it extends
     * DownloadButtonTracker.
     */
    public static abstract class GameActionListener extends DownloadButtonTracker {
        public abstract void openDetail(long gameId, int position, int from);
    }

    /**
     * Acts both as a row view holder and as an EventBus message handler, so one object updates its
     * own download button.
     */
    static class Holder extends RecyclerView.ViewHolder implements MessageHandler {
        /**
         * Null until the first bind. Every event branch returns early while it is null.
         */
        private GameInfoData gameInfo;
        private DownloadButtonActions.DownloadAction downloadHandler;

        @BindView(R.id.tv_idx)
        TextView tvIdx;

        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.prb_grade)
        RatingLayout prbGrade;

        @BindView(R.id.tv_grade)
        TextView tvGrade;

        @BindView(R.id.tv_download)
        ProgressTextView tvDownload;

        @BindView(R.id.tags_layout)
        SingleLineTagLayout tagsLayout;

        @BindView(R.id.recommend_reason)
        TextView mRecommendReason;

        public Holder(View itemView, DownloadButtonActions.DownloadAction downloadHandler) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Registration happens once per holder at creation, so a recycled holder keeps
            // receiving events and filters them through gameInfo.
            EventBus.getInstance()
                    .register(EventCodes.DOWNLOAD_STATUS, this);
            EventBus.getInstance()
                    .register(EventCodes.INSTALL_STATUS, this);
            EventBus.getInstance()
                    .register(EventCodes.TASK_NOTIFICATION, this);
            EventBus.getInstance()
                    .register(EventCodes.GAME_SUBSCRIBED, this);
            this.downloadHandler = downloadHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EventCodes.DOWNLOAD_STATUS) { // 游戏下载状态变化
                DownloadNotifyData notifyData = (DownloadNotifyData) msg.obj;
                // Download events are matched by task id, which is expected to equal the game id.
                if (gameInfo == null || gameInfo.getId() != notifyData.taskId) {
                    return;
                }
                // Redirect games show their redirect label instead of any download progress.
                if (gameInfo.isRedirect()) {
                    DownloadViewBinder.bindTextState(tvDownload, gameInfo.getRedirectLabel(), 1);
                    return;
                }
                DownloadViewBinder.bindGameState(tvDownload, gameInfo.getId(), gameInfo.isSubscribe(),
                        gameInfo.isShowDownloadBtn(), gameInfo.getGameDownloadUrl(),
                        gameInfo.getPkgName(), gameInfo.getVersionCode(), gameInfo.getSize(),
                        gameInfo.getStatus(), notifyData, 1);
            } else if (msg.what == EventCodes.INSTALL_STATUS) { // 应用安装状态变化
                if (gameInfo == null || msg.obj == null || !msg.obj.toString()
                        .equals(gameInfo.getPkgName())) {
                    return;
                }
                // An install or uninstall of this game's package triggers a fresh status query
                // instead of a direct redraw.
                DownloadClient.getInstance()
                        .queryStatus(gameInfo.getId());
            } else if (msg.what == EventCodes.TASK_NOTIFICATION) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> taskNotificationData = (HashMap<String, String>) msg.obj;
                // The package name comes from the "packageName" key. An empty value or a different
                // package is ignored.
                String pkgName = taskNotificationData.get("packageName");
                if (gameInfo == null || !StringUtil.isNotEmpty(pkgName) || !pkgName.equals(
                        gameInfo.getPkgName())) {
                    return;
                }
                DownloadViewBinder.bindTaskState(tvDownload, gameInfo.getId(), pkgName,
                        gameInfo.getVersionCode(), gameInfo.getSize(), 1);
            } else if (msg.what == EventCodes.GAME_SUBSCRIBED) {
                // The event's timestamp field is compared with the game id to decide whether this
                // row is affected.
                TimestampFlagLite data = (TimestampFlagLite)msg.obj;
                if (gameInfo == null || data.timestamp != gameInfo.getId()) {
                    return;
                }
                // Recorded on the item so that later DOWNLOAD_STATUS redraws pass isSubscribe as
                // true.
                gameInfo.setIsSubscribe(true);
                DownloadViewBinder.bindSubscribeState(tvDownload, true, 1);
            }
        }

        @SuppressWarnings("unused")
        @OnClick({R.id.tv_download})
        void onClickDownload() {
            // Redirect games never start a download; they open either a game web view or a titled
            // web page.
            if (gameInfo.isRedirect()) {
                if (gameInfo.isRedirectAsGame()) {
                    // A screen mode of 0 and an orientation of 0 each become true flags for the
                    // web view.
                    GameWebViewActivity.start(itemView.getContext(),
                            gameInfo.getRedirectUrl(), gameInfo.getH5GameScreenMode() == 0,
                            gameInfo.getH5GameOrientation() == 0);
                    EventReporter.reportOpenGameList(gameInfo.getId());
                } else {
                    WebViewActivity.startWithTitle(itemView.getContext(), gameInfo.getRedirectUrl(), gameInfo.getGameName());
                    EventReporter.reportGameUrlClick(gameInfo.getId(), gameInfo.getGameDownloadUrl());
                }
            } else {
                // The passed-in handler, the binder's listener, receives the download action from
                // DownloadButtonActions.
                DownloadButtonActions
                        .startGameDownload(tvDownload, gameInfo.getId(), gameInfo.getGameName(),
                                gameInfo.getPkgName(), gameInfo.getIcon(), gameInfo.getMd5(),
                                gameInfo.getGameDownloadUrl(), gameInfo.getSize(),
                                gameInfo.getVersionCode(), downloadHandler);
            }
        }
    }
}
