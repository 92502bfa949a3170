/*
 * Binds each FollowGameEntity of the list to an inflated row: the name goes into the text view and
 * the icon url is loaded through ImageLoader2. The list is held by reference, not copied, so
 * changes the caller makes show up only after the adapter is notified.
 */
package com.calsalor.yiyoushuo.ui.fragment.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.data.entity.game.FollowGameEntity;

import java.util.List;

/**
 * Rows of the followed games: icon and name. The list is the caller's and is shown as it is.
 */
public class FollowGamesAdapter extends RecyclerView.Adapter<FollowGamesAdapter.Holder> {

    private final Context context;
    private final List<FollowGameEntity> games;

    /**
     * games must not be null, because getItemCount calls size on it.
     */
    public FollowGamesAdapter(Context context, List<FollowGameEntity> games) {
        this.context = context;
        this.games = games;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without adding it; the RecyclerView adds it later.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.listitem_follow_game, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FollowGameEntity game = games.get(position);
        holder.name.setText(game.getName());
        ImageLoader2.with(context).loadIcon(game.getIcon(), holder.icon);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * Looks up the icon and name views once, when the row is created, so binding needs no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
