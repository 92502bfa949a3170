/*
 * Lets the user write a rich-text reply with at most nine images and sends it through
 * CommentService. onCreate reads the target object, the comment type and the replied-to comment
 * from the arguments, and onViewCreated connects the image button to the editor. submit checks
 * that there is content and shows a progress dialog. When text is present, the text first goes
 * through OssSecurityService, and showPublishProgress runs only after that check succeeds; a reply
 * with no text calls it straight away. The Object overload of dismissProgressDialog sends the
 * reply, and the String overload reports an error. The submitting flag is set in submit and
 * cleared on every failure and on success, so a second tap cannot start another submission while
 * one is pending.
 */
package com.calsalor.yiyoushuo.business.comment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.post.base.AbsRichEditorFragment;
import com.calsalor.yiyoushuo.business.post.base.BaseEditToolBarFragment;
import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.service.CommentService;
import com.calsalor.yiyoushuo.data.api.service.OssSecurityService;
import com.calsalor.yiyoushuo.data.api.service.ReportService2;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.view.TabButton;
import com.github.yedaxia.richeditor.RichTextEditor;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class WriteCommentFragment extends AbsRichEditorFragment{

    @BindView(R.id.rich_editor)
    RichTextEditor richEditor;

    @BindView(R.id.rich_editor_btn_image)
    TabButton btnImage;

    private MaterialDialog progressDialog;

    /**
     * These three values come only from the arguments and are passed unchanged to submitReply.
     */
    private long commentObjectId;
    private int commentType;

    private long replyCommentId;

    /**
     * Blocks a second submit while one is in flight. Each success or failure callback resets it.
     */
    private boolean submitting = false;

    /**
     * The argument keys must match the ones read in onCreate. A missing key reads back as 0.
     */
    public static WriteCommentFragment newInstance(long commentObjectId, int type, long replyCommentId) {
        Bundle bundle = new Bundle();
        bundle.putLong("arg_comment_object_id", commentObjectId);
        bundle.putInt("arg_comment_type", type);
        bundle.putLong("arg_reply_comment_id", replyCommentId);

        WriteCommentFragment fragment = new WriteCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commentObjectId = getArguments().getLong("arg_comment_object_id");
        commentType = getArguments().getInt("arg_comment_type");
        replyCommentId = getArguments().getLong("arg_reply_comment_id");
        // Only type 1 is reported when the fragment is created. This also runs again if the
        // fragment is recreated.
        if (commentType == 1) {
            EventReporter.reportReplyPost(commentObjectId);
        }

    }

    @Override
    public RichTextEditor getEditor() {
        return richEditor;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View frag = inflater.inflate(R.layout.frag_write_comment, container, false);
        ButterKnife.bind(this, frag);
        return frag;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BaseEditToolBarFragment.ResSourceResult imageResourceResult = new BaseEditToolBarFragment.ResSourceResult() {
            // Returns how many images may still be picked: nine minus those already in the editor.
            // For example, with 4 images in the editor, 5 more are allowed. The requested type is
            // ignored.
            @Override
            public int countOf(BaseEditToolBarFragment.ResSourceResult.Type type) {
                // at most 9 images per comment
                return 9 - richEditor.getImageCount();
            }

            @Override
            public void addMedia(BaseEditToolBarFragment.ResSourceResult.Type type, List<BaseMedia> media) {
                // A null or empty selection inserts nothing. Otherwise each image is inserted by
                // its path, in the order it was picked.
                if (media != null && !media.isEmpty()) {
                    for (BaseMedia item : media) {
                        richEditor.insertImage(item.getPath());
                    }
                }
            }
        };

        // canInsertImage returns true for every type, so this filter never blocks the image
        // button.
        BaseEditToolBarFragment.ToolBtnClick duplicateFilter = WriteCommentFragment::canInsertImage;

        bindImageButton(btnImage, imageResourceResult, duplicateFilter);
    }


    protected void submit() {
        // Ignores the tap if the host is closing or a submission is still pending.
        if (getActivity().isFinishing() || submitting) {
            return;
        }
        // Rejects the reply only when none of hasInvalidText, hasImage or hasVideo holds. Text
        // alone, an image alone or a video alone is enough.
        if (!hasInvalidText() && !hasImage() && !hasVideo()) {
            ToastUtils.showLong(context, "内容正文不能为空哦");
            return;
        }
        submitting = true;
        // The dialog uses a 0–100 scale that the callbacks advance to 10 and then 90, and it
        // cannot be closed by touching outside it.
        progressDialog = new MaterialDialog.Builder(context)
                .title("正在发布")
                .progress(false, 100, true)
                .canceledOnTouchOutside(false)
                .c(false)
                .build();
        progressDialog.show();

        // The text path returns here. showPublishProgress is then reached only through
        // onUploadSuccess, after the content check passes.
        if (hasInvalidText()) {
            String content = getHtmlText();
            OssSecurityService.getInstance().checkTextContent(content)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUploadSuccess, this::onUploadFailed);
            return;
        }
        showPublishProgress();
    }

    /**
     * The check's result value is not used. Passing the check is enough to continue publishing.
     */
    private void onUploadSuccess(Object ignored) throws Exception {
        progressDialog.setProgress(10);
        showPublishProgress();
    }


    /**
     * Shows the error message and clears the flag so the user can try again.
     */
    private void onUploadFailed(Throwable throwable) throws Exception {
        ToastUtils.showLong(context, throwable.getMessage());
        progressDialog.dismiss();
        submitting = false;
    }


    @Override
    protected void dismissProgressDialog(Object content) {
        super.dismissProgressDialog(content);
        progressDialog.setProgress(90);
        CommentService.getInstance().submitReply(commentObjectId, commentType, (String) content, this.replyCommentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommentPosted, this::onCommentFailed);
    }

    /**
     * Shows a task-reward toast when the server returns task data, and a plain success toast
     * otherwise.
     */
    private void onCommentPosted(CommentData data) throws Exception {
        DoTaskData doTaskData = data.getDoTaskData();
        if (doTaskData == null) {
            ToastUtils.showShort(context, "发布成功");
        } else {
            ToastUtils.showTaskReward(context, doTaskData);
        }


        // Broadcasts the new comment to listeners of COMMENT_REPLY_PUBLISHED. The report call that
        // follows is fire-and-forget, and only then does the screen close.
        EventBus.getInstance().post(EventCodes.COMMENT_REPLY_PUBLISHED, data);
        ReportService2.getInstance().report(8, 0L, "" + data.getId())
                .subscribe();
        progressDialog.dismiss();
        submitting = false;
        getActivity().finish();
    }


    private void onCommentFailed(Throwable throwable) throws Exception {
        ToastUtils.showLong(context, throwable.getMessage());
        progressDialog.dismiss();
        submitting = false;
    }

    @Override
    protected void dismissProgressDialog(String errorText) {
        super.dismissProgressDialog(errorText);
        ToastUtils.showLong(context, errorText);
        progressDialog.dismiss();
        submitting = false;
    }

    /**
     * Accepts every tool type.
     */
    private static boolean canInsertImage(BaseEditToolBarFragment.ToolBtnClick.Type type) {
        return true;
    }


}
