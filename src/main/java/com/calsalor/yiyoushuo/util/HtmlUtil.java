/*
 * Turns HTML strings into styled text, picking the call by Android version.
 */
package com.calsalor.yiyoushuo.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

public class HtmlUtil {

    public static Spanned fromHtml(String html) {
        // Null becomes an empty string before parsing.
        if (html == null) {
            html = "";
        }
        // Legacy mode keeps the output of the older one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static void setHtmlText(TextView textView, String html) {
        textView.setText(fromHtml(html));
    }
}
