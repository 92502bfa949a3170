package com.calsalor.yiyoushuo.app.utils;

import android.text.Html;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the rich content of posts and comments (HTML with img tags) into display text, and pulls
 * out its images.
 */
public class ContentFormatter {

    /**
     * Group 1 is the quoted src value. An img without a quoted src is not matched here and is
     * removed later by TAG.
     */
    private static final Pattern IMG = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern BREAK = Pattern.compile("<br\\s*/?>|</p>|</div>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    /**
     * Display text: images dropped, line breaks kept, other tags removed, entities decoded.
     */
    public static String format(String content) {
        if (content == null) {
            return "";
        }
        // Images go first so their tags leave no text; breaks become newlines before TAG strips
        // the rest of the markup.
        String text = IMG.matcher(content).replaceAll("");
        text = BREAK.matcher(text).replaceAll("\n");
        text = TAG.matcher(text).replaceAll("");
        // fromHtml treats a newline as plain whitespace, so newlines are turned back into br to
        // survive the entity decoding.
        text = Html.fromHtml(text.replace("\n", "<br>")).toString();
        return text.trim();
    }

    public static String formatReply(String content) {
        return format(content);
    }

    public static String formatText(String content) {
        return format(content);
    }

    public static String extractText(String content) {
        return format(content);
    }

    /**
     * The text with no markup and no whitespace at all (empty when there is only markup).
     */
    public static String removeFormatting(String content) {
        return format(content).replaceAll("\\s", "");
    }

    /**
     * Input text ready to send: trimmed, and runs of blank lines shortened to one.
     */
    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        // Example: "a\n\n\n\nb" becomes "a\n\nb"; a single blank line, as in "a\n\nb", is left as
        // it is.
        return text.replaceAll("(\\r?\\n\\s*){3,}", "\n\n").trim();
    }

    public static String[] extractImages(String content) {
        List<String> images = new ArrayList<>();
        if (content != null) {
            Matcher m = IMG.matcher(content);
            while (m.find()) {
                images.add(m.group(1));
            }
        }
        return images.toArray(new String[0]);
    }

    /**
     * {text, images}: the display text and the image URLs.
     */
    public static Object[] splitTextAndImages(String content) {
        return new Object[]{format(content), extractImages(content)};
    }
}
