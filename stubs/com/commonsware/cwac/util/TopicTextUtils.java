// Stand-in for the rich editor fork's topic-text helper (its real name is obfuscated in the fork):
// formatTopic(topic, maxLength, pre, post, prefix, postfix) strips one leading `pre` and one trailing `post`
// from the topic, cuts it to maxLength characters plus "..." (no cut when maxLength <= 0) and wraps it in
// prefix and postfix; e.g. formatTopic("#news#", -1, "#", "#", "", "") = "news". setTopicText shows the
// result in a TextView on at most maxLines lines.
package com.commonsware.cwac.util;

import android.text.TextUtils;
import android.widget.TextView;

public class TopicTextUtils {

    public static String formatTopic(String topic, int maxLength, String pre, String post, String prefix, String postfix) {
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

    public static void setTopicText(String topic, TextView textView, int maxLines, String pre, String post, String prefix, String postfix) {
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(formatTopic(topic, -1, pre, post, prefix, postfix));
    }
}
