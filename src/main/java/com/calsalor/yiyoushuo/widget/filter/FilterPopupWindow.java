/*
 * Drop-down popup that lists options as radio buttons and reports the picked index. The
 * constructor builds a padded vertical RadioGroup inside a FrameLayout and gives each button its
 * option's index as id, so the checked id is the position. A change of checked button calls the
 * listener and then dismisses the popup; with no listener, the check changes but the popup stays
 * open. show places it below the view passed to the constructor.
 */
package com.calsalor.yiyoushuo.widget.filter;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;

import java.lang.reflect.Field;

public class FilterPopupWindow extends PopupWindow {

    public interface OnSelectListener {
        void onSelect(int position);
    }

    private View anchor;
    private RadioGroup radioGroup;
    private RadioGroup.LayoutParams layoutParams;
    private OnSelectListener listener;
    /**
     * 10 dp in pixels, used for the group's padding, its margin in the frame, each button's
     * padding and the show offset.
     */
    private final int padding = ScreenUtils.dp2px(10f);

    public FilterPopupWindow(View anchor, String[] options) {
        super();
        this.anchor = anchor;
        // The colour has no alpha bits, so this background is fully transparent; what shows is the
        // group's own drawable.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        radioGroup = new RadioGroup(this.anchor.getContext());
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        radioGroup.setPadding(padding, padding, padding, padding);
        radioGroup.setOnCheckedChangeListener((group, position) -> {
            onChecked(group, position);
        });
        radioGroup.setBackground(ResourceUtils.getDrawable(R.drawable.bg_filter_ppw));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Raises the group by 8 pixels on API 21 and later.
            radioGroup.setTranslationZ(8);
        }

        FrameLayout layout = new FrameLayout(this.anchor.getContext());
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.setMargins(padding, padding, padding, padding);
        layout.addView(radioGroup, containerParams);
        layoutParams = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        for (int i = 0; i < options.length; i++) {
            addOption(i, options[i]);
        }
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setContentView(layout);
    }

    private void onChecked(RadioGroup group, int position) {
        if (listener != null) {
            listener.onSelect(position);
            dismiss();
        }
    }


    public void show() {
        // Shifting up by padding cancels the frame's top margin, so the group's top edge meets the
        // anchor's bottom.
        showAsDropDown(anchor, 0, -padding);
    }

    public FilterPopupWindow setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * RadioGroup.check fires the checked-change listener when the id changes. Calling this after
     * setOnSelectListener therefore reports the position and dismisses; call it first to preselect
     * without a callback.
     */
    public FilterPopupWindow check(int position) {
        radioGroup.check(position);
        return this;
    }

    private void addOption(int position, String content) {
        RadioButton option = new RadioButton(anchor.getContext());
        // Ids 0 to n-1 match the options array indexes, and onChecked passes the id on as the
        // position.
        option.setId(position);
        option.setPadding(padding, padding, padding, padding);
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                // Up to KitKat the radio circle is cleared by writing CompoundButton's private
                // field. If that fails, the trace is printed and the button keeps its circle.
                Field mButtonDrawableField = option.getClass().getSuperclass().getDeclaredField("mButtonDrawable");
                mButtonDrawableField.setAccessible(true);
                mButtonDrawableField.set(option, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            option.setButtonDrawable(null);
        }
        option.setText(content);
        option.setTextColor(anchor.getResources().getColorStateList(R.color.text_filter_color_selector));
        radioGroup.addView(option, layoutParams);
    }
}
