/*
 * Lays out the article screen as one RecyclerView list over a comment list it shares with the
 * fragment. With a page url, the first two rows are headers and the comments follow; without one,
 * every row is a comment. Binding the article row loads the page into its web view and asks the
 * fragment to reload comments. Binding a comment fills in its author, text and time and makes a
 * tap open its replies.
 */
package com.calsalor.yiyoushuo.ui.fragment.info.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.CommentReplysActivity;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.entity.comment.CommentEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.ui.fragment.info.InfoContract;
import com.calsalor.yiyoushuo.ui.fragment.info.InfoDetailFragment;
import com.calsalor.yiyoushuo.ui.fragment.info.widget.InfoWebView;

import java.util.List;

/**
 * Rows of the article screen: the article page (position 0), the comment count (1), then the
 * comments; a tap on a comment opens its replies. Once the page starts loading, the fragment loads
 * the first comment page. The list is shared with the fragment, which notifies the changes it makes.
 */
public class InfoCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_COUNT = 1;
    private static final int TYPE_COMMENT = 2;

    private final List<CommentEntity> comments;
    private final String url;
    private final InfoContract.ArticleView fragment;
    /**
     * 2 with a url and 0 without, so every comment row's position is its list index plus this
     * value.
     */
    private final int headerRows;

    public InfoCommentAdapter(List<CommentEntity> comments, String url, InfoContract.ArticleView fragment,
                              InfoContract.Presenter presenter) {
        this.comments = comments;
        this.url = url;
        this.fragment = fragment;
        this.headerRows = url == null ? 0 : 2;
    }

    @Override
    public int getItemCount() {
        // For example, 3 comments with a url give 5 rows.
        return comments.size() + headerRows;
    }

    @Override
    public int getItemViewType(int position) {
        // The header view types equal their positions, so position 0 maps to TYPE_ARTICLE and
        // position 1 to TYPE_COUNT.
        return position < headerRows ? position : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout = viewType == TYPE_ARTICLE ? R.layout.listitem_h5_post_detail
                : viewType == TYPE_COUNT ? R.layout.listitem_new_commment_header : R.layout.listitem_comment_reply;
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        int type = getItemViewType(position);
        if (type == TYPE_ARTICLE) {
            InfoWebView webView = (InfoWebView) itemView.findViewById(R.id.wv_detail);
            // The page loads only when the web view shows a different url, so rebinding the same
            // row reloads neither the page nor the comments.
            if (!url.equals(webView.getUrl())) {
                webView.loadUrl(url);
                fragment.reloadComments(false);
            }
            return;
        }
        if (type == TYPE_COUNT) {
            ((TextView) itemView.findViewById(R.id.tv_header)).setText(String.valueOf(comments.size()));
            return;
        }
        // With 2 header rows, position 4 reads comment index 2.
        final CommentEntity comment = comments.get(position - headerRows);
        UserEntity user = comment.getUser();
        // The avatar and name are set only when the comment has a user.
        if (user != null) {
            ImageLoader.with(itemView.getContext()).load(ImageBuilder.create(user.getAvatar()),
                    (ImageView) itemView.findViewById(R.id.iv_avatar));
            ((TextView) itemView.findViewById(R.id.tv_name)).setText(user.getNickname());
        }
        ((TextView) itemView.findViewById(R.id.tv_content)).setText(comment.getContent());
        ((TextView) itemView.findViewById(R.id.tv_time)).setText(comment.getTime());
        // The listener is set on every bind, so a reused row opens the replies of the comment it
        // now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentReplysActivity.start(v.getContext(), comment.getId());
            }
        });
    }
}
