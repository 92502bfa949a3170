/*
 * Lets the user type one reply to a comment and posts it when the host's title-bar button is
 * pressed. onCreate reads the reply target and the comment type from the arguments. A text watcher
 * keeps the host's send button in step with whether the input has text. bindTitleBar validates the
 * input, disables that button and sends a reply form through the comment API. Success closes the
 * screen, and failure re-enables the button.
 */
package com.calsalor.yiyoushuo.business.comment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.comment.config.CommentConfig;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.entity.comment.CommentReplyEntity;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApi;
import com.calsalor.yiyoushuo.data.remote.api2.CommentApiImpl;
import com.calsalor.yiyoushuo.data.remote.form.CommentReplyForm;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.ui.callback.SendEnabledCallback;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.SimpleTextWatcher;

public class QuickReplyFragment extends BaseFragment implements QuickReplyActivity.SendClickListener {

    private EditText contentInput;
    private CommentConfig config;
    private CommentApi repository;
    private Handler mainHandler;
    private int commentType;

    public static QuickReplyFragment newInstance(Bundle args) {
        QuickReplyFragment fragment = new QuickReplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments from QuickReplyActivity.start carry a CommentConfig under
            // arg_publish_info. Without arguments, config stays null and every send is refused
            // with a toast.
            config = (CommentConfig) bundle.getSerializable("arg_publish_info");
            commentType = bundle.getInt("arg_comment_type");
        }
        repository = new CommentApiImpl();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_subject_comment, container, false);
        contentInput = (EditText) view.findViewById(R.id.et_content);
        scheduleVisibilityCheck();
        return view;
    }

    private void scheduleVisibilityCheck() {
        contentInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only a host that implements SendEnabledCallback is told. The button is on
                // whenever the text is non-empty, even if the text is only spaces.
                if (s.length() > 0) {
                    if (activity instanceof SendEnabledCallback) {
                        ((SendEnabledCallback) activity).setSendEnabled(true);
                    }
                } else {
                    if (activity instanceof SendEnabledCallback) {
                        ((SendEnabledCallback) activity).setSendEnabled(false);
                    }
                }
            }
        });
    }


    @Override
    public void bindTitleBar(View view) {
        // The checks run in order: missing config first, then empty text after trimming. Each
        // shows its own toast and sends no request.
        if (config == null) {
            ToastUtils.showShort(activity, "页面数据异常，请重新打开");
            return;
        }
        String content = contentInput.getText()
                .toString()
                .trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtils.showShort(activity, "请输入内容");
            return;
        }
        // The send button is turned off before the request, so repeat presses cannot send twice.
        // onFailure turns it back on, while success leaves it off as the screen closes.
        if (activity instanceof SendEnabledCallback) {
            ((SendEnabledCallback) activity).setSendEnabled(false);
        }
        // The form carries the target comment id, the id being replied to and the trimmed text.
        CommentReplyForm form = new CommentReplyForm(config.commentId, config.toReplyId, content);
        repository.addCommentReply(true, form, new AsyncCallback<CommentReplyEntity>(this) {
            @Override
            public void onSuccess(ApiResponse<CommentReplyEntity> data) {
                DoTaskData doTaskData = data.getData()
                        .getDoTaskData();
                if (doTaskData != null) {
                    ToastUtils.showTaskReward(activity, doTaskData);
                } else {
                    ToastUtils.showShort(activity, "发表评论成功");
                }
                // The screen is closed through the host's back handling. The reply is then
                // reported only for comment type 0, using the target and comment ids from the
                // config.
                activity.onBackPressed();
                if (commentType == 0) {
                    EventReporter.reportReplyComment(config == null ? 0L : config.targetId, config == null ? 0L : config.commentId);
                }
            }

            @Override
            public void onFailure(ApiResponse<CommentReplyEntity> data) {
                // Shows the server's error message and lets the user try again.
                ToastUtils.showShort(activity, data.getErrorMsg());
                if (activity instanceof SendEnabledCallback) {
                    ((SendEnabledCallback) activity).setSendEnabled(true);
                }
            }
        });
    }
}
