/*
 * Shows a bottom-anchored comment input dialog and hands the typed text to a send listener.
 * onAttach captures the activity that onCreateDialog builds the dialog with. The send button's
 * look follows whether the input has text. A click either shows an empty-text tip or opens an
 * upload progress dialog and calls the listener. The owner closes that progress dialog through
 * dismissUploadDialog and can empty the input through clearInput.
 */
package com.calsalor.yiyoushuo.business.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.KeyboardUtils;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.SimpleTextWatcher;
import com.calsalor.yiyoushuo.widget.comment.CommentInputEditText;
import com.calsalor.yiyoushuo.widget.dialog.ContentDialog;

public class CommentDialogFragment extends DialogFragment {

    /**
     * Set in onAttach and used by onCreateDialog and its listeners, so the dialog must not be
     * built before the fragment is attached.
     */
    private Activity activity;
    private Dialog dialog;
    /**
     * Receives the raw input text on each accepted send. When null, a send only shows the progress
     * dialog.
     */
    public SendListener sendListener;
    /**
     * Replaced by a new dialog on every accepted send, so only the latest one can be closed by
     * dismissUploadDialog.
     */
    private ContentDialog uploadDialog;
    private CommentInputEditText inputView;

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public interface SendListener{
        void onSend(String defaultSubject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(activity , R.style.AppTheme_BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View contentView = View.inflate(activity, R.layout.layout_dialog_comment, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window sits at the bottom at full width, with the content behind it dimmed to half
        // strength.
        params.gravity = Gravity.BOTTOM;
        params.alpha = 1.0f;
        params.dimAmount = 0.5f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        inputView = (CommentInputEditText) contentView.findViewById(R.id.dialog_comment_input);
        // A back press inside the input closes any upload progress dialog and then this dialog.
        inputView.setBackPressListener(new CommentInputEditText.OnBackPressListener() {
            @Override
            public void onBackPress() {
                dismissUploadDialog();
                dismiss();
            }
        });
        final TextView sendView = (TextView) contentView.findViewById(R.id.dialog_comment_send);

        inputView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    sendView.setBackgroundResource(R.drawable.bg_dialog_comment_send_selected);
                } else {
                    sendView.setBackgroundResource(R.drawable.bg_dialog_comment_send_unselected);
                }
            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so input made only of spaces passes this check and is
                // sent as is.
                if (TextUtils.isEmpty(inputView.getText().toString())) {
                    ToastUtils.showShort(activity, activity.getString(R.string.comment_empty_tip));
                } else {
                    uploadDialog = new ContentDialog.ContentDialogBuilder(getContext())
                            .setProgress(true,0)
                            .setCancelable(true)
                            .setTitle("正在上传内容")
                            .setContent("请稍候")
                            .build();
                    // The progress dialog can be cancelled with back but not by touching outside
                    // it.
                    uploadDialog.setCanceledOnTouchOutside(false);
                    uploadDialog.show();
                    if (sendListener!=null) {
                        sendListener.onSend(inputView.getText().toString());
                    }
                }
            }
        });
        // Focus is requested so the input is active as soon as the dialog shows.
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The keyboard is hidden 200 ms after dismissal. Any exception thrown while hiding
                // it is printed rather than passed on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            KeyboardUtils.hideKeyboard(activity, inputView);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },200);
            }
        });
        return dialog;
    }

    /**
     * clear input content
     */
    public void clearInput() {
        // The input view exists only after onCreateDialog, so a call made before then does
        // nothing.
        if (inputView != null) {
            inputView.setText("");
        }
    }

    public void dismissUploadDialog() {
        if (uploadDialog!=null) {
            uploadDialog.cancel();
        }
    }
}
