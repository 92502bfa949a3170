/*
 * Shows each PkCommentData of the list as a single text row, "nickname：content". The row layout's
 * root must be a TextView, because binding casts itemView to one.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.entity.tribe.PKItemEntity;

import java.util.List;

/**
 * The rolling comments of one PK side: "nickname: comment" per row. The list is the caller's.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<PKItemEntity.PkCommentData> comments;

    public CommentAdapter(Context context, List<PKItemEntity.PkCommentData> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. No child
        // views are looked up, since the row itself is the TextView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game_tag, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PKItemEntity.PkCommentData comment = comments.get(position);
        ((TextView) holder.itemView).setText(comment.getNickname() + "：" + comment.getCommentContent());
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return comments.size();
    }
}
