/*
 * EditText that wraps each input connection it creates in a KeyInputConnection and serves as that
 * connection's host, supplying the '@' and '#' controls and inserting topic spans. Selection
 * changes pass through the connection's setSelection, which may widen them around spans before the
 * widget's own handling runs.
 */
package com.commonsware.cwac.richedit.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.commonsware.cwac.richedit.input.KeyInputConnection;
import com.commonsware.cwac.richedit.input.KeyInputHost;
import com.commonsware.cwac.richedit.span.RichTopicSpan;

public class PlainExpandEditText extends PlainEditText implements KeyInputHost {

    private View keyInputTopicControl;

    private View keyInputAtControl;

    private boolean userKeyInsert;

    private KeyInputConnection keyInputConnection;

    /**
     * True after the connection's setSelection returned false, in which case the superclass
     * handling was skipped.
     */
    public boolean selectionRejected;

    public PlainExpandEditText(Context context) {
        super(context);
    }

    public PlainExpandEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public PlainExpandEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // Each new wrapper replaces the previous one, so onSelectionChanged uses the latest
        // connection.
        keyInputConnection = new KeyInputConnection(this, inputConnection, true);
        return keyInputConnection;
    }


    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // Before any input connection exists, selection changes skip span adjustment.
        if (keyInputConnection != null) {
            selectionRejected = !keyInputConnection.setSelection(selStart, selEnd);
            if (selectionRejected) {
                return;
            }
        }
        selectionRejected = false;

        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public void setUserKeyInsert(boolean keyInsert) {
        this.userKeyInsert = keyInsert;
    }

    public void setKeyInputAtControl(View keyInputAtControl) {
        this.keyInputAtControl = keyInputAtControl;
    }

    public void setKeyInputTopicControl(View keyInputTopicControl) {
        this.keyInputTopicControl = keyInputTopicControl;
    }

    @Override
    public View getKeyInputAtControl() {
        return keyInputAtControl;
    }

    @Override
    public View getKeyInputTopicControl() {
        return keyInputTopicControl;
    }

    @Override
    public void insertTopic(String topic, String topicName, int color, boolean wholeCharacter) {
        if (!TextUtils.isEmpty(topic)) {
            // Wraps the topic as '#topic#' without truncation, so 'news' becomes '#news#',
            // inserted at the selection start.
            SpannableString spannable = RichTopicSpan.createSpannable(this, topic, topicName, -1, color, wholeCharacter, "#", "#", "", "");
            getEditableText().insert(getSelectionStart(), spannable);
        }

        // Cleared even when the topic is empty, undoing the flag KeyInputConnection set before it
        // clicked the control.
        setUserKeyInsert(false);
    }

    @Override
    public EditText getEditText() {
        return this;
    }

}
