/*
 * Binds each message to a row inflated from a single left-aligned layout: the avatar comes from
 * the sender's user, the text from the sender data and the time from the message itself. Holders
 * look up their three views once, so binding only sets values.
 */
package com.calsalor.yiyoushuo.ui.fragment.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.data.entity.message.MessageEntity;

import java.util.List;

/**
 * Rows of the system messages: the sender's avatar, the text and the time. The list is the
 * caller's, so its changes show after notifyDataSetChanged.
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.MessageVH> {

    /**
     * Used both to inflate the rows and to load the avatars.
     */
    private final Context context;
    private final List<MessageEntity> messages;

    public SystemMessageAdapter(Context context, List<MessageEntity> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public MessageVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        return new MessageVH(LayoutInflater.from(context).inflate(R.layout.listitem_sys_left, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageVH holder, int position) {
        MessageEntity entity = messages.get(position);
        // getSenderData must be non-null for every row, because the text is read from it without a
        // check.
        MessageEntity.SenderDataEntity sender = entity.getSenderData();
        // A sender without a user gets no avatar load.
        if (sender.getUser() != null) {
            ImageLoader2.with(context).load(sender.getUser().getAvatar(), holder.avatar, true);
        }
        holder.content.setText(sender.getContent());
        holder.time.setText(entity.getTime());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MessageVH extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView content;
        final TextView time;

        MessageVH(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
