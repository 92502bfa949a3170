/*
 * A vertical LinearLayoutCompat meant to hold a list of IHtmlElement items. setElements stores the
 * list and removes every child view but adds none.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.widget;

import android.content.Context;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.util.AttributeSet;

import com.calsalor.yiyoushuo.util.html.IHtmlElement;

import java.util.List;

/**
 * Rich text widget
 */

public class RichWidget extends LinearLayoutCompat{
  private List<IHtmlElement> elements;

  public RichWidget(Context context) {
    this(context,null);
  }

  public RichWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RichWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Set here because the one- and two-argument constructors both chain to this one.
    this.setOrientation(VERTICAL);
  }


  public void setElements(List<IHtmlElement> elements){
    this.elements = elements;
    this.removeAllViews();
  }
}
