/*
 * Shows the user's message summary: unread dots for replies and likes, a system-message dot, and
 * the admin's name, avatar and latest message. The header layout is wrapped in an EasyLoadingView
 * that starts in its loading state; loadMessages fetches the summary, then shows either the
 * content or a reload prompt whose click calls loadMessages again. Clicking the reply, like or
 * my-comment rows opens MessagesActivity only for a logged-in user. The system row opens it
 * directly and clears its dot two seconds later.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.MessagesActivity;
import com.calsalor.yiyoushuo.app.prefs.NotificationPrefs;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.MyMessageResult;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.widget.easyloading.EasyLoadingView;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 我的消息
 */
public class MyMessageFragmentNew extends Fragment {

    @BindView(R.id.iv_reply_dot)
    ImageView mIvReplyDot;

    @BindView(R.id.iv_praise_dot)
    ImageView mIvPraiseDot;

    @BindView(R.id.iv_my_comment_dot)
    ImageView mIvMyCommentDot;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.iv_system_dot)
    ImageView mIvSystemDot;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.iv_system)
    ImageView mIvAvatar;
    /**
     * Wraps the inflated header; ButterKnife binds to this wrapper, so it must be set before
     * binding.
     */
    private EasyLoadingView loadingView;
    private ImageLoader imageLoader;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loading is shown at once, but nothing here starts the first request; the view stays in
        // the loading state until loadMessages is called.
        loadingView = new EasyLoadingView(getContext());
        loadingView.setRefreshEnabled(false);
        loadingView.setMainView(inflater.inflate(R.layout.layout_message_header, container, false));
        loadingView.setReloadClickListener(this::retry);
        loadingView.showLoading();
        ButterKnife.bind(this, loadingView);
        imageLoader = ImageLoader.withFragment(this);
        return loadingView;
    }

    private void retry() {
        loadMessages();
    }

    /**
     * observeOn moves both callbacks to the main thread, so they can touch views. A success binds
     * the result; an error logs the stack trace and switches to the reload prompt.
     */
    public void loadMessages() {
        UserService.getInstance().getMyMessage().observeOn(AndroidSchedulers.mainThread()).subscribe(
                result -> bindMessageResult(result),
                throwable -> showLoadError(throwable)
        );
    }

    private void bindMessageResult(MyMessageResult msg) throws Exception {
        // A dot is shown only when its unread count is above zero. The system dot does not depend
        // on the result; it reads a stored notification flag instead.
        mIvReplyDot.setVisibility(msg.getUnReadReplyCount() > 0 ? View.VISIBLE : View.GONE);
        mIvPraiseDot.setVisibility(msg.getUnReadLikeCount() > 0 ? View.VISIBLE : View.GONE);
        mIvSystemDot.setVisibility(NotificationPrefs.getInstance().isFlagBit2Set() ? View.VISIBLE : View.GONE);
        //管理员和最近一条消息
        mTvName.setText(msg.getAdminName());
        // The content text is left unchanged when there is no latest message.
        if (msg.getLatestMsg() != null) {
            String latestMsg = msg.getLatestMsg();
            //避免出现url链接，截取url前面的内容显示。
            if (latestMsg.contains("yys://")) {
                latestMsg = latestMsg.substring(0, latestMsg.indexOf("yys://"));
            } else if (latestMsg.contains("yiyoushuo://")) {
                latestMsg = latestMsg.substring(0, latestMsg.indexOf("yiyoushuo://"));
            }
            mTvContent.setText(latestMsg);
        }
        //管理员头像
        imageLoader.load(ImageBuilder.create(msg.getAdminAvatar())
                .addCircleCrop()
                .setRandomPlaceholderColor(), mIvAvatar);

        // The content view is shown only after every field has been filled.
        loadingView.showMain();
    }

    private void showLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        loadingView.showReload();
    }

    @OnClick(R.id.ll_reply)
    public void onClickReply(View view) {
        // The click runs only if LoginGuard finds the user logged in. MessagesActivity is opened
        // with 1 here, 2 for likes and 3 for my comments.
        LoginGuard.of(this).runIfLoggedIn(new Runnable() {
            @Override
            public void run() {
                MessagesActivity.start(getActivity(), 1);
            }
        });
    }


    @OnClick(R.id.ll_praise)
    public void onClickPraise(View view) {
        LoginGuard.of(this).runIfLoggedIn(new Runnable() {
            @Override
            public void run() {
                MessagesActivity.start(getActivity(), 2);
            }
        });
    }

    @OnClick(R.id.ll_my_comment)
    public void onClickMyComment(View view) {
        LoginGuard.of(this).runIfLoggedIn(new Runnable() {
            @Override
            public void run() {
                MessagesActivity.start(getActivity(), 3);
            }
        });
    }

    @OnClick(R.id.ll_system)
    public void onClickSystem(View view) {
        // Unlike the other rows, this one skips the login check and opens MessagesActivity with 0.
        MessagesActivity.start(getActivity(), 0);
        // Two seconds after the click, the stored system flag is cleared and the dot hidden on the
        // main thread. Because the flag is cleared too, the dot stays hidden the next time a
        // result is bound.
        ThreadDispatcher.getInstance().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                // 2 秒后清除系统消息红点
                NotificationPrefs.getInstance().setFlagBit2(false);
                mIvSystemDot.setVisibility(View.GONE);
            }
        }, 2000);
    }

}
