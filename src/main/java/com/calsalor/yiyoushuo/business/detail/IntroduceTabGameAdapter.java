/*
 * Shows a list of games as rows with a circular icon, a name and a download or launch button. Row
 * clicks go through the adapter's own onClick, which reads the GameInfoData stored in the row's
 * tag and forwards it to the registered OnGameClickListener; the button either opens a web page or
 * starts a download behind a login check. Each ViewHolder subscribes itself to EventBus download,
 * install, package and subscription events and redraws its button only when an event concerns the
 * game it currently holds. Binding never draws the button itself; it ends by asking the download
 * client for the game's status.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.content.Context;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.WebViewActivity;
import com.calsalor.yiyoushuo.app.event.TimestampFlagLite;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.download.DownloadButtonActions;
import com.calsalor.yiyoushuo.business.download.DownloadButtonTracker;
import com.calsalor.yiyoushuo.business.download.state.DownloadViewBinder;
import com.calsalor.yiyoushuo.business.gamelist.GameWebViewActivity;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;
import com.galrifen.commom.downloader.DownloadClient;
import com.galrifen.commom.downloader.DownloadNotifyData;

import java.util.HashMap;
import java.util.List;

/**
 * 简介页玩法
 */

public class IntroduceTabGameAdapter extends RecyclerView.Adapter<IntroduceTabGameAdapter.ViewHolder> implements View.OnClickListener{

    private LayoutInflater inflater;
    /**
     * Held by reference; setGames does not notify the adapter, so a caller that replaces the list
     * after it is shown has to refresh the adapter itself.
     */
    private List<GameInfoData> games;
    private ImageLoader imageLoader;

    public IntroduceTabGameAdapter(FragmentActivity activity){
        // The inflater's context is the activity, and downloadCallback reuses it for the login
        // guard.
        imageLoader = ImageLoader.withActivity(activity);
        inflater = LayoutInflater.from(activity);
    }

    public void setGames(List<GameInfoData> games) {
        this.games = games;
    }


    private IntroduceTabGameAdapter.OnGameClickListener clickListener;
    public void setOnGameClickListener(IntroduceTabGameAdapter.OnGameClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Reads the item from the tag that onBindViewHolder sets on the row; with no listener
        // registered the click is ignored.
        GameInfoData game = (GameInfoData) v.getTag();
        if(clickListener != null) {
            clickListener.onClick(game);
        }
    }

