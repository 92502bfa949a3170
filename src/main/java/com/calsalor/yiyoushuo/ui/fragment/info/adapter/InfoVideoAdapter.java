package com.calsalor.yiyoushuo.ui.fragment.info.adapter;

import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;
import com.calsalor.yiyoushuo.ui.fragment.info.IInfoContract;
import com.calsalor.yiyoushuo.ui.fragment.info.InfoVideoDetailFragment;

import java.util.List;

/**
 * The comments under a video article's player: comment rows only, the video and its counts sit
 * above the list.
 */
public class InfoVideoAdapter extends InfoCommentAdapter {

    /**
     * A null url gives no header rows, so position 0 is the first comment. The fragment and
     * presenter arguments are not kept.
     */
    public InfoVideoAdapter(List<CommentEntity> comments, InfoVideoDetailFragment fragment, IInfoContract.Presenter presenter) {
        super(comments, null, null, null);
    }
}
