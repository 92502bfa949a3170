package com.calsalor.yiyoushuo.ui.fragment.base;

import com.calsalor.yiyoushuo.widget.view.ProgressTextView;

/**
 * Base of the game rows that carry a download button; DownloadViewHolder_ViewBinding binds the
 * button for every subclass binding.
 */
public abstract class DownloadViewHolder<T> {

    /**
     * Set by DownloadViewHolder_ViewBinding from R.id.tv_download and set back to null on unbind.
     */
    public ProgressTextView mTvDownload;
}
