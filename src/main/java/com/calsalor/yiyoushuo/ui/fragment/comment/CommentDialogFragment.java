/*
 * Shows a bottom-anchored, full-width comment box in a dialog and hands the typed text to a
 * CommentSubmitListener when the send button is pressed. onAttach must run before onCreateDialog
 * because the dialog is built with the stored Activity. A send with text opens a loading dialog
 * before calling the listener, so the host is expected to call dismissLoading and clearInput once
 * it has handled the submission. Pressing back inside the input cancels that loading dialog and
 * dismisses the fragment, and every dismissal hides the keyboard after a short delay.
 */
package com.calsalor.yiyoushuo.ui.fragment.comment;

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
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.ui.dialog.LoadingDialog;
import com.calsalor.yiyoushuo.widget.comment.CommentInputEditText;
import com.calsalor.yiyoushuo.widget.SimpleTextWatcher;

public class CommentDialogFragment extends DialogFragment {

    /**
     * Receives the raw input text on each accepted send; it can be set directly or through
     * setListener, and stays null if neither is used.
     */
    public CommentSubmitListener listener;
    private Dialog dialog;
    /**
     * Captured in onAttach and used as the context for the dialog, the toast and the keyboard
     * call.
     */
    private Activity activity;
    private CommentInputEditText inputEdit;
    /**
     * Null until the first accepted send; each send builds a new one, so dismissLoading only
     * cancels the most recent.
     */
    private LoadingDialog loadingDialog;

    public CommentDialogFragment() {
        // Required empty public constructor
    }

    public void setListener(CommentSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        activity = (Activity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(activity, R.style.AppTheme_BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(activity, R.layout.layout_dialog_comment, null);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Anchors the window to the bottom edge at full width and dims the content behind it by
        // half.
        wl.gravity = Gravity.BOTTOM;
        wl.alpha = 1.0f;
        wl.dimAmount = 0.5f;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        inputEdit = (CommentInputEditText) v.findViewById(R.id.dialog_comment_input);
        // Cancels any pending loading dialog first so it does not outlive the comment box.
        inputEdit.setBackPressListener(new CommentInputEditText.OnBackPressListener() {
            @Override
            public void onBackPress() {
                dismissLoading();
                dismiss();
            }
        });
        final TextView sendView = (TextView) v.findViewById(R.id.dialog_comment_send);
        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The send button background tracks whether any text is present, switching on
                // every edit.
                if (editable.length() > 0) {
                    sendView.setBackgroundResource(R.drawable.bg_dialog_comment_send_selected);
                } else {
                    sendView.setBackgroundResource(R.drawable.bg_dialog_comment_send_unselected);
                }
            }
        });

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is not trimmed here, so input made only of spaces passes this check and
                // is submitted.
                if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                    ToastUtils.show(activity, activity.getString(R.string.comment_empty_tip));
                } else {
                    // Shown before onSubmit; back can cancel it, but a touch outside cannot.
                    loadingDialog = new LoadingDialog.LoadingDialogBuilder(getContext())
                            .setIndicator(true, 0)
                            .setCancelable(true)
                            .setTitle("正在上传内容")
                            .setMessage("请稍候").build();
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                    if (listener != null) {
                        listener.onSubmit(inputEdit.getText().toString());
                    }
                }

            }
        });
        // Focus is requested while the dialog is built so the input is active as soon as it
        // appears.
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The keyboard is hidden 200 ms after dismissal; any exception from the hide call
                // is printed instead of propagating.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            KeyboardUtils.hideKeyboard(activity, inputEdit);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            }
        });
        return dialog;
    }


    /**
     * Does nothing if the dialog has not been created yet.
     */
    public void clearInput() {
        if (inputEdit != null) {
            inputEdit.setText("");
        }

    }

    /**
     * Safe to call before any send, when no loading dialog exists.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    public interface CommentSubmitListener {
        public void onSubmit(String content);
    }
}
