/*
 * Shows a post's title in a list row and reports taps on the row's click container to a
 * PostClickListener with that post's id. bindData casts and stores the post and the listener from
 * its untyped arguments, and gotoDetail reads both later, so a tap relies on an earlier bind.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;

/**
 * 简单置顶帖VH
 *
 */
public class SimpleTopPostVH extends ListItemViewHolder{

    @BindView(R.id.top_item_content)
    TextView mContent;
    @BindView(R.id.top_item_bottom_line)
    View mBottomLine;

    private PostInfoData postInfo;
    private PostClickListener listener;

    public SimpleTopPostVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Reads the post and listener stored by the latest bindData call.
     */
    @OnClick(R.id.top_click_container)
    void gotoDetail() {
        listener.onPostClick(postInfo.getId());
    }

    @Override
    public void bindData(int position, Object data, Object listener) {
        postInfo = (PostInfoData) data;
        this.listener = (PostClickListener) listener;
        mContent.setText(postInfo.getTitle());
    }

    public interface PostClickListener{
        void onPostClick(long postId);
    }
}
