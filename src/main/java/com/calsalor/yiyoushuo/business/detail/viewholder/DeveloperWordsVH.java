/*
 * Shows a developer's note as a list row: bindData treats the row data as a markup string, renders
 * it with HyTextRenderer into styled text and puts the result in a ReadMoreTextView, while links
 * inside the text open through RouterManager with the item view's context.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.widget.ReadMoreTextView;
import com.calsalor.yiyoushuo.widget.text.hytext.HyTextCallback;
import com.calsalor.yiyoushuo.widget.text.hytext.HyTextRenderer;

public class DeveloperWordsVH extends ListItemViewHolder {

    @BindView(R.id.tv_content)
    ReadMoreTextView mReadMoreView;

    public DeveloperWordsVH (View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData (int position, Object data, Object subdata) {
        super.bindData(position, data, subdata);
        // The cast means data must be a String, and any other type throws ClassCastException; a
        // fresh callback is built on each bind.
        SpannableStringBuilder renderedText = HyTextRenderer.render((String) data,
                new HyTextCallback() {
            @Override
            protected void onLinkClick(String link) {
                RouterManager.openLink(getContext(), link);
            }

            @Override
            protected Context getContext() {
                return DeveloperWordsVH.this.itemView.getContext();
            }

            @Override
            protected boolean isLinkClickable(String url) {
                // Every link is reported as clickable, with no filtering by URL.
                return true;
            }
        });

        mReadMoreView.setText(renderedText);
    }

    public static int getLayoutId () {
        return R.layout.layout_developer_words;
    }
}