    @Override
    public IntroduceTabGameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.v_item_introduce_tab_game, parent,false);
        return new IntroduceTabGameAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(IntroduceTabGameAdapter.ViewHolder holder, int position) {

        Object obj = getItem(position);
        // getItem yields null for positions at or past the list size, in which case the row keeps
        // whatever it showed before.
        if (obj == null) return;
        final GameInfoData info = (GameInfoData) obj;

        holder.getItemView().setOnClickListener(this);
        // A new listener is made on every bind and captures info, so the button always acts on the
        // game bound last. Redirect games open either the game web page, where the screen-mode and
        // orientation flags are true when the respective fields are 0, or a plain web page titled
        // with the game name; other games start a download that passes through downloadCallback's
        // login check.
        holder.mGamestate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info.isRedirect()){
                    if(info.isRedirectAsGame()){
                        GameWebViewActivity.start(holder.mGamestate.getContext(),info.getRedirectUrl(), info.getH5GameScreenMode() == 0, info.getH5GameOrientation() == 0);
                        EventReporter.reportOpenGamePage(info.getId());
                    }else {
                        WebViewActivity.startWithTitle(holder.mGamestate.getContext(), info.getRedirectUrl(), info.getName());
                    }
                }else{
                    DownloadButtonActions.startGameDownload(holder.mGamestate, info.getId(), info.getName(),
                            info.getPkgName(), info.getIcon(), info.getMd5(), info.getGameDownloadUrl(),
                            info.getSize(), info.getVersionCode(), downloadCallback);
                    // Reports a 1-based position found with indexOf: the third game in the list
                    // reports 3, and a game equal to an earlier entry reports the earlier
                    // position.
                    EventReporter.reportDownGame(info.getId(), games.indexOf(info) + 1);
                }
            }
        });
        // The tag feeds the adapter's onClick, and holder.game is what handleMessage matches
        // incoming events against.
        holder.getItemView().setTag(info);
        holder.game = info;

        // The icon is cropped to a circle sized by 64dp converted to pixels.
        imageLoader.load(ImageRequest.ImageBuilder.create(info.getIcon())
                .addCircle(ScreenUtils.dp2px(64.0F)).build(), holder.mGameIcon);

        holder.mGameName.setText(info.getName());
        // Only asks for this game's download status; the button state is set in the holder's event
        // handling, not here.
        DownloadClient.getInstance().queryStatus(info.getId());
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(games);
    }

    public Object getItem(int position) {
        // Positions at or past getItemCount() return null instead of throwing.
        if(position < getItemCount()) {
            return games.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id does not follow an item that moves in the list.
        return position;
    }

    /**
     * Each holder is its own MessageHandler; every holder created receives all four event codes
     * and filters them by the game it currently shows.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements MessageHandler {

        @BindView(R.id.game_icon)
        ImageView mGameIcon;
        @BindView(R.id.game_name)
        TextView mGameName;
        @BindView(R.id.game_download_progress)
        ProgressTextView mGamestate;
        GameInfoData game;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            EventBus.getInstance().register(EventCodes.DOWNLOAD_TASK_CHANGED, this);//监听下载任务的变化
            EventBus.getInstance().register(EventCodes.APP_INSTALL_CHANGED, this); //APP安装状态变更
            EventBus.getInstance().register(EventCodes.PACKAGE_DOWNLOAD_CHANGED,this);//监听游戏包下载状态
            EventBus.getInstance().register(EventCodes.GAME_SUBSCRIBED,this);//订阅游戏
        }

        View getItemView() {
            return itemView;
        }

        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            // Matches the download task id against the game id; redirect games show their redirect
            // label instead of a download state.
            if (what == EventCodes.DOWNLOAD_TASK_CHANGED) {
                DownloadNotifyData data = (DownloadNotifyData) (message.obj);
                if (game != null && game != null && data.taskId == game.getId()) {
                    if (game.isRedirect()) {
                        DownloadViewBinder.bindTextState(mGamestate, game.getRedirectLabel(), 1);
                    } else {
                        DownloadViewBinder.bindGameState(mGamestate, game.getId(), game.isSubscribe() ,game.isShowDownloadBtn(),
                                game.getGameDownloadUrl(), game.getPkgName(), game.getVersionCode(), game.getSize(),
                                game.getStatus(), data, 1);
                    }
                }
            } else if(what == EventCodes.APP_INSTALL_CHANGED) {
                // The message object is compared as a string with the package name; on a match the
                // status is queried again rather than redrawn directly.
                if(message.obj.toString().equals(game.getPkgName())) {
                    DownloadClient.getInstance().queryStatus(game.getId());
                }
            }else if(what == EventCodes.PACKAGE_DOWNLOAD_CHANGED){//下载事件
                // The payload is a map whose "packageName" entry selects the game; empty names are
                // skipped.
                HashMap<String, Object> bundle = (HashMap<String, Object>) message.obj ;
                String packageName = (String) bundle.get("packageName");
                if(StringUtil.isNotEmpty(packageName)){
                    if(packageName.equals(game.getPkgName())){
                        DownloadViewBinder.bindTaskState(mGamestate,game.getId(),packageName,
                                game.getVersionCode(),game.getSize(),1);
                    }
                }
            }else if(message.what == EventCodes.GAME_SUBSCRIBED){//订阅状态发生变化
                // The flag's timestamp field carries the subscribed game id; the local model is
                // marked subscribed (1) as well, so later redraws from this model keep the
                // subscribed state.
                TimestampFlagLite flag = (TimestampFlagLite) message.obj;
                if(flag.timestamp == game.getId()){
                    game.setIsSubscribe(1);
                    DownloadViewBinder.bindSubscribeState(mGamestate,true, 1);
                }
            }
        }
    }
    /**
     * Receives the game of the row that was tapped.
     */
    public interface OnGameClickListener {
        void onClick(GameInfoData info);
    }
    /**
     * Passed to startGameDownload; runWithLogin hands the next step to the login guard for the
     * activity and ignores a null step.
     */
    private DownloadButtonTracker downloadCallback = new DownloadButtonTracker() {
        @Override
        public void runWithLogin(Runnable next) {
            if(next != null){
                LoginGuard.of((Context) inflater.getContext()).runIfLoggedIn(next);
            }
        }
    };
}
