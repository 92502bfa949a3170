/*
 * Shows one post as a web page in a bridge-enabled WebView, with a native bar for liking, writing
 * comments and opening the comment list. The page URL and post id come from the fragment
 * arguments. The page loads directly while the presenter separately fetches the post detail, which
 * fills the title, the like state and the counts; the share/delete/report menu needs that detail
 * before it opens. Script on the page calls four registered native handlers to follow a user, open
 * comments, reward the post or list rewarders. The fragment in turn calls the page's
 * refreshPostComments handler when a comment is added. Bus registrations are dropped and the
 * WebView is torn down in onDestroyView.
 */
package com.calsalor.yiyoushuo.business.post;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserListActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.event.TimestampFlagAlt;
import com.calsalor.yiyoushuo.app.feedback.ShareHelper;
import com.calsalor.yiyoushuo.app.feedback.ShareResultListener;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.business.comment.WriteCommentActivity;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.webview.BridgeWebView;
import com.calsalor.yiyoushuo.component.webview.JsApiRegistry;
import com.calsalor.yiyoushuo.component.webview.StringCallback;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.meta.FollowUserResult;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.api.meta.ShareResult;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.tribe.PostDetailEntity;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.framework.support.CompatTitleBarFragment;
import com.calsalor.yiyoushuo.ui.fragment.tribe.RewardFragment;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.popupwindow.ActionSheet;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.regex.Pattern;

public class PostDetailFragment extends CompatTitleBarFragment implements PostDetailContract.PostDetailView, MessageHandler {

