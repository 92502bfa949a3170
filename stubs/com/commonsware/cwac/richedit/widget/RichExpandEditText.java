// Stand-in for the rich editor fork's CWAC-richedit part: the text block of the rich editor, the RichEditText
// counterpart of the in-tree PlainExpandEditText (its real name is obfuscated in the fork). insertTopic(topic,
// topicName, color, wholeCharacter) inserts the topic at the cursor as a coloured "#topic#" span, the
// in-tree fork's RichTopicSpan.
package com.commonsware.cwac.richedit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.commonsware.cwac.richedit.RichEditText;
import com.commonsware.cwac.richedit.span.RichTopicSpan;

public class RichExpandEditText extends RichEditText {

    public RichExpandEditText(Context context) {
        super(context);
    }

    public RichExpandEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void insertTopic(String topic, String topicName, int color, boolean wholeCharacter) {
        if (!TextUtils.isEmpty(topic)) {
            getEditableText().insert(Math.max(0, getSelectionStart()),
                    RichTopicSpan.createSpannable(this, topic, topicName, -1, color, wholeCharacter, "#", "#", "", ""));
        }
    }
}
