// Stand-in for the rich editor fork (com.github.yedaxia.richeditor.RichTextEditor): a scrolling column of
// text blocks (RichEditText, spans kept) with image and video blocks between them. Media are inserted at
// the cursor of the last focused text block, which is split around them; a media block's "×" removes it.
// Inserted images go to the UploadEngine when one is set. getContent/getHtmlContent give the blocks back
// in order, setContent builds them from HTML (<p>, <b>, <img src>, <video src>). The fork's obfuscated names
// are given the names their use shows: insertImage, insertVideo, focusAndShowKeyboard, getUploadState
// (3 = every image uploaded), RichContent and OnChildViewAddOrRemoveListener.
package com.github.yedaxia.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.commonsware.cwac.richedit.RichEditText;
import com.commonsware.cwac.richedit.widget.RichExpandEditText;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextEditor extends ScrollView {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_UPLOADED = 3;

    private static final Pattern MEDIA = Pattern.compile(
            "<(img|video)\\b[^>]*?src=\"([^\"]*)\"[^>]*>(?:\\s*</video>)?", Pattern.CASE_INSENSITIVE);

    /** Told when a block view is added or removed. */
    public interface OnChildViewAddOrRemoveListener {
        void onChildViewAdded(View view);

        void onChildViewRemoved(View view);
    }

    private final LinearLayout container;
    private RichExpandEditText lastFocusEdit;
    private UploadEngine uploadEngine;
    private ExecutorService uploader;
    private RichEditText.OnSelectionChangedListener selectListener;
    private OnFocusChangeListener focusListener;
    private OnChildViewAddOrRemoveListener childListener;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lastFocusEdit = addTextBlock(0, "");
        // the layout's android:hint shows in the first text block while it is empty
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        lastFocusEdit.setHint(a.getText(0));
        a.recycle();
    }

    public void setUploadEngine(UploadEngine uploadEngine) {
        this.uploadEngine = uploadEngine;
    }

    public void setSelectChangeListener(RichEditText.OnSelectionChangedListener listener) {
        this.selectListener = listener;
    }

    public void setFocusListener(OnFocusChangeListener listener) {
        this.focusListener = listener;
    }

    public void setChildViewAddOrRemoveListener(OnChildViewAddOrRemoveListener listener) {
        this.childListener = listener;
    }

    public RichExpandEditText getLastFocusEdit() {
        return lastFocusEdit;
    }

    /** Inserts an image from a file Uri. */
    public void insertImage(Uri uri) {
        insertMedia(TYPE_IMAGE, uri.getPath());
    }

    /** Inserts an image from a local path. */
    public void insertImage(String path) {
        insertMedia(TYPE_IMAGE, path);
    }

    /** Inserts a video from a local path. */
    public void insertVideo(String path) {
        insertMedia(TYPE_VIDEO, path);
    }

    /** Focuses the last focused text block, cursor at its end, and shows the keyboard. */
    public void focusAndShowKeyboard() {
        lastFocusEdit.requestFocus();
        lastFocusEdit.setSelection(lastFocusEdit.length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(lastFocusEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The upload state: STATE_UPLOADED once every image has its url (always, without an upload engine). */
    public int getUploadState() {
        if (uploadEngine != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof MediaBlock && ((MediaBlock) child).type == TYPE_IMAGE && ((MediaBlock) child).remote == null) {
                    return STATE_UPLOADING;
                }
            }
        }
        return STATE_UPLOADED;
    }

    public int getImageCount() {
        return countMedia(TYPE_IMAGE);
    }

    public int getVideoCount() {
        return countMedia(TYPE_VIDEO);
    }

    private int countMedia(int type) {
        int count = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof MediaBlock && ((MediaBlock) child).type == type) {
                count++;
            }
        }
        return count;
    }

    public RichContent getContent() {
        RichContent content = new RichContent();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof MediaBlock) {
                MediaBlock block = (MediaBlock) child;
                content.elements.add(new RichContent.Element(block.type, block.path, block.remote));
            } else if (child instanceof RichEditText) {
                Editable text = ((RichEditText) child).getText();
                if (text != null && text.length() > 0) {
                    content.elements.add(new RichContent.Element(TYPE_TEXT, toHtml(text), null));
                }
            }
        }
        return content;
    }

    public String getHtmlContent() {
        StringBuilder html = new StringBuilder();
        for (RichContent.Element element : getContent().elements) {
            if (element.type == TYPE_TEXT) {
                html.append("<p>").append(element.value).append("</p>");
            } else if (element.type == TYPE_IMAGE) {
                html.append("<p><img src=\"").append(element.remote != null ? element.remote : element.value).append("\"/></p>");
            } else {
                html.append("<p><video src=\"").append(element.value).append("\"></video></p>");
            }
        }
        return html.toString();
    }

    public void setContent(String html) {
        container.removeAllViews();
        int textStart = 0;
        Matcher matcher = MEDIA.matcher(html == null ? "" : html);
        while (matcher.find()) {
            addTextBlock(container.getChildCount(), fromHtml(html.substring(textStart, matcher.start())));
            boolean image = matcher.group(1).equalsIgnoreCase("img");
            MediaBlock block = new MediaBlock(getContext(), image ? TYPE_IMAGE : TYPE_VIDEO, matcher.group(2));
            // An image that comes in as HTML is already uploaded.
            block.remote = image ? matcher.group(2) : null;
            container.addView(block);
            textStart = matcher.end();
        }
        lastFocusEdit = addTextBlock(container.getChildCount(), fromHtml(html == null ? "" : html.substring(textStart)));
    }

    private void insertMedia(int type, String path) {
        RichExpandEditText edit = lastFocusEdit;
        int index = container.indexOfChild(edit);
        Editable text = edit.getText();
        int cursor = Math.max(0, edit.getSelectionStart());
        CharSequence after = text.subSequence(cursor, text.length());
        text.delete(cursor, text.length());
        MediaBlock block = new MediaBlock(getContext(), type, path);
        container.addView(block, index + 1);
        if (childListener != null) {
            childListener.onChildViewAdded(block);
        }
        lastFocusEdit = addTextBlock(index + 2, after);
        lastFocusEdit.requestFocus();
        if (type == TYPE_IMAGE && uploadEngine != null) {
            if (uploader == null) {
                uploader = Executors.newSingleThreadExecutor();
            }
            uploader.execute(() -> block.remote = uploadEngine.uploadImage(path));
        }
    }

    private void removeMedia(MediaBlock block) {
        int index = container.indexOfChild(block);
        container.removeView(block);
        if (childListener != null) {
            childListener.onChildViewRemoved(block);
        }
        // The text blocks on both sides become one.
        View before = container.getChildAt(index - 1);
        View after = container.getChildAt(index);
        if (before instanceof RichExpandEditText && after instanceof RichExpandEditText) {
            RichExpandEditText merged = (RichExpandEditText) before;
            int cursor = merged.length();
            merged.getText().append(((RichExpandEditText) after).getText());
            container.removeView(after);
            lastFocusEdit = merged;
            merged.requestFocus();
            merged.setSelection(cursor);
        }
    }

    private RichExpandEditText addTextBlock(int index, CharSequence text) {
        RichExpandEditText edit = new RichExpandEditText(getContext());
        edit.setBackground(null);
        edit.setGravity(Gravity.TOP | Gravity.START);
        edit.setText(text);
        edit.setOnSelectionChangedListener((start, end, effects) -> {
            if (selectListener != null) {
                selectListener.onSelectionChanged(start, end, effects);
            }
        });
        edit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                lastFocusEdit = (RichExpandEditText) view;
            }
            if (focusListener != null) {
                focusListener.onFocusChange(view, hasFocus);
            }
        });
        container.addView(edit, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (childListener != null) {
            childListener.onChildViewAdded(edit);
        }
        return edit;
    }

    /** The text as HTML: entities escaped, bold spans as <b>. */
    private static String toHtml(Spanned text) {
        StringBuilder html = new StringBuilder();
        int next;
        for (int i = 0; i < text.length(); i = next) {
            next = text.nextSpanTransition(i, text.length(), StyleSpan.class);
            boolean bold = false;
            for (StyleSpan span : text.getSpans(i, next, StyleSpan.class)) {
                bold |= span.getStyle() == Typeface.BOLD;
            }
            String segment = TextUtils.htmlEncode(text.subSequence(i, next).toString());
            html.append(bold ? "<b>" + segment + "</b>" : segment);
        }
        return html.toString();
    }

    private static CharSequence fromHtml(String html) {
        String paragraphs = html.replaceAll("(?i)</p>\\s*<p[^>]*>", "<br>");
        CharSequence text = Html.fromHtml(paragraphs);
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    /** An image or video block: its picture and a "×" that removes it. */
    private class MediaBlock extends FrameLayout {
        final int type;
        final String path;
        volatile String remote;

        MediaBlock(Context context, int type, String path) {
            super(context);
            this.type = type;
            this.path = path;
            ImageView picture = new ImageView(context);
            picture.setAdjustViewBounds(true);
            picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            picture.setBackgroundColor(0xFFEEEEEE);
            picture.setMinimumHeight((int) (120 * getResources().getDisplayMetrics().density));
            if (path != null && !path.startsWith("http")) {
                picture.setImageBitmap(type == TYPE_VIDEO
                        ? ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
                        : decode(path, getResources().getDisplayMetrics().widthPixels));
            }
            addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            TextView remove = new TextView(context);
            remove.setText("×");
            remove.setTextColor(Color.WHITE);
            remove.setBackgroundColor(0x88000000);
            remove.setPadding(24, 8, 24, 8);
            remove.setOnClickListener(v -> removeMedia(this));
            addView(remove, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }

    private static Bitmap decode(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