    @BindView(R.id.sdv_web)
    BridgeWebView mWebView;
    @BindView(R.id.px_progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_praise)
    ImageView mIvPraise;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.tv_praise_count)
    TextView mTvPraiseCount;

    private long postId;
    /**
     * Null until onPostLoaded runs. onShareClick checks it before the menu reads the post's
     * author.
     */
    private PostDetailEntity detail;
    private String webUrl;
    private PostDetailContract.PostDetailPresenter presenter;
    /**
     * Set by the first onPageFinished, so the load time is reported once even if the page finishes
     * loading again later.
     */
    private boolean pageLoaded = false;

    private Pattern urlSuffixPattern = Pattern.compile("\\.(\\w+)");

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Arguments are read here, before onActivityCreated, so webUrl is already set when loadUrl
        // and the host comparison use it.
        if (getArguments() != null) {
            postId = getArguments().getLong("arg_post_id");
            webUrl = getArguments().getString("arg_web_url");
            Logger.debug("PostDetailFragment", "load url:" + webUrl);
        }

        View rootView = inflater.inflate(R.layout.frag_post_detail, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        titleBar.setRightClick(this::onShareClick);
        // The native handlers are registered before loadUrl further down, so they exist before
        // page script can call them.
        registerWebHandlers();
        JsApiRegistry jsApiRegistry = new JsApiRegistry(activity, mWebView);
        jsApiRegistry.registerHandlers();

        mWebView.setWebChromeClient(new BridgeWebView.BridgeWebChromeClient(mWebView) {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // Progress is clamped to 0..100. A value such as 45 is shown as-is. Reaching 100 holds
            // the bar full for 800 ms and then empties it, ready for the next load.
            if (newProgress <= 0) {
                mProgressBar.setProgress(0);
            } else if (newProgress >= 100) {
                mProgressBar.setProgress(100);
                mProgressBar.postDelayed(this::resetProgress, 800);
            } else {
                mProgressBar.setProgress(newProgress);
            }
        }

            private void resetProgress() {
            mProgressBar.setProgress(0);
        }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // A link on the same host as the post page stays in this WebView, and a link to
                // any other host goes to RouterManager.openLink. Returning true in both cases
                // tells the WebView not to load the URL on its own.
                String host1 = Uri.parse(url).getHost();
                String host2 = Uri.parse(webUrl).getHost();
                if (StringUtil.equalsNullSafe(host1, host2)) {
                    webView.loadUrl(url);
                } else {
                    RouterManager.openLink(activity, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (!pageLoaded) {
                    pageLoaded = true;
                    EventReporter.reportDetailsLoadTime(postId);;
                }
            }
        });
        mWebView.loadUrl(webUrl);
        presenter = new PostDetailPresenterImpl(this);
        presenter.loadPost(postId);
        EventBus.getInstance().register(EventCodes.USER_LOGIN, this);
        EventBus.getInstance().register(EventCodes.USER_LOGOUT, this);
        EventBus.getInstance().register(EventCodes.COMMENT_ADDED, this);

        // Marks the start time that the first onPageFinished reports against.
        EventReporter.markDetailsLoadStart();
    }

    private void onShareClick(View v) {
        if (detail == null) {
            ToastUtils.showShort(activity, "网络异常，请稍后重试.");
            return;
        }

        // The second item depends on ownership: the post's author sees delete and anyone else sees
        // report. onMenuItemClick repeats the same check to decide what position 1 does.
        String[] items = new String[]{
                "分享",
                UserManager.getInstance().isCurrentUser(detail.getFromUser().getId()) ? "删除" : "举报"
        };
        ActionSheet.show(getContext(), "", ActionSheet.buildItems(items, detail), ((position, title, more) -> onMenuItemClick(position, title, more)));
    }

    private void onMenuItemClick(int position, String title, Object more) {
        switch (position) {
            case 0: // share
                presenter.share(postId);
                break;
            case 1:
                if (UserManager.getInstance().isCurrentUser(detail.getFromUser().getId())) {
                    // Deletion is only requested after the dialog's positive button is pressed.
                    // The outcome comes back in onCancelReportSuccess or onCancelReportError.
                    new ConfirmDialog.ConfirmDialogBuilder(activity)
                            .setContent("是否删除该内容?")
                            .setNegativeText("取消")
                            .setPositiveText("删除")
                            .setPositiveClickListener(dialog -> onDeleteConfirmed(dialog))
                            .build()
                            .show();
                } else {
                    presenter.report(postId);
                    EventReporter.reportReportPost(postId);
                }
                break;
        }
    }

    private void onDeleteConfirmed(Dialog dialog) {
        presenter.cancelReport(postId);
    }

    @OnClick(R.id.rl_praise)
    void clickPraise() {
        // The like event is reported before the login check, so it is recorded even when the guard
        // blocks the action. The server's answer arrives in onLikeSuccess.
        EventReporter.reportLikePost(postId);
        LoginGuard.of(this).runIfLoggedIn(() -> cancelPraise());
    }

    private void cancelPraise() {
        presenter.like(postId);
    }

    @OnClick(R.id.rl_comment_list)
    void clickCommentList() {
        start(PostCommentListFragment.newInstance(postId));
    }

    private void writeComment() {
        WriteCommentActivity.start(activity, postId, 1);
    }

    @OnClick(R.id.rl_write_comment)
    void clickComment() {
        LoginGuard.of(this).runIfLoggedIn(() -> writeComment());
    }

    @Override
    public void onPostLoaded(PostDetailEntity detail) {
        this.detail = detail;
        // The title is only replaced when the post carries game info.
        if (detail.getGameInfoEntity() != null) {
            titleBar.setTitle(detail.getGameInfoEntity().getName());
        }

        mIvPraise.setSelected(this.detail.isLike());
        // Counts are only shown when positive; a zero leaves the view as the layout set it. The ""
        // + prefix makes setText receive a String, since setText(int) would look up a string
        // resource instead.
        if (this.detail.getCommentCount() > 0) {
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText("" + this.detail.getCommentCount());
        }
        if (this.detail.getLikeCount() > 0) {
            mTvPraiseCount.setVisibility(View.VISIBLE);
            mTvPraiseCount.setText("" + this.detail.getLikeCount());
        }
    }

    @Override
    public void onPostLoadError() {
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(activity, msg);
    }

    @Override
    public void onCancelReportSuccess() {
        ToastUtils.showShort(activity, "删除成功");
        EventReporter.reportDeletePost(postId, true);;
        // POST_DELETED tells other screens which tribe and post went away. This screen then
        // closes, since its post no longer exists.
        EventBus.getInstance().post(EventCodes.POST_DELETED, new LongPairArgs(1, detail.getTribeId(), postId));
        activity.finish();
    }

    @Override
    public void onCancelReportError() {
        ToastUtils.showShort(activity, "删除失败");
        EventReporter.reportDeletePost(postId, false);;
    }

    @Override
    public void onLikeSuccess(LikeResult likeResult) {
        // The like state follows the server result, where 1 means liked. A task reward, if
        // present, is shown as a toast.
        mIvPraise.setSelected(likeResult.getIsLike() == 1);
        if (likeResult.getDoTaskData() != null) {
            ToastUtils.showTaskReward(activity, likeResult.getDoTaskData());
        }
    }

    @Override
    public void onShareSuccess(ShareResult result) {
        // The share sheet is filled from the presenter's ShareResult. The listener reports the
        // chosen platform after the base listener has handled the result.
        ShareHelper.from(activity)
                .setUrl(result.getUrl())
                .setSummary(result.getTitle())
                .setThumbnailUrl(result.getContent())
                .setImageUrl(result.getIcon())
                .setListener(new ShareResultListener(activity, result.getUrl()) {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        super.onResult(share_media);
                        EventReporter.reportSharePost(postId, share_media.name());
                    }
                })
                .share();
    }

    @Override
    public void handleMessage(Message msg) {
        // Login or logout reloads the post detail, so the like state and the menu's ownership
        // check match the new user.
        if (msg.what == EventCodes.USER_LOGIN || msg.what == EventCodes.USER_LOGOUT) {
            presenter.loadPost(postId);
        } else if (msg.what == EventCodes.COMMENT_ADDED) {
            Logger.debug("robin", "new post comment");
            // Asks the page's own refreshPostComments handler to redraw its comment section. No
            // data is sent, and the reply is only logged.
            mWebView.callHandler("refreshPostComments", null, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    Logger.debug("robin", response);
                }
            });
        }
    }

    private void registerWebHandlers() {
        // Each handler receives the page's JSON string and a callback that returns a JSON string
        // to the page.
        mWebView.registerHandler("followUser", (data, callback) -> followUser(data, callback));
        mWebView.registerHandler("showPostComments", (data, callback) -> showComments(data, callback));
        mWebView.registerHandler("rewardPost", (data, callback) -> rewardPost(data, callback));
        mWebView.registerHandler("showRewardUsers", (data, callback) -> showRewardUsers(data, callback));
    }

    private void followUser(String data, StringCallback callback) {
        // uid is read from the page's JSON. The follow request is sent only once LoginGuard
        // confirms a logged-in user, and the page callback is answered only after the server
        // replies.
        JSONObject obj = JSONObject.parseObject(data);
        long userId = obj.getLongValue("uid");

        LoginGuard.of(activity).runIfLoggedIn(() -> requestFollow(userId, callback));
    }

    private void requestFollow(long userId, StringCallback callback) {
        // The result is handled on the main thread because it shows toasts and answers the page.
        UserService.getInstance().followUser(userId).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            onFollowResult(userId, callback, result);
        });
    }

    private void onFollowResult(long userId, StringCallback stringCallback, FollowUserResult result) throws Exception {
        DoTaskData doTaskData = result.getDoTaskData();
        // A task-reward toast takes precedence over the plain follow/unfollow toast, and a state
        // of 0 shows no toast at all. The bus event and the page reply are sent in every case.
        if (doTaskData != null) {
            ToastUtils.showTaskReward(activity, doTaskData);
        } else if (result.getState() != 0) {
            ToastUtils.showLong(activity, result.isFollowed() ? "关注成功" : "取消关注成功");
        }

        EventBus.getInstance().post(EventCodes.FOLLOW_CHANGED, new TimestampFlagAlt(userId, result.isFollowed()));
        // The boolean is written straight into JSON for the page, for example {"followed": true}.
        stringCallback.onResponse(String.format("{\"followed\": %s}", result.isFollowed()));
    }

    private void showComments(String data, StringCallback callback) {
        // The page is answered at once, before parsing. The post id comes from the page data, not
        // from this fragment's field.
        callback.onResponse("{}");
        JSONObject obj = JSONObject.parseObject(data);
        long postId = obj.getLongValue("postId");
        start(PostCommentListFragment.newInstance(postId));
    }

    private void rewardPost(String data, StringCallback callback) {
        callback.onResponse("{}");
        JSONObject obj = JSONObject.parseObject(data);
        long postId = obj.getLongValue("postId");
        // coinCount from the page is passed on to RewardFragment as minCoin.
        int minCoin = obj.getIntValue("coinCount");
        LoginGuard.of(activity).runIfLoggedIn(new Runnable() {
            @Override
            public void run() {
            RewardFragment fragment = RewardFragment.newInstance(postId, minCoin);
            // The reward UI is added as a child fragment tagged with its class name.
            // commitAllowingStateLoss lets the commit proceed even after state has been saved; in
            // that case the transaction is not restored.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(fragment, fragment.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
        }
        });
    }

    private void showRewardUsers(String data, StringCallback callback) {
        callback.onResponse("{}");
        JSONObject obj = JSONObject.parseObject(data);
        long postId = obj.getLongValue("postId");
        LoginGuard.of(activity).runIfLoggedIn(new Runnable() {
            @Override
            public void run() {
                UserListActivity.launchForPost(activity, 7, postId);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is paused and resumed together with the fragment. The null check covers
        // lifecycle calls made while no view is bound.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // The WebView is detached from its parent before it is stopped and destroyed, and
            // JavaScript is switched off first so no script runs during teardown.
            // super.onDestroyView runs last, after the bus unregistration.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        EventBus.getInstance().unregister(this);

        super.onDestroyView();
    }
}
