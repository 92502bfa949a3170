/*
 * Builds a title bar as a vertical stack of an inflated Toolbar with a one-pixel divider line
 * under it. Inside the toolbar, a ViewFlipper switches between the title area and a container that
 * callers fill through getTitleContainer. A TextSwitcher cross-fades the title text set through
 * setTitle. Taps on the title, left icon and right icon go to a single ToolbarClickListener, which
 * may be set at any time or never. All constructors lead into initViews, so every child field is
 * set before any public method can run.
 */
package com.calsalor.yiyoushuo.ui.fragment.info.widget;

import android.content.Context;
import androidx.core.content.ContextCompat;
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
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.calsalor.yiyoushuo.R;

public class InfoTooBar extends LinearLayout {

    private Toolbar toolbar;
    private ViewFlipper titleFlipper;
    private FrameLayout moreContainer;
    private TextSwitcher titleSwitcher;
    private ImageView leftView;
    private ImageView rightView;

    /**
     * Read at click time, not captured, so replacing or clearing the listener takes effect on the
     * next tap; while it is null, taps do nothing.
     */
    private ToolbarClickListener clickListener;

    public InfoTooBar(Context context) {
        this(context, null);
    }

    public InfoTooBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoTooBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(final Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Inflating against this parent with attachToRoot false gives the toolbar LinearLayout
        // params from its XML; the explicit addView below then places it first, above the divider.
        toolbar = (Toolbar) LayoutInflater.from(context).inflate(R.layout.layout_info_titlebar, this, false);
        titleFlipper = (ViewFlipper) toolbar.findViewById(R.id.titlebar_flipper);
        moreContainer = (FrameLayout) toolbar.findViewById(R.id.titlebar_more_view);

        titleSwitcher = (TextSwitcher) toolbar.findViewById(R.id.titlebar_title);
        // The switcher calls this factory for each child it needs, and every child is a centered,
        // single-line TextView in the WebTitle style.
        titleSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                final TextView textView = new TextView(context);
                textView.setTextAppearance(context, R.style.WebTitle);
                textView.setSingleLine(true);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                textView.setLayoutParams(lp);
                // Marquee scrolling runs only while the TextView is selected, so selection is set
                // one second after the view is made and an overlong title starts scrolling then.
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textView.setSelected(true);
                    }
                }, 1000);
                return textView;
            }
        });
        // Each setText swaps the two children, so the old title fades out while the new one fades
        // in.
        titleSwitcher.setInAnimation(context, android.R.anim.fade_in);
        titleSwitcher.setOutAnimation(context, android.R.anim.fade_out);

        leftView = (ImageView) toolbar.findViewById(R.id.titlebar_left);
        rightView = (ImageView) toolbar.findViewById(R.id.titlebar_right);
        titleSwitcher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onTitleClick(v);
                }
            }
        });
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onLeftClick(v);
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onRightClick(v);
                }
            }
        });
        addView(toolbar);

        View split = new View(context);
        split.setBackgroundColor(ContextCompat.getColor(context, R.color.new_split_line));
        // Height 1 is in pixels, so the divider stays one physical pixel thick at every density.
        split.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addView(split);

        // Leaves the flipper on the title side if the layout made the more container current;
        // otherwise this call changes nothing.
        showTitleView();
    }


    public Toolbar getToolbar() {
        return toolbar;
    }

    public void showTitleView() {
        // Both show methods check the current child first, so repeated calls never step past the
        // wanted view, and stopFlipping keeps the flipper from advancing by itself afterwards.
        if (titleFlipper.getCurrentView() == moreContainer) {
            titleFlipper.setInAnimation(getContext(), android.R.anim.fade_in);
            titleFlipper.setOutAnimation(getContext(), R.anim.fast_fade_out);
            titleFlipper.showPrevious();
            titleFlipper.stopFlipping();
        }
    }

    public void showMoreView() {
        if (titleFlipper.getCurrentView() != moreContainer) {
            titleFlipper.setInAnimation(getContext(), android.R.anim.fade_in);
            titleFlipper.setOutAnimation(getContext(), R.anim.fast_fade_out);
            titleFlipper.showNext();
            titleFlipper.stopFlipping();
        }
    }

    /**
     * Returns the container that showMoreView brings into view, where callers add their own
     * content.
     */
    public FrameLayout getTitleContainer() {
        return moreContainer;
    }

    public void setTitle(String title) {
        titleSwitcher.setText(title);
    }

    public ImageView getRightView() {
        return rightView;
    }

    public ImageView getLeftView() {
        return leftView;
    }

    public void setToolbarClickListener(ToolbarClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Each callback receives the tapped view: the TextSwitcher for onTitleClick and the matching
     * ImageView for the other two.
     */
    public interface ToolbarClickListener {
        void onLeftClick(View view);

        void onTitleClick(View view);

        void onRightClick(View view);
    }
}
