/*
 * Holds a text field for writing a comment and publishes it when the host activity forwards a view
 * click. The publish info string comes from the arguments. A text watcher turns the activity's
 * publish control on or off depending on whether the field has text. onViewClick trims and checks
 * the text, turns publishing off, and sends the comment with target type 2. On success it posts a
 * CommentAddEvent with that type, which NewGameCommentFragment's filter accepts, and then leaves
 * through a back press.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.PublishActivity;
import com.calsalor.yiyoushuo.app.event.CommentAddEvent;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.ApiCallback;
import com.calsalor.yiyoushuo.data.remote.service.CommentApi;
import com.calsalor.yiyoushuo.data.remote.service.CommentApi2;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.listener.PublishStateListener;
import com.calsalor.yiyoushuo.utils.StringUtils;
import com.calsalor.yiyoushuo.widget.SimpleTextWatcher;

import org.greenrobot.eventbus.EventBus;

public class SubjectCommentFragment extends BaseFragment implements PublishActivity.PublishListener {

    private EditText contentInput;
    private CommentApi2 commentService;

    /**
     * Stays empty when the argument or the whole bundle is missing, and is sent as-is with every
     * comment.
     */
    private String publishInfo = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            publishInfo = args.getString("arg_publish_info", "");
        }

        commentService = new CommentApi();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_subject_comment, container, false);
        contentInput = (EditText) root.findViewById(R.id.et_content);
        bindTextWatcher();
        return root;
    }

    private void bindTextWatcher() {
        contentInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The raw length counts spaces, so whitespace-only text still enables publishing;
                // onViewClick trims it and rejects it with a toast.
                int len = s.length();
                if (len > 0) {
                    // The publish state is switched only when the host activity implements
                    // PublishStateListener; other hosts are left untouched.
                    if (activity instanceof PublishStateListener) {
                        ((PublishStateListener) activity).setPublishEnabled(true);
                    }
                } else {
                    if (activity instanceof PublishStateListener) {
                        ((PublishStateListener) activity).setPublishEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onViewClick(View view) {
        String content = contentInput.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(activity, "请输入内容");
            return;
        }

        // Publishing is turned off before the request goes out so a second tap cannot send the
        // comment twice while the first is in flight.
        if (activity instanceof PublishStateListener) {
            ((PublishStateListener) activity).setPublishEnabled(false);
        }

        commentService.publishComment(true, publishInfo, content, "", 0, 2, new ApiCallback<CommentItemEntity>(this) {

            @Override
            public void onSuccess(ApiResponse<CommentItemEntity> response) {
                ToastUtils.show(activity, "发表评论成功");
                // The event carries the comment the server returned, tagged with type 2 to match
                // the type used in the publish call.
                CommentAddEvent event = new CommentAddEvent(response.getData(), 2);
                EventBus.getDefault().post(event);

                // The screen closes only on success; on failure the typed text stays in place and
                // the error message is shown.
                activity.onBackPressed();
            }

            @Override
            public void onFailure(ApiResponse<CommentItemEntity> response) {
                ToastUtils.show(activity, response.getErrorMsg());
            }
        });
    }

    /**
     * The bundle is stored unchanged and may be null; onCreate falls back to an empty publish info
     * in that case.
     */
    public static SubjectCommentFragment newInstance(Bundle bundle) {
        SubjectCommentFragment fragment = new SubjectCommentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

}
