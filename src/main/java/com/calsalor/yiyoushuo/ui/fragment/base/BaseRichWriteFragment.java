/*
 * Base for screens that compose rich text, with image insertion and a bold toggle, and submit it
 * as HTML. onActivityCreated binds the editor and toolbar, keeps the bold button in step with the
 * selection, and enables or disables both buttons as editor focus changes. startSubmit shows a
 * progress dialog and rechecks the editor's upload state once a second through handler messages
 * until it equals 3. It then runs an AsyncTask that calls the subclass's uploadHtml off the main
 * thread and passes the response to onUploadSuccess or showError. The uploading flag, retry count
 * and dialog are cleared by resetUploadState when a submission finishes or times out.
 */
package com.calsalor.yiyoushuo.ui.fragment.base;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.ImageBrowser;
import com.calsalor.yiyoushuo.app.utils.ImageUploadEngine;
import com.calsalor.yiyoushuo.app.utils.ResourceUtils;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.dialog.ProgressDialog;
import com.calsalor.yiyoushuo.utils.ListUtils;
import com.calsalor.yiyoushuo.widget.view.TabButton;
import com.commonsware.cwac.richedit.RichEditText;
import com.commonsware.cwac.richedit.Effect;
import com.github.yedaxia.richeditor.RichTextEditor;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRichWriteFragment extends BaseFragment {

    private static final String logTag = "BaseRichWriteFragment";

    @BindView(R.id.rich_editor)
    RichTextEditor richEditor;

    @BindView(R.id.rich_editor_btn_img)
    TabButton btnImg;

    @BindView(R.id.rich_editor_btn_bold)
    TabButton btnBold;

    private ProgressDialog progressDialog;
    /**
     * True from startSubmit until resetUploadState runs, which blocks overlapping submissions.
     */
    private boolean uploading;
    private UploadTask uploadTask;
    /**
     * Counts the one-second waits for the editor's upload state. resetUploadState sets it back to
     * 0.
     */
    private int retryCount;
    /**
     * Mirrors btnBold's checked state. It is set from selection changes and flipped by the bold
     * button.
     */
    private boolean boldActive;

    private final static int REQUEST_PICK_IMAGE = 17;
    /**
     * With a 1000 ms delay per retry, a submission gives up after about ten seconds of waiting.
     */
    private final static int MAX_UPLOAD_RETRIES = 10;

    /**
     * Called from the AsyncTask's background thread, so implementations must not touch views.
     */
    @WorkerThread
    protected abstract ApiResponse uploadHtml(String content);

    protected abstract void onUploadSuccess(ApiResponse apiResponse);

    @Override
    protected View createBarView(LayoutInflater inflater, @Nullable ViewGroup viewGroup) {
        return inflater.inflate(R.layout.include_edit_bar, viewGroup, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds against the fragment's root view, so getView must already be non-null at this
        // point.
        ButterKnife.bind(this, getView());
        richEditor.setUploadEngine(new ImageUploadEngine());
        richEditor.setSelectChangeListener(new RichEditText.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int selStart, int selEnd, List<Effect<?>> spanList) {
                // Only the first effect at the selection decides the button state. An empty list,
                // or a first effect other than BOLD, unchecks it.
                if (!ListUtils.isNotEmpty(spanList)) {
                    boldActive = false;
                    btnBold.setChecked(false);
                } else {
                    Effect span = spanList.get(0);
                    if (RichEditText.BOLD == span) {
                        boldActive = true;
                        btnBold.setChecked(true);
                    } else {
                        boldActive = false;
                        btnBold.setChecked(false);
                    }
                }
            }
        });
        richEditor.setFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnBold.setEnabled(true);
                    btnBold.setIcon(ResourceUtils.getDrawable(R.drawable.ic_bold_selector));
                    btnImg.setEnabled(true);
                    btnImg.setIcon(ResourceUtils.getDrawable(R.drawable.ic_edit_add_img));
                } else {
                    btnBold.setEnabled(false);
                    btnBold.setIcon(ResourceUtils.getDrawable(R.drawable.ic_edit_bold_disable));
                    btnImg.setEnabled(false);
                    btnImg.setIcon(ResourceUtils.getDrawable(R.drawable.ic_edit_add_img_disable));
                }
            }
        });
    }

    @OnClick(R.id.rich_editor_btn_bold)
    void onBoldClick(View view) {
        // Focusing the editor first keeps the toolbar usable, because the focus listener disables
        // both buttons whenever the editor loses focus.
        richEditor.focusAndShowKeyboard();
        boldActive = !boldActive;
        btnBold.setChecked(boldActive);
    }

    @OnClick(R.id.rich_editor_btn_img)
    void onAddImageClick(View view) {
        // The request code REQUEST_PICK_IMAGE is what lets onActivityResult recognise this
        // picker's result.
        ImageBrowser.open(this, 4, REQUEST_PICK_IMAGE);
    }

    /**
     * Hides the bold button and detaches the selection listener, so later selections no longer
     * change its state.
     */
    protected void releaseEditor() {
        btnBold.setEnabled(false);
        btnBold.setVisibility(View.GONE);
        richEditor.setSelectChangeListener(null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1004 with data from this fragment's picker request is handled.
        // Other results are ignored.
        if (resultCode == 1004 && null != data &&
                requestCode == REQUEST_PICK_IMAGE) {
            //添加图片返回
            ArrayList<ImageItem> images =
                    (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // Each picked item is inserted in list order as a file URI built from its local path.
            for (ImageItem item : images) {
                this.richEditor.insertImage(Uri.parse("file://" + item.path));
            }
        }
    }

    protected String getHtmlContent() {
        return richEditor.getHtmlContent();
    }

    public void startSubmit() {
        // Taps during a running submission are ignored, because uploading stays true until reset.
        if (!uploading) {
            uploading = true;
            showProgressDialog();
            startUpload();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Delayed retry messages land here and rerun the upload-state check.
        if (msg.what == R.integer.MSG_RETRY_UPLOAD_IMG) {
            startUpload();
        }
    }

    protected void showError(ApiResponse apiResponse) {
        ToastUtils.showToast(activity, apiResponse.getErrorMsg());
    }

    private void startUpload() {
        // Only in state 3 is the HTML taken and sent. Any other state waits and retries.
        if (3 == richEditor.getUploadState()) {
            String html = richEditor.getHtmlContent();
            uploadTask = new UploadTask(this);
            uploadTask.execute(new String[]{html});
        } else {
            // Trace: each check that fails with retryCount 0 through 9 increments it and waits
            // 1000 ms. At the eleventh failing check retryCount is 10, so the submission is
            // abandoned with a timeout toast.
            if (retryCount == MAX_UPLOAD_RETRIES) {
                ToastUtils.showToast(activity, "上传图片超时，请重新提交。");
                resetUploadState();
            } else {
                retryCount++;
                sendDelayedMessage(R.integer.MSG_RETRY_UPLOAD_IMG, 1000L);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling makes AsyncTask skip onPostExecute, so the task does not call back into the
        // destroyed fragment.
        if (null != uploadTask) {
            uploadTask.cancel(true);
        }
    }

    private void resetUploadState() {
        dismissProgressDialog();
        retryCount = 0;
        uploading = false;
    }

    private void showProgressDialog() {
        // A new dialog is built after each dismissal, because dismissProgressDialog drops the
        // reference.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog.Builder(activity)
                    .setLoadingStyle(true, 0)
                    .setCancelable(true)
                    .setMessage("正在提交...")
                    .build();
            // Overrides the builder's cancelable setting, so the user cannot dismiss the dialog
            // during an upload.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Holds the fragment in an explicit field. params[0] carries the HTML string, and the result
     * is cast back to ApiResponse on the main thread.
     */
    private static class UploadTask extends AsyncTask {

        BaseRichWriteFragment fragment;

        @Override
        protected Object doInBackground(Object[] params) {
            return uploadContent((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            finishUpload((ApiResponse) result);
        }

        UploadTask(BaseRichWriteFragment fragment) {
            this.fragment = fragment;
        }

        protected ApiResponse uploadContent(final String[] params) {
            return fragment.uploadHtml(params[0]);
        }

        protected void finishUpload(ApiResponse apiResponse) {
            // State is reset before dispatching, so onUploadSuccess or showError can start a new
            // submission.
            fragment.resetUploadState();
            if (apiResponse.isOk()) {
                fragment.onUploadSuccess(apiResponse);
            } else {
                fragment.showError(apiResponse);
            }
        }
    }

}
