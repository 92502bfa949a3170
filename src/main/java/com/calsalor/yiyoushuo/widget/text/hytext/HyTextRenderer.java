/*
 * Turns strings into text with tappable spans for a TextView, in two separate ways. The first way
 * parses HTML and swaps every URLSpan for a ClickableSpan that hands the link to
 * HyTextCallback.openUrl. setRenderedText then turns on LinkMovementMethod only when clickable
 * spans exist. The second way finds #topic# and @name tokens with findMatches and replaces each
 * with a coloured, clickable copy from createColoredClickableText. It then installs a touch
 * listener that hit-tests taps against those spans itself.
 */
package com.calsalor.yiyoushuo.widget.text.hytext;

import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ParagraphStyle;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HyTextRenderer {

    /**
     * LinkMovementMethod is what sends taps to ClickableSpans, so it is set only when at least one
     * exists. Otherwise it is cleared, which also drops a movement method left from earlier text.
     */
    public static void setRenderedText(TextView text, SpannableStringBuilder ssb) {
        ClickableSpan[] span = ssb.getSpans(0, ssb.length(), ClickableSpan.class);
        if (span != null && span.length > 0) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            text.setMovementMethod(null);
        }
        text.setText(ssb);
    }

    /**
     * Null or empty input, or a fromHtml result that is not a SpannableStringBuilder, falls
     * through to a plain builder of the raw string (empty for null), so the result is never null.
     * Only in the builder case are links rewritten in place on the returned object.
     */
    public static SpannableStringBuilder render(String htmlString, HyTextCallback callback) {
        if (!TextUtils.isEmpty(htmlString)) {
            Spanned spannedText;
            // API 24 and later take an explicit mode; COMPACT separates block elements with single
            // line breaks, while the old overload keeps the legacy behaviour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spannedText = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT);
            } else {
                spannedText = Html.fromHtml(htmlString);
            }
            if (spannedText instanceof SpannableStringBuilder) {
                SpannableStringBuilder ssb = (SpannableStringBuilder) spannedText;
                int length = ssb.length();
                Object[] spans = ssb.getSpans(0, length, URLSpan.class);
                if (spans != null && spans.length != 0) {
                    for (Object span : spans) {
                        // Bounds are read before removeSpan because a removed span no longer
                        // reports its range; the replacement covers exactly the same chars.
                        final int start = ssb.getSpanStart(span);
                        final int end = ssb.getSpanEnd(span);
                        if (span instanceof URLSpan) {
                            // The URL is kept in a final local so the click handler still has it
                            // after the URLSpan is removed.
                            final String url = ((URLSpan) span).getURL();
                            ssb.removeSpan(span);
                            ssb.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    callback.openUrl(url);
                                }
                            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                return ssb;
            }
        }
        return new SpannableStringBuilder(htmlString == null ? "" : htmlString);
    }

    public static void render(TextView textView, int color, String text, boolean isCommentMode, IHyperTextClickListener callback) {
        setHyperTextSpannable(textView, color, new SpannableStringBuilder(text), isCommentMode, callback);
    }

    private static SpannableStringBuilder buildHyperSpans(int color, SpannableStringBuilder str, boolean isCommentMode, IHyperTextClickListener callback) {
        // A topic is '#', then one or more chars other than @, #, ;, <, > or whitespace, then '#'.
        String rePattern = "#[^@#;<>\\s]+#";
        ArrayList<HashMap[]> spans = findMatches(str.toString(), rePattern, 1);
        for (HashMap[] span : spans) {
            int start = (Integer) span[0].get("start");
            int end = (Integer) span[0].get("end");
            final String group = (String) span[0].get("group");
            SpannableStringBuilder newSpannable = createColoredClickableText(group, color, v -> notifyTopicClick(callback, group, v));
            str.replace(start, end, newSpannable);
        }
        // A mention must end in a literal space, which becomes part of the text given to the
        // listener; a name at the very end of the text does not match.
        rePattern = "@[^@#;<>\\s]+[ ]";
        spans = findMatches(str.toString(), rePattern, 1);
        for (HashMap[] span : spans) {
            int start = (Integer) span[0].get("start");
            int end = (Integer) span[0].get("end");
            final String group = (String) span[0].get("group");
            SpannableStringBuilder newSpannable = createColoredClickableText(group, color, v -> notifyAtClick(callback, group, v));
            str.replace(start, end, newSpannable);
        }
        // Pulls back by one char each paragraph span that ends in two newlines, so it does not
        // cover the blank line. A span left with zero length is removed instead of set again.
        if (isCommentMode) {
            ParagraphStyle[] paragraphs = str.getSpans(0, str.length(), ParagraphStyle.class);
            for (int i = 0; i < paragraphs.length; ++i) {
                int start = str.getSpanStart(paragraphs[i]);
                int end = str.getSpanEnd(paragraphs[i]);
                if (end - 2 >= 0) {
                    if (str.charAt(end - 1) == '\n' && str.charAt(end - 2) == '\n') {
                        end--;
                    }
                }
                if (end == start) {
                    str.removeSpan(paragraphs[i]);
                } else {
                    str.setSpan(paragraphs[i], start, end, 51);
                }
            }
        }
        return str;
    }

    private static void notifyTopicClick(IHyperTextClickListener callback, String group, View v) {
        // Topic text is reformatted before reaching the listener, while mentions pass the matched
        // text unchanged.
        String result = com.commonsware.cwac.util.TopicTextUtils.formatTopic(group, -1, "#", "#", "", "");
        callback.hyperTextClick(IHyperTextClickListener.HyperType.TOPIC, result);
    }

    private static void notifyAtClick(IHyperTextClickListener callback, String group, View v) {
        callback.hyperTextClick(IHyperTextClickListener.HyperType.AT, group);
    }

    /**
     * The listener reads spans from spannableString itself, which buildHyperSpans has filled in
     * place. On ACTION_DOWN it turns the touch point into layout coordinates by removing total
     * padding and adding scroll. It then fires the first ClickableSpan at that char offset and
     * consumes the event; other actions and misses return false.
     */
    public static void setHyperTextSpannable(TextView textView, int color, SpannableStringBuilder spannableString, boolean isCheckParagraph, IHyperTextClickListener callback) {
        textView.setText(buildHyperSpans(color, spannableString, isCheckParagraph, callback));
        textView.setOnTouchListener((view, event) -> {
            TextView widget = (TextView) view;
            Spannable buffer = spannableString;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                if (links.length != 0) {
                    // getOffsetForHorizontal clamps to the line's last char, so a tap in the empty
                    // space right of the text would otherwise hit a span at the line's end.
                    if (x > layout.getLineMax(line)) {
                        return false;
                    }
                    links[0].onClick(widget);
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Returns one array per match, each map holding start, end (exclusive) and group. With
     * groupCount 1, slot 0 is the whole match. With more, slot i is capture group i+1, and a group
     * that did not take part gives -1 and null. groupCount must be at least 1.
     */
    public static ArrayList<HashMap[]> findMatches(String str, String rePattern, int groupCount) {
        Pattern p = Pattern.compile(rePattern);
        Matcher m = p.matcher(str);
        ArrayList<HashMap[]> matches = new ArrayList<>();
        while (m.find()) {
            HashMap[] groups = new HashMap[groupCount];
            if (groupCount > 1) {
                for (int i = 0; i < groupCount; ++i) {
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("start", m.start(i + 1));
                    result.put("end", m.end(i + 1));
                    result.put("group", m.group(i + 1));
                    groups[i] = result;
                }
            } else {
                HashMap<String, Object> result = new HashMap<>();
                result.put("start", m.start());
                result.put("end", m.end());
                result.put("group", m.group());
                groups[0] = result;
            }
            matches.add(groups);
        }
        return matches;
    }

    /**
     * Returns a new builder holding requiredText, coloured over its whole length. The click span
     * is added only when a listener is given. These spans are copied along when the builder is
     * inserted with replace.
     */
    public static SpannableStringBuilder createColoredClickableText(String requiredText, int color, final View.OnClickListener onClickListener) {
        SpannableStringBuilder spanString = new SpannableStringBuilder(requiredText);
        spanString.setSpan(new ForegroundColorSpan(color), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (onClickListener != null) {
            spanString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // The base implementation turns underlining on; switching it off afterwards
                    // shows the tokens without an underline.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            }, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }
}
