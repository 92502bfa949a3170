/*
 * Draws the header of a game detail page (icon, name, maker, score, reference count) and drives
 * its download button. bindData takes a GameHeaderInfo pairing the base game record with optional
 * detail data and requests the game's download status. The holder listens on the app EventBus for
 * download, package and subscription events and refreshes the button only for events matching the
 * game it currently shows. A click on the button opens a web or game page for redirect records, or
 * otherwise starts a download whose login-dependent steps go through LoginGuard.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.GameDisplayActivity;
import com.calsalor.yiyoushuo.activity.WebViewActivity;
import com.calsalor.yiyoushuo.app.event.TimestampFlagLite;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.download.DownloadButtonActions;
import com.calsalor.yiyoushuo.business.download.DownloadButtonTracker;
import com.calsalor.yiyoushuo.business.download.state.DownloadViewBinder;
import com.calsalor.yiyoushuo.business.gamelist.GameWebViewActivity;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.GameDetailResult;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;
import com.calsalor.yiyoushuo.widget.view.ScoreView;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.downloader.DownloadNotifyData;

import java.io.Serializable;
import java.util.HashMap;

public class GameDetailHeaderInfoVH extends ListItemViewHolder implements
        MessageHandler {

    @BindView(R.id.iv_game_header_info_icon)
    ImageView mIVIcon;

    @BindView(R.id.tv_game_header_info_name)
    TextView mTVName;

    @BindView(R.id.tv_game_header_info_factory)
    TextView mTVFactory;

    @BindView(R.id.tv_game_header_info_refer_num)
    TextView mTVReferNum;

    @BindView(R.id.sv_game_header_info_score)
    ScoreView mScoreView;

    @BindView(R.id.game_download_progress)
    ProgressTextView mProgress;

    /**
     * Passed in by the constructor's caller and used only to load the circular icon.
     */
    private ImageLoader imageLoader;

    /**
     * Both are replaced on every bindData and read by handleMessage, so events are matched against
     * the game currently bound; gameDetail may be null.
     */
    private GameBaseResult baseResult;
    private GameDetailResult.GameDetailData gameDetail;

    /**
     * Created lazily by getDownloadCallback and reused for each download start.
     */
    private DownloadButtonTracker downloadCallback;


    public GameDetailHeaderInfoVH (View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        ButterKnife.bind(this, itemView);

        // Registration happens once per holder, not per bind, so a holder reused for different
        // games keeps receiving these four event codes.
        EventBus.getInstance().register(EventCodes.DOWNLOAD_NOTIFY, this);
        EventBus.getInstance().register(EventCodes.PACKAGE_CHANGED, this);
        EventBus.getInstance().register(EventCodes.PACKAGE_INFO, this);
        EventBus.getInstance().register(EventCodes.GAME_SUBSCRIBED, this);
    }

    @Override
    public void bindData (int position, Object dataSource, Object subdata) {
        super.bindData(position, dataSource, subdata);

        // dataSource must be a GameHeaderInfo; its base result is dereferenced at once and must be
        // non-null, while the detail data may be null.
        GameHeaderInfo headerInfo = (GameHeaderInfo) dataSource;
        this.baseResult = headerInfo.getGameBaseResult();
        this.gameDetail = headerInfo.getGameDetailData();

        // The icon is clipped to a 54dp circle, with a random placeholder color.
        imageLoader.load(ImageBuilder.create(baseResult.getIcon())
                .addCircle(ScreenUtils.dp2px(54f))
                .setRandomPlaceholderColor(), mIVIcon);

        mTVName.setText(baseResult.getName());

        bindReferCount();

        if (StringUtil.isNotEmpty(baseResult.getCpName())) {
            mTVFactory.setText(buildCpNameSpan(baseResult.getCpName()));
        } else {
            mTVFactory.setText("厂商: 暂无信息");
        }

        mScoreView.setScore(baseResult.getScore());

        DownloadClient.getInstance().queryStatus(baseResult.getId());
    }

    private void bindReferCount () {
        // Without detail data both the count label and the download button are hidden.
        if (null != gameDetail) {
            mTVReferNum.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);

            String label = "";

            // && binds tighter than ||, so the download branch is taken when status is nonzero
            // with a download URL, or whenever the subscribe count is 0 or less. Example: status 0
            // with 120 subscriptions shows the formatted subscribe count; status 1 with a URL
            // shows the download count, but only for redirect-as-game records with more than zero
            // downloads, otherwise an empty label.
            if (gameDetail.getStatus() != 0 && !StringUtil.isEmpty(gameDetail.getGameDownloadUrl()) || gameDetail.getSubscribeCount() <= 0) {
                if (gameDetail.getDownloadCount() > 0 && baseResult.isRedirectAsGame()) {
                    label = "下载量 " + StringUtil.formatCountCompact(gameDetail.getDownloadCount());
                }
            } else {
                label = "预约量 " + StringUtil.formatCountCompact(gameDetail.getSubscribeCount());
            }

            mTVReferNum.setText(label);
        } else {
            mProgress.setVisibility(View.GONE);
            mTVReferNum.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the brief view: only the name after the prefix is tinted, and only for a
     * nonzero maker id.
     */
    private Spannable buildCpNameSpan (String cpName) {
        String content = "厂商: " + cpName;
        SpannableString spannableString = new SpannableString(content);
        if (baseResult.getCpId() != 0) {
            spannableString.setSpan(new ForegroundColorSpan(0xFFFD882B), content.length() -
                    cpName.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @OnClick(R.id.tv_game_header_info_factory)
    void onCpNameClick () {
        // Opens the maker's page only when a maker id exists, so untinted names do nothing.
        if (null != baseResult && 0 != baseResult.getCpId()) {
            GameDisplayActivity.startWithId(itemView.getContext(), baseResult
                    .getCpName(), baseResult.getCpId());
        }
    }

    @OnClick(R.id.game_download_progress)
    void onProgressClick () {
        // Clicks before binding, or for a record with id 0, are ignored.
        if (null == baseResult || 0 == baseResult.getId()) {
            return;
        }

        if (baseResult.isRedirect()) {
            if(baseResult.isRedirectAsGame()) {
                // Screen mode 0 and orientation 0 are passed as true flags, and the page open is
                // reported with the game id.
                GameWebViewActivity.start(mProgress.getContext(), baseResult.getRedirectUrl(),
                        baseResult.getH5GameScreenMode() ==
                        0, baseResult.getH5GameOrientation() == 0);
                EventReporter.reportOpenGamePage(baseResult.getId());
            } else {
                WebViewActivity.startWithTitle(mProgress.getContext(), baseResult.getRedirectUrl(), baseResult.getName());
            }
        } else {
            // Non-redirect records start a download; this path reads gameDetail, so it expects
            // detail data to be present.
            DownloadButtonActions.startGameDownload(mProgress, baseResult.getId(),
                    baseResult.getName(), baseResult.getPkgName(),
                    baseResult.getIcon(), baseResult.getMd5(), baseResult.getGameDownloadUrl(),
                    gameDetail.getSize(), baseResult.getVersionCode(), getDownloadCallback());
        }
    }

    @Override
    public void handleMessage (Message msg) {
        if (msg.what == EventCodes.DOWNLOAD_NOTIFY) {
            DownloadNotifyData notifyData = (DownloadNotifyData) msg.obj;
            // Events for other task ids are ignored; redirect records show their redirect label
            // instead of a download state.
            if (null != baseResult && gameDetail != null && notifyData.taskId == baseResult.getId()) {
                if (baseResult.isRedirect()) {
                    DownloadViewBinder.bindTextState(mProgress, baseResult.getRedirectLabel(), 1);
                } else {
                    DownloadViewBinder.bindGameState(mProgress,
                            baseResult.getId(),
                            gameDetail.getIsSubscribe() ==
                            1,
                            gameDetail.getShowDownloadBtn() == 1,
                            baseResult.getGameDownloadUrl(), baseResult.getPkgName(), baseResult.getVersionCode(), gameDetail.getSize(),
                            gameDetail.getStatus(), notifyData, 1);
                }
            }
        } else if (msg.what == EventCodes.PACKAGE_CHANGED) {
            // A change to this game's package triggers a new status query; msg.obj is compared by
            // its string form.
            if (msg.obj.toString().equals(baseResult.getPkgName())) {
                DownloadClient.getInstance().queryStatus(baseResult.getId());
            }
        } else if (msg.what == EventCodes.PACKAGE_INFO) {
            // PACKAGE_INFO carries a map whose "packageName" entry is matched against this game
            // before the task state is bound.
            HashMap<String, Object> data = (HashMap) msg.obj;
            String packageName = (String) data.get("packageName");
            if (StringUtil.isNotEmpty(packageName) && packageName.equals(baseResult.getPkgName())) {
                DownloadViewBinder.bindTaskState(mProgress, baseResult.getId(),
                        packageName,
                        baseResult.getVersionCode(), baseResult.getSize(), 1);
            }
        } else if (msg.what == EventCodes.GAME_SUBSCRIBED) {
            // The event's timestamp field carries the game id. The subscribe count is raised
            // locally by one, so the label is redrawn without a reload.
            if (((TimestampFlagLite) msg.obj).timestamp == baseResult.getId()) {
                gameDetail.setIsSubscribe(1);
                gameDetail.setSubscribeCount(gameDetail.getSubscribeCount() + 1);
                bindReferCount();
                DownloadViewBinder.bindSubscribeState(mProgress, true, 1);
            }
        }
    }

    public DownloadButtonTracker getDownloadCallback () {
        // Built on first use and kept, so every download started from this holder shares one
        // tracker.
        if (downloadCallback == null) {
            downloadCallback = new DownloadButtonTracker() {
                @Override
                public void runWithLogin (Runnable runnable) {
                    // Actions passed to runWithLogin are handed to LoginGuard's runIfLoggedIn with
                    // a view's context.
                    LoginGuard.of((mScoreView.getContext())).runIfLoggedIn
                            (runnable);
                }
            };
        }

        return downloadCallback;

    }

    public static int getLayoutId () {
        return R.layout.layout_game_header_info;
    }

    /**
     * Pairs the base game record with its detail data as the single object bindData expects; the
     * constructor takes detail first and base second.
     */
    public static class GameHeaderInfo implements Serializable {
        private GameBaseResult baseResult;
        private GameDetailResult.GameDetailData data;

        public GameHeaderInfo (GameDetailResult.GameDetailData gameDetailData, GameBaseResult baseResult) {
            this.baseResult = baseResult;
            this.data = gameDetailData;
        }

        public GameBaseResult getGameBaseResult () {
            return baseResult;
        }

        public GameDetailResult.GameDetailData getGameDetailData () {
            return data;
        }
    }
}
