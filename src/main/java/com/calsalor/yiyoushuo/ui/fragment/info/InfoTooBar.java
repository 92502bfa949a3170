/*
 * Compound title bar for the article detail screen. It inflates a Toolbar into this LinearLayout
 * and shows the title in a TextSwitcher that fades between values, with a marquee for long text.
 * Clicks on the back and share icons go to an optional ToolbarListener.
 */
package com.calsalor.yiyoushuo.ui.fragment.info;

import android.content.Context;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.calsalor.yiyoushuo.R;

/**
 * 资讯详情界面toolbar
 */

public class InfoTooBar extends LinearLayout {
    private Toolbar toolbar;
    private TextSwitcher titleSwitcher;
    private ToolbarListener clickListener;

    public InfoTooBar(Context context) {
        this(context, null);
    }

    public InfoTooBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoTooBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(final Context context, AttributeSet attrs) {
        // Inflated with attachToRoot false and added with addView at the end of setup, once its
        // children are wired.
        toolbar = (Toolbar) LayoutInflater.from(context).inflate(R.layout.layout_info_titlebar, this, false);
        titleSwitcher = (TextSwitcher) toolbar.findViewById(R.id.ts_title);
        // The factory builds each TextView the switcher alternates between, all with the same
        // single-line, centred, marquee style.
        titleSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                final TextView v = new TextView(context);
                v.setTextAppearance(context, R.style.WebTitle);
                v.setSingleLine(true);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                v.setLayoutParams(params);
                v.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // A marquee only scrolls while its view is selected, so each view is selected 1738
                // ms after it is made.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setSelected(true);
                    }
                }, 1738);
                return v;
            }
        });
        titleSwitcher.setInAnimation(context, android.R.anim.fade_in);
        titleSwitcher.setOutAnimation(context, android.R.anim.fade_out);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.iv_back);
        ImageView shareView = (ImageView) toolbar.findViewById(R.id.iv_share);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are ignored.
                if (clickListener != null)
                    clickListener.onBackClick(v);
            }
        });
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onShareClick(v);
            }
        });
        // Adds the toolbar to this layout.
        addView(toolbar);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setTitle(String title) {
        // Each call swaps to the other text view and plays the fade-out and fade-in.
        titleSwitcher.setText(title);
    }

    public void setToolbarClickListener(ToolbarListener listener) {
        clickListener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface ToolbarListener {
        void onBackClick(View v);

        void onShareClick(View v);
    }
}
