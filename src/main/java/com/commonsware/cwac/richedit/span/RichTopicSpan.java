/*
 * Colored topic span that carries its display label and topic name. createSpannable builds labeled
 * text with this span attached, and copyTo rebinds a span to another editor.
 */
package com.commonsware.cwac.richedit.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.widget.EditText;

public class RichTopicSpan extends WholeCharacterStyle {

    private String label;

    private String topicName;

    private int color;

    public RichTopicSpan(EditText editor, String label, int color, boolean wholeCharacter) {
        super(editor, color, wholeCharacter);

        this.label = label;
        this.color = color;
    }

    public RichTopicSpan copyTo(EditText editor) {
        return new RichTopicSpan(editor, label, color, wholeCharacter).setTopicName(topicName);
    }

    /**
     * Strips one leading prePlainText and one trailing postPlainText, cuts the topic to maxLength
     * characters plus '...' when maxLength is positive, then wraps it again. With insertTopic's
     * arguments, '#news#' gives the label '#news#' and a span over 0..6. replaceFirst reads
     * prePlainText as a regular expression.
     */
    public static SpannableString createSpannable(EditText editor, String topic, String topicName, int maxLength, int color, boolean wholeCharacter, String prePlainText, String postPlainText, String prefix, String postfix) {

        if (topic.startsWith(prePlainText)) {
            topic = topic.replaceFirst(prePlainText, "");
        }

        if (topic.endsWith(postPlainText)) {
            topic = topic.substring(0, topic.lastIndexOf(postPlainText));
        }

        String topicLabel = prePlainText + ((maxLength <= 0 || topic.length() <= maxLength) ? topic : topic.substring(0, maxLength) + "...") + postPlainText;


        SpannableString spannable = new SpannableString(
                prefix + topicLabel + postfix
        );

        RichTopicSpan topicSpan = new RichTopicSpan(editor, topicLabel, color, wholeCharacter);
        topicSpan.setTopicName(topicName);
        // The span covers only the label, not prefix or postfix, and its exclusive ends keep text
        // typed at its edges outside it.
        spannable.setSpan(topicSpan, prefix.length(), prefix.length() + topicLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    public RichTopicSpan setTopicName(String topicName) {
        this.topicName = topicName;
        return this;
    }

}
