package com.calsalor.yiyoushuo.ui.fragment.info.contract;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.entity.info.InfoDetailEntity;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;

import java.util.List;

/**
 * View side of the picture and video article screens: the presenter hands it comment pages, a
 * new comment, share data and errors.
 */
public interface InfoView {

    BasePresenter getPresenter();

    void showError(String msg);

    /**
     * On failure comments is null and msg holds the error. On success msg is null.
     */
    void onCommentsLoaded(boolean success, Comments comments, String msg);

    void onCommentAdded(CommentItemEntity comment);

    void share(ShareEntity share);

    /**
     * A row changed; may be called off the main thread.
     */
    void refreshList(int position);

    /**
     * Implementations must themselves be Fragments, or this cast throws ClassCastException.
     * Request callbacks are bound to this fragment.
     */
    default Fragment getFragment() {
        return (Fragment) this;
    }

    /**
     * The article entity, loaded after its body (picture articles).
     */
    default void onInfoLoaded(InfoDetailEntity info) {
    }

    /**
     * The image urls of the article body, for the image browser (picture articles).
     */
    default void setImages(List<String> images) {
    }
}
