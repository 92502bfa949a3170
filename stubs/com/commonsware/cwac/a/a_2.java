// Stand-in for the rich editor fork's topic-text helper (com.commonsware.cwac.a, obfuscated class a_2):
// a(topic, maxLength, pre, post, prefix, postfix) strips one leading `pre` and one trailing `post` from the
// topic, cuts it to maxLength characters plus "..." (no cut when maxLength <= 0) and wraps it in prefix and
// postfix; e.g. a("#news#", -1, "#", "#", "", "") = "news". The TextView form shows the result on at most
// maxLines lines.
package com.commonsware.cwac.a;

import android.text.TextUtils;
import android.widget.TextView;

public class a_2 {

    public static String a(String topic, int maxLength, String pre, String post, String prefix, String postfix) {
        if (topic == null) {
            topic = "";
        }
        if (!pre.isEmpty() && topic.startsWith(pre)) {
            topic = topic.substring(pre.length());
        }
        if (!post.isEmpty() && topic.endsWith(post)) {
            topic = topic.substring(0, topic.length() - post.length());
        }
        if (maxLength > 0 && topic.length() > maxLength) {
            topic = topic.substring(0, maxLength) + "...";
        }
        return prefix + topic + postfix;
    }

    public static void a(String topic, TextView textView, int maxLines, String pre, String post, String prefix, String postfix) {
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(a(topic, -1, pre, post, prefix, postfix));
    }
}
