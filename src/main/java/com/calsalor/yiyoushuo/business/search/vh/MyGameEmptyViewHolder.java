/*
 * Binds an Integer item in a multitype list to an empty-game row. The Integer is handed to the
 * image builder as the icon source and shown as a 64dp circle. The image loader is created in
 * onCreateViewHolder from the inflater's context and reused by onBindViewHolder, which
 * RecyclerView calls only on holders it has created. A tap on the row container reports game id -1
 * through the listener.
 */
package com.calsalor.yiyoushuo.business.search.vh;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.search.SearchListener;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ObjectImageBuilder;
import com.calsalor.yiyoushuo.util.ScreenUtils;

import me.drakeet.multitype.ItemViewBinder;

public class MyGameEmptyViewHolder extends ItemViewBinder<Integer, MyGameEmptyViewHolder.Holder> {

    /**
     * Never assigned in this class, so it is null unless set elsewhere, and a click is then
     * ignored.
     */
    private SearchListener listener;

    private ImageLoader imageLoader;

    @Override
    protected Holder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.listitem_empty_game, viewGroup, false);
        imageLoader = ImageLoader.with(layoutInflater.getContext());
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(Holder holder, Integer emptyType) {
        imageLoader.load(
                ObjectImageBuilder
                        .create(emptyType)
                        .addCircle(ScreenUtils.dp2px(64.0F))
                        .setRandomPlaceholderColor(),
                holder.mIvIcon
        );
        // The listener is set again on each bind because RecyclerView reuses holders; the handler
        // does not depend on the bound Integer.
        holder.mLl.setOnClickListener(this::onEmptyClick);
    }

    private void onEmptyClick(View view) {
        if (listener != null) {
            listener.onGameClick(-1L);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;

        @BindView(R.id.ll_empty_game)
        LinearLayout mLl;

        Holder(View view) {
            super(view);
            // ButterKnife fills mIvIcon and mLl here through the matching _ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }
}
