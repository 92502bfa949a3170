// Stand-in for the rich editor fork's CWAC-richedit part (com.commonsware.cwac.richedit.a, obfuscated class
// a_2): the text block of the rich editor. a(topic, topicName, color, wholeCharacter) inserts the topic at
// the cursor as a coloured "#topic#" span, the in-tree fork's RichTopicSpan.
package com.commonsware.cwac.richedit.a;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.commonsware.cwac.richedit.RichEditText;
import com.commonsware.cwac.richedit.span.RichTopicSpan;

public class a_2 extends RichEditText {

    public a_2(Context context) {
        super(context);
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(String topic, String topicName, int color, boolean wholeCharacter) {
        if (!TextUtils.isEmpty(topic)) {
            getEditableText().insert(Math.max(0, getSelectionStart()),
                    RichTopicSpan.createSpannable(this, topic, topicName, -1, color, wholeCharacter, "#", "#", "", ""));
        }
    }
}
