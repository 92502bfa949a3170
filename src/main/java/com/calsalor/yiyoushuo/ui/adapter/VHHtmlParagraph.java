/*
 * Shows one paragraph element of a post's content as HTML-formatted text in a single TextView,
 * inflating its layout from the given id.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.HtmlUtil;
import com.calsalor.yiyoushuo.util.html.PElement;

/**
 * 帖子内容： 纯文本内容
 *
 */
class VHHtmlParagraph implements ViewHolderFactory {

  final int layoutId;

  @BindView(R.id.tv_html_paragraph)
  TextView tvParagraph;

  public VHHtmlParagraph(int layoutId) {
    this.layoutId = layoutId;
  }

  @Override
  public void bindViewData(int position, Object data, int type) {
    bindItem(position, (ItemDataWrapper) data, type);
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(layoutId, parent, false);
  }

  @Override
  public void initViews(View view, int viewType) {
    // Fills tvParagraph from the row view; this binding must run before bindItem uses the field.
    ButterKnife.bind(this, view);
  }

  public void bindItem(int position, ItemDataWrapper data, int type) {
    PElement element = (PElement) data.getItemData();
    // The element's text is converted to a string first, then rendered into the TextView by
    // HtmlUtil.
    HtmlUtil.setHtmlText(tvParagraph, element.getText().toString());
  }
}
