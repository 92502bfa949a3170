/*
 * Shows a labelled value as "label: value". When the copy view is clicked, it copies the bare
 * value to the clipboard and shows a toast built from the label. The constructor inflates the
 * layout, binds views through ButterKnife, and reads the initial label and content from XML
 * attributes. Each setter turns null into an empty string and rewrites the displayed text.
 */
package com.calsalor.yiyoushuo.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ClipboardUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;

/**
 * 用于展示可以复制的文本
 */

public class CopyTextView extends LinearLayout {

    @BindView(R.id.tv_content_ctv)
    TextView mTVContent;

    /**
     * The setters keep both fields non-null.
     */
    private String labelPrefix = "";
    private String contentValue = "";

    public CopyTextView(Context context) {
        this(context, null);
    }

    public CopyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CopyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflate with this as root attaches the layout and returns this view, so ButterKnife.bind
        // uses CopyTextView_ViewBinding to fill mTVContent and wire the copy click.
        View root = inflate(context, R.layout.layout_copy_textview, this);
        ButterKnife.bind(root);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, AppAttrs.Styleable.CopyTextView, defStyleAttr, 0);
        if (typedArray != null) {
            String title = typedArray.getString(R.styleable.CopyTextView_copyLabel);
            // Empty or missing attributes keep the empty defaults.
            if (!StringUtil.isEmpty(title)) {
                labelPrefix = title;
            }
            String contentVal = typedArray.getString(R.styleable.CopyTextView_copyContent);
            if (!StringUtil.isEmpty(contentVal)) {
                contentValue = contentVal;
            }
        }
    }

    public void setParam(String content, String prefix) {
        contentValue = content;
        if (contentValue == null) {
            contentValue = "";
        }
        labelPrefix = prefix;
        if (labelPrefix == null) {
            labelPrefix = "";
        }
        // Example: prefix "Order" and content "123" display "Order: 123".
        mTVContent.setText(String.format("%1$s: %2$s", labelPrefix, contentValue));
    }


    @OnClick(R.id.tv_copy_opt_ctv)
    void onContentCopyClick() {
        // Only the value is copied, without the label.
        ClipboardUtils.copyToClipboard(contentValue);
        // The toast message starts with the label, so an empty label leaves just the success text.
        ToastUtils.showShort(getContext(),
                String.format("%1$s复制成功", labelPrefix));
    }

    public String getContentValue() {
        return contentValue;
    }

    public void setContentValue(String contentValue) {
        this.contentValue = contentValue;
        if (this.contentValue == null) {
            this.contentValue = "";
        }
        mTVContent.setText(String.format("%1$s: %2$s", labelPrefix, this.contentValue));
    }

    public void setLabelPrefix(String labelPrefix) {
        this.labelPrefix = labelPrefix;
        if (this.labelPrefix == null) {
            this.labelPrefix = "";
        }
        mTVContent.setText(String.format("%1$s: %2$s", this.labelPrefix, contentValue));
    }
}
