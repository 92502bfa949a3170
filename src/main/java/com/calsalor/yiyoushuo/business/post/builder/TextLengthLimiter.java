/*
 * Limits and counts the length of an EditText and shows the count as "current / max" in a
 * TextView. bind stores the views and the maximum, then setupCounter sets the counter's first text
 * and visibility and can add a length filter. A TextWatcher then reformats the count on every
 * change and switches the counter to the warning color once the text exceeds the limit. Set
 * hideCounter and other options before bind, since setupCounter reads them at that moment.
 */
package com.calsalor.yiyoushuo.business.post.builder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

/**
 * 对编辑框的内容进行长度限制
 * 分别有两种模式 一种是达到最大长度就不让输入的 一种是达到最大长度警告
 */
public class TextLengthLimiter {

  /**
   * Only takes effect when the counter is not hidden, because setupCounter adds the length filter
   * in that branch only.
   */
  private boolean enforceLimit; // 是否确保不能超过字长度

  /**
   * When true, a length equal to maxLength already counts as over the limit in isOverLimit and in
   * the watcher.
   */
  private boolean exclusiveLimit; // 当等于时是否不允许输入

  private boolean hideCounter; // 是否隐藏字数
  /**
   * Chooses View.GONE over View.INVISIBLE whenever the counter is hidden.
   */
  private boolean goneOnHide;

  private int maxLength; // 最长字数
  /**
   * -1 marks the color as not yet known; setupCounter replaces it with the counter's own color at
   * bind.
   */
  private int defaultColor = -1; // 计数的默认颜色

  private int warningColor = 0xffff0000; // 警告颜色

  /**
   * With 12 characters and a maximum of 10 this shows "12 / 10".
   */
  private String countFormat = "%d / %d"; // 显示为sss/mmm的时候，两个%d分别为当前字数、最大字数

  private EditText editText;
  private TextView counterView;

  private TextLengthLimiter() {

  }

  public static TextLengthLimiter create() {
    return new TextLengthLimiter();
  }

  /**
   * Read both at bind and on each text change, so set it before bind for the starting visibility.
   */
  public TextLengthLimiter setHideCounter(boolean hide) {
    this.hideCounter = hide;
    return this;
  }

  public TextLengthLimiter setWarningColor(int color) {
    this.warningColor = color;
    return this;
  }

  /**
   * 当前的文本是否超过了限制
   */
  public boolean isOverLimit() {

    // Needs bind first, since editText is null before it. With maxLength 10 and 10 characters:
    // exclusive gives true, otherwise false.
    if (this.exclusiveLimit) {
      return this.editText.length() >= this.maxLength;
    } else {
      return this.editText.length() > this.maxLength;
    }
  }


  /**
   * 绑定对应的组件进行控制流程
   */
  public TextLengthLimiter bind(EditText editText, TextView counterView, int maxLength) {
    this.maxLength = maxLength;
    this.editText = editText;
    this.counterView = counterView;
    setupCounter();
    return this;
  }

  private void setupCounter() {
    if (defaultColor == -1) {
      defaultColor = this.counterView.getCurrentTextColor();
    }
    // Always starts at 0, even if the edit text already holds text; the real count appears after
    // the first change.
    counterView.setText(String.format(Locale.getDefault(), countFormat, 0, this.maxLength));
    //需要时隐藏计数
    if (hideCounter) {
      if (goneOnHide) {
        counterView.setVisibility(View.GONE);
      } else {
        counterView.setVisibility(View.INVISIBLE);
      }
    } else {
      counterView.setVisibility(View.VISIBLE);
      //只有当非hide和enforce才需要进行约束
      if (enforceLimit) {

        // With maxLength 10 a non-exclusive limit lets 11 characters in, so typing one past the
        // maximum is possible and shows the warning color.
        int limit = exclusiveLimit ? this.maxLength : this.maxLength + 1;

        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(limit);

        final InputFilter[] filters =
            new InputFilter[editText.getFilters().length + 1];
        if (filters.length == 1) {
          filters[0] = filter;
        } else {
          for (int i = 0; i < editText.getFilters().length; i++) {
            filters[i] = editText.getFilters()[i];
          }
          filters[editText.getFilters().length - 1] = filter;
        }
        editText.setFilters(filters);
      }
    }

    // 添加文字改变监听器
    editText.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        counterView.setText(String.format(
            Locale.getDefault(), countFormat, length, maxLength));
        //当字数超过了最大值
        if (length > maxLength) {
          counterView.setTextColor(warningColor);
          counterView.setVisibility(View.VISIBLE);
        } else if (exclusiveLimit && length == maxLength) {
          counterView.setTextColor(warningColor);
          counterView.setVisibility(View.VISIBLE);
        } else {
          counterView.setTextColor(defaultColor);
          // Re-hides a counter that a warning had made visible once the text drops back under the
          // limit.
          if (hideCounter) {
            if (goneOnHide) {
              counterView.setVisibility(View.GONE);
            } else {
              counterView.setVisibility(View.INVISIBLE);
            }
          }
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

}
