package com.calsalor.yiyoushuo.ui.common.viewholder;

import android.view.View;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;

/**
 * List footer: shows "loading" while more pages are coming and "no more" once the provider in the
 * item's extra reports that loading has finished.
 */
public class LoadMoreFooterVH extends ListItemViewHolder {

    /**
     * Passed as the footer item's extra and asked again on every bind.
     */
    public interface LoadStateProvider {
        boolean loadFinished();
    }

    public interface DetailLoadMoreCallback extends LoadStateProvider {
    }

    private final TextView textView;
    private final View loadingView;

    public LoadMoreFooterVH(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_footer);
        loadingView = itemView.findViewById(R.id.loading_footer_view);
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        // A missing extra, or an extra of another type, counts as not finished, so the footer
        // keeps showing loading.
        boolean finished = extra instanceof LoadStateProvider && ((LoadStateProvider) extra).loadFinished();
        // Either view may be absent from the footer layout, hence the null checks.
        if (textView != null) {
            textView.setText(finished ? R.string.load_more_no_more : R.string.load_more_loading);
        }
        if (loadingView != null) {
            loadingView.setVisibility(finished ? View.GONE : View.VISIBLE);
        }
    }
}
