/*
 * Shows a popup menu of text rows under an optional title, with a cancel row that dismisses it.
 * The constructor binds the layout's views through ButterKnife, so the fields are ready before
 * setTitle, addMenuItem or setCancelText run. Each of these returns the popup for chaining. Call
 * setTitle before adding items, because addMenuItem chooses whether to add a separator from the
 * title's visibility at the moment it runs.
 */
package com.calsalor.yyslibrary.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yyslibrary.R;

public class MenuPopupWindow<T> extends BasePopupWindow {

    @BindView(2131493039)
    TextView mTitle;
    @BindView(2131492948)
    LinearLayout mContent;
    @BindView(2131493038)
    TextView mCancel;

    public MenuPopupWindow(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public MenuPopupWindow(Context context, @Nullable int theme) {
        this(context);
    }

    public MenuPopupWindow addMenuItem(String str, final T item, final OnItemClickListener listener) {
        // A divider goes before every row except the first when no title is visible; with a
        // visible title, the first row is also separated from it.
        if (mTitle.getVisibility() == View.VISIBLE && mContent.getChildCount() == 0
                || mContent.getChildCount() > 0) {
            View line = new View(mContent.getContext());
            line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    mContext.getResources().getDimensionPixelSize(R.dimen.height_dynamic_tab_menu_line)));
            line.setBackground(new ColorDrawable(0xFFF2F2F2));
            mContent.addView(line);
        }

        TextView tv = new TextView(mContent.getContext());
        tv.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.height_dynamic_tab_menu_content));
        // The dimension resource is read in pixels while setTextSize expects sp, so it is
        // converted first.
        tv.setTextSize(pxToSp(mContext.getResources().getDimension(R.dimen.font_54)));
        tv.setTextColor(mContext.getResources().getColor(R.color.dynamic_menu_text_color_content));
        tv.setGravity(Gravity.CENTER);
        tv.setText(str);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the row does nothing and the popup stays open.
                if (listener != null) {
                    listener.onItemClick(v, item);
                    dismiss();
                }
            }
        });

        mContent.addView(tv);

        return this;
    }

    public MenuPopupWindow setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
        return this;
    }

    public MenuPopupWindow setCancelText(String cancelText) {
        mCancel.setText(cancelText);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ppw_menu;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.Animation_PopUpMenu;
    }

    @Override
    public Drawable getPopupBackground() {
        return new ColorDrawable(0xFFFFFF);
    }

    /**
     * Divides by the scaled density and rounds half up, e.g. 54 px at a scale of 3.0 gives 18.
     */
    public int pxToSp(float pxValue) {
        final float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * Receives the tapped row's view and the value passed with that row to addMenuItem.
     */
    public static interface OnItemClickListener<T> {
        void onItemClick(View view, T item);
    }
}
