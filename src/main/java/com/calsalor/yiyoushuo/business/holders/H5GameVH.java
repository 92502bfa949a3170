/*
 * Binds an H5GameInfo into a game list row showing the icon, name, description, button label and a
 * row of tags. The image loader is created once from the constructor's context and shared by every
 * bind. The click listener may be null; when set, it receives the row position and the game info
 * when the row layout is tapped.
 */
package com.calsalor.yiyoushuo.business.holders;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.H5GameInfo;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;

public class H5GameVH extends me.drakeet.multitype.ItemViewBinder<H5GameInfo, H5GameVH.Holder> {

    ImageLoader imageLoader;
    OnPlayClickListener listener;

    public H5GameVH(Context context, OnPlayClickListener playClickListener) {
        this.imageLoader = ImageLoader.with(context);
        this.listener = playClickListener;
    }

    @Override
    protected H5GameVH.Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.listitem_h_game, parent, false);
        return new H5GameVH.Holder(view);
    }

    @Override
    protected void onBindViewHolder(H5GameVH.Holder holder, H5GameInfo info) {
        // The icon URL goes through ImageBuilder with a random placeholder color and a white
        // circle border, built from 64dp and 4dp in pixels, and loads into IvIcon.
        imageLoader.load(ImageBuilder.create(info.getIcon())
                .setRandomPlaceholderColor()
                .addCircleBorder(ScreenUtils.dp2px(64), ScreenUtils.dp2px(4), Color.WHITE), holder.IvIcon);

        holder.TvReason.setText(info.getGameDesc());
        holder.TvName.setText(info.getGameName());
        holder.TvState.setText(info.getButtonName());

        //tag
        holder.TagLayout.removeAllViews();
        // Tag views from the previous bind are cleared just above, since holders are reused. A
        // null tag list leaves the row empty; otherwise each tag gets a freshly inflated view with
        // a 10dp right margin.
        if (null != info.getTags()) {
            for (String tag : info.getTags()) {
                // The view is inflated against the tag layout but not attached to it, so it is
                // added exactly once by the addView below.
                TextView tagView = (TextView) LayoutInflater.from(holder.TagLayout.getContext()).inflate(R.layout.v_item_game_small_tag, holder.TagLayout, false);
                tagView.setText(tag);
                ViewGroup.MarginLayoutParams params = LayoutParamsUtils.createMarginParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = ScreenUtils.dp2px(10);
                holder.TagLayout.addView(tagView, params);
            }
        }

        // The position is read once at bind time and captured by the click lambda. A click
        // therefore reports the position the row had when it was last bound.
        final int position = getPosition(holder);
        holder.llLayout.setOnClickListener(v -> onPlayClick(position, info, v));
    }

    /**
     * Forwards the click only when a listener was given to the constructor.
     */
    private void onPlayClick(int position, H5GameInfo info, View view) {
        if (null != listener) {
            listener.onClickPlay(position, info);
        }
    }

    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.game_item_layout)
        LinearLayout llLayout;

        @BindView(R.id.iv_icon)
        ImageView IvIcon;

        @BindView(R.id.tv_name)
        TextView TvName;

        @BindView(R.id.tv_state)
        TextView TvState;

        @BindView(R.id.tags_layout)
        SingleLineTagLayout TagLayout;

        @BindView(R.id.tv_reason)
        TextView TvReason;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnPlayClickListener {
        void onClickPlay(int position, H5GameInfo info);
    }
}
